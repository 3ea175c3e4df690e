/*
 * A check box that can tint its button with colors derived from three theme attributes. The
 * constructor wraps the caller's context with the default style, applies any explicit button tint
 * from styled attributes, and stores the useMaterialThemeColors flag without acting on it.
 * onAttachedToWindow later applies the derived tint, but only if the flag is set and no button
 * tint is present yet. The derived list is built on first request, cached in materialTintList, and
 * reused after that.
 */
package material;

import resources.MaterialResources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.theme.ThemeResolver;

import androidx.core.widget.CompoundButtonCompat;

import materialres.MaterialAttr;
import materialres.MaterialStyle;
import materialres.StyleableIds;

import color.ColorBlend;

import styles.ThemeUtils;

public class MaterialCheckBox extends AppCompatCheckBox {
  /**
   * Index i of these state sets pairs with colors[i] in the tint list, and a ColorStateList uses
   * the first set that matches, so the most specific enabled+checked set comes first; a negative
   * attribute means that state must be absent.
   */
  public static final int[][] ENABLED_CHECKED_STATES =
      new int[][] {
          new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
          new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
          new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
          new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked},
      };
  public static final int DEFAULT_STYLE_RES = MaterialStyle.checkboxStyle;
  public ColorStateList materialTintList;
  public boolean useMaterialThemeColors;

  private ColorStateList getMaterialThemeColorsTintList() {
    // Built once, then reused: colors resolved here come from the theme the view has at the first
    // call.
    if (materialTintList == null) {
      int[] colors = new int[ENABLED_CHECKED_STATES.length];
      int materialColorActive = ColorBlend.resolveColor(this, MaterialAttr.activeColorAttr);
      int materialColorSurface = ColorBlend.resolveColor(this, MaterialAttr.baseColorAttr);
      int materialColorOnSurface = ColorBlend.resolveColor(this, MaterialAttr.inactiveColorAttr);
      // Each entry blends the base color with a foreground color by a fraction and lines up by
      // index with ENABLED_CHECKED_STATES. Enabled-checked uses the active color at 1,
      // enabled-unchecked uses the inactive color at 0.54, and both disabled states use it at
      // 0.38.
      colors[0] = ColorBlend.blendColors(materialColorSurface, materialColorActive, 1f);
      colors[1] = ColorBlend.blendColors(materialColorSurface, materialColorOnSurface, 0.54f);
      colors[2] = ColorBlend.blendColors(materialColorSurface, materialColorOnSurface, 0.38f);
      colors[3] = ColorBlend.blendColors(materialColorSurface, materialColorOnSurface, 0.38f);
      materialTintList = new ColorStateList(ENABLED_CHECKED_STATES, colors);
    }
    return materialTintList;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The tint is filled in only when nothing has set a button tint, so a buttonTint read in the
    // constructor wins over the flag.
    if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
    } else {
      // Passing null removes any button tint, including one that came from XML.
      CompoundButtonCompat.setButtonTintList(this, null);
    }
  }

  public MaterialCheckBox(Context context, AttributeSet attrs) {
    this(context, attrs, MaterialAttr.checkboxStyleAttr);
  }

  public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(
        ThemeResolver.wrapWithStyle(
            context, attrs, defStyleAttr, DEFAULT_STYLE_RES),
        attrs,
        defStyleAttr);
    // Read back from the view so the attributes below resolve against the wrapped, styled context
    // rather than the caller's.
    context = getContext();
    TypedArray attributes =
        ThemeUtils.obtainStyledAttributes(
            context, attrs, StyleableIds.checkboxStyleable, defStyleAttr, DEFAULT_STYLE_RES);
    if (attributes.hasValue(StyleableIds.buttonTintIndex)) {
      CompoundButtonCompat.setButtonTintList(
          this,
          MaterialResources.getColorStateList(context, attributes, StyleableIds.buttonTintIndex));
    }
    // Only the flag is stored here; the tint itself is applied in onAttachedToWindow.
    useMaterialThemeColors =
        attributes.getBoolean(StyleableIds.useMaterialThemeIndex, false);
    attributes.recycle();
  }
}
