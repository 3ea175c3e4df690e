package receiver;

import com.melvalia.icon.entity.AppInfo;

/** An app installed (type 1) or removed (any other type), posted on EventBus. */
public class PackageChangeEvent {
    public final int type;
    public final AppInfo appInfo;

    /**
     * Only type 1 means installed; any other value is read as a removal.
     */
    public PackageChangeEvent(int type, AppInfo appInfo) {
        this.type = type;
        this.appInfo = appInfo;
    }

    public int getType() {
        return type;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
