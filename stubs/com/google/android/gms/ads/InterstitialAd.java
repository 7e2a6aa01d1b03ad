// Stand-in for Google Mobile Ads (not rebuilt). A load succeeds when the device is online and
// reports a network error otherwise; show() reports the ad closed, as if the user closed it at
// once. Callbacks are posted to the main looper, as the SDK delivers them.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    static boolean isOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Ignores the ID; in Google Mobile Ads, loadAd throws unless the ad unit ID is set first.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final boolean online = isOnline(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = online;
            if (listener == null)
                return;
            if (online)
                listener.onAdLoaded();
            else
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null)
                listener.onAdClosed();
        });
    }
}
