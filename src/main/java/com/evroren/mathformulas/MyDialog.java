/*
 * Builds and runs the main menu's exit dialog. prepareEndDialog must be called first: it stores
 * the context, clears isExiting and creates the dialog with Exit, More apps and Rate buttons, each
 * of which logs an event. showDialog then just shows it. Exit sets isExiting before dismissing, so
 * the dismiss listener can tell it apart from other dismissals and start the exit interstitial,
 * which finishes the activity. All state is static, so the last prepareEndDialog call wins.
 */
package com.evroren.mathformulas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;

import promocode.MDialog;

public class MyDialog {


    /**
     * Set by prepareEndDialog and null until then, so showDialog must not run earlier.
     */
    private static AlertDialog alertDialog;

    public static void prepareEndDialog(Context context, final Activity activity){
        final AppEventsLogger logger = AppEventsLogger.newLogger(context);
        // Stored for later callbacks; startExitInt casts it to Activity, so it must be an
        // activity.
        MyDialog.context = context;
        // Reset on each prepare so an earlier Exit does not carry over to the new dialog.
        isExiting = false;
        alertDialog = new AlertDialog.Builder(context).create();
        View v = alertDialog.getLayoutInflater().inflate(R.layout.plusdialog, null);
        alertDialog.setView(v);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Set before dismiss so onDismiss sees true when it runs.
                isExiting = true;
                alertDialog.dismiss();
                logger.logEvent("exit-dialog-exit");
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "More apps", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                String url = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                context.startActivity(i);
                logger.logEvent("exit-dialog-moreapps");

            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "RATE", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                String url = "market://details?id=" + context.getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                try {
                    context.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Log.i("rate", "no store app for " + url);
                }
                logger.logEvent("exit-dialog-rate");

            }
        });


        // only the Exit button leads to the exit interstitial
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isExiting) {
                    startExitInt();
                }
            }
        });

        if(isOnline(context)){
            MyDialog dialogFromServer = new MyDialog();
        }
    }

    /**
     * Only the Exit button sets this; every other way of closing the dialog, including Back,
     * leaves it false.
     */
    static  boolean isExiting ;


    public static void showDialog(){

        alertDialog.show();
        if(isOnline(context)) {

            MDialog dialogFromServer = new MDialog(context);
        }
    }

    private static String URL;

    /**
     * The request code handleResult acts on; other codes are ignored.
     */
    public final static int PLUS_ONE_REQUEST_CODE = 0;
    public static void handleResult(int requestCode, int resultCode, Intent data){
        switch (requestCode) {
            // Cancel and OK both build the same store address from the package name into URL;
            // other result codes leave it unchanged.
            case PLUS_ONE_REQUEST_CODE: {
                switch (resultCode) {
                    case Activity.RESULT_CANCELED:
                        URL = "https://market.android.com/details?id=" + context.getPackageName();
                        break;
                    case Activity.RESULT_OK:
                        URL = "https://market.android.com/details?id=" + context.getPackageName();
                        break;
                    default:
                        break;
                }
            }
        }
    }
    private static Context context;


    /**
     * Runs only after Exit. Offline the activity is finished at once, else once the ad is dismissed or
     * fails to load.
     */
    private static void startExitInt() {
        if(!isOnline(context)){
            ((Activity)context).finish();
            return;
        }
            final InterstitialAd interstitialAd = new InterstitialAd(context, "YOUR_EXIT_INTERSTITIAL_PLACEMENT_ID");
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.i("inter", "error");
                    ((Activity) context).finish();

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Shown as soon as it loads; the finish comes later from
                    // onInterstitialDismissed.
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
                    ((Activity) context).finish();
                }
            });
            interstitialAd.loadAd();

        }



    /**
     * Offline when no network is active; a connection that is still connecting counts as online.
     */
    private static boolean isOnline(Context context){

        ConnectivityManager cm =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

}
