package app.errors;

/** A task; Tasks.setException sets the exception that stopped it. */
public class Task<T> {
    /**
     * Null until Tasks.setException sets it.
     */
    public Throwable exception;
}
