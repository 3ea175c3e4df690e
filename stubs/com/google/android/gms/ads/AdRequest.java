package com.google.android.gms.ads;

/** Stand-in for the ads SDK's request (see MobileAds). */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
