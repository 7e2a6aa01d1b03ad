// Stand-in for Google Mobile Ads (not rebuilt). A banner of the set size that shows as a plain grey
// box once a load succeeds, which it does when the device is online.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private AdSize adSize = AdSize.BANNER;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignores the ID; in Google Mobile Ads, loadAd throws unless the ad unit ID and size are set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        if (InterstitialAd.isOnline(getContext()))
            new Handler(Looper.getMainLooper()).post(() -> setBackgroundColor(Color.GRAY));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
                resolveSize((int) (adSize.height * density), heightMeasureSpec));
    }
}
