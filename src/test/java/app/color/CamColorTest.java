package app.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CamColorTest {

    @Test
    public void roundTripsAndMatchesCam16OfRed() {
        for (int argb : new int[] {0xFFFF0000, 0xFF00897B, 0xFF123456, 0xFFFFFFFF, 0xFF808080}) {
            // fromInt then toInt must return the exact ARGB, including white and mid gray. The hex
            // string names the color that fails.
            assertEquals(Integer.toHexString(argb), argb, CamColor.fromInt(argb).toInt());
        }
        // CAM16 of sRGB red in the default (sRGB-like) viewing conditions.
        CamColor red = CamColor.fromInt(0xFFFF0000);
        assertEquals(27.41, red.getHue(), 0.05);
        assertEquals(113.36, red.getChroma(), 0.1);
        assertEquals(46.45, red.getLightness(), 0.05);
    }

    @Test
    public void solvesGrayAndSaturatedRequests() {
        // A chroma of 0.5 is near zero, so any hue must give equal channels at L* 50.
        int gray = CamColor.solveToInt(120f, 0.5f, 50f);
        assertEquals(Color.red(gray), Color.green(gray));
        assertEquals(Color.green(gray), Color.blue(gray));
        // The tone is allowed to miss by half an L* unit.
        assertEquals(50f, ColorUtils.argbToLstar(gray), 0.5f);

        // More chroma than sRGB holds at this tone: the hue and tone are kept, the chroma lowered.
        int solved = CamColor.solveToInt(27.4f, 200f, 50f);
        CamColor cam = CamColor.fromInt(solved);
        assertEquals(50f, ColorUtils.argbToLstar(solved), 0.5f);
        assertEquals(27.4f, cam.getHue(), 2f);
        // The chroma is lowered below the request but stays well above gray.
        assertTrue(cam.getChroma() > 80f && cam.getChroma() < 200f);
    }
}
