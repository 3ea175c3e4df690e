/*
 * Builds and caches a list of launchable apps with their package name, label and icon. loadApps
 * queries the package manager for launcher activities and adds each one through addApp, which
 * skips any package already listed, so repeated loads only append new packages. Icons are loaded
 * at the launcher's large-icon density and fall back to the system default icon when an app's
 * resources or icon cannot be found. loadAppsIfGranted runs the same load only when a
 * version-dependent set of permissions is granted.
 */
package app.util;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.melvalia.icon.entity.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppRepository {
    /**
     * Created by the first getInstance call, and the context passed then is the one kept; later
     * contexts are ignored.
     */
    public static AppRepository instance;

    public List<AppInfo> appList;
    public Context context;

    public int iconDensity;
    public PackageManager packageManager;


    public AppRepository(Context context){
        appList = new ArrayList<>();
        this.context = context;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        packageManager = context.getPackageManager();
        // The density is read once here and used for every icon this repository loads.
        iconDensity = activityManager.getLauncherLargeIconDensity();
    }

    public static AppRepository getInstance(Context context) {
        if (instance == null) {
            instance = new AppRepository(context);
        }
        return instance;
    }

    /*
    * 添加
    * */
    public boolean addApp(AppInfo appInfo) {
        boolean isExist = false;
        // Matching is by package name only, so a second launcher activity of the same package is
        // refused and the first one's label and icon are kept.
        for (AppInfo app : appList) {
            if (app.getPackageName().equals(appInfo.getPackageName())) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            appList.add(appInfo);
            return true;
        }
        return false;
    }


    /*
    * 移除
    * */
    public boolean removeApp(String packageName) {
        AppInfo appInfo = null;
        for (AppInfo app : appList) {
            // Removes the first entry with this package name, and returns false when none matches.
            if (app.getPackageName().equals(packageName)) {
                appInfo = app;
                break;
            }
        }
        if (appInfo != null) {
            appList.remove(appInfo);
            return true;
        }
        return false;
    }


    public List<AppInfo> getAppList() {

        // An empty list triggers a load. If the device yields no launcher apps, the query runs
        // again on every call.
        if(appList==null||appList.size()==0) {
            loadApps();
        }
        return appList;
    }

    public final Drawable getDefaultIcon(){
        return loadIcon(Resources.getSystem(), android.R.mipmap.sym_def_app_icon);
    }

    public final Drawable getAppIcon(ActivityInfo activityInfo){
        Resources resources = null;
        try{
            resources = packageManager.getResourcesForApplication(activityInfo.applicationInfo);
        }catch (PackageManager.NameNotFoundException nameNotFoundException){
        }
        if (resources != null) {
            // An id of 0 means no icon resource is set, and the default icon is used instead.
            int id = activityInfo.getIconResource();
            if (id!= 0){
                return loadIcon(resources, id);
            }
        }
        return getDefaultIcon();
    }

    public final Drawable loadIcon(Resources resources, int id) {
        Drawable drawable = null;
        try {
            drawable = resources.getDrawableForDensity(id, this.iconDensity);
        } catch (Resources.NotFoundException e) {
        }
        // A missing resource and a null drawable both fall back to the default icon.
        if (drawable == null) {
            return getDefaultIcon();
        }
        return drawable;
    }


    public void loadAppsIfGranted(){
        // From Android 13 (API 33) the check covers READ_MEDIA_IMAGES, READ_MEDIA_VIDEO,
        // READ_MEDIA_AUDIO and SET_WALLPAPER. Below it, the check covers the external storage read
        // and write permissions and SET_WALLPAPER. If any one is missing, the list is left
        // untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if(PermissionUtils.hasPermission(context,Manifest.permission.READ_MEDIA_IMAGES) && PermissionUtils.hasPermission(context,Manifest.permission.SET_WALLPAPER)
                    && PermissionUtils.hasPermission(context,Manifest.permission.READ_MEDIA_VIDEO) && PermissionUtils.hasPermission(context,Manifest.permission.READ_MEDIA_AUDIO)){
                loadApps();
            }
        }else {
            if(PermissionUtils.hasPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && PermissionUtils.hasPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE)
                    && PermissionUtils.hasPermission(context,Manifest.permission.SET_WALLPAPER)){
                loadApps();
            }
        }
    }
    public final void loadApps(){
        Intent intent = new Intent(Intent.ACTION_MAIN,null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        for(ResolveInfo info: resolveInfos){
            AppInfo appInfo = new AppInfo();
            // An exception on one entry is printed and that app is skipped, so the remaining
            // entries still load.
            try{
                ActivityInfo activityInfo = info.activityInfo;
                appInfo.setPackageName(activityInfo.applicationInfo.packageName);
                appInfo.setAppName(info.loadLabel(packageManager).toString());
                appInfo.setAppIcon(getAppIcon(activityInfo));
                addApp(appInfo);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
