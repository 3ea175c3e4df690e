package androidx.work.impl;

import androidx.work.impl.model.WorkSpec;

/** Stand-in for androidx.work's Scheduler (not served by Maven Central). */
public interface Scheduler {
    boolean hasLimitedSchedulingSlots();

    void cancel(String workSpecId);

    void schedule(WorkSpec... workSpecs);
}
