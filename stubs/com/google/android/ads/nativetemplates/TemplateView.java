package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Stand-in for the native ad templates library (not served by Maven Central): shows a plain
 * "Ad" label once a native ad from the ads stand-in is set.
 */
public class TemplateView extends FrameLayout {
    private NativeTemplateStyle styles;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        // These styles take effect only at the next setNativeAd, unlike the real template.
        this.styles = styles;
    }

    public void setNativeAd(NativeAd nativeAd) {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setTextColor(Color.DKGRAY);
        label.setGravity(Gravity.CENTER);
        label.setPadding(16, 16, 16, 16);
        label.setBackgroundColor(Color.parseColor("#FFF3C4"));
        if (styles != null && styles.background != null) setBackground(styles.background);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
