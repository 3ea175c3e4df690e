package app.errors;

import app.errors.l_2;
import app.errors.v_2;

public final class TaskExceptions {

    /**
     * Only delegates; the task and cause pass to l_2.a unchanged.
     */
    public static final void setException(v_2<?> task, Throwable cause) {
        l_2.a(task, cause);
    }
}
