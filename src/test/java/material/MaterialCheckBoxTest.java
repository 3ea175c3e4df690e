package material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Looper;
import android.widget.LinearLayout;

import com.melvalia.icon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Only a box built with useMaterialThemeColors set gets a button tint; the other keeps none.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialCheckBoxTest {

    @Test
    public void themeColorsTintCheckedAndUncheckedStates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialCheckBox themed = new MaterialCheckBox(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.useMaterialThemeColors, "true").build());
        MaterialCheckBox plain = new MaterialCheckBox(activity, Robolectric.buildAttributeSet().build());
        LinearLayout layout = new LinearLayout(activity);
        layout.addView(themed);
        layout.addView(plain);
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(themed.getButtonDrawable());
        ColorStateList tint = themed.getButtonTintList();
        int enabled = android.R.attr.state_enabled;
        int checked = android.R.attr.state_checked;
        // Checked: the active colour; unchecked: black at 54% over white.
        assertEquals(0xFF00897B, tint.getColorForState(new int[] {enabled, checked}, 0));
        // Black at 54% over white leaves 255 × 0.46 ≈ 117 per channel, which is 0x75.
        assertEquals(0xFF757575, tint.getColorForState(new int[] {enabled}, 0));
        // Without state_enabled the state counts as disabled, and disabled and checked gives
        // 0xFF9E9E9E.
        assertEquals(0xFF9E9E9E, tint.getColorForState(new int[] {checked}, 0));
        assertNull(plain.getButtonTintList());
    }
}
