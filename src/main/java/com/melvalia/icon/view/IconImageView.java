package com.melvalia.icon.view;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import app.util.AppUtils;

/** An app's icon in the physics launcher: a tap opens the app. */
public class IconImageView extends ImageView {
    public IconImageView(Context context, String packageName, JBoxCollisionView collisionView) {
        super(context);
        // The context must be an Activity, or the cast throws on tap.
        setOnClickListener(view -> AppUtils.launchApp((Activity) getContext(), packageName));
    }
}
