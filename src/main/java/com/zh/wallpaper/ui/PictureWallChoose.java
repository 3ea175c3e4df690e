/*
 * Keeps a set of pictures in a "PictureWall" folder under the app's external cache directory and
 * shows them as downsampled thumbnails in a one-cell-per-picture grid. The user can add a picture
 * chosen from the gallery, which is copied into the folder, or, with delete mode on, tap a cell's
 * icon to delete its file. Every change shows a progress dialog and posts a delayed message to
 * LoadHandler. The handler rereads the folder, decodes every thumbnail, refreshes the grid and
 * dismisses the dialog. The screen also loads a native ad into a template view.
 */
package com.zh.wallpaper.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.MobileAds;

import res.IdRes;
import res.LayoutRes;
import res.StringRes;

import files.FileUtils;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.nativead.NativeAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureWallChoose extends Activity {

    /**
     * imagePaths and bitmaps are parallel arrays, with bitmaps[i] holding the thumbnail of
     * imagePaths[i]. Both are null until the first "start" message and are replaced together on
     * each reload.
     */
    private String[] imagePaths = null;
    private Bitmap[] bitmaps = null;
    private GridView gridView;
    private PictureAdapter adapter;
    private ImageView addButton, deleteToggle, closeButton;
    /**
     * Shown before each reload and dismissed by LoadHandler when that reload finishes.
     */
    private ProgressDialog progressDialog = null;
    private LoadHandler handler;
    private SharedPreferences tipPrefs;
    private final int columnCount = 1;
    /**
     * When true, getView shows a delete icon on every cell; the delete button flips it.
     */
    private boolean deleteMode = false;
    /**
     * Holds the path last resolved from the gallery, which may be null.
     */
    private String lastPath = "";

    @SuppressLint("HandlerLeak")
    public class LoadHandler extends Handler {

        /**
         * This is the same folder that onActivityResult copies gallery pictures into.
         */
        private String getPictureDir() {
            return getExternalCacheDir() + "/PictureWall/";
        }

        @Override
        public void handleMessage(Message message) {
            if (message.obj.toString().equals("start")) {
                imagePaths = FileUtils.listFiles(getPictureDir());
                bitmaps = new Bitmap[imagePaths.length];
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The decoder rounds the sample size down to a power of two, so 5 acts as 4. For
                // example, a 4000x3000 picture decodes to 1000x750.
                options.inSampleSize = 5;
                for (int i = 0; i < imagePaths.length; i++) {
                    // decodeFile returns null for a file it cannot decode, and that cell then
                    // shows no image.
                    bitmaps[i] = BitmapFactory.decodeFile(imagePaths[i], options);
                }
                // The grid is first looked up here because the adapter is built only after the
                // first decode.
                gridView = findViewById(IdRes.gridView);
                adapter = new PictureAdapter();
                gridView.setAdapter(adapter);
                progressDialog.dismiss();
            } else if (message.obj.toString().equals("add")) {
                imagePaths = FileUtils.listFiles(getPictureDir());
                bitmaps = new Bitmap[imagePaths.length];
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 5;
                for (int i = 0; i < imagePaths.length; i++) {
                    bitmaps[i] = BitmapFactory.decodeFile(imagePaths[i], options);
                }
                adapter.notifyDataSetChanged();
                progressDialog.dismiss();
            } else if (message.obj.toString().equals("del")) {
                imagePaths = FileUtils.listFiles(getPictureDir());
                bitmaps = new Bitmap[imagePaths.length];
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 5;
                for (int i = 0; i < imagePaths.length; i++) {
                    bitmaps[i] = BitmapFactory.decodeFile(imagePaths[i], options);
                }
                adapter.notifyDataSetChanged();
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Copies the source file into the targetLocation directory under the same name. Returns true
     * only after all bytes are written, and false when the source is missing, not a regular file
     * or unreadable, or when the copy throws.
     */
    public static boolean copyImage(File sourceImage, File targetLocation, Boolean overwrite) {
        if (!sourceImage.exists()) {
            return false;
        }
        if (!sourceImage.isFile()) {
            return false;
        }
        if (!sourceImage.canRead()) {
            return false;
        }
        // mkdirs also creates any missing parent directories.
        if (!targetLocation.exists()) {
            targetLocation.mkdirs();
        }
        // With overwrite true, an existing target is deleted before copying; this call site passes false.
        if (targetLocation.exists() && overwrite) {
            targetLocation.delete();
        }

        String sourcePath = sourceImage.toString();
        // The name keeps its leading slash, so a source ending in "/pic.jpg" becomes the folder
        // path plus "/pic.jpg". An existing file of that name is overwritten by the output stream.
        String filename = sourcePath.substring(sourcePath.lastIndexOf("/"));
        File newImage = new File(targetLocation.toString() + filename);
        // Both streams are closed however the copy ends.
        try (FileInputStream input = new FileInputStream(sourceImage);
             FileOutputStream output = new FileOutputStream(newImage)) {
            byte[] buf = new byte[1024];
            int count = 0;
            // read returns -1 at end of file, so the loop copies in chunks of up to 1024 bytes.
            while ((count = input.read(buf)) > 0) {
                output.write(buf, 0, count);
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the gallery pick started by the add button.
        if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            // Resolves the chosen URI to a file path through the MediaStore DATA column. The path
            // stays null when the cursor is null or empty or lacks the column, and a null path
            // leads to the error toast.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            String picturePath = null;
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && columnIndex >= 0) picturePath = cursor.getString(columnIndex);
                cursor.close();
            }
            lastPath = picturePath;
            if (picturePath != null && copyImage(new File(picturePath), new File(
                    getExternalCacheDir() + "/PictureWall/"), false)) {
                // A screen recreated while the gallery was open still shows its first-load dialog;
                // that one is kept, so the two loads dismiss the dialog that is up.
                if (progressDialog == null || !progressDialog.isShowing())
                    progressDialog = ProgressDialog.show(PictureWallChoose.this,
                            null, getString(StringRes.loadpic), true);
                // The reload runs 500 ms later on the main thread through LoadHandler's "add"
                // branch.
                Message message = handler.obtainMessage();
                message.obj = "add";
                handler.sendMessageDelayed(message, 500);
            } else {
                Toast.makeText(this, getString(StringRes.picture_add_error), Toast.LENGTH_LONG).show();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The light status bar flag draws dark icons so they stay visible on the white bar set
        // next.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.WHITE);
        setContentView(LayoutRes.picturewallchoose);
        addButton = findViewById(IdRes.addbutton);
        deleteToggle = findViewById(IdRes.delbutton);
        closeButton = findViewById(IdRes.cancel);
        handler = new LoadHandler();

        // This dialog is dismissed by the "start" branch once the first thumbnails are decoded.
        progressDialog = ProgressDialog.show(PictureWallChoose.this, null,
                getString(StringRes.loadpic), true);

        Message message = handler.obtainMessage();
        message.obj = "start";
        handler.sendMessageDelayed(message, 500);

        tipPrefs = getSharedPreferences("tip", Activity.MODE_PRIVATE);

        bindClickListeners();

        // The ad appears only if onNativeAdLoaded is called; otherwise the template view stays as
        // the layout defines it.
        MobileAds.initialize(this);
        new AdLoader.Builder(this, getAdUnitId()).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Show the ad.
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                TemplateView template = findViewById(IdRes.ad);
                template.setStyles(styles);
                template.setNativeAd(nativeAd);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Must run after the three button fields are assigned in onCreate.
     */
    private void bindClickListeners() {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
            }
        });
        deleteToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMode = !deleteMode;
                adapter.notifyDataSetChanged();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * The count comes from imagePaths, and every cell is inflated fresh from bitmaps at the same
     * position.
     */
    public class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imagePaths.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(PictureWallChoose.this);
            View view = inflater.inflate(LayoutRes.pictureitem, parent, false);
            ImageView imageView = view
                    .findViewById(IdRes.imageView);
            imageView.setImageBitmap(bitmaps[position]);
            // The position is captured by the icon's listener, so each icon deletes its own cell's
            // file.
            if (deleteMode) {
                ImageView delIcon = view.findViewById(IdRes.del);
                delIcon.setVisibility(View.VISIBLE);
                delIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The file is removed at once. The "del" reload then rebuilds both arrays
                        // from the folder, so later cells move up one position.
                        progressDialog = ProgressDialog.show(PictureWallChoose.this, null,
                                getString(StringRes.delpic), true);
                        new File(imagePaths[position]).delete();
                        Message message = handler.obtainMessage();
                        message.obj = "del";
                        handler.sendMessageDelayed(message, 500);
                    }
                });
            }
            return view;
        }


    }

    /**
     * Supplies the ad unit identifier passed to AdLoader.Builder in onCreate.
     */
    private String getAdUnitId() {
        return "ca-app-pub-0000000000000000/0000000000";
    }
}
