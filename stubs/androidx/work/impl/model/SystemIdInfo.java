package androidx.work.impl.model;

/** Stand-in for androidx.work's SystemIdInfo (not served by Maven Central): a work spec's alarm id. */
public class SystemIdInfo {
    public final String workSpecId;
    public final int systemId;

    public SystemIdInfo(String workSpecId, int systemId) {
        this.workSpecId = workSpecId;
        this.systemId = systemId;
    }
}
