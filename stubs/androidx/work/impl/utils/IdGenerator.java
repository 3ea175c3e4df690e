package androidx.work.impl.utils;

import androidx.work.impl.WorkDatabase;

/** Stand-in for androidx.work's IdGenerator (not served by Maven Central): counts in the database. */
public class IdGenerator {
    private final WorkDatabase database;

    public IdGenerator(WorkDatabase database) {
        this.database = database;
    }

    public int nextAlarmManagerId() {
        // This overflows to a negative id, where WorkManager resets the counter to zero.
        return database.nextAlarmManagerId++;
    }
}
