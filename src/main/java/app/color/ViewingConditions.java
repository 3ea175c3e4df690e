package app.color;

/**
 * CAM16 viewing conditions: the environment a color is seen in, with the values the CAM16
 * formulas derive from it.
 */
public final class ViewingConditions {

    /** sRGB-like conditions: D65 white, a mid-gray (L* 50) background, average surround. */
    public static final ViewingConditions DEFAULT = make(ColorUtils.whitePointD65,
            (float) (200.0 / Math.PI * ColorUtils.lstarToY(50f) / 100f), 50f, 2f, false);

    private final float aw, c, fl, flRoot, n, nbb, nc, ncb, z;
    private final float[] rgbD;

    private ViewingConditions(float aw, float c, float fl, float flRoot, float n, float nbb, float nc, float ncb,
            float z, float[] rgbD) {
        this.aw = aw;
        this.c = c;
        this.fl = fl;
        this.flRoot = flRoot;
        this.n = n;
        this.nbb = nbb;
        this.nc = nc;
        this.ncb = ncb;
        this.z = z;
        this.rgbD = rgbD;
    }

    /**
     * @param whitePoint XYZ of the white point (0–100 scale)
     * @param adaptingLuminance La in cd/m²
     * @param backgroundLstar L* of the background
     * @param surround 0 dark, 1 dim, 2 average
     * @param discountingIlluminant whether the eye fully adapts to the illuminant
     */
    static ViewingConditions make(float[] whitePoint, float adaptingLuminance, float backgroundLstar,
            float surround, boolean discountingIlluminant) {
        // cat16 turns the white point's XYZ into the cone responses rgbW.
        float[][] m = ColorUtils.cat16;
        float[] rgbW = new float[3];
        for (int i = 0; i < 3; i++) {
            rgbW[i] = m[i][0] * whitePoint[0] + m[i][1] * whitePoint[1] + m[i][2] * whitePoint[2];
        }
        // A surround of 0, 1 or 2 gives an F of 0.8, 0.9 or 1.0.
        float f = 0.8f + surround / 10f;
        // c is 0.525, 0.59 and 0.69 at those three surrounds, linear in between.
        float c = f >= 0.9f
                ? ColorUtils.lerp(0.59f, 0.69f, (f - 0.9f) * 10f)
                : ColorUtils.lerp(0.525f, 0.59f, (f - 0.8f) * 10f);
        // The degree of adaptation D. Discounting the illuminant means full adaptation, 1.
        float d = discountingIlluminant ? 1f
                : f * (1f - (1f / 3.6f) * (float) Math.exp((-adaptingLuminance - 42f) / 92f));
        // Kept within 0 to 1 whatever the inputs.
        d = Math.max(0f, Math.min(1f, d));
        // For DEFAULT's La of about 11.7, k is about 0.017 and FL comes to about 0.39.
        float k = 1f / (5f * adaptingLuminance + 1f);
        float k4 = k * k * k * k;
        float k4F = 1f - k4;
        float fl = k4 * adaptingLuminance
                + 0.1f * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance);
        // Background Y relative to white. DEFAULT's L* 50 gives a Y of about 18.4, so n is about
        // 0.18.
        float n = ColorUtils.lstarToY(backgroundLstar) / whitePoint[1];
        // An n of about 0.18 gives a z of about 1.91 and an Nbb of about 1.02.
        float z = 1.48f + (float) Math.sqrt(n);
        float nbb = 0.725f / (float) Math.pow(n, 0.2);
        float[] rgbD = new float[3];
        float[] rgbA = new float[3];
        for (int i = 0; i < 3; i++) {
            // With D = 1, each factor is 100 over the white's channel, which brings white to 100.
            rgbD[i] = d * (100f / rgbW[i]) + 1f - d;
            float af = (float) Math.pow(fl * rgbD[i] * rgbW[i] / 100.0, 0.42);
            rgbA[i] = 400f * af / (af + 27.13f);
        }
        // Weights the channels 2, 1 and 0.05, as CAM16's achromatic response does.
        float aw = (2f * rgbA[0] + rgbA[1] + 0.05f * rgbA[2]) * nbb;
        // Nc takes F and Ncb equals Nbb, as CAM16 defines them.
        return new ViewingConditions(aw, c, fl, (float) Math.pow(fl, 0.25), n, nbb, f, nbb, z, rgbD);
    }

    /** Achromatic response of the white point, Aw. */
    public float getAw() {
        return aw;
    }

    /** Surround exponent c. */
    public float getC() {
        return c;
    }

    /** Luminance adaptation factor FL. */
    public float getFl() {
        return fl;
    }

    /** FL^0.25. */
    public float getFlRoot() {
        return flRoot;
    }

    /** Background induction factor n (background Y over white Y). */
    public float getN() {
        return n;
    }

    /** Brightness background factor Nbb. */
    public float getNbb() {
        return nbb;
    }

    /** Chromatic induction factor Nc. */
    public float getNc() {
        return nc;
    }

    /** Chromatic background factor Ncb. */
    public float getNcb() {
        return ncb;
    }

    /** Per-channel discount factors applied to the cone responses. */
    public float[] getRgbD() {
        return rgbD;
    }

    /** Base exponential nonlinearity z. */
    public float getZ() {
        return z;
    }
}
