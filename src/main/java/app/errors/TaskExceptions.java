package app.errors;

public final class TaskExceptions {

    /**
     * Only delegates; the task and cause pass to Tasks.setException unchanged.
     */
    public static final void setException(Task<?> task, Throwable cause) {
        Tasks.setException(task, cause);
    }
}
