package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.melvalia.icon.entity.AppInfo;

import org.greenrobot.eventbus.EventBus;

import app.util.AppRepository;

/**
 * Installs and removals of apps: an installed app joins the app list; both are posted on EventBus
 * as a PackageChangeEvent for the launcher.
 */
public class PackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppInfo appInfo = new AppInfo();
        // The package name is the scheme-specific part of the intent's package data URI. Both
        // branches carry it.
        appInfo.setPackageName(intent.getData().getSchemeSpecificPart());
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            PackageManager packageManager = context.getPackageManager();
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(appInfo.getPackageName(), 0);
                appInfo.setAppName(packageManager.getApplicationLabel(info).toString());
                appInfo.setAppIcon(packageManager.getApplicationIcon(info));
            } catch (PackageManager.NameNotFoundException e) {
                // An app that is gone before its label can be read is neither added nor posted.
                return;
            }
            AppRepository.getInstance(context).addApp(appInfo);
            // 1 marks an added app and 2 anything else, so a listener tells the two apart by this
            // number only.
            EventBus.getDefault().post(new PackageChangeEvent(1, appInfo));
        } else {
            // Any action other than an add counts as a removal, and the event carries only the
            // package name.
            EventBus.getDefault().post(new PackageChangeEvent(2, appInfo));
        }
    }
}
