package androidx.work.impl;

import androidx.work.impl.model.SystemIdInfoDao;

/** Stand-in for androidx.work's WorkDatabase (not served by Maven Central): kept in memory. */
public class WorkDatabase {
    private final SystemIdInfoDao systemIdInfoDao = new SystemIdInfoDao();
    /** The next alarm id IdGenerator hands out. */
    public int nextAlarmManagerId;

    /** The system id table. */
    public SystemIdInfoDao systemIdInfoDao() {
        return systemIdInfoDao;
    }
}
