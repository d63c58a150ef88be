/*
 * Shows the about screen: the app version saved in SessionManager appears prefixed with "V", and
 * the toolbar gets an up arrow. The title is first set from a string resource and then replaced by
 * the localized title for the session's language. idInit must run before setTextMethod, because
 * setTextMethod uses the sessionManager that idInit creates.
 */
package com.soldetia.mMonit.Activity.AccountModule;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.soldetia.mMonit.Activity.BaseActivity;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.LanguageDataModel;
import com.soldetia.mMonit.Model.ListLanguageModel;
import com.soldetia.mMonit.R;

import java.util.ArrayList;

public class AboutActivity extends BaseActivity {
    private SessionManager sessionManager;
    private TextView version_tv;
    private Toolbar toolbar;
    private int check_id = 0;
    private ArrayList<ListLanguageModel> arrayListLanguage = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        idInit();
        setTextMethod();


    }

    private void idInit() {
        sessionManager = new SessionManager(AboutActivity.this);
        version_tv = findViewById(R.id.version_tv);
        // The version comes from SplashActivity, which stores it at launch, so version name 2.1 is
        // shown as V2.1.
        version_tv.setText("V"+ sessionManager.getAppVersion());
        setTitle(R.string.title_AboutUsActivity);

        // The toolbar id comes from com.soldetia.mmonitwarehouse.R, not this package's R.
        toolbar = findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }

/**
 * Finds the language entry whose numeric id equals the session's language id and sets the about
 * title from each of its data entries in turn, so the last entry's title is the one that stays.
 */
private void setTextMethod() {

    arrayListLanguage = sessionManager.getLanguageArrayList();

    for (int i = 0; i < arrayListLanguage.size(); i++) {
        int idd = Integer.parseInt(arrayListLanguage.get(i).getLanguage_id());

        // If the saved language id is not a number, check_id keeps its previous value, which
        // starts at 0.
        try {
            check_id = Integer.parseInt(sessionManager.getLanguageID());
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        // When no entry matches, the resource title set in idInit stays.
        if (idd == check_id) {
            ArrayList<LanguageDataModel> dataArrayList = arrayListLanguage.get(i).getDataArrayList();

            for (int j = 0; j < dataArrayList.size(); j++) {

                setTitle(dataArrayList.get(j).getTitle_AboutUsActivity());


            }
        }
    }
}


    /**
     * Any menu item, including the up arrow, acts as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);

    }
}
