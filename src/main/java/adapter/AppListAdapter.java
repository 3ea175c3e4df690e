package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvalia.icon.IconListActivity;
import com.melvalia.icon.R;
import com.melvalia.icon.entity.AppInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.IconUtils;
import app.util.SharedPrefs;
import json.JsonUtils;

/**
 * The icon chooser's grid: each app's icon (recoloured unless icon_color is 1), its name and a
 * selected mark. A tap toggles the app and saves the selection as the launcher's icon_list.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppHolder> {
    public Context context;
    public List<AppInfo> list;
    public int iconSize;
    public int iconColor;

    public AppListAdapter(Context context, List<AppInfo> list, int screenWidth, int screenHeight, int iconColor) {
        this.context = context;
        this.list = list;
        // A sixth of the shorter screen edge, so the size is the same in either orientation. 1080
        // by 2340 gives 180 px.
        this.iconSize = Math.min(screenWidth, screenHeight) / 6;
        this.iconColor = iconColor;
    }

    /**
     * Does not notify. The caller must call notifyDataSetChanged after swapping the list.
     */
    public void setData(List<AppInfo> list) {
        this.list = list;
    }

    public static class AppHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final ImageView selected;
        public final TextView name;

        public AppHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            selected = itemView.findViewById(R.id.iv_selected);
            name = itemView.findViewById(R.id.tv_name);
        }
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        AppInfo app = list.get(position);
        // Set on every bind, since a holder may come back holding another item.
        holder.icon.getLayoutParams().width = iconSize;
        holder.icon.getLayoutParams().height = iconSize;
        // Any icon_color but 1 builds a new gray bitmap on each bind.
        if (iconColor == 1) {
            holder.icon.setImageDrawable(app.getAppIcon());
        } else {
            holder.icon.setImageBitmap(IconUtils.recolorBitmap(IconUtils.drawableToBitmap(app.getAppIcon())));
        }
        holder.name.setText(app.getAppName());
        holder.selected.setVisibility(app.isSelected ? View.VISIBLE : View.INVISIBLE);
        // The listener holds this bind's app and holder. A later bind of the holder replaces it.
        holder.itemView.setOnClickListener(v -> {
            app.isSelected = !app.isSelected;
            holder.selected.setVisibility(app.isSelected ? View.VISIBLE : View.INVISIBLE);
            saveSelection();
        });
    }

    /**
     * Saves every selected app as JSON, or an empty list when none is, replacing the stored
     * icon_list.
     */
    public final void saveSelection() {
        List<AppInfo> selected = new ArrayList<>();
        for (AppInfo app : list) {
            if (app.isSelected) selected.add(app);
        }
        SharedPrefs.putString(context, "funny_icon", "icon_list", JsonUtils.toJson(selected));
        // The count is updated only when the adapter runs inside IconListActivity.
        if (context instanceof IconListActivity) {
            ((IconListActivity) context).setCountText(selected.size());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
