/*
 * Wraps a view's context in a ThemedContext carrying the style overlay named in its XML
 * attributes. wrapWithStyle reads that overlay through readStyleRes and wraps only when needed. It
 * then layers the theme that readThemeId finds on top.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import styles.StyleAttrs;

import wrapper.ThemedContext;

public class ThemeResolver {

	public static final int[] themeStyleAttrs = new int[] {
					android.R.attr.theme,
					StyleAttrs.theme };
	public static final int[] styleAttrs = new int[] {
					StyleAttrs.themeOverlay };

	public static int readThemeId(Context context, AttributeSet attrs) {
		// Indexes 0 and 1 follow themeStyleAttrs order; a nonzero android theme wins, and 0 means
		// neither is set.
		TypedArray a = context.obtainStyledAttributes(attrs, themeStyleAttrs);
		int theme = a.getResourceId(0, 0);
		int styleRes = a.getResourceId(1, 0);
		// The TypedArray is recycled once its values are read.
		a.recycle();
		return (theme == 0) ? styleRes : theme;
	}
	
	public static int readStyleRes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		// Falls back to defStyleAttr and then defStyleRes; the result is 0 if none of them
		// supplies an overlay.
		TypedArray a = context.obtainStyledAttributes(attrs,
						styleAttrs, defStyleAttr, defStyleRes);
		int styleRes = a.getResourceId(0, 0);
		a.recycle();
		return styleRes;
	}

	/**
	 * Wraps the context with the overlay style, unless it already uses that style.
	 */
	public static Context wrapWithStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		int styleRes = readStyleRes(context, attrs, defStyleAttr, defStyleRes);
		// A context already themed with this overlay is returned unchanged rather than wrapped
		// again.
		final boolean wrap = (styleRes != 0)
						&& (!(context instanceof ThemedContext)
										|| (((ThemedContext) context).getThemeRes() != styleRes));

		if (wrap) {
			Context wrappedContext = new ThemedContext(context, styleRes);
			// The theme id is read from the unwrapped context; force true lets its values override
			// the overlay's.
			int themeId = readThemeId(context, attrs);
			if (themeId != 0) {
				wrappedContext.getTheme().applyStyle(themeId, true);
			}
			context = wrappedContext;
		}
		return context;
	}
}
