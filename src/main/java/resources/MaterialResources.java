package resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public final class MaterialResources {
    /** The color state list at index: a color resource, a selector or a plain color. */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        // This returns null when the attribute at index is not defined, so callers must handle it.
        return attributes.getColorStateList(index);
    }
}
