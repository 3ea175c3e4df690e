package app.errors;

public final class Tasks {

    /** Ends the task with the given cause. */
    public static void setException(Task<?> task, Throwable cause) {
        // Overwrites any earlier cause. A null cause clears it.
        task.exception = cause;
    }
}
