/*
 * Shows the images in Constants.imageArrayList as a swipeable gallery of zoomable pages that opens
 * at the index passed in the "id" extra. idInit copies the shared list and builds one
 * TouchImageView per entry, each filled by Picasso. It then hands the views and the models, in the
 * same order, to ImageViewPagerAdapter, so page i always shows entry i.
 */
package com.soldetia.mMonit.Activity.AccountModule.SiteStatusModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.soldetia.mMonit.Adapters.SiteStatusModuleAdapter.ImageViewPagerAdapter;
import com.soldetia.mMonit.Model.SiteStatusModuleModel.LiveImageModel;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.Constants;
import com.soldetia.mMonit.Utility.TouchImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerActivity extends AppCompatActivity {

    /**
     * Snapshot of Constants.imageArrayList taken in idInit; its indexes match the views given to
     * the adapter.
     */
    private ArrayList<LiveImageModel> imageIntegerArrayList;
    private Toolbar toolbar;
    /**
     * Page shown first; read from the "id" extra, 0 when the extra is absent.
     */
    private int position = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_pager);
        idInit();
    }

    private void idInit() {
        Intent intent = getIntent();
        position = intent.getIntExtra("id", 0);
        imageIntegerArrayList = new ArrayList<>();
        // addAll copies the element references into a new list, so later adds or removes on the
        // shared static list do not change this pager's page count.
        imageIntegerArrayList.addAll(Constants.imageArrayList);

        //Tool bar
        toolbar = findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here only because setSupportActionBar ran just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        List<ImageView> images = new ArrayList<>();
        for (int i = 0; i < imageIntegerArrayList.size(); i++) {
            ImageView imageView = new ImageView(this);
            TouchImageView imageView1 = new TouchImageView(this);

            // Picasso loads in the background; the placeholder shows until then and stays on
            // failure, and resize(900,900) caps the decoded bitmap size whatever the source is.
            Picasso.with(this).load(imageIntegerArrayList.get(i).getImage()).placeholder(R.drawable.placeholder_ticket).error(R.drawable.placeholder_ticket).resize(900,900).into(imageView1);

            imageView1.setMaxZoom(4f);
            images.add(imageView1);

        }

        ImageViewPagerAdapter mAdapter = new ImageViewPagerAdapter(this, images,imageIntegerArrayList);
        ViewPager mPager = findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        // Called after setAdapter; ViewPager clamps an out-of-range index, so "id" = 10 with 3
        // images opens page 2.
        mPager.setCurrentItem(position);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int j) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Any selected item, including the home arrow, leaves the screen through onBackPressed.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
