package app.color;

/**
 * The CAM16 color appearance model. Colors are not just defined by their hex code, but rather, a hex
 * code and viewing conditions.
 *
 * <p>CAM16 instances also have coordinates in the CAM16-UCS space. This is a perceptually accurate
 * color space. This is important in color difference equations. If you want the CAM16 of a color,
 * and also want accurate delta E measurements, comparing their CAM16-UCS coordinates is the
 * easiest way to do so.
 *
 * <p>All CAM16s are contextual to their environment. A set of viewing conditions is required before
 * a hex code can be described as a CAM16. Methods without a viewing conditions parameter use the
 * default viewing conditions.
 */
public class CamColor {

    /** Hue in CAM16 */
    public final float hue;

    /** Chroma in CAM16 */
    public final float chroma;

    /** Lightness in CAM16 */
    public final float lightness;

    /** Brightness in CAM16 */
    public final float brightness;

    /** Colorfulness in CAM16 */
    public final float colorfulness;

    /** Saturation in CAM16 */
    public final float saturation;

    /** CAM16-UCS J* coordinate */
    public final float jstar;

    /** CAM16-UCS a* coordinate */
    public final float astar;

    /** CAM16-UCS b* coordinate */
    public final float bstar;

    public CamColor(
            float hue,
            float chroma,
            float lightness,
            float brightness,
            float colorfulness,
            float saturation,
            float jstar,
            float astar,
            float bstar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.colorfulness = colorfulness;
        this.saturation = saturation;
        this.jstar = jstar;
        this.astar = astar;
        this.bstar = bstar;
    }

    /**
     * @param hue CAM16 hue
     * @param chroma CAM16 chroma
     * @param tone L*a*b* lightness
     * @return a CAM16 color in default viewing conditions with the given hue and chroma whose L* is
     *     close to tone, or null if none is found.
     */
    public static CamColor findByHueChromaTone(float hue, float chroma, float tone) {
        // Bisects J over [0, 100], assuming L* rises with J; the interval halves each pass, so
        // about 14 passes bring it under 0.01.
        CamColor bestCandidate = null;
        float bestTempDelta = 1000f;
        float bestDistance = 1000f;
        float minJ = 0.0f;
        float maxJ = 100f;
        while (Math.abs(minJ - maxJ) > 0.01f) {
            float midJ = (maxJ - minJ) / 2 + minJ;
            float artbToLstar =
                    ColorUtils.argbToLstar(fromJch(midJ, chroma, hue).toInt());
            float candidateTempDelta = Math.abs(tone - artbToLstar);
            // Only candidates within 0.2 of the requested L* are considered.
            if (candidateTempDelta < 0.2f) {
                CamColor candidateCam = CamColor.fromInt(fromJch(midJ, chroma, hue).toInt());
                // Round-trips through ARGB and compares against the requested hue at the
                // candidate's own J and C, so a large distance means the conversion moved the
                // color off that hue.
                float candidateActualDistance =
                        candidateCam.distance(fromJch(candidateCam.getLightness(), candidateCam.getChroma(), hue));
                // A distance of 1 or less means a UCS distance of at most about 0.58, since 1.41 ×
                // 0.58^0.63 ≈ 1.
                if (candidateActualDistance <= 1f) {
                    bestTempDelta = candidateTempDelta;
                    bestDistance = candidateActualDistance;
                    bestCandidate = candidateCam;
                }
            }
            // Stops early only on an exact match; otherwise each later acceptance replaces the
            // earlier one.
            if (bestTempDelta == 0f && bestDistance == 0f) {
                break;
            }
            // An L* below the target means J is too low, so the search continues in the upper
            // half.
            if (artbToLstar < tone) {
                minJ = midJ;
            } else {
                maxJ = midJ;
            }
        }

        // Null when no pass met both thresholds.
        return bestCandidate;
    }

    /**
     * @param argb ARGB representation of a color
     * @return CAM16 color assuming the color was viewed in default viewing conditions, which are
     *     near-identical to the conditions in which sRGB is authored.
     */
    public static CamColor fromInt(int argb) {
        return fromIntInViewing(argb, ViewingConditions.DEFAULT);
    }

    /**
     * @param argb ARGB representation of a color
     * @param viewingConditions Information about the environment where the color was observed.
     * @return CAM16 color
     */
    public static CamColor fromIntInViewing(
            int argb, ViewingConditions viewingConditions) {
        // XYZ on the 0–100 scale used by ColorUtils.
        float[] xyz = ColorUtils.argbToXyz(argb);

        // Transform XYZ to 'cone'/'rgb' responses
        float r = (ColorUtils.cat16[0][0] * xyz[0])
                + (ColorUtils.cat16[0][1] * xyz[1])
                + (ColorUtils.cat16[0][2] * xyz[2]);
        float g = (ColorUtils.cat16[1][0] * xyz[0])
                + (ColorUtils.cat16[1][1] * xyz[1])
                + (ColorUtils.cat16[1][2] * xyz[2]);
        float b = (ColorUtils.cat16[2][0] * xyz[0])
                + (ColorUtils.cat16[2][1] * xyz[1])
                + (ColorUtils.cat16[2][2] * xyz[2]);

        // Discount illuminant
        float rD = viewingConditions.getRgbD()[0] * r;
        float gD = viewingConditions.getRgbD()[1] * g;
        float bD = viewingConditions.getRgbD()[2] * b;

        // chromatic adaptation
        float rAF = (float) Math.pow(
                (viewingConditions.getFl() * Math.abs(rD)) / 100.0,
                0.42
        );
        float gAF = (float) Math.pow(
                (viewingConditions.getFl() * Math.abs(gD)) / 100.0,
                0.42
        );
        float bAF = (float) Math.pow(
                (viewingConditions.getFl() * Math.abs(bD)) / 100.0,
                0.42
        );
        // Each response approaches ±400 as its input grows; zero input gives zero.
        float rA = (Math.signum(rD) * 400.0f * rAF) / (rAF + 27.13f);
        float gA = (Math.signum(gD) * 400.0f * gAF) / (gAF + 27.13f);
        float bA = (Math.signum(bD) * 400.0f * bAF) / (bAF + 27.13f);
        // redness-greenness
        float a = (float) (11.0 * rA + -12.0 * gA + bA) / 11.0f;
        // yellowness-blueness
        float bb = (float) (rA + gA - 2.0 * bA) / 9.0f;
        // auxiliary components
        float u = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f;
        float p2 = (40.0f * rA + 20.0f * gA + bA) / 20.0f;
        // hue
        float atan2 = (float) Math.atan2(bb, a);
        float atanDegrees = atan2 * 180.0f / (float) Math.PI;
        float hue = atanDegrees < 0
                ? atanDegrees + 360.0f
                : atanDegrees >= 360
                ? atanDegrees - 360.0f
                : atanDegrees;
        float hueRadians = hue * (float) Math.PI / 180.0f;
        // achromatic response to color
        float ac = p2 * viewingConditions.getNbb();
        // CAM16 lightness and brightness
        float j =
                100.0f
                        * (float) Math.pow(
                        ac / viewingConditions.getAw(),
                        viewingConditions.getC() * viewingConditions.getZ()
                );
        float brightness =
                (4.0f / viewingConditions.getC())
                        * (float) Math.sqrt(j / 100.0f)
                        * (viewingConditions.getAw() + 4.0f)
                        * viewingConditions.getFlRoot();
        // CAM16 chroma, colorfulness, chroma
        float huePrime = (hue < 20.14) ? hue + 360 : hue;
        float eHue = 0.25f * (float) (Math.cos(huePrime * Math.PI / 180.0 + 2.0) + 3.8);
        float p1 = 50000.0f / 13.0f * eHue * viewingConditions.getNc() * viewingConditions.getNcb();
        float t = p1 * (float) Math.sqrt(a * a + bb * bb) / (u + 0.305f);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.getN()), 0.73)
                * (float) Math.pow(t, 0.9);
        // CAM16 chroma, colorfulness, saturation
        float chroma = alpha * (float) Math.sqrt(j / 100.0);
        float colorfulness = chroma * viewingConditions.getFlRoot();
        float saturation = 50.0f * (float) Math.sqrt((alpha * viewingConditions.getC()) / (viewingConditions.getAw() + 4.0f));

        // CAM16-UCS components
        float jstar = (1.7f * j) / (1.0f + 0.007f * j);
        // Zero colorfulness gives M* = 0 because log(1) = 0, so a* and b* are 0 for grays.
        float mstar = (float) Math.log(1.0f + 0.0228f * colorfulness) * 43.85965f;
        // a* and b* put M* and hue in Cartesian form, so distance can be Euclidean.
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);

        return new CamColor(hue, chroma, j, brightness, colorfulness, saturation, jstar, astar, bstar);
    }

    /**
     * @param j CAM16 lightness
     * @param c CAM16 chroma
     * @param h CAM16 hue
     * @return CAM16 color
     */
    public static CamColor fromJch(float j, float c, float h) {
        return fromJchInViewing(j, c, h, ViewingConditions.DEFAULT);
    }

    /**
     * @param j CAM16 lightness
     * @param c CAM16 chroma
     * @param h CAM16 hue
     * @param viewingConditions Information about the environment where the color was observed.
     * @return CAM16 color
     */
    public static CamColor fromJchInViewing(
            float j, float c, float h, ViewingConditions viewingConditions) {
        // Mirrors the forward formulas of fromIntInViewing but takes J, C and h as given; h is
        // stored without wrapping.
        float brightness =
                (4.0f / viewingConditions.getC())
                        * (float) Math.sqrt(j / 100.0)
                        * (viewingConditions.getAw() + 4.0f)
                        * viewingConditions.getFlRoot();
        float colorfulness = c * viewingConditions.getFlRoot();
        // With j = 0 this divides by zero, giving Infinity for c > 0 and NaN for c = 0, and
        // saturation inherits it.
        float alpha = c / (float) Math.sqrt(j / 100.0);
        float saturation = 50.0f * (float) Math.sqrt((alpha * viewingConditions.getC()) / (viewingConditions.getAw() + 4.0f));
        float hRad = h * (float) Math.PI / 180.0f;

        // CAM16-UCS components
        float jstar = (1.7f * j) / (1.0f + 0.007f * j);
        // Same M* formula as the forward path; keep the two in step so distance compares like with
        // like.
        float mstar = (float) Math.log(colorfulness * 0.0228 + 1.0) * 43.85965f;
        float astar = mstar * (float) Math.cos(hRad);
        float bstar = mstar * (float) Math.sin(hRad);

        return new CamColor(h, c, j, brightness, colorfulness, saturation, jstar, astar, bstar);
    }

    /**
     * ARGB representation of the color. Assumes the color was viewed in default viewing conditions,
     * which are near-identical to the default viewing conditions for sRGB.
     *
     * @param hue 0 <= hue
     * @param chroma 0 <= chroma
     * @param lstar 0 <= lstar <= 100
     * @return ARGB representation of a color with the given hue and L*, and a chroma as close to the
     *     requested one as could be found
     */
    public static int solveToInt(float hue, float chroma, float lstar) {
        return solveToIntInViewing(hue, chroma, lstar, ViewingConditions.DEFAULT);
    }

    /**
     * ARGB representation of the color in viewing conditions.
     *
     * @param hueDegrees 0 <= hue
     * @param chroma 0 <= chroma
     * @param lstar 0 <= lstar <= 100
     * @param viewingConditions Information about the environment where the color was observed.
     * @return ARGB representation of a color with the given hue and L*, or a grayscale color with
     *     lightness matching L* if none is found
     */
    public static int solveToIntInViewing(
            float hueDegrees,
            float chroma,
            float lstar,
            ViewingConditions viewingConditions) {
        // Near-gray requests, and an L* that rounds to 0 or 100 (below 0.5, or 99.5 and above), go
        // straight to a gray of that L*.
        if (chroma < 1.0 || Math.round(lstar) <= 0.0 || Math.round(lstar) >= 100.0) {
            return ColorUtils.lstarToInt(lstar);
        }
        // Clamps rather than wraps, so −30 becomes 0, not 330.
        hueDegrees = hueDegrees < 0 ? 0 : Math.min(360, hueDegrees);
        float high = chroma;
        float mid = chroma;
        float low = 0.0f;
        // The first pass tries the full requested chroma and returns at once if it fits; only on
        // failure does the bisection over [0, chroma] begin.
        boolean isFirstLoop = true;
        CamColor answer = null;
        // Keeps the highest chroma found so far; e.g. if 48 fails, 24 is tried next, then the
        // search moves up or down by halves until the range is under 0.4.
        while (Math.abs(low - high) >= 0.4f) {
            CamColor possibleAnswer = findByHueChromaTone(hueDegrees, mid, lstar);
            if (isFirstLoop) {
                if (possibleAnswer != null) {
                    return possibleAnswer.toIntInViewing(viewingConditions);
                } else {
                    isFirstLoop = false;
                    mid = low + (high - low) / 2.0f;
                    continue;
                }
            }
            if (possibleAnswer == null) {
                high = mid;
            } else {
                answer = possibleAnswer;
                low = mid;
            }
            mid = low + (high - low) / 2.0f;
        }
        // Every chroma tried failed, so the result falls back to a gray of this L*.
        if (answer == null) {
            return ColorUtils.lstarToInt(lstar);
        }
        return answer.toIntInViewing(viewingConditions);
    }

    /**
     * Given a color expressed in these coordinates, find the distance to another color in this color
     * space.
     *
     * @param other Another CAM16 color
     */
    public float distance(CamColor other) {
        float dJ = getJstar() - other.getJstar();
        float dA = getAstar() - other.getAstar();
        float dB = getBstar() - other.getBstar();
        // Euclidean distance in CAM16-UCS.
        double dEPrime = Math.sqrt(dJ * dJ + dA * dA + dB * dB);

        // Rescales the distance: 1 gives 1.41, 10 gives about 6.0, and zero stays zero.
        double dE = 1.41 * Math.pow(dEPrime, 0.63);
        return (float) dE;
    }

    /** @see #astar */
    public float getAstar() {
        return astar;
    }

    /** @see #bstar */
    public float getBstar() {
        return bstar;
    }

    /** @see #chroma */
    public float getChroma() {
        return chroma;
    }

    /** @see #hue */
    public float getHue() {
        return hue;
    }

    /** @see #lightness */
    public float getLightness() {
        return lightness;
    }

    /** @see #jstar */
    public float getJstar() {
        return jstar;
    }

    /**
     * ARGB representation of the color. Assumes the color was viewed in default viewing conditions,
     * which are near-identical to the default viewing conditions for sRGB.
     */
    public int toInt() {
        return toIntInViewing(ViewingConditions.DEFAULT);
    }

    /**
     * ARGB representation of the color in a viewing condition.
     *
     * @param viewingConditions Information about the environment where the color will be viewed.
     * @return ARGB representation of color
     */
    public int toIntInViewing(ViewingConditions viewingConditions) {
        // A chroma or lightness of zero forces alpha to 0, which avoids the division by zero that
        // fromJchInViewing would hit.
        float alpha =
                (getChroma() == 0.0 || getLightness() == 0.0)
                        ? 0.0f
                        : getChroma() / (float) Math.sqrt(getLightness() / 100.0);

        // Inverts the forward relation between alpha and t^0.9.
        float t =
                (float) Math.pow(
                        alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.getN()), 0.73),
                        1.0 / 0.9);
        float hRad = getHue() * (float) Math.PI / 180.0f;

        // Same eccentricity term as the forward path, with the hue in radians.
        float eHue = 0.25f * (float) (Math.cos(2.0 + hRad) + 3.8);
        float ac =
                viewingConditions.getAw()
                        * (float) Math.pow(
                        getLightness() / 100.0, 1.0 / viewingConditions.getC() / viewingConditions.getZ());
        float p1 = eHue * (50000.0f / 13.0f) * viewingConditions.getNc() * viewingConditions.getNcb();
        float p2 = ac / viewingConditions.getNbb();

        float hSin = (float) Math.sin(hRad);
        float hCos = (float) Math.cos(hRad);

        // Solves for the magnitude of the opponent pair from p2, t and hue; a and b follow from
        // the polar split.
        float gamma = 23.0f * (p2 + 0.305f) * t / (23.0f * p1 + 11.0f * t * hCos + 108.0f * t * hSin);
        float a = gamma * hCos;
        float b = gamma * hSin;
        // These three lines invert the forward a, bb and p2 formulas back to the adapted
        // responses.
        float rA = (460.0f * p2 + 451.0f * a + 288.0f * b) / 1403.0f;
        float gA = (460.0f * p2 - 891.0f * a - 261.0f * b) / 1403.0f;
        float bA = (460.0f * p2 - 220.0f * a - 6300.0f * b) / 1403.0f;

        // Past ±400 the quotient turns negative and is clamped to 0, because pow of a negative
        // base with exponent 1/0.42 gives NaN; exactly 400 yields Infinity.
        float rCBase = (float) Math.max(0, (27.13 * Math.abs(rA)) / (400.0 - Math.abs(rA)));
        float rC = Math.signum(rA) * (100.0f / viewingConditions.getFl()) * (float) Math.pow(rCBase, 1.0 / 0.42);
        float gCBase = (float) Math.max(0, (27.13 * Math.abs(gA)) / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * (100.0f / viewingConditions.getFl()) * (float) Math.pow(gCBase, 1.0 / 0.42);
        float bCBase = (float) Math.max(0, (27.13 * Math.abs(bA)) / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * (100.0f / viewingConditions.getFl()) * (float) Math.pow(bCBase, 1.0 / 0.42);
        float rF = rC / (viewingConditions.getRgbD()[0]);
        float gF = gC / (viewingConditions.getRgbD()[1]);
        float bF = bC / (viewingConditions.getRgbD()[2]);

        // These are the values of ColorUtils.cat16Inverse written inline, so change both together.
        float x = (1.8620678f * rF) + (-1.0112547f * gF) + (0.14918678f * bF);
        float y = (0.38752654f * rF) + (0.62144744f * gF) + (-0.00897398f * bF);
        float z = (-0.0158415f * rF) + (-0.03412294f * gF) + (1.0499644f * bF);

        return XyzToSrgb.toArgb(x, y, z);

    }
}
