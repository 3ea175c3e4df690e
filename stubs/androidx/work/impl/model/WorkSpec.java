package androidx.work.impl.model;

/** Stand-in for androidx.work's WorkSpec (not served by Maven Central): the work spec id. */
public class WorkSpec {
    /** The work spec id. */
    public final String id;

    public WorkSpec(String id) {
        this.id = id;
    }
}
