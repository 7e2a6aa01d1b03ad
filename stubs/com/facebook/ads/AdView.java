// Stand-in for the Facebook Audience Network SDK (not rebuilt). A banner of the given size that
// loads when the device is online and then shows as a plain grey box; offline it reports a network
// error. Callbacks are posted to the main looper, as the SDK delivers them.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private final AdSize adSize;
    private AdListener listener;

    /**
     * The placement ID is ignored here, unlike the Audience Network SDK, which requests ads for
     * that placement.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean online = InterstitialAd.isOnline(getContext());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online)
                setBackgroundColor(Color.GRAY);
            if (listener == null)
                return;
            if (online)
                listener.onAdLoaded(this);
            else
                listener.onError(this, AdError.NETWORK_ERROR);
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
                resolveSize((int) (adSize.height * density), heightMeasureSpec));
    }
}
