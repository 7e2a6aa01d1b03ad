/*
 * Shows the analysis topics and routes taps: the third entry opens the integrals sub-menu, and
 * every other entry opens the shared detail screen with a key made from this class's name and the
 * matching classes entry. onCreate loads both arrays and sets the layout and banner. The list
 * itself is attached only in onResume, which runs after onCreate and after each return, so theme
 * changes apply.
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

public class Analysis extends ListActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must precede setContentView, since the title bar cannot be removed once content is set.
        if (CommonOperations.isFullScreen(getBaseContext())) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        values = getResources().getStringArray(R.array.analysis);
        // Both arrays are indexed by the same list position, so their order must match.
        classes = getResources().getStringArray(R.array.classes_analysis);

        setContentView(R.layout.mainmenu);
        // Runs after setContentView because the banner is added to a view of that layout.
        CommonOperations.addBanner(this);
    }

    String[] classes;
    String[] values;

    @Override
    protected void onResume() {
        super.onResume();
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, values) {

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
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        String classname = null;
        try {
            // Position 2 is checked before classes is read, so that index needs no key of its own.
            if (position == 2) {
                startActivity(new Intent(this, AnalysisIntegrals.class));
            } else {

                classname = getPackageName() + ".SelectedActivity";
                Class classToRun = Class.forName(classname);
                Intent i = new Intent(this, classToRun);

                // For example, a key entry "X" yields "AnalysisX"; the prefix comes from
                // getSimpleName.
                i.putExtra("extra", this.getClass().getSimpleName()  + classes[position]);
                startActivity(i);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast toast = Toast.makeText(this, "Coming soon!", 2000);
            toast.show();
            Log.e("ERROR", "Class not found: " + classname);
        }
    }
}
