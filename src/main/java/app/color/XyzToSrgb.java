package app.color;

/** XYZ to sRGB: the inverse of ColorUtils.srgbToXyz and of its linearization. */
public final class XyzToSrgb {

    /** Inverse of ColorUtils.srgbToXyz. */
    private static final float[][] XYZ_TO_SRGB = {
            {3.2413775f, -1.5376652f, -0.49885367f},
            {-0.96914527f, 1.8758853f, 0.04156586f},
            {0.05562094f, -0.20395524f, 1.0571799f}
    };

    /**
     * @param x X on the 0–100 scale
     * @param y Y on the 0–100 scale
     * @param z Z on the 0–100 scale
     * @return opaque ARGB, each channel clamped to 0–255
     */
    public static int toArgb(float x, float y, float z) {
        // Alpha is fixed at FF. The channels are OR-ed in below.
        int argb = 0xFF000000;
        for (int i = 0; i < 3; i++) {
            float[] row = XYZ_TO_SRGB[i];
            // Row 0 fills red at bit 16, row 1 green at bit 8, row 2 blue at bit 0. Dividing by
            // 100 takes a Y of 100 to a linear 1.
            argb |= delinearized((row[0] * x + row[1] * y + row[2] * z) / 100f) << (16 - 8 * i);
        }
        return argb;
    }

    /** Linear component in 0–1 to an 8-bit sRGB component. */
    private static int delinearized(float linear) {
        // The sRGB transfer curve: linear up to 0.0031308, a power of 1/2.4 above.
        float v = linear <= 0.0031308f
                ? linear * 12.92f
                : 1.055f * (float) Math.pow(linear, 1 / 2.4) - 0.055f;
        // Out-of-gamut values below 0 or above 1 are clamped rather than spilling into the next
        // channel.
        return Math.max(0, Math.min(255, Math.round(v * 255f)));
    }
}
