/*
 * Shows one image, whose location arrives in the "image" intent extra, full screen under a toolbar
 * with an up arrow. idInit reads the extra, shows the progress bar and starts an asynchronous
 * Picasso load. The Picasso callback hides the bar again whether the load succeeds or fails, so
 * the spinner never outlives the request.
 */
package com.soldetia.mMonit.Activity.RoamingPatrolModule;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ImageViewActivity extends AppCompatActivity {

    private Context context;
    private SessionManager sessionManager;
    private Toolbar toolbar;
    private ProgressBar progressBar;

    private ImageView dialog_iv;

    /**
     * Stays empty when the intent carries no extras bundle; otherwise it takes whatever the
     * "image" key holds.
     */
    private String image = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        idInit();
    }

    private void idInit() {
        context = this;
        sessionManager = new SessionManager(this);

        progressBar = (ProgressBar) findViewById(com.soldetia.mmonitwarehouse.R.id.progressBar);
        toolbar = (Toolbar) findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dialog_iv = (ImageView) findViewById(R.id.dialog_iv);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            image = extras.getString("image");
        }

        progressBar.setVisibility(View.VISIBLE);

        // centerCrop with resize(900, 900) scales the picture to fill a 900 by 900 pixel square
        // and crops the overflow, so a large source is never decoded at full size.
        Picasso.with(context).load(image).centerCrop().resize(900, 900).into(
                dialog_iv, new Callback() {
                    @Override
                    public void onSuccess() {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected menu item, including the up arrow enabled in idInit, closes the screen
        // through back navigation.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
