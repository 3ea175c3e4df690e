/*
 * Builds a bitmap cache sized in bytes to one eighth of the app's memory class; each construction
 * replaces the static memoryCache shared by all instances.
 */
package com.zh.fluids;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

public class ImageCache {
    public static LruCache memoryCache;

    public int memoryClass = -1;

    public String logTag = "ImageChche";

    public ImageCache(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        memoryClass = activityManager.getMemoryClass();
        if (memoryClass > 0) {
            // getMemoryClass is in megabytes, so 256 gives 256 * 1024 * 1024 / 8 = 33554432 bytes;
            // a non-positive class leaves memoryCache unchanged.
            int cacheSize = memoryClass * 1024 * 1024 / 8;
            Log.i(logTag, "cacheSize=" + cacheSize);

            memoryCache = new LruCache(cacheSize) {
                @Override
                public int sizeOf(Object key, Object value) {
                    // cache size will be measured in bytes rather than number of items.
                    Bitmap bitmap = (Bitmap) value;
                    // Values must be Bitmaps or this cast throws ClassCastException.
                    return bitmap.getByteCount();
                }
            };
        }
    }
}
