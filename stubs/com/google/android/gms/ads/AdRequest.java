// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: a request that no ad server ever receives.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
