package androidx.work.impl.model;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for androidx.work's SystemIdInfoDao (not served by Maven Central): a map in memory. */
public class SystemIdInfoDao {
    private final Map<String, SystemIdInfo> infos = new HashMap<>();

    /** The stored info of a work spec, or null. */
    public SystemIdInfo getSystemIdInfo(String workSpecId) {
        return infos.get(workSpecId);
    }

    /** Removes the info of a work spec. */
    public void removeSystemIdInfo(String workSpecId) {
        infos.remove(workSpecId);
    }

    public void insertSystemIdInfo(SystemIdInfo info) {
        infos.put(info.workSpecId, info);
    }
}
