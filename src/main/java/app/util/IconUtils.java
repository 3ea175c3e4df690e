package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/** Icon bitmaps and the screen sizes the icon views are laid out with. */
public class IconUtils {

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Returns the drawable's own bitmap. recolorBitmap draws into a new bitmap and leaves this
        // one untouched.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1. Raising it to at least 1 keeps createBitmap
        // from failing.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The icon in shades of gray: the "recoloured" look of icon_color other than 1. */
    public static Bitmap recolorBitmap(Bitmap bitmap) {
        // ARGB_8888 keeps the icon's transparency.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 leaves only luminance, so each pixel turns gray.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** The launcher's base icon edge: a seventh of the screen width. */
    public static int getIconSize(Context context) {
        // A screen 1080 px wide gives 154 px.
        return getScreenWidth(context) / 7;
    }

    public static int dpToPx(float dp) {
        // Uses the system density rather than a context's. The +0.5 rounds: 3 dp at density 1.5 is
        // 5 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
