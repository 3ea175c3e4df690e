package app.errors;

/** A task that ends with a result or with the exception that stopped it. */
public class v_2<T> {
    public T result;
    public Throwable exception;
}
