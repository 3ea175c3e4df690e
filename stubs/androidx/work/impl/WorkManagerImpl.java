package androidx.work.impl;

/** Stand-in for androidx.work's WorkManagerImpl (not served by Maven Central): owns the database. */
public class WorkManagerImpl {
    private final WorkDatabase database = new WorkDatabase();

    /** The work database. */
    public WorkDatabase getWorkDatabase() {
        return database;
    }
}
