package com.google.android.gms.ads.initialization;

/** Stand-in for the ads SDK's initialization status (see com.google.android.gms.ads.MobileAds). */
public class InitializationStatus {
}
