/*
 * Chains two ad handlers so the second fills in when the first fails. The first handler's
 * interstitial-error callback shows the second's interstitial. Its banner-failure callback puts
 * the second's banner in place of the first's. adHandler2 may be null and is checked at each use;
 * adHandler1 is used without a check.
 */
package handling;

import android.content.Context;
import android.view.View;

public class BackfillHandler {
	private HandlerAbstractClass adHandler1, adHandler2;
	
	public BackfillHandler(Context context, HandlerAbstractClass handler1, HandlerAbstractClass handler2) {
		adHandler1 = handler1;
		adHandler2 = handler2;
		adHandler1.setOnInterstitialErrorRunnable(new Runnable() {
			
			@Override
			public void run() {
				if (adHandler2!=null)
					adHandler2.showInterstitial();				
			}
		});
	}


	public void cacheInterstitial() {
		adHandler1.cacheInterstitial();		
		if (adHandler2!=null)
			adHandler2.cacheInterstitial();			
	}


	public void showInterstitial() {
		adHandler1.showInterstitial();		
	}


	public void showBanner(final View adView) {
		// newAdView is the first handler's banner, so a fallback banner replaces it in the same
		// slot. It is null when the placeholder had no parent.
		final View newAdView = adHandler1.showBanner(adView);
		adHandler1.setOnBannerFailedRunnable(new Runnable() {
			
			@Override
			public void run() {
				if (adHandler2!=null)
				adHandler2.showBanner(newAdView);
				
			}
		});
		
	}


	public void setOnCloseInterstitialListener (Runnable onClose) {
		adHandler1.setOnCloseInterstitialRunnable(onClose);
		if (adHandler2!=null)
			adHandler2.setOnCloseInterstitialRunnable(onClose);

	}


}
