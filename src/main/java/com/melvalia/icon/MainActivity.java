/*
 * Serves as the app's home menu: every button press goes through the single onClick, which either
 * opens a screen directly or, for screens that need media access, first checks cached permission
 * flags. The flags are re-read from the real grant state in every onResume and are also set in
 * onRequestPermissionsResult. When a flag is missing, requestMediaPermissions asks for a
 * version-specific set under request code 3. pendingTarget records which button started that
 * request, so launchPendingActivity can open that screen once the whole set is granted. The
 * activity also keeps a package install/removal receiver registered for its lifetime and, after
 * the first launch, loads a native ad.
 */
package com.melvalia.icon;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.MobileAds;
import com.zh.fluids.FluidsListActivity;
import com.zh.tetris.TetrisActivity;
import com.zh.wallpaper.ui.DesktopSet;

import base.BaseActivity;
import app.util.CustomDialog;
import app.util.PermissionUtils;
import app.util.SharedPrefs;

import receiver.PackageReceiver;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.google.android.gms.ads.nativead.NativeAd;

public class MainActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Each button is bound in onCreate with this activity as its listener, so every press lands in
     * onClick.
     */
    public RelativeLayout startButton;
    public RelativeLayout openGameButton;
    public RelativeLayout openPraiseButton;
    public RelativeLayout openAlbumButton;
    public RelativeLayout openSettingButton;
    public RelativeLayout openLlkButton;
    public RelativeLayout openNumberGameButton;
    public RelativeLayout openFluidButton;
    public RelativeLayout openWallpaperButton;
    public RelativeLayout openTetrisButton;

    /**
     * Looked up in showNativeAd, so it stays null until a native ad arrives; on the first launch
     * no ad is requested at all.
     */
    public TemplateView adView;

    //写入存储权限
    public boolean writeStorageGranted = false;
    // 读取存储权限
    public boolean readStorageGranted = false;
    /**
     * Set from SET_WALLPAPER, which is in the requested set on every API level and is checked by
     * every permission-gated button.
     */
    public boolean wallpaperGranted = false;
    // Android 13 新权限
    public boolean readMediaImagesGranted = false;
    public boolean readMediaAudioGranted = false;
    public boolean readMediaVideoGranted = false;

    // 记录用户点击了哪个按钮，权限授予后用于跳转
    // 0=启动器, 1=图标列表, 2=游戏, 3=连连看
    public int pendingTarget = 0;


    /**
     * Created and registered in onCreate, then unregistered and cleared in onDestroy; the null
     * check there stops a second unregister from running.
     */
    public PackageReceiver packageReceiver = null;

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each gated case sets pendingTarget before checking, so a later grant result knows where
        // to go. From Android 13 (TIRAMISU) the launcher needs images, video, audio and wallpaper,
        // while the other gated screens need only images and wallpaper. Below 13, all of them need
        // read storage, write storage and wallpaper.
        switch(v.getId()){
            case R.id.open_setting_btn:
                intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.start_btn:
                pendingTarget = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (readMediaImagesGranted && wallpaperGranted && readMediaVideoGranted && readMediaAudioGranted) {
                        intent = new Intent(this, LauncherActivity.class);
                        startActivity(intent);
                        // finish() removes the menu from the back stack once the launcher opens;
                        // launchPendingActivity does the same for target 0.
                        finish();
                    } else {
                        requestMediaPermissions();
                    }
                } else {
                    if (readStorageGranted && writeStorageGranted && wallpaperGranted) {
                        intent = new Intent(this, LauncherActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        requestMediaPermissions();
                    }
                }
                break;
            case R.id.open_game_btn:
                pendingTarget = 2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (readMediaImagesGranted && wallpaperGranted) {
                        intent = new Intent(this, GameActivity.class);
                        startActivity(intent);
                    } else {
                        requestMediaPermissions();
                    }
                } else {
                    if (readStorageGranted && writeStorageGranted && wallpaperGranted) {
                        intent = new Intent(this, GameActivity.class);
                        startActivity(intent);
                    } else {
                        requestMediaPermissions();
                    }
                }
                break;
            case R.id.open_praise_btn:
                // The activity itself is passed as the click listener, so the dialog_button_yes
                // and dialog_button_no cases below handle the dialog's clicks in this same method.
                new CustomDialog.Builder(this, R.layout.dialog_praise)
                        .setTitle(getResources().getString(R.string.praise_dialog_title))
                        .setIcon(R.mipmap.please)
                        .setPositiveButton(getResources().getString(R.string.btn_like), this)
                        .create()
                        .show();
                break;
            case R.id.open_album_btn:
                pendingTarget = 1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (readMediaImagesGranted && wallpaperGranted) {
                        intent = new Intent(this, IconListActivity.class);
                        startActivity(intent);
                    } else {
                        requestMediaPermissions();
                    }
                } else {
                    if (readStorageGranted && writeStorageGranted && wallpaperGranted) {
                        intent = new Intent(this, IconListActivity.class);
                        startActivity(intent);
                    } else {
                        requestMediaPermissions();
                    }
                }
                break;
            case R.id.dialog_button_yes:
                openStorePage();
                break;
            case R.id.dialog_button_no:
                Toast.makeText(this, "After receiving your feedback, we will work hard to optimize it, thank you!", Toast.LENGTH_SHORT).show();
                break;
            case R.id.open_llk_btn:
                pendingTarget = 3;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (readMediaImagesGranted && wallpaperGranted) {
                        intent = new Intent(this, LianLianKanActivity.class);
                        startActivity(intent);
                    } else {
                        requestMediaPermissions();
                    }
                } else {
                    if (readStorageGranted && writeStorageGranted && wallpaperGranted) {
                        intent = new Intent(this, LianLianKanActivity.class);
                        startActivity(intent);
                    } else {
                        requestMediaPermissions();
                    }
                }
                break;
            // The number game, fluids and Tetris screens open with no permission check.
            case R.id.open_number_game_btn:
                intent = new Intent(this, NumberGameActivity.class);
                startActivity(intent);
                break;
            case R.id.open_fluid_btn:
                intent = new Intent(this, FluidsListActivity.class);
                startActivity(intent);
                break;
            case R.id.open_wallpaper_btn:
                // This button checks through PermissionUtils rather than the cached flags and
                // leaves pendingTarget unchanged, and launchPendingActivity has no case for the
                // wallpaper screen.
                if (PermissionUtils.hasWallpaperPermission(this)) {
                    intent = new Intent(this, DesktopSet.class);
                    startActivity(intent);
                } else {
                    PermissionUtils.requestWallpaperPermission(this);
                }
                break;
            case R.id.open_tetris_btn:
                intent = new Intent(this, TetrisActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册点击事件
        setContentView(R.layout.activity_main);
        startButton = findViewById(R.id.start_btn);
        openGameButton = findViewById(R.id.open_game_btn);
        openPraiseButton = findViewById(R.id.open_praise_btn);
        openAlbumButton = findViewById(R.id.open_album_btn);
        openSettingButton = findViewById(R.id.open_setting_btn);
        openLlkButton = findViewById(R.id.open_llk_btn);
        openWallpaperButton = findViewById(R.id.open_wallpaper_btn);
        openNumberGameButton = findViewById(R.id.open_number_game_btn);
        openFluidButton = findViewById(R.id.open_fluid_btn);
        openTetrisButton = findViewById(R.id.open_tetris_btn);
        startButton.setOnClickListener(this);
        openGameButton.setOnClickListener(this);
        openPraiseButton.setOnClickListener(this);
        openAlbumButton.setOnClickListener(this);
        openSettingButton.setOnClickListener(this);
        openLlkButton.setOnClickListener(this);
        openNumberGameButton.setOnClickListener(this);
        openFluidButton.setOnClickListener(this);
        openWallpaperButton.setOnClickListener(this);
        openTetrisButton.setOnClickListener(this);

        // The completion callback is empty, so nothing here waits for initialization before the ad
        // load below.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // first_load defaults to true. On a fresh install this branch stores the default movement
        // model 1, icon size 2, speed 5 and colour 1, and skips the ad. Every later launch takes
        // the else branch and loads one.
        boolean isFirst = SharedPrefs.getBoolean(this, "funny_icon","first_load",true);
        if(isFirst){
            SharedPrefs.putBoolean(this, "funny_icon","first_load",false);
            SharedPrefs.putInt(this, "funny_icon","movement_model",1);
            SharedPrefs.putInt(this, "funny_icon","icon_size",2);
            SharedPrefs.putInt(this, "funny_icon","icon_speed",5);
            SharedPrefs.putInt(this, "funny_icon","icon_color",1);
        }else{
            loadNativeAd();
        }

        packageReceiver = new PackageReceiver();
        //注册安装卸载广播监听器
        IntentFilter intentFilter = new IntentFilter();
        // Package added and removed broadcasts carry a package: data URI, so the filter needs the
        // "package" scheme or it would match none of them.
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
        // From Android 13 the flag overload is used to register the receiver as not exported;
        // older versions only offer the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(packageReceiver, intentFilter,Context.RECEIVER_NOT_EXPORTED);
        }else{
            registerReceiver(packageReceiver, intentFilter);
        }
    }

    @Override
    public void onDestroy(){
        if(packageReceiver != null){
            unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
        super.onDestroy();
    }

    public final void loadNativeAd(){
        // The loaded ad is handed straight to showNativeAd; no failure listener is attached, so on
        // failure the template is left as it was.
        AdLoader adLoader = new AdLoader.Builder(this,"YOUR_NATIVE_AD_UNIT_ID")
                .forNativeAd(nativeAd -> {
                    // Show the ad.
                    showNativeAd(nativeAd);
                })
                .build();

        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    private void showNativeAd(NativeAd nativeAd){
        // 0x00FFFFFF has alpha 0, which makes the template's main background fully transparent.
        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(0x00FFFFFF)).build();
        adView = findViewById(R.id.template_ad);
        adView.setStyles(styles);
        adView.setNativeAd(nativeAd);
        // The template is made visible only here, once an ad is ready.
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 3 is the request code that requestMediaPermissions passes; results for any other code go
        // to the superclass.
        if (requestCode == 3) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The result must match the four permissions requested on Android 13+ (three below
                // it), all granted. A single denial, or an empty array from an interrupted
                // request, shows the denial message and leaves the flags unchanged.
                if (grantResults.length == 4 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED
                        && grantResults[3] == PackageManager.PERMISSION_GRANTED) {
                    wallpaperGranted = true;
                    readMediaImagesGranted = true;
                    readMediaAudioGranted = true;
                    readMediaVideoGranted = true;
                    // Opens the screen the user originally tapped; for example, pendingTarget 3
                    // opens LianLianKanActivity.
                    launchPendingActivity();
                } else {
                    PermissionUtils.showPermissionDenied(this);
                }
            } else {
                if (grantResults.length == 3
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    writeStorageGranted = true;
                    readStorageGranted = true;
                    wallpaperGranted = true;
                    launchPendingActivity();
                } else {
                    PermissionUtils.showPermissionDenied(this);
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** 根据 pendingTarget 启动对应的 Activity */
    public final void launchPendingActivity() {
        Intent intent;
        // A value outside 0 to 3 matches no case and opens nothing.
        switch (pendingTarget) {
            case 0:
                intent = new Intent(this, LauncherActivity.class);
                startActivity(intent);
                finish();
                break;
            case 1:
                intent = new Intent(this, IconListActivity.class);
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(this, GameActivity.class);
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(this, LianLianKanActivity.class);
                startActivity(intent);
                break;
        }
    }

    public final void requestMediaPermissions() {
        // The order and size of these arrays fix the grantResults that onRequestPermissionsResult
        // checks by index and length: four entries on Android 13+, three below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (wallpaperGranted && readMediaImagesGranted && readMediaAudioGranted && readMediaVideoGranted) {
                // 已全部授权，同时标记旧版存储权限
                writeStorageGranted = true;
                readStorageGranted = true;
            } else {
                String[] permissions = {Manifest.permission.SET_WALLPAPER,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_AUDIO};
                PermissionUtils.requestPermissions(this, permissions, 3);
            }
        } else {
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER};
            PermissionUtils.requestPermissions(this, permissions, 3);
        }
    }

    public final void openStorePage(){
        // resolveActivity returning null means no app handles the link, and starting such an
        // intent would throw ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.melvalia.icon"));
        //校验是否存在应用商店
        if(intent.resolveActivity(getPackageManager()) != null){
            startActivity(intent);
        }else{
            Toast.makeText(this,R.string.no_app_store_msg,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Re-reading every flag here picks up grants or revocations made in system settings while
        // the activity was away. onClick therefore decides from the state as of the last resume or
        // grant result.
        writeStorageGranted = PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        readStorageGranted = PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        readMediaImagesGranted = PermissionUtils.hasPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
        readMediaAudioGranted = PermissionUtils.hasPermission(this, Manifest.permission.READ_MEDIA_AUDIO);
        readMediaVideoGranted = PermissionUtils.hasPermission(this, Manifest.permission.READ_MEDIA_VIDEO);
        wallpaperGranted = PermissionUtils.hasPermission(this, Manifest.permission.SET_WALLPAPER);
    }

}
