/*
 * Builds the wallpaper settings screen: a list whose rows show the live wallpaper's status, the
 * background choice, a clear-all action and further options, plus a native ad and an interstitial
 * ad on back. onCreate first seeds default preference values and picture files through
 * initDefaults, then wires the adapter and click handlers. The "date" preferences hold per-slot
 * keys (start, state, animation and end followed by the slot number) that the rows read and write.
 * Choosing a custom background goes through a permission request, a gallery pick, onActivityResult
 * and then CustomBackgroundHandler, which copies the image into the cache. ClearHandler resets
 * slot 2 on a "clear" message.
 */
package com.zh.wallpaper.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.zh.wallpaper.service.MSSLiveWallpaper;

import com.zh.fluids.AdManager;
import util.Defaults;
import files.FileUtils;
import adapter.ListAdapterItems;
import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import base.WallpaperBaseActivity;
import permission.PermissionRequester;

/**
 * Row layout is fixed by position: 0 and the last row are spacers, 2 and 5 are section headers,
 * and the others are tappable settings rows whose clicks are routed by the same position numbers.
 */
public class DesktopSet extends WallpaperBaseActivity{

    public ImageView back_ImageView;
    public ListView listView;
    public MenuAdapter adapter;

    public SharedPreferences prefs;
    public SharedPreferences animPrefs;
    /**
     * Numeric suffix appended to the per-slot keys in the "date" preferences, so slot 2 uses
     * start2, state2, animation2 and end2.
     */
    public final int defaultSlot = 2;
    /**
     * Value of start2, read once in onCreate; resetSettings uses it as the prefix of the "time"
     * key and of the per-animation preference file names it clears.
     */
    public String currentStart ="";

    /**
     * Shown in onActivityResult while the picked image is pending and dismissed by
     * CustomBackgroundHandler.
     */
    public ProgressDialog progressDialog = null;
    /**
     * Also passed to ensureCacheDir, where 1 selects the PictureWall directory.
     */
    public final int pictureSlot =1;
    public CustomBackgroundHandler customHandler =null;
    public final int customSlot =1;
    /**
     * Refreshed in both onCreate and onResume; it drives the status row, the row count and whether
     * the interstitial is preloaded.
     */
    public boolean wallpaperActive = false;
    /**
     * File path of the gallery image, set in onActivityResult and read later by
     * CustomBackgroundHandler when its delayed message arrives.
     */
    public String customBgPath ="";
    public final int animationSlot =3;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Lays content out under the status bar and requests dark status icons, which suits the
        // white status bar color set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);
        setContentView(LayoutRes.desktopset);
        back_ImageView = findViewById(IdRes.back);
        listView = findViewById(IdRes.listView);
        // prefs must be assigned before initDefaults and isOwnWallpaperActive's callers use it,
        // since initDefaults reads and writes through this field.
        prefs = getSharedPreferences("date",Context.MODE_PRIVATE);
        wallpaperActive = isOwnWallpaperActive();
        // Runs before currentStart is read, so start2 already holds the first value from
        // getDefaultDates and the "error" fallback is not normally returned.
        initDefaults();
        currentStart = prefs.getString("start"+ defaultSlot,"error");
        customHandler = new CustomBackgroundHandler();
        adapter = new MenuAdapter();
        listView.setAdapter(adapter);

        setMenuAdapter(adapter);
        setDefaultSlot(defaultSlot);
        setAnimationSlot(animationSlot);
        applyState(readCurrentState());
        setClearHandler(new ClearHandler());

        back_ImageView.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {finish();
                                              }
                                          }
        );

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows 3, 4 and 6 to 9 react; the spacers, the headers and rows 1, 10 and 11
                // fall through with no action.
                switch (position){
                    case 3:
                        // Both the background row and row 6 request the camera and image-read
                        // permissions first; their callbacks run the row action only when every
                        // permission is granted, and a denial does nothing.
                        PermissionRequester.init(DesktopSet.this)
                                .permissions(buildPermissions())
                                .request(this::onBackgroundPermission);
                        break;
                    case 4:
                        onClearAllClick();
                        break;
                    case 6:
                        PermissionRequester.init(DesktopSet.this)
                                .permissions(buildPermissions())
                                .request(this::onFirstEffectPermission);
                        break;
                    case 7:
                        onRowSevenClick();
                        onRowSevenClickSecond();
                        onRowSevenClickThird();
                        onRowSevenClickFourth();
                        break;
                    case 8:
                        onRowEightClick();
                        onRowEightClickSecond();
                        break;
                    case 9:
                        onRowNineClick();
                        break;
                }
            }

            // Callback of the permission request for row 3; the granted and denied lists are not
            // used.
            private void onBackgroundPermission(boolean allGranted, List<String> granted, List<String> denied) {
                if (allGranted) {
                    showBackgroundDialog();
                }
            }

            private void onFirstEffectPermission(boolean allGranted, List<String> granted, List<String> denied) {
                if (allGranted) {
                    onRowSixClick();
                    onRowSixClickSecond();
                    onRowSixClickThird();
                }
            }
        });

        MobileAds.initialize(this);
        // Native ad uses unit id type 1; the loaded ad is rendered into the adTemplate view with a
        // default style.
        AdLoader.Builder builder = new AdLoader.Builder(this, getAdUnitId(1));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                TemplateView template = findViewById(IdRes.adTemplate);
                template.setStyles(styles);
                template.setNativeAd(nativeAd);
            }
        }).build().loadAd(new AdRequest.Builder().build());

        // The interstitial for the back key is preloaded only when this app's live wallpaper is
        // the active one.
        if (wallpaperActive) AdManager.getInstance().loadAd(this,getAdUnitId(2));
    }

    /**
     * Maps 1 to the native ad unit, 2 to the interstitial unit, and any other number to the third
     * id.
     */
    public final String getAdUnitId(int type){
        if (type == 1) return "YOUR_AD_UNIT_ID_1";
        else if (type == 2) return "YOUR_AD_UNIT_ID_2";
        else return "YOUR_AD_UNIT_ID_3";
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up: AdManager is asked to show its ad, then the screen closes,
        // and returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            AdManager.getInstance().showAd(this);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onResume(){
        super.onResume();
        // Rechecked on every resume because the user may have changed the wallpaper outside the
        // app.
        wallpaperActive = isOwnWallpaperActive();
        // Without an active wallpaper only three rows exist; then position 2 equals getItemCount()
        // - 1, so getView draws it as the closing spacer rather than the "playset" header.
        if (wallpaperActive) itemCount = firstGroupCount + 3 + secondGroupCount;
        else itemCount = 3;
        // Refreshes the rows for the new count and status.
        getMenuAdapter().notifyDataSetChanged();
        Intent intent = new Intent(DesktopSet.this, MSSLiveWallpaper.class);
        intent.setFlags(100);
        // The live wallpaper service is started on each resume with the flag value set on the line
        // above.
        startService(intent);
    }

    /**
     * Rows are created fresh on each call without reusing convertView, and getItem and getItemId
     * carry no data because every row is chosen by position alone.
     */
    public class MenuAdapter extends BaseAdapter implements ListAdapterItems {
        @Override
        public int getCount() {
            return getItemCount();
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
        public boolean isEnabled(int position) {
            // Disables the spacers and the two headers so they cannot be tapped or focused; these
            // are the same positions getView draws with the zidingyi layout.
            return position != 0 && position != getItemCount() - 1 && position != 2 && position != 5;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(DesktopSet.this);
            View view;
            // The spacer check comes first, so when the last row is at position 2 or 5 it is drawn
            // as a spacer.
            if (position == 0 || position == getItemCount() - 1) {
                view = inflater.inflate(LayoutRes.zidingyi, parent, false);
            }
            else if (position == 2 || position == 5) {
                view = inflater.inflate(LayoutRes.zidingyi, parent, false);
                TextView textView = view.findViewById(IdRes.zidingyi_Text);
                // Header text gets vertical padding; the spacers keep the layout's own text and
                // padding.
                textView.setPadding(0,10,0,10);
                if (position == 2) {
                    textView.setText(StringRes.playset);
                } else if (position == 5) {
                    textView.setText(StringRes.setting);
                }
            }
            else {
                view = inflater.inflate(LayoutRes.setitem, parent, false);
                switch (position){
                    case 1:
                        // Status row shows wallpaperActive as last read in onCreate or onResume.
                        bindStatusItem(view,getString(StringRes.statue),wallpaperActive);
                        break;
                    case 3:
                        bindBackgroundItem(view,getString(StringRes.background_item));
                        break;
                    case 4:
                        bindClearAllItem(view,getString(StringRes.allClear));
                        break;
                    case 6:
                        bindRowSix(view);
                        bindRowSixSecond(view);
                        bindRowSixThird(view);
                        bindRowSixFourth(view);
                        bindRowSixFifth(view);
                        break;
                    case 7:
                        bindRowSeven(view);
                        bindRowSevenSecond(view);
                        bindRowSevenThird(view);
                        bindRowSevenFourth(view);
                        bindRowSevenFifth(view);
                        break;
                    case 8:
                        bindRowEight(view);
                        bindRowEightSecond(view);
                        bindRowEightThird(view);
                        bindRowEightFourth(view);
                        bindRowEightFifth(view);
                        break;
                    case 9:
                        bindRowNine(view);
                        bindRowNineSecond(view);
                        bindRowNineThird(view);
                        bindRowNineFourth(view);
                        bindRowNineFifth(view);
                        break;
                    case 10:
                        bindRowTen(view);
                        bindRowTenSecond(view);
                        break;
                    case 11:
                        bindRowEleven(view);
                        break;
                }
            }
            return view;
        }
    }

    /**
     * Seeds defaults for slots 1 to 5: a slot's four keys are rewritten only when its stored start
     * differs from the first value of getDefaultDates for that slot, so on first run (stored "")
     * all are written, and later edits to state, animation or end survive while start still
     * matches.
     */
    public final void initDefaults(){
        if (!prefs.getString("start"+ defaultSlot,"").equals(Defaults.getDefaultDates(defaultSlot,this)[0])){
            prefs.edit().putString("start"+ defaultSlot, Defaults.getDefaultDates(defaultSlot,this)[0]).commit();
            // Each key is written with its own commit, so the slot's values are stored one at a
            // time and synchronously.
            prefs.edit().putString("state"+ defaultSlot,getString(StringRes.state_on)).commit();
            prefs.edit().putString("animation"+ defaultSlot,Defaults.getAnimationNames(this)[0]).commit();
            prefs.edit().putString("end"+ defaultSlot,Defaults.getDefaultDates(defaultSlot,this)[1]).commit();
        }
        if (!prefs.getString("start"+ animationSlot,"").equals(Defaults.getDefaultDates(animationSlot,this)[0])){
            prefs.edit().putString("start"+ animationSlot,Defaults.getDefaultDates(animationSlot,this)[0]).commit();
            prefs.edit().putString("state"+ animationSlot,getString(StringRes.state_on)).commit();
            prefs.edit().putString("animation"+ animationSlot,Defaults.getAnimationNames(this)[2]).commit();
            prefs.edit().putString("end"+ animationSlot, Defaults.getDefaultDates(animationSlot,this)[1]).commit();
            // The file name joins slot 3's start value with animation name 2, the same
            // start-plus-animation naming that resetSettings clears for slot 2.
            SharedPreferences animPrefs = getSharedPreferences(Defaults.getDefaultDates(animationSlot,this)[0] + Defaults.getAnimationNames(this)[2], Context.MODE_PRIVATE);
            animPrefs.edit().putBoolean("onlyone", true).commit();
        }
        // The literal key start1 matches pictureSlot, which is 1.
        if (!prefs.getString("start1","").equals(Defaults.getDefaultDates(pictureSlot,this)[0])){
            prefs.edit().putString("start1", Defaults.getDefaultDates(pictureSlot,this)[0]).commit();
            prefs.edit().putString("state1",getString(StringRes.state_on)).commit();
            prefs.edit().putString("animation1",Defaults.getAnimationNames(this)[1]).commit();
            prefs.edit().putString("end1",Defaults.getDefaultDates(pictureSlot,this)[1]).commit();
        }
        // Slots 4 and 5 start in the off state; slot 5 takes its end value from index 2 of
        // the slot values, not index 1 as the other slots do.
        if (!prefs.getString("start4","").equals(Defaults.getDefaultDates(4,this)[0])){
            prefs.edit().putString("start4", Defaults.getDefaultDates(4,this)[0]).commit();
            prefs.edit().putString("state4",getString(StringRes.state_off)).commit();
            prefs.edit().putString("animation4",Defaults.getAnimationNames(this)[1]).commit();
            prefs.edit().putString("end4",Defaults.getDefaultDates(4,this)[1]).commit();
        }
        if (!prefs.getString("start5","").equals(Defaults.getDefaultDates(5,this)[0])){
            prefs.edit().putString("start5", Defaults.getDefaultDates(5,this)[0]).commit();
            prefs.edit().putString("state5",getString(StringRes.state_off)).commit();
            prefs.edit().putString("animation5",Defaults.getAnimationNames(this)[1]).commit();
            prefs.edit().putString("end5",Defaults.getDefaultDates(5,this)[2]).commit();
        }
        // The picture wall directory is filled with the two bundled images only when it holds no
        // files, so images already there are never overwritten.
        if (FileUtils.listFiles(ensureCacheDir(this, pictureSlot)).length == 0){
            Bitmap firstBitmap = ((BitmapDrawable) getResources().getDrawable(DrawableRes.picture_wall_default0)).getBitmap();
            Bitmap secondBitmap =((BitmapDrawable)  getResources().getDrawable(DrawableRes.picture_wall_default1)).getBitmap();
            try {
                saveBitmap(firstBitmap,"picturewall_0.png",pictureSlot);
                saveBitmap(secondBitmap,"picturewall_1.png",pictureSlot);
            }
            catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getString(StringRes.m_error), Toast.LENGTH_LONG).show();
            }
        }
        // This local variable hides the prefs field; the five flags go to the separate "animation"
        // file and need at least five animation names, since index 4 is read.
        SharedPreferences prefs = getSharedPreferences("animation", Context.MODE_PRIVATE);
        // All five flags are set to true on every call, not only on first run.
        prefs.edit().putBoolean(Defaults.getAnimationNames(getApplicationContext())[0],true).apply();
        prefs.edit().putBoolean(Defaults.getAnimationNames(getApplicationContext())[2],true).apply();
        prefs.edit().putBoolean(Defaults.getAnimationNames(getApplicationContext())[1],true).apply();
        prefs.edit().putBoolean(Defaults.getAnimationNames(getApplicationContext())[3],true).apply();
        prefs.edit().putBoolean(Defaults.getAnimationNames(getApplicationContext())[4],true).apply();
    }

    /**
     * getWallpaperInfo returns null when a static image is the wallpaper, and that case ends in
     * the catch block, so the method is true only when a live wallpaper from this package is set.
     */
    public final boolean isOwnWallpaperActive() {
        WallpaperManager wManager = WallpaperManager.getInstance(this);
        try {
            WallpaperInfo wInfo = wManager.getWallpaperInfo();
            if (wInfo.getPackageName().equals(getPackageName())) return true;
            else return false;
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * Android 13 and later use the image media permission; older versions ask for external storage
     * read and write instead, and the camera is requested in both cases.
     */
    public final String[] buildPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            return new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
    }

    /**
     * Type 1 maps to PictureWall and every other type to Background under the external cache
     * directory; the returned path ends with a slash, so callers can append a file name directly.
     */
    public static String ensureCacheDir(Context context, int type) {
        String directoryPath;
        if (type == 1) {
            directoryPath = context.getExternalCacheDir() + "/PictureWall/";
        } else {
            directoryPath = context.getExternalCacheDir() + "/Background/";
        }
        File file = new File(directoryPath);
        // Creates missing parent directories too; the result of mkdirs is not checked.
        if (!file.exists()) file.mkdirs();
        return directoryPath;
    }

    // A failure is thrown on, so initDefaults shows its error toast.
    public void saveBitmap(Bitmap bitmap,String picname,int type) throws IOException {
        // The target file is replaced if it exists.
        String directoryPath = ensureCacheDir(this, type);
        File targetFile = new File(directoryPath, picname);
        FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
        // PNG is lossless, so the quality value 90 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();
    }

    /**
     * Offers Default or Custom for the background2 key: Default is stored at once, while Custom
     * only opens the gallery with request code 1, which onActivityResult matches.
     */
    public void showBackgroundDialog() {
        final String[] items = {"Default", "Custom"};
        int i;
        for (i = 0; i < items.length; i++) {
            if (prefs.getString("background2","Default").equals(items[i])) {
            }
        }

        new AlertDialog.Builder(this)
                .setTitle(StringRes.background_title)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0://默认
                                prefs.edit().putString("background2", "Default").apply();
                                getMenuAdapter().notifyDataSetChanged();
                                break;
                            case 1://自定义
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, 1);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Handles message 1, posted 500 ms after a gallery pick, by copying the picked file to
     * Background/background.jpg in the external cache.
     */
    public class CustomBackgroundHandler extends Handler {

        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The list is refreshed before the copy and before background2 changes, so the
                // summary keeps its earlier value until the next refresh.
                getMenuAdapter().notifyDataSetChanged();

                try {
                    File sourceFile = new File(customBgPath);
                    File targetFile = new File(ensureCacheDir(DesktopSet.this, 2) + "background.jpg");

                    // Missing, non-regular or unreadable sources each abort with the same message,
                    // leaving the previous background file and preference untouched.
                    if (!sourceFile.exists()) {
                        showMessage("自定义背景失败!");
                        return;
                    } else if (!sourceFile.isFile()) {
                        showMessage("自定义背景失败!");
                        return;
                    } else if (!sourceFile.canRead()) {
                        showMessage("自定义背景失败!");
                        return;
                    }

                    if (!targetFile.getParentFile().exists()) {
                        targetFile.getParentFile().mkdirs();
                    }
                    // The old copy is deleted before the new one is opened, so a copy that fails
                    // partway leaves no complete background.jpg.
                    if (targetFile.exists()) {
                        targetFile.delete();
                    }

                    // Both streams are closed however the copy ends.
                    try (FileInputStream inputStream = new FileInputStream(sourceFile);
                         FileOutputStream outputStream = new FileOutputStream(targetFile)) {
                        // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends
                        // the loop.
                        byte[] buffer = new byte[1024];
                        int byteCount = 0;
                        while ((byteCount = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, byteCount);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        showMessage("自定义背景失败!");
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        showMessage("自定义背景失败!");
                        return;
                    }

                    // The preference switches to Custom only once the copy has succeeded.
                    prefs.edit().putString("background2", "Custom").apply();
                } catch (Exception e) {
                    // Any other exception, such as a null parent directory, shows the same failure
                    // message.
                    showMessage("自定义背景失败!");
                }
            }
        }
    }

    /**
     * The title parameter is ignored; the title comes from a fixed string, and the summary shows
     * background2, which is Default when unset.
     */
    public void bindBackgroundItem(View view, String title) {
        TextView titleText = view.findViewById(IdRes.title);
        TextView summaryText = view.findViewById(IdRes.summary);
        titleText.setText(StringRes.background_title);
        summaryText.setVisibility(View.VISIBLE);
        summaryText.setText(prefs.getString("background2","Default"));
    }

    @SuppressLint("HandlerLeak")
    public class ClearHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only a message whose obj converts to the text "clear" triggers the reset; obj must
            // not be null because toString is called on it.
            if (msg.obj.toString().equals("clear")){
                resetSettings();
                onCleared();
            }
        }
    }

    /**
     * Restores slot 2's four keys to the Defaults values, sets its "time" value to 5, and empties
     * the preference file of each animation name paired with currentStart, then re-applies state
     * and refreshes the list.
     */
    public final void resetSettings(){
        prefs.edit().putString("start"+ defaultSlot, Defaults.getDefaultDates(defaultSlot,this)[0]).apply();
        // Only the state key is committed synchronously; the other writes use apply.
        prefs.edit().putString("state"+ defaultSlot,getString(StringRes.state_on)).commit();
        prefs.edit().putString("animation"+ defaultSlot,Defaults.getAnimationNames(this)[0]).apply();
        prefs.edit().putString("end"+ defaultSlot,Defaults.getDefaultDates(defaultSlot,this)[1]).apply();
        prefs.edit().putInt(currentStart +"time",5).apply();

        // For every animation name the file named currentStart plus that name is cleared, which
        // matches the naming initDefaults uses for slot 3's "onlyone" flag.
        for (int i = 0;i < Defaults.getAnimationNames(this).length;i++){
            animPrefs = getSharedPreferences(currentStart + Defaults.getAnimationNames(this)[i], Context.MODE_PRIVATE);
            animPrefs.edit().clear().apply();
        }
        // Re-reads the stored state after the reset so the screen matches the restored values.
        applyState(readCurrentState());
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the gallery pick started from showBackgroundDialog; cancelled picks
        // and other codes are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                // The cursor, the column and the path can be missing for some providers.
                String picturePath = null;
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // A column index of -1 means the provider offers no file path column, and an
                    // empty cursor has no row to read.
                    if (cursor.moveToFirst() && columnIndex >= 0) picturePath = cursor.getString(columnIndex);
                    cursor.close();
                }
                if (picturePath == null) return;
                customBgPath = picturePath;
                File imgFile = new File(customBgPath);

                // A path pointing to no existing file ends the flow silently, with no dialog or
                // message.
                if (imgFile.exists()) {
                    // The progress dialog is indeterminate and stays up until
                    // CustomBackgroundHandler dismisses it.
                    progressDialog = ProgressDialog.show(DesktopSet.this, null, getString(StringRes.tips), true);
                    Message msg = customHandler.obtainMessage();
                    msg.what = 1;
                    // The copy runs 500 ms later on the main thread, after the dialog has been
                    // shown.
                    customHandler.sendMessageDelayed(msg, 500);
                }
            }
        }
    }
}
