package com.melvalia.icon.entity;

import android.graphics.drawable.Drawable;

/**
 * One launchable app. The icon is transient, so it stays out of the JSON saved under icon_list.
 */
public class AppInfo {
    public String packageName;
    public String appName;
    /**
     * An AppInfo read back from the JSON has a null icon until one is set.
     */
    public transient Drawable appIcon;
    /**
     * Not transient, so the selection is saved in the JSON with the names.
     */
    public boolean isSelected;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }
}
