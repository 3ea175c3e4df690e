package app.errors;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class TaskExceptionsTest {

    @Test
    public void setExceptionEndsTheTaskWithTheCause() {
        Task<String> task = new Task<>();
        Throwable cause = new IllegalStateException("failed");
        TaskExceptions.setException(task, cause);
        // The very cause object is stored, not a wrapper.
        assertSame(cause, task.exception);
    }
}
