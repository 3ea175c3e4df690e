package com.zh.fluids;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.melvalia.icon.R;

import java.io.IOException;
import java.io.InputStream;

import app.util.SharedPrefs;
import base.BaseActivity;

/**
 * Fluid backgrounds: the chosen picture's name is saved in fluid_name ("funny_icon"), "" for none;
 * LauncherActivity.buildFluidUrl turns it into the fluid page it shows.
 */
public class FluidsListActivity extends BaseActivity {

    // "" is the "none" choice; the pictures lie in assets/fluid, next to fluid/index.html.
    public static final String[] FLUIDS = {"", "one.jpg", "two.jpg", "three.jpg", "four.jpg", "five.jpg",
            "six.jpg", "seven.jpg", "eight.jpg", "nine.jpg", "ten.jpg"};

    public GridView gridView;

    public BaseAdapter adapter;

    public String fluidName;

    public int itemWidth;

    public int itemHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fluids_list);
        // Built before the adapter, so thumbnail finds ImageCache.memoryCache set; each onCreate
        // replaces it, dropping thumbnails cached earlier.
        new ImageCache(this);
        // A third of the width and a quarter of the height, e.g. 1080 x 2400 gives 360 x 600.
        itemWidth = ScreenUtils.getScreenWidth(this) / 3;
        itemHeight = ScreenUtils.getScreenHeight(this) / 4;
        // Stored in the "funny_icon" preferences under "fluid_name"; the default "" means none.
        fluidName = SharedPrefs.getString(this, "funny_icon", "fluid_name", "");

        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return FLUIDS.length;
            }

            @Override
            public Object getItem(int position) {
                return FLUIDS[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.item_fluid, parent, false);
                    // Layout params are set only on inflation; recycled views keep them.
                    view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
                }
                String name = FLUIDS[position];
                ((ImageView) view.findViewById(R.id.iv_fluid)).setImageBitmap(name.isEmpty() ? null : thumbnail(name));
                view.findViewById(R.id.tv_none).setVisibility(name.isEmpty() ? View.VISIBLE : View.GONE);
                // Only the entry whose name equals the saved one shows the mark.
                view.findViewById(R.id.iv_selected).setVisibility(name.equals(fluidName) ? View.VISIBLE : View.GONE);
                return view;
            }
        };
        gridView = findViewById(R.id.gv_fluids);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // Saved at once; the refresh moves the mark to the new choice.
            fluidName = FLUIDS[position];
            SharedPrefs.putString(this, "funny_icon", "fluid_name", fluidName);
            adapter.notifyDataSetChanged();
        });

        // Loaded when the screen opens, so it may be ready when back is pressed.
        AdManager.getInstance().loadAd(this, "ca-app-pub-0000000000000000/0000000003");
    }

    public Bitmap thumbnail(String name) {
        // The raw LruCache hands back Object, keyed by the file name.
        Bitmap bitmap = (Bitmap) ImageCache.memoryCache.get(name);
        if (bitmap == null) {
            try (InputStream in = getAssets().open("fluid/" + name)) {
                // Cached only after a decode; a missing asset logs its error and returns null,
                // leaving the cell without a picture.
                bitmap = BitmapFactory.decodeStream(in);
                ImageCache.memoryCache.put(name, bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back shows the loaded interstitial, if any, and closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AdManager.getInstance().showAd(this);
            finish();
            // Consumed, so the default back handling does not run as well.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
