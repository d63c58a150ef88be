/*
 * Shows every locally stored site as a clustered marker on a Google map and opens a bottom sheet
 * with details for a tapped site. The map is requested only while fine location permission is
 * held, either at start or from the permission callback. onMapReady then positions the camera,
 * builds the ClusterManager and starts BackgroundDataSync. That task reads the site list from the
 * SQLite helper into mapArrayList, adds one item per site to the manager and clusters them when it
 * finishes, while the window ignores touches. The click handler later searches the same
 * mapArrayList to fill the fields the bottom sheet displays.
 */
package com.soldetia.mMonit.Activity.AccountModule;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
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
import com.soldetia.mMonit.Model.MyItem;
import com.soldetia.mMonit.Model.SiteModel;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.Constants;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MapActivity extends BaseActivity implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraMoveListener,
         GoogleMap.OnCameraMoveCanceledListener, OnMapReadyCallback, ClusterManager.OnClusterItemClickListener{


    /**
     * Set in onMapReady and null until the map is delivered, so everything that uses it runs from
     * that callback on.
     */
    private GoogleMap mMap;

    private ProgressBar progressBar;
    private Context context;
    /**
     * Start position for the camera, copied from Constants in idInit.
     */
    private double latitude, longitude;
    /**
     * Filled by BackgroundDataSync and read by onClusterItemClick to find the tapped site.
     */
    private ArrayList<SiteModel> mapArrayList = new ArrayList<>();
    private SessionManager sessionManager;
    private Toolbar toolbar;
    private SQLite_DataHelper local_db;
    /**
     * Details of the last tapped site, overwritten on each click and read by getMakerWindow and
     * the directions click; title_text holds the translated sheet heading from setTextMethod and
     * stays empty if none is found.
     */
    private String site_id = "", site_name = "", location = "", site_latitude = "", site_longitude = "", title_text = "";
    private ClusterManager<MyItem> mClusterManager;
    private ArrayList<ListLanguageModel> arrayListLanguage = new ArrayList<>();
    /**
     * Parsed session language id; keeps 0 if parsing fails.
     */
    private int check_id = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        // Runtime permission requests exist only from M on; older releases grant at install, so
        // the map is requested straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!canAccessLocation()) {
                // Request code 253 must match the check in onRequestPermissionsResult, which loads
                // the map once permission is granted.
                requestPermissions(Constants.LOCATION_PERMS, 253);
            } else {
                allowToUseMap();
            }
        } else {
          allowToUseMap();
        }

        idInit();
        setTextMethod();

    }

    private void idInit() {

        context = this;
        sessionManager = new SessionManager(this);
        local_db = SQLite_DataHelper.getInstance(context);
        latitude = Constants.latitude_current;
        longitude = Constants.longitude_current;
        progressBar = findViewById(com.soldetia.mmonitwarehouse.R.id.progressBar);
        setTitle(R.string.title_MapActivity);
        toolbar = findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    private boolean canAccessLocation() {
        return(hasPermission(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    // CALLBACK WHEN PERMISSION REQUESTED
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission is checked again instead of reading grantResults; if it is still missing, the
        // map is never requested and stays empty.
        if (requestCode == 253) {
            if(canAccessLocation()) {
                allowToUseMap();
            }
        }
    }

    // CONFIRM IF PERMISSION GRANTED
    private boolean hasPermission(String perm) {
        return(PackageManager.PERMISSION_GRANTED==ContextCompat.checkSelfPermission(this, perm));
    }

   public void allowToUseMap () {
       // Expects the layout to hold a SupportMapFragment with id map; getMapAsync later calls
       // onMapReady with the map.
       SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
               .findFragmentById(R.id.map);
       mapFragment.getMapAsync(this);
   }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mMap = googleMap;
        // setUpCluster later replaces the idle listener with the cluster manager, so onCameraIdle
        // here stops receiving calls after that.
        mMap.setOnCameraIdleListener(this);
        mMap.setOnCameraMoveStartedListener(this);
        mMap.setOnCameraMoveListener(this);
        mMap.setOnCameraMoveCanceledListener(this);

        setUpCluster();

    }

    private void setUpCluster() {
        // Zoom level 10 around the position taken from Constants in idInit.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 10));

        // Initialize the manager with the context and the map.
        // (Activity extends context, so we can pass 'this' in the constructor.)
        mClusterManager = new ClusterManager<MyItem>(this, mMap);
        mClusterManager.setOnClusterItemClickListener(this);

        // Point the map's listeners at the listeners implemented by the cluster
        // manager.
        mMap.setOnCameraIdleListener(mClusterManager);
        mMap.setOnMarkerClickListener(mClusterManager);

        // Loading starts only after the manager exists, because the task adds items to it.
        new BackgroundDataSync().execute();
    }

    @Override
    public void onCameraIdle() {

    }

    @Override
    public void onCameraMove() {

    }

    @Override
    public void onCameraMoveStarted(int i) {

    }

    @Override
    public void onCameraMoveCanceled() {

    }

    @Override
    public boolean onClusterItemClick(ClusterItem clusterItem) {

        // Linear search matching each site id to the clicked item's title. There is no break, so
        // if several sites share the id the last one wins, and if none match the fields keep the
        // previous click's values.
        for(int i=0;i<mapArrayList.size();i++){
            if (mapArrayList.get(i).getSiteid().equals(clusterItem.getTitle())){
                site_id = mapArrayList.get(i).getSiteid();
                site_latitude = mapArrayList.get(i).getSite_latitude();
                site_longitude = mapArrayList.get(i).getSite_longitude();
                site_name = mapArrayList.get(i).getSitename();
                location = mapArrayList.get(i).getLocation();

            }
        }

        getMakerWindow();

        // Returning true consumes the click, so the map's default marker handling does not run.
        return true;
    }

    private void getMakerWindow() {

        // A new sheet is built on every click; the close icon dismisses it, and touches outside do
        // not cancel it.
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        View sheetView = getLayoutInflater().inflate(R.layout.marker_popup_layout, null);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();
        mBottomSheetDialog.setCanceledOnTouchOutside(false);

        TextView siteId_tv = sheetView.findViewById(R.id.siteId_tv);
        TextView siteName_tv = sheetView.findViewById(R.id.siteName_tv);
        TextView location_tv = sheetView.findViewById(R.id.location_tv);
        TextView title_tv = sheetView.findViewById(R.id.title_tv);
        siteId_tv.setText(site_id);
        siteName_tv.setText(site_name);
        // Falls back to the string resource when no translated heading was found.
        if(!title_text.isEmpty()) {
            title_tv.setText(title_text);
        }else {
            title_tv.setText(R.string.map_heading);
        }
        location_tv.setText(location);
        ImageView map_iv = sheetView.findViewById(R.id.map_iv);

        ImageView close_iv = sheetView.findViewById(R.id.close_iv);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

        map_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Directions URL from the device's current position in Constants to the selected
                // site, for example saddr=12.5,77.1&daddr=12.9,77.6, with the site coordinates
                // inserted as the stored strings.
                String mapUrl = "http://maps.google.com/maps?saddr="+ Constants.latitude_current+","+Constants.longitude_current+"&daddr="+site_latitude+","+site_longitude+"";

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl));
                // Targets the Google Maps app activity by class name instead of letting the system
                // choose a handler.
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startActivity(intent);
            }
        });



    }

    public void showProgressBar(){
        progressBar.setVisibility(View.VISIBLE);
        // Blocks all touches on the window while the list loads; hideProgressBar clears the flag
        // again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void hideProgressBar(){
        progressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void setTextMethod() {
        // Finds the language entry whose id matches the session language and applies its map title
        // and sheet heading.
        arrayListLanguage = sessionManager.getLanguageArrayList();
        for (int i = 0; i<arrayListLanguage.size(); i++){
            int temp_id = Integer.parseInt(arrayListLanguage.get(i).getLanguage_id());
            try {
                // Parsed on each pass; on a bad value check_id keeps its previous value, initially
                // 0.
                check_id = Integer.parseInt(sessionManager.getLanguageID());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (temp_id == check_id){
                ArrayList<LanguageDataModel> temp_List = arrayListLanguage.get(i).getDataArrayList();
               // Every entry overwrites the title and heading, so the last entry in the list
               // decides them.
               for(int j =0; j<temp_List.size(); j++){
                   setTitle(temp_List.get(j).getTitle_MapActivity());
                   title_text = temp_List.get(j).getMap_heading();
               }

            }
        }


    }

    @SuppressLint("StaticFieldLeak")
    private class BackgroundDataSync extends AsyncTask<String, Void, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before loading starts, so the window stays blocked for the
            // whole load.
            showProgressBar();
        }

        @Override
        protected String doInBackground(String... strings) {

            try{
                mapArrayList = local_db.getSiteList();

                // Sorts by getNearByDistance in descending order, farthest first, because the
                // arguments are compared in reverse.
                Collections.sort(mapArrayList, new Comparator<SiteModel>() {

                    @Override
                    public int compare(SiteModel model, SiteModel model1) {

                        Double obj1 = model.getNearByDistance();
                        Double obj2 = model1.getNearByDistance();

                        return obj2.compareTo(obj1);
                    }
                });

                ArrayList<MyItem> mItems = new ArrayList<>();

                if (mapArrayList.size()==0){
                }else {
                    for(int i = 0; i<mapArrayList.size(); i++){
                      try {
                        String lat = "0.0"; String lng = "0.0";
                        // A coordinate is used only if it is non-blank and contains a dot;
                        // otherwise it stays 0.0, so "77" and "" both put the site at 0.0 on that
                        // axis.
                        if(!mapArrayList.get(i).getSite_latitude().trim().equalsIgnoreCase("") && mapArrayList.get(i).getSite_latitude().trim().contains(".")){

                            lat = mapArrayList.get(i).getSite_latitude().trim();
                        }
                        if(!mapArrayList.get(i).getSite_longitude().trim().equalsIgnoreCase("") && mapArrayList.get(i).getSite_longitude().trim().contains(".")){

                            lng = mapArrayList.get(i).getSite_longitude().trim();
                        }
                        // The site id and name go into the item; onClusterItemClick later looks
                        // the site up by the item's title.
                        MyItem offsetItem = new MyItem(Double.parseDouble(lat), Double.parseDouble(lng), mapArrayList.get(i).getSiteid(), mapArrayList.get(i).getSitename() );
                        mClusterManager.addItem(offsetItem);
                      } catch (Exception e) {
                        // A site that cannot be read is skipped; the others are still added.
                        e.printStackTrace();
                      }
                    }

                }
            }catch (Exception e){
                // A failure here ends the load. Items added before it stay on the map.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideProgressBar();
            // Computes and draws clusters for all items added during the background load.
            mClusterManager.cluster();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the home-up arrow, acts as back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
