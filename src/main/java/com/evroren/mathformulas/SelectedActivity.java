/*
 * Shows one formula page that is picked at runtime: the "extra" string from the Intent is
 * lowercased, looked up as a layout resource name and inflated. A 320x50 Facebook banner is put at
 * the top of linearMain, and an interstitial is shown when CommonOperations.getCount is a multiple
 * of four. Any exception during this setup shows "Coming soon!" and closes the page. On each
 * resume, the white theme, if chosen, recolors the whole view tree. The options menu opens the
 * preferences screen.
 */
package com.evroren.mathformulas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import beltatix.FiveStarsDialog;

import handling.FacebookHandler;

public class SelectedActivity extends Activity {
	private static final String AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
	private boolean isWhiteVersion=true;
	private FacebookHandler facebookHandler;

	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Full screen has to be requested before setContentView, which is why it comes before the
		// layout lookup.
		if (CommonOperations.isFullScreen(getBaseContext()))
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
			
		final String layoutName = getIntent().getStringExtra("extra");
		Log.i("math",layoutName);
		// The handler's constructor already starts loading an interstitial, so it may be ready by
		// the time showInterstitial runs further down.
		facebookHandler = new FacebookHandler(this,"YOUR_FB_INTERSTITIAL_PLACEMENT_ID","YOUR_FB_BANNER_PLACEMENT_ID");
		
		try{				
			FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(this, "s");
			fiveStarsDialog.showAfter(3);

			// An extra of "TrigonometryX" looks up the layout "trigonometryx". An unknown name
			// gives id 0, setContentView then throws, and the catch below shows "Coming soon!".
			int layoutId = getResources().getIdentifier(layoutName.toLowerCase(), "layout", getPackageName());
			setContentView(layoutId);
			LinearLayout adViewContainer = (LinearLayout) findViewById(R.id.linearMain);
			adViewContainer.setBackgroundColor(Color.BLACK);	
			AdView adView = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
			// Index 0 puts the banner above the page's own content.
			adViewContainer.addView(adView, 0);
			
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
			adView.setLayoutParams(params);
			adView.loadAd();

			// For example, counts of 4 or 8 show the interstitial, while 5 or 7 do not.
			if (CommonOperations.getCount(this) % 4 == 0)
				facebookHandler.showInterstitial();

				} catch (Exception e){
					// Reached by any exception in the block above, such as a missing layout or a
					// layout without linearMain.
					e.printStackTrace();
					Toast toast = Toast.makeText(this, "Coming soon!", Toast.LENGTH_LONG);
					toast.show();
					finish();
				}
	}

	public void onResume() {
		super.onResume();
		// The theme is checked on every resume, so a theme picked in the preferences screen takes
		// effect on return.
		if (CommonOperations.isWhiteTheme(getBaseContext()))
			makeLayoutWhite((LinearLayout)findViewById(R.id.linearMain));
	}

	public void onPause() {
		super.onPause();

	}
	
	/**
	 * Walks the tree depth first: every group gets a light grey background, every TextView
	 * (subclasses such as Button included) orange text, and every ImageView an inverted image.
	 * Nested groups go through the same steps by recursion.
	 */
	private void makeLayoutWhite(ViewGroup vg) {
		vg.setBackgroundColor(Color.parseColor("#f0f0f0"));
		
		for (int i=0; i< vg.getChildCount(); i++) {
			View v = vg.getChildAt(i);
			if (v instanceof ImageView) {
				ImageView imageView = (ImageView) v;
				makeImageViewWhite(imageView);
			}
				
			if (v instanceof TextView) {
				TextView tv = (TextView) v;
				tv.setTextColor(Color.parseColor("#ea7400"));
				
			}
			
			if (v instanceof ViewGroup) {
				makeLayoutWhite((ViewGroup)v);
			}
					
		}	
	}
	
	private void makeImageViewWhite(ImageView iv) {
		// Inverts the RGB channels and keeps the alpha channel
		ColorFilter colorFilter_Negative = new ColorMatrixColorFilter(new float[] {
	            -1.0f,     0,     0,    0, 255.0f,
	                0, -1.0f,     0,    0, 255.0f,
	                0,     0, -1.0f,    0, 255.0f,
	                0,     0,     0, 1.0f,   0f});

		// With the filter, each color channel becomes 255 minus its value, so a black pixel
		// (0,0,0) turns white (255,255,255).
		Drawable drawable = iv.getDrawable();
		drawable.setColorFilter(colorFilter_Negative);
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	
	}
	
	
	@Override 
	public boolean onCreateOptionsMenu(Menu menu) {
    	// Item id 1 here is the id that case 1 in onOptionsItemSelected handles.
    	menu.add(Menu.NONE, 1 , Menu.NONE, getResources().getString(R.string.settings)); 
		return true; 
	} 
	
	public boolean onOptionsItemSelected(MenuItem item) { 
        boolean result = true; 
     
        switch(item.getItemId()) { 
        case 1: 
	        this.startActivity(new Intent(this, PreferenceAct.class)); 
	        break; 
        // Any other item goes to the default handling, and its result is returned.
        default: 
        	result = super.onOptionsItemSelected(item); 
        } 
        
        return result;     
	}
	
	

}
