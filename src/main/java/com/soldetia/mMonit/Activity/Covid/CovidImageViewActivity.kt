/*
 * Shows one image in a zoomable TouchImageView, which Picasso loads from the "img" string extra.
 * onCreate reads that extra with !!, so the intent must carry it. Any selected menu item,
 * including the toolbar's up arrow, finishes the activity.
 */
package com.soldetia.mMonit.Activity.Covid

import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.soldetia.mMonit.R
import com.soldetia.mMonit.R.id as ViewId
import com.soldetia.mmonitwarehouse.R.id as WarehouseViewId
import com.soldetia.mMonit.Utility.TouchImageView
import com.squareup.picasso.Picasso

class CovidImageViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_covid_image_view)

        init()

        displayImage(intent.getStringExtra("img")!!)
    }

    private fun init() {
        setSupportActionBar(findViewById<Toolbar>(WarehouseViewId.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = ""
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }

    private fun displayImage(imgUrl: String) {
        // The same placeholder drawable shows while the image loads and again if loading fails;
        // zoom is then capped at 4x.
        Picasso.with(this).load(imgUrl).placeholder(R.drawable.placeholder_ticket).error(R.drawable.placeholder_ticket).into(
            findViewById<TouchImageView>(ViewId.imageView) as ImageView)
        findViewById<TouchImageView>(ViewId.imageView).setMaxZoom(4f)
    }
}
