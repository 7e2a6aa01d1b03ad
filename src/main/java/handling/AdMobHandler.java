/*
 * Google Mobile Ads version of the handler contract. The constructor starts loading an
 * interstitial right away. showInterstitial shows it if it is loaded; if not, it loads a fresh one
 * and shows it once the load finishes. Closing an interstitial loads the next one and runs the
 * close callback, and a failed load runs the error callback, which BackfillHandler uses for its
 * fallback. showBanner swaps a placeholder view for a new banner in the same slot.
 */
package handling;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobHandler extends HandlerAbstractClass {
	private InterstitialAd interstitialAd;


	public AdMobHandler(Context context, String interstitial_ID, String banner_ID) {
		super(context, interstitial_ID, banner_ID);
		cacheInterstitial();
	}


	@Override
	public void showInterstitial() {
		// The ready path: the ad is shown now, and the listener only deals with closing and
		// errors.
		if (interstitialAd !=null && interstitialAd.isLoaded()) {
			interstitialAd.show();
			interstitialAd.setAdListener(new AdListener() {
				
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
				}
				
				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					if (onErrorInterstitialRunnable != null)
						onErrorInterstitialRunnable.run();
				}
				
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					// A new ad is loaded on close, so the next call can find a loaded one.
					cacheInterstitial();
					if (onCloseInterstitialRunnable != null)
						onCloseInterstitialRunnable.run();
				}
			});
		} else {
			// cacheInterstitial replaces the object with a new, loading one, so the listener below
			// is set on that one and shows it from onAdLoaded.
			cacheInterstitial();
			interstitialAd.setAdListener(new AdListener() {
				
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					interstitialAd.show();
				}
				
				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					if (onErrorInterstitialRunnable != null)
						onErrorInterstitialRunnable.run();
				}
				
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					cacheInterstitial();
					if (onCloseInterstitialRunnable != null)
						onCloseInterstitialRunnable.run();
				}
			});
		}
	}

	@Override
	public View showBanner(View adViewOld) {
		AdView adView = new AdView(context);
		adView.setAdUnitId(BANNER_ID);
		adView.setAdSize(AdSize.BANNER);
		ViewGroup parent = (ViewGroup) adViewOld.getParent();
		
		// A placeholder with no parent has no slot to fill, so nothing is loaded and null is
		// returned.
		if (parent == null)
			adView = null;
		else {
			int id = adViewOld.getId();	
			// The cast requires the placeholder to sit in a RelativeLayout. Height is set to wrap
			// so the banner takes the ad's own height.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adViewOld.getLayoutParams();	
			params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;	
			adView.setLayoutParams(params);
			// The index is read before removal and the id is copied, so the banner takes the same
			// position, and layout rules that name the old id still resolve.
			int index = parent.indexOfChild(adViewOld);
			parent.removeView(adViewOld);
			adView.setId(id);
			parent.addView(adView, index);
			adView.loadAd(new AdRequest.Builder().build());
			
		}

		return adView;
	}


	@Override
	public void cacheInterstitial() {
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(INTERSTITIAL_ID);
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		
	}

}
