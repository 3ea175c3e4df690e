package com.zh.wallpaper.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import com.melvalia.icon.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds the five slots' settings (stateN, animationN, startN, endN of the "date" preferences) for
 * the live wallpaper, and plays a slot's animation on it when the slot's event happens: 1 a call,
 * 3 the lock screen, 4 an SMS, 5 charging. A slot plays only while it is on and today lies within
 * its period.
 */
public class MSSService extends Service {
    /**
     * Slots run 1 to 5, so index 0 of these arrays is never set or read.
     */
    public final String[] state = new String[6];
    public final String[] animation = new String[6];
    public final String[] start = new String[6];
    public final String[] end = new String[6];
    /**
     * Every engine in this list receives both reload() and play() calls.
     */
    public final List<MSSLiveWallpaper.MSSEngine> engines = new ArrayList<>();
    public final LocalBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public MSSService getService() {
            return MSSService.this;
        }
    }

    public final BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
                // Only the ringing state plays slot 1. Answering or hanging up sends the same
                // broadcast but plays nothing.
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
                    play(1);
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                play(3);
            } else if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(action)) {
                play(4);
            } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                play(5);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Settings are read before the receiver is registered, so the first event already sees
        // them.
        initialize();
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        // Android 13 and later take an export flag here; the older overload has no such parameter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(eventReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(eventReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(eventReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Reads the five slots' settings again. */
    public void initialize() {
        SharedPreferences date = getSharedPreferences("date", Context.MODE_PRIVATE);
        for (int slot = 1; slot <= 5; slot++) {
            // Missing keys read as empty strings, never null, so the comparisons in isOn and play
            // never meet null.
            state[slot] = date.getString("state" + slot, "");
            animation[slot] = date.getString("animation" + slot, "");
            start[slot] = date.getString("start" + slot, "");
            end[slot] = date.getString("end" + slot, "");
        }
    }

    /** Reads the settings again and hands them to the running wallpapers. */
    public void refreshSettings() {
        initialize();
        for (MSSLiveWallpaper.MSSEngine engine : engines) {
            engine.reload();
        }
    }

    public boolean isOn(int slot) {
        return getString(R.string.state_on).equals(state[slot]);
    }

    /** Plays the slot's animation on the wallpapers when the slot is on and today is in its period. */
    public void play(int slot) {
        // With the fixed yyyy-MM-dd form, text order is date order. Locale.US keeps the digits
        // ASCII whatever the device locale is.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Both ends of the period are inclusive.
        if (isOn(slot) && today.compareTo(start[slot]) >= 0 && today.compareTo(end[slot]) <= 0) {
            for (MSSLiveWallpaper.MSSEngine engine : engines) {
                engine.play(slot);
            }
        }
    }
}
