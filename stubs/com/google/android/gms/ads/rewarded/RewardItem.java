package com.google.android.gms.ads.rewarded;

/** Stand-in for the ads SDK's reward (see com.google.android.gms.ads.MobileAds). */
public class RewardItem {
}
