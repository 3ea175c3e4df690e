package com.melvalia.icon.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvalia.icon.R;
import com.melvalia.icon.entity.AppInfo;

import java.util.List;

import app.util.AppUtils;

/** Every app in a grid over the lower part of the launcher; a tap opens the app. */
public class AppListPopup extends PopupWindow {
    public final List<AppInfo> apps;
    public final BaseAdapter adapter;

    public AppListPopup(Activity activity, List<AppInfo> apps, int iconWidth, int iconHeight) {
        // Two thirds of the display height, e.g. 2400 px gives 1600; multiplying first keeps the
        // integer division exact.
        super(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDisplayMetrics().heightPixels * 2 / 3);
        this.apps = apps;
        // Focusable so the popup takes key input and back dismisses it.
        setFocusable(true);
        // ARGB value: mostly opaque white.
        setBackgroundDrawable(new ColorDrawable(0xEEFFFFFF));
        GridView grid = new GridView(activity);
        grid.setNumColumns(4);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return apps.size();
            }

            @Override
            public Object getItem(int position) {
                return apps.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows still show the old app, so every field below is set on each call.
                View view = convertView != null ? convertView
                        : LayoutInflater.from(activity).inflate(R.layout.item_app, parent, false);
                ImageView icon = view.findViewById(R.id.iv_icon);
                icon.getLayoutParams().width = iconWidth;
                icon.getLayoutParams().height = iconHeight;
                icon.setImageDrawable(apps.get(position).getAppIcon());
                // The item layout's selection mark is never shown in this list.
                view.findViewById(R.id.iv_selected).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.tv_name)).setText(apps.get(position).getAppName());
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Dismissed first, so the popup is gone before the other app opens.
            dismiss();
            AppUtils.launchApp(activity, apps.get(position).getPackageName());
        });
        setContentView(grid);
    }

    public void refreshAppList() {
        // The adapter reads the same apps list live, so callers change that list and then call
        // this.
        adapter.notifyDataSetChanged();
    }
}
