package app.errors;

public final class l_2 {

    /** Ends the task with the given cause. */
    public static void a(v_2<?> task, Throwable cause) {
        task.exception = cause;
    }
}
