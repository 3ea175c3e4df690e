package com.zh.wallpaper.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalia.icon.R;

/** The wallpaper part's settings: the usage notice and a way to leave the wallpaper part. */
public class Setting extends Activity {

    /** Result that tells MSS to close as well. */
    public static final int RESULT_LEAVE = 101;

    /** The usage notice, shown here and in the first-run dialogs. */
    public static String getFirstRunNotice(Context context) {
        return context.getString(R.string.first_run_notice);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Keeps the notice and button clear of the system bars.
        layout.setFitsSystemWindows(true);
        // 16 dp in pixels. For example, density 2.0 gives 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView notice = new TextView(this);
        notice.setText(getFirstRunNotice(this));
        layout.addView(notice);
        Button leave = new Button(this);
        leave.setText(R.string.leave_wallpaper);
        leave.setOnClickListener(v -> {
            // The result is set before finish() so the calling activity receives it.
            setResult(RESULT_LEAVE);
            finish();
        });
        layout.addView(leave);
        setContentView(layout);
    }
}
