/*
 * Holds helpers shared by the menu screens: a banner ad placed in the menu_rel container, a
 * self-retrying interstitial, a counter kept in a preferences file named after the package, and
 * readers for the theme and full-screen settings. The ad helpers retry through static fail
 * counters shared by every caller. addBanner needs the activity's content view to be set already.
 */
package com.evroren.mathformulas;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class CommonOperations {


    public static void addBanner(final Activity activity) {
        // Throws if the current layout has no menu_rel, so callers must run setContentView first.
        final RelativeLayout adViewContainer = (RelativeLayout) activity.findViewById(R.id.menu_rel);

        AdView adView = new AdView(activity,"YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
        adViewContainer.addView(adView);
        // Valid only after addView, which gives the ad RelativeLayout parameters; they are pinned
        // to the bottom and set back before loading.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adView.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
              // retry a limited number of times
              if(bannerFails < 3){
                  bannerFails++;
                  // Each retry builds a new AdView in the same container; the count is static, so
                  // all screens together get three retries.
                  addBanner(activity);

              }
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });

        adView.setLayoutParams(params);

        adView.loadAd();
    }


    public static int bannerFails = 0;
    /**
     * Returns the stored value and saves it plus one: with nothing stored, the first call returns
     * 1 and leaves 2.
     */
    static int getCount(Activity activity){
        SharedPreferences sp = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        int num = sp.getInt("int", 1);
        sp.edit().putInt("int", num+1).apply();

        return num;
    }


    public static int interstitialFails = 0;

    static void showInterstitial(final Activity act) {


        final InterstitialAd interstitialAd = new InterstitialAd(act, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i(act.getPackageName(), "int fails:" + interstitialFails);
                // Up to three reloads across all calls, each with a freshly built ad.
                if(interstitialFails < 3){
                    interstitialFails++;
                    showInterstitial(act);
                }else{
                    // give up and step the stored counter back
                    SharedPreferences sp =  act.getSharedPreferences(act.getPackageName(), Context.MODE_PRIVATE);
                    int num = sp.getInt("int", 1);
                    // Undoes one getCount step, e.g. a stored 5 becomes 4.
                    sp.edit().putInt("int", num-1).apply();

                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown as soon as it loads, so the ad appears whenever the network answers.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }



    static boolean isWhiteTheme(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads the default preferences, not the package-named file used by getCount, and returns
        // false when the key is unset.
        return sharedPreferences.getBoolean("WHITE_THEME_KEY", false);
    }

    static boolean isFullScreen(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean("FULL_SCREEN_KEY", false);
    }
}
