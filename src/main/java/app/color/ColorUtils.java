package app.color;

import android.graphics.Color;

/** Utility methods for color conversions and interpolation. */
public final class ColorUtils {

    public static final float[][] cat16 = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}
    };

    /**
     * Inverse of cat16; CamColor.toIntInViewing repeats these numbers inline.
     */
    public static final float[][] cat16Inverse = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.0499644f},
    };

    /**
     * Y is 100 here, so Y values throughout are on a 0–100 scale.
     */
    public static final float[] whitePointD65 = {95.047f, 100.0f, 108.883f};

    /**
     * Converts the L* coordinate of L*a*b* (see {@link ColorUtils#argbToLstar}) to a color in ARGB
     * representation
     *
     * @param lstar L* in L*a*b*
     * @return ARGB representation of grayscale color with lightness matching L*
     */
    public static int lstarToInt(float lstar) {
        if (lstar < 1.0f) {
            return Color.BLACK;
        } else if (lstar > 99.0f) {
            return Color.WHITE;
        }

        // A gray has a* = b* = 0, so fx and fz equal fy.
        float fy = (lstar + 16.0f) / 116.0f;
        // 8 = 0.008856452 × 24389/27, the point where the cube and linear branches meet. Example:
        // L* = 50 gives fy ≈ 0.569 and Y ≈ 18.42.
        float y =  (lstar > 8.0f)
                ? fy * fy * fy
                : lstar / (24389f / 27f);
        float fz = fy;
        float fx = fy;
        float xNormalized = (fx * fx * fx > 0.008856452f)
                ? fx * fx * fx
                : (116f * fx - 16f) / (24389f / 27f);
        float zNormalized = (fz * fz * fz > 0.008856452f)
                ? fz * fz * fz
                : (116f * fz - 16f) / (24389f / 27f);
        float x = xNormalized * whitePointD65[0];
        float z = zNormalized * whitePointD65[2];
        return XyzToSrgb.toArgb(x, y * whitePointD65[1], z);
    }

    /**
     * Converts a color from ARGB representation to its L* in L*a*b*.
     *
     * @param argb the ARGB representation of a color
     * @return L* in [0, 100]
     */
    public static float argbToLstar(int argb) {
        float y = argbToY(argb);
        return yToLstar(y);
    }

    public static float yToLstar(float y) {
        float yNormalized = y / whitePointD65[1];
        // Inverse of lstarToY: Y = 18.42 gives about 50, and Y = 100 gives 100.
        return yNormalized > 0.008856452f
                ? 116f * (float) Math.cbrt(yNormalized) - 16f
                : (24389f / 27f) * yNormalized;
    }

    /* Converts an 8-bit sRGB component to its linear value, scaled to [0, 100]. */
    public static float linearized(int rgbComponent) {
        // Examples: 0 gives 0, 128 gives about 21.6, and 255 gives 100.
        float normalized = rgbComponent / 255.0f;
        if (normalized <= 0.04045f) {
            // The gamma function is linear at low values of x.
            return (normalized / 12.92f) * 100.0f;
        } else {
            // The gamma function has a constant add and multiply, and an exponent.
            return ((float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f)) * 100.0f;
        }
    }

    /**
     * The middle row holds the luminance weights, the only row argbToY uses.
     */
    public static final float[][] srgbToXyz = {
            {0.41233894f, 0.35762063f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.9503448f}
    };


    public static float[] argbToXyz(int argb) {
        // Alpha is ignored.
        float r = linearized(Color.red(argb));
        float g = linearized(Color.green(argb));
        float b = linearized(Color.blue(argb));
        float x = srgbToXyz[0][0] * r + srgbToXyz[0][1] * g + srgbToXyz[0][2] * b;
        float y = srgbToXyz[1][0] * r + srgbToXyz[1][1] * g + srgbToXyz[1][2] * b;
        float z = srgbToXyz[2][0] * r + srgbToXyz[2][1] * g + srgbToXyz[2][2] * b;
        return new float[] {x, y, z};
    }

    public static float argbToY(int argb) {
        float r = linearized(Color.red(argb));
        float g = linearized(Color.green(argb));
        float b = linearized(Color.blue(argb));
        return r * srgbToXyz[1][0] + g * srgbToXyz[1][1] + b * srgbToXyz[1][2];
    }

    /** Converts L* to Y, scaled to [0, 100]. */
    public static float lstarToY(float lstar) {
        // Y is on the 0–100 scale; L* = 50 gives about 18.42.
        return (lstar > 8.0f
                ? (float) Math.pow((lstar + 16.0) / 116.0, 3.0)
                : lstar / (24389f / 27f)) * 100.0f;
    }

    public static float lerp(float start, float stop, float amount) {
        // amount is not clamped, so values outside [0, 1] extrapolate.
        return start + (stop - start) * amount;
    }


}
