/*
 * Facebook ads version of the handler contract. The constructor preloads an interstitial.
 * showInterstitial shows it if it is loaded; if not, it loads a new one and shows it in
 * onAdLoaded. Dismissal loads the next one and runs the close callback, and errors run the error
 * callback. showBanner replaces a placeholder with a 320x50 banner whose load error runs
 * onBannerFailedRunnable, the hook BackfillHandler uses to fall back.
 */
package handling;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookHandler extends HandlerAbstractClass {
	private InterstitialAd interstitialAd;

	public FacebookHandler(Context context, String interstitial_ID, String banner_ID) {
		super(context, interstitial_ID, banner_ID);
		cacheInterstitial();
	}

	@Override
	public View showBanner(View adViewOld) {
		AdView adView = new AdView(context, BANNER_ID , AdSize.BANNER_320_50);

		ViewGroup parent = (ViewGroup) adViewOld.getParent();
		// With no parent, the placeholder can't be swapped, so no banner loads and null is
		// returned.
		if (parent == null)
			adView = null;
		else {
			int id = adViewOld.getId();	
			// The placeholder must sit in a RelativeLayout. Its params are reused with wrap
			// height, so the banner keeps the old position rules.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adViewOld.getLayoutParams();	
			params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;	
			adView.setLayoutParams(params);
			int index = parent.indexOfChild(adViewOld);
			parent.removeView(adViewOld);
			adView.setId(id);
			parent.addView(adView, index);
			// The listener is attached before loadAd, so an error from this load reaches
			// onBannerFailedRunnable.
			adView.setAdListener(new AdListener() {

				@Override
				public void onError(Ad ad, AdError adError) {					
					if (onBannerFailedRunnable != null)
						onBannerFailedRunnable.run();
				}


				@Override
				public void onAdLoaded(Ad ad) {				
				}
				@Override
				public void onAdClicked(Ad ad) {				
				}

			});
			adView.loadAd();

		}
		return adView;
	}


	@Override
	public void showInterstitial() {
		if (interstitialAd != null && interstitialAd.isAdLoaded()) {
			interstitialAd.show();
			interstitialAd.setAdListener(new InterstitialAdListener() {				
				@Override
				public void onInterstitialDisplayed(Ad ad) {				
				}

				@Override
				public void onInterstitialDismissed(Ad ad) {
					// Each new load replaces the object, so the next showInterstitial finds a
					// fresh ad.
					cacheInterstitial();	
					if (onCloseInterstitialRunnable!=null)
						onCloseInterstitialRunnable.run();
				}


				@Override
				public void onError(Ad ad, AdError adError) {
					if (onErrorInterstitialRunnable !=null)
						onErrorInterstitialRunnable.run();
				}

				@Override
				public void onAdLoaded(Ad ad) {	

				}

				@Override
				public void onAdClicked(Ad ad) {					
				}
			});


		} else {		
			// cacheInterstitial creates a new object, and the listener is set on that one. The ad
			// then shows whenever its load finishes, which may come a while after the call.
			cacheInterstitial();
			interstitialAd.setAdListener(new InterstitialAdListener() {				
				@Override
				public void onInterstitialDisplayed(Ad ad) {				
				}

				@Override
				public void onInterstitialDismissed(Ad ad) {
					cacheInterstitial();	
					if (onCloseInterstitialRunnable!=null)
						onCloseInterstitialRunnable.run();
					Log.i("test","onColseFacebook");
				}


				@Override
				public void onError(Ad ad, AdError adError) {
					if (onErrorInterstitialRunnable !=null)
						onErrorInterstitialRunnable.run();
				}

				@Override
				public void onAdLoaded(Ad ad) {	
					interstitialAd.show();
				}

				@Override
				public void onAdClicked(Ad ad) {					
				}
			});

		}

	}


	@Override
	public void cacheInterstitial() {
		// Every call replaces the previous object, and a listener set on the old one does not
		// carry over. That is why both branches of showInterstitial attach one each time.
		interstitialAd = new InterstitialAd(context, INTERSTITIAL_ID);
		interstitialAd.loadAd();

	};

}
