/*
 * Top-level menu of the app: it lists the main sections, opens the activity whose class name sits
 * at the tapped index, offers a settings entry and routes the Back key to an exit dialog. onCreate
 * sets the layout, banner and ad handler, starts the SDK event logger and prepares the exit dialog
 * in MyDialog. Back presses then only show that dialog, and the dialog decides when the activity
 * finishes. Results from started activities are passed on to MyDialog.handleResult.
 */
package com.evroren.mathformulas;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import handling.FacebookHandler;

import promocode.MDialog;

public class MyActivity extends ListActivity {

    private AppEventsLogger logger;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean result = false;

        // Returning true consumes Back, so the activity is not closed here; exit happens only
        // through the dialog's Exit button.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            MyDialog.showDialog();
            result = true;
        }
        else{
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    String[] vals;
    String[] clss;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);



        if (CommonOperations.isFullScreen(getBaseContext())) {
            // Only the full-screen window flag is set here; no title-bar feature is requested.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.mainmenu);
        // Needs the layout from the line above, because the banner is placed in its menu_rel view.
        CommonOperations.addBanner(this);


        vals = getResources().getStringArray(R.array.menu);
        // Each entry is a class name in this package, at the index of its label in vals.
        clss = getResources().getStringArray(R.array.classes_menu);

        FacebookHandler facebookHandler = new FacebookHandler(this,
                "YOUR_MENU_INTERSTITIAL_PLACEMENT_ID",
                "YOUR_BANNER_PLACEMENT_ID");
        facebookHandler.showInterstitial();


        MDialog dialogFromServer = new MDialog(this);

        FacebookSdk.sdkInitialize(getApplicationContext());

        AppEventsLogger.activateApp(this);

        logger = AppEventsLogger.newLogger(this);


        // Must run in onCreate: onKeyDown calls MyDialog.showDialog, which uses the dialog built
        // here.
        MyDialog.prepareEndDialog(this,this);
    }


    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        try{
            // E.g. an entry "Geometry" resolves to the package name plus ".Geometry"; a bad name
            // or a short array is caught below.
            Class classToRun = Class.forName(getPackageName()+"."+clss[position]);
            Intent i = new Intent(this, classToRun);
            startActivity(i);

        }	catch(Exception e){
            Log.e("TAG", position + " position");
            e.printStackTrace();
            Log.e("TAG", e.toString());
            Toast toast = Toast.makeText(this, "Coming soon!", Toast.LENGTH_SHORT);
            toast.show();

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on resume, so returning from the settings screen applies a new theme.
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, vals) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);

                if (CommonOperations.isWhiteTheme(getBaseContext()))
                    text.setTextColor(Color.BLACK);
                else
                    text.setTextColor(Color.WHITE);

                return view;
            }

        });
        if (CommonOperations.isWhiteTheme(getBaseContext())) {
            getListView().setBackgroundColor(Color.parseColor("#f0f0f0"));
            findViewById(R.id.menu_rel).setBackgroundColor(Color.parseColor("#f0f0f0"));
        } else {
            getListView().setBackgroundColor(Color.TRANSPARENT);
            findViewById(R.id.menu_rel).setBackgroundColor(Color.TRANSPARENT);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        MyDialog.handleResult(requestCode,resultCode,data);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        menu.add(Menu.NONE, 1, Menu.NONE, getResources().getString(R.string.settings));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = false;
        switch (item.getItemId()) {
            // Item 1 is the single settings entry added in onCreateOptionsMenu.
            case 1: {
                startActivity(new Intent(this, PreferenceAct.class));
                result = true;
            }
            break;
            default:
                result = super.onOptionsItemSelected(item);

        }
        return result;
    }
}
