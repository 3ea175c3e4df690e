package app.errors;

/** A task; l_2.a sets the exception that stopped it. */
public class v_2<T> {
    public Throwable exception;
}
