/*
 * Lists integral formulas reached from the analysis menu and sends each tap to the shared detail
 * screen. Labels and keys come from two parallel string arrays loaded in onCreate. onResume
 * attaches a theme-aware adapter and sets the backgrounds. onListItemClick prefixes the key with a
 * fixed "Integrals" rather than the class name.
 */
package com.evroren.mathformulas;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class AnalysisIntegrals extends ListActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Done before setContentView, the only point where the title feature can still be
        // requested.
        if (CommonOperations.isFullScreen(getBaseContext())) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        values = getResources().getStringArray(R.array.analysisintegrals);
        classes = getResources().getStringArray(R.array.classes_integrals);

        // Sets up menu_rel, which addBanner and onResume both look up.
        setContentView(R.layout.mainmenu);
        CommonOperations.addBanner(this);

    }

    String[] values;
    String[] classes;

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume so a theme toggled in settings recolors the rows when the user
        // comes back; each getView call re-reads the preference.
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, values) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                // android.R.id.text1 is the single TextView of simple_list_item_1.
                TextView text = (TextView) view.findViewById(android.R.id.text1);

                if (CommonOperations.isWhiteTheme(getBaseContext()))
                    text.setTextColor(Color.BLACK);
                else
                    text.setTextColor(Color.WHITE);

                return view;
            }

        });
        // The white theme repaints the list and the container; the dark theme clears them again.
        if (CommonOperations.isWhiteTheme(getBaseContext())) {
            getListView().setBackgroundColor(Color.parseColor("#f0f0f0"));
            findViewById(R.id.menu_rel).setBackgroundColor(Color.parseColor("#f0f0f0"));
        } else {
            getListView().setBackgroundColor(Color.TRANSPARENT);
            findViewById(R.id.menu_rel).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        String classname = null;
        try {
            classname = getPackageName() + ".SelectedActivity";
            Class classToRun = Class.forName(classname);
            Intent i = new Intent(this, classToRun);

            // Entry "X" gives "IntegralsX"; the literal prefix keeps keys stable if this class is
            // renamed.
            i.putExtra("extra", "Integrals" + classes[position]);
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            Toast toast = Toast.makeText(this, "Coming soon!", 2000);
            toast.show();
            Log.e("ERROR", "Class not found: " + classname);
        }
    }
}
