package org.litepal;

import android.app.Application;

/** Stand-in for LitePal's application class (not served by Maven Central): a plain Application. */
public class LitePalApplication extends Application {
}
