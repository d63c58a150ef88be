/*
 * Shows one site on a Google map and opens a bottom sheet with its details when its marker is
 * tapped. The site comes from intent extras, and the device's current position stored in Constants
 * fills in any missing coordinates. Loading the map waits for the fine-location permission on
 * Android M and later. Once the map is ready, a marker is drawn at the site. The localized strings
 * from setTextMethod set the toolbar title and the heading used later by the bottom sheet.
 */
package com.soldetia.mMonit.Activity.AccountModule;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.soldetia.mMonit.Activity.BaseActivity;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.LanguageDataModel;
import com.soldetia.mMonit.Model.ListLanguageModel;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.Constants;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public class LocationMapActivity extends BaseActivity implements OnMapReadyCallback,
        GoogleMap.OnCameraIdleListener,GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraMoveCanceledListener {
    private GoogleMap mMap;
    /**
     * Coordinates are kept as strings and parsed only when the marker is drawn. After idInit, both
     * coordinates hold a value, falling back to the current position.
     */
    private String site_latitude = "", site_longitude = "", site_name = "", site_id = "", location = "";
    private SessionManager sessionManager;
    private double latitude, longitude;
    private ProgressBar progressBar;
    private SQLite_DataHelper local_db;
    private Context context;
    private Toolbar toolbar;
    private ArrayList<ListLanguageModel> arrayListLanguage = new ArrayList<>();
    private int check_id = 0;
    private String title_text = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // Permissions are granted at install time below M, so the map loads at once. From M on,
        // the map loads only after the user grants the request with code 253.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!canAccessLocation()) {
                requestPermissions(Constants.LOCATION_PERMS, 253);
            } else {
                allowToUseMap();
            }
        } else {
            allowToUseMap();
        }

        // idInit runs after getMapAsync is requested, but the site fields are ready in time
        // because onMapReady is delivered later on the main thread.
        idInit();
        setTextMethod();
    }

    private void idInit() {
        toolbar = findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = LocationMapActivity.this;
        sessionManager = new SessionManager(this);
        local_db = SQLite_DataHelper.getInstance(context);
        latitude = Constants.latitude_current;
        longitude = Constants.longitude_current;
        progressBar = findViewById(com.soldetia.mmonitwarehouse.R.id.progressBar);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            site_latitude = bundle.getString("site_latitude");
            site_longitude = bundle.getString("site_longitude");
            site_name = bundle.getString("site_name");
            site_id = bundle.getString("site_id");
            location = bundle.getString("location");
        }
        // A missing or empty coordinate replaces both with the current position, so a current
        // latitude of 12.5 becomes the string "12.5".
        if (site_latitude == null || site_latitude.isEmpty() || site_longitude == null || site_longitude.isEmpty()) {
            site_latitude = "" + Constants.latitude_current;
            site_longitude = "" + Constants.longitude_current;
        }
        setTitle(R.string.title_LocationActivity);


    }

    private boolean canAccessLocation() {
        return (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    private boolean hasPermission(String perm) {
        return (ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // If the user denies the permission, allowToUseMap is never called and the map stays
        // empty.
        switch (requestCode) {
            case 253:
                if (canAccessLocation()) {
                    allowToUseMap();
                }
                break;
        }
    }

    public void allowToUseMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored before showMarker runs, because showMarker and its click listener use
        // mMap.
        mMap = googleMap;
        mMap.setOnCameraIdleListener(this);
        mMap.setOnCameraMoveStartedListener(this);
        mMap.setOnCameraMoveListener(this);
        mMap.setOnCameraMoveCanceledListener(this);
        showMarker();
    }

    private void showMarker() {

        // Zoom level 10 centres the camera on the site at roughly city scale.
        LatLng myLatLng = new LatLng(Double.parseDouble(site_latitude), Double.parseDouble(site_longitude));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 10));

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(site_latitude), Double.parseDouble(site_longitude)))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_blue))
                .title(site_name));

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker arg0) {
                // getString returns null for an absent extra, so a tap opens no sheet unless the
                // site name, id and location extras were all supplied.
                if (site_latitude == null || site_longitude == null || site_name == null ||
                        site_id == null || location == null) {

                } else {
                    getMakerWindow();
                }

                // Returning true consumes the tap, so the map's default info window and camera
                // move do not happen.
                return true;
            }
        });
    }

    private void getMakerWindow() {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        View sheetView = getLayoutInflater().inflate(R.layout.marker_popup_layout, null);
        dialog.setContentView(sheetView);
        dialog.show();
        // Touching outside the sheet does not close it, so the close icon below is the way out.
        dialog.setCanceledOnTouchOutside(false);

        TextView siteId_tv = sheetView.findViewById(R.id.siteId_tv);
        TextView siteName_tv = sheetView.findViewById(R.id.siteName_tv);
        TextView location_tv = sheetView.findViewById(R.id.location_tv);
        TextView title_tv = sheetView.findViewById(R.id.title_tv);


        siteId_tv.setText(site_id);
        siteName_tv.setText(site_name);
        // title_text holds the localized map heading from setTextMethod; when it is empty, the
        // string resource is used instead.
        if (title_text.isEmpty()) {
            title_tv.setText(R.string.map_heading);
        } else {
            title_tv.setText(title_text);
        }
        location_tv.setText(location);

        ImageView map_iv = sheetView.findViewById(R.id.map_iv);
        ImageView close_iv = sheetView.findViewById(R.id.close_iv);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        map_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a directions URL from the current position to the site, e.g.
                // saddr=1.0,2.0&daddr=3.0,4.0.
                String data = "http://maps.google.com/maps?" + "saddr=" + Constants.latitude_current + "," + Constants.longitude_current + "&daddr=" + site_latitude + "," + site_longitude;
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(data));
                // The explicit class name sends the intent straight to the Google Maps app rather
                // than to a chooser.
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startActivity(intent);
            }
        });
    }

    /**
     * Same language lookup as on the about screen. For the matching language, it also keeps the
     * map heading for the marker sheet, and the last data entry's values win.
     */
    private void setTextMethod() {
        arrayListLanguage = sessionManager.getLanguageArrayList();
        for (int i = 0; i < arrayListLanguage.size(); i++) {
            int idd = Integer.parseInt(arrayListLanguage.get(i).getLanguage_id());
            try {
                // On a non-numeric saved id, check_id keeps its earlier value, starting at 0.
                check_id = Integer.parseInt(sessionManager.getLanguageID());
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            if (idd == check_id) {
                ArrayList<LanguageDataModel> dataArrayList = arrayListLanguage.get(i).getDataArrayList();
                for (int j = 0; j < dataArrayList.size(); j++) {
                    setTitle(dataArrayList.get(j).getTitle_MapActivity());
                    title_text = dataArrayList.get(j).getMap_heading();

                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The four camera callbacks are registered in onMapReady and have empty bodies, so camera
     * movement triggers no work.
     */
    @Override
    public void onCameraIdle() {

    }

    @Override
    public void onCameraMoveStarted(int i) {

    }

    @Override
    public void onCameraMove() {

    }

    @Override
    public void onCameraMoveCanceled() {

    }
}
