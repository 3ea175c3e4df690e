package game

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.WindowManager

object ActivityConfigurator {
    /** Keeps the screen on and the game upright. */
    fun configure(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Locks portrait whatever the device's rotation setting is.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
