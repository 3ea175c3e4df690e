package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

/** Stand-in for the native ad templates' style (see TemplateView). */
public class NativeTemplateStyle {
    ColorDrawable background;

    public static class Builder {
        private final NativeTemplateStyle style = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable background) {
            style.background = background;
            return this;
        }

        public NativeTemplateStyle build() {
            return style;
        }
    }
}
