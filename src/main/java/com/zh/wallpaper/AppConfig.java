package com.zh.wallpaper;

/** Build switches of the wallpaper part. */
public class AppConfig {
    /** The lite build shows no options menu on the event list. */
    public static boolean lite = false;
    /** Show the usage notice once, on the event list's first start. */
    public static boolean showFirstRun = true;
}
