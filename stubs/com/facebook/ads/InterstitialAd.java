// Stand-in for the Facebook Audience Network SDK (not rebuilt). A load succeeds when the device is
// online and reports a network error otherwise; show() reports the ad displayed and then dismissed,
// as if the user closed it at once. Callbacks are posted to the main looper, as the SDK delivers them.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;
    private final Context context;

    /**
     * The placement ID is ignored, unlike the SDK, which loads ads for that placement.
     */
    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    static boolean isOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean online = isOnline(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = online;
            if (listener == null)
                return;
            if (online)
                listener.onAdLoaded(this);
            else
                listener.onError(this, AdError.NETWORK_ERROR);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInterstitialDisplayed(this);
                listener.onInterstitialDismissed(this);
            }
        });
    }
}
