package util

import android.content.Context
import android.content.res.Resources
import app.util.SharedPrefs

/**
 * This rounds to the nearest pixel: 10 dp at density 2.625 is 26.25 + 0.5, so 26 px. It uses the
 * system density, not the app's.
 */
fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * These read and write an int in the named preferences file.
 */
fun getSpInt(context: Context, file: String, key: String, defValue: Int) = SharedPrefs.getInt(context, file, key, defValue)

fun putSpInt(context: Context, file: String, key: String, value: Int) = SharedPrefs.putInt(context, file, key, value)
