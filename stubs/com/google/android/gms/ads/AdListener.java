// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: no ad is ever loaded, so no event is ever sent.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
