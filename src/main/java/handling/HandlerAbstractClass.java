/*
 * Base for the ad handlers: it holds the context, the two ad unit IDs, and three optional
 * callbacks that subclasses run on interstitial error, interstitial close and banner failure. The
 * callbacks start as null and are checked before running. Each setter replaces the callback it
 * holds.
 */
package handling;

import android.content.Context;
import android.view.View;

abstract class HandlerAbstractClass {
	protected String  INTERSTITIAL_ID = "";
	protected String  BANNER_ID = "";
	protected Context context;
	protected Runnable onErrorInterstitialRunnable = null;
	protected Runnable onCloseInterstitialRunnable = null;
	protected Runnable onBannerFailedRunnable = null;
	
	public HandlerAbstractClass(Context context, String interstitial_ID, String banner_ID) {
		super();
		this.context = context;
		INTERSTITIAL_ID = interstitial_ID;
		BANNER_ID = banner_ID;
	}
	
	public void setOnInterstitialErrorRunnable (Runnable onErrorRunnable) {
		this.onErrorInterstitialRunnable = onErrorRunnable;
	}

	public void setOnCloseInterstitialRunnable(Runnable onClose) {
		onCloseInterstitialRunnable = onClose;		
	}

	public void setOnBannerFailedRunnable(Runnable runnable) {
		onBannerFailedRunnable = runnable;				
	}
	
	/**
	 * Both subclasses put the new banner in adViewOld's slot with the same id and return it, or
	 * return null when adViewOld has no parent.
	 */
	public abstract View showBanner(View adViewOld);
	public abstract void showInterstitial();
	public abstract void cacheInterstitial();

}
