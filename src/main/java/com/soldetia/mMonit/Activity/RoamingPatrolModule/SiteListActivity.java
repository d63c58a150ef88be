/*
 * Shows the user's sites from the local SQLite table in a searchable list, and lets each row take
 * a new photo or location and send it to the server. On creation, an empty site table triggers a
 * "syncsitedata" request; the background task that stores the reply calls getLocalDbSiteList,
 * which reloads the table into the adapter. A row's adapter callback records its position and
 * action in fields. onActivityResult later reads those fields to compress the photo, save its path
 * locally and upload it. Uploads and location updates are queued in the sync table when there is
 * no network, and the progress bar blocks touches until a response or failure hides it.
 */
package com.soldetia.mMonit.Activity.RoamingPatrolModule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.soldetia.mMonit.Abstract.AsyncResponseAbstract;
import com.soldetia.mMonit.Activity.AccountModule.AccountActivity;
import com.soldetia.mMonit.Activity.BaseActivity;
import com.soldetia.mMonit.Adapters.PaginationAdapter.EndlessRecyclerViewScrollListener;
import com.soldetia.mMonit.Adapters.TTAdapters.SiteListAdapter;
import com.soldetia.mMonit.Adapters.TTAdapters.SiteListAdapterInterface;
import com.soldetia.mMonit.BackgroundTasks.StoreSiteDataDetailsBackgroundTask;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.LanguageDataModel;
import com.soldetia.mMonit.Model.ListLanguageModel;
import com.soldetia.mMonit.Model.SiteModel;
import com.soldetia.mMonit.Model.UserRoleModel;
import com.soldetia.mMonit.Network.NetworkConstants;
import com.soldetia.mMonit.Network.VolleyMultipartRequest;
import com.soldetia.mMonit.Network.VolleyResponseListener;
import com.soldetia.mMonit.Network.VolleySingleton;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.Constants;
import com.soldetia.mMonit.Utility.Utils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

@SuppressWarnings({"unchecked", "SpellCheckingInspection", "FieldCanBeLocal"})
public class SiteListActivity extends BaseActivity implements VolleyResponseListener, SiteListAdapterInterface, View.OnClickListener {

  private static final String TAG = SiteListActivity.class.getSimpleName();
  private Activity context;
  private EditText search_et;
  private Toolbar toolbar;
  private RecyclerView siteRecyclerView;
  private LinearLayoutManager layoutManager;
  private SQLite_DataHelper local_db;
  private SiteListAdapter siteListAdapter;
  private ArrayList<SiteModel> siteArrayList = new ArrayList<>();
  private ProgressBar progressBar;
  // Scratch copy of the distance of the row being photographed, carried into the rebuilt SiteModel
  // in onActivityResult.
  private Double nearByDistance = 0.0;
  private TextView home_tv, profile_tab_tv, siteList_tv, troubleTicket_tv;
  private LinearLayout site_LinearLayout, siteList_LinearLayout, more_LinearLayout, trouble_LinearLayout;
  // dataType and imageName are set by the row callback and ClickImageFromCamera and read back in
  // onActivityResult; the remaining strings hold the photographed row's fields while its
  // replacement model is built.
  private String dataType = "", imageName = "", siteid = "", sitename = "", location = "", site_latitude = "",
          site_longitude = "", owner_name = "", contact_no = "", image = "", image2 = "", radius = "";

  private HashMap<String, String> updateImageHashMap, updateLocationHashMap;
  private HashMap<String, VolleyMultipartRequest.DataPart> updateImageDataPartMap;
  // cameraPosition is the adapter index of the row whose camera or location action was last
  // tapped; check_id keeps the last language id that parsed and starts at 0.
  private int cameraPosition, check_id = 0;
  private Parcelable state;
  private SessionManager sessionManager;
  private EndlessRecyclerViewScrollListener scrollListener;
  private ArrayList<ListLanguageModel> arrayListLanguage = new ArrayList<>();
  private ArrayList<UserRoleModel> userRoleArrayList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_site);
    idInit();
    setTextMethod();
    // With zero cached sites the list comes from the server and is filled when the sync task
    // finishes; otherwise the cached rows are shown without a request.
    if (local_db.getSiteTableCount() == 0) {
      getSiteList();
    } else {
      getLocalDbSiteList();
    }
    // The text watcher is attached after the branch above, so typing can begin before a network
    // sync has built the adapter.
    getSearchFilter();
  }

  /*
  * ************************************Method For Initialisation************************************
  * */
  private void idInit() {
    context = this;
    sessionManager = new SessionManager(SiteListActivity.this);
    search_et = (EditText) findViewById(com.soldetia.mmonitwarehouse.R.id.search_et);
    progressBar = (ProgressBar) findViewById(com.soldetia.mmonitwarehouse.R.id.progressBar);
    local_db = SQLite_DataHelper.getInstance(context);
    SiteListActivity.this.toolbar = (Toolbar) findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar);
    setSupportActionBar(SiteListActivity.this.toolbar);
    siteRecyclerView = (RecyclerView) findViewById(com.soldetia.mmonitwarehouse.R.id.siteRecyclerView);
    layoutManager = new LinearLayoutManager(SiteListActivity.this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    siteRecyclerView.setHasFixedSize(true);
    siteRecyclerView.setLayoutManager(layoutManager);
    state = layoutManager.onSaveInstanceState();
    layoutManager.onRestoreInstanceState(state);

    /* Bottom Bar*/
    siteList_tv = (TextView) findViewById(com.soldetia.mmonitwarehouse.R.id.siteList_tv);
    home_tv = (TextView) findViewById(com.soldetia.mmonitwarehouse.R.id.home_tv);
    profile_tab_tv = (TextView) findViewById(com.soldetia.mmonitwarehouse.R.id.profile_tab_tv);
    troubleTicket_tv = (TextView) findViewById(com.soldetia.mmonitwarehouse.R.id.troubleTicket_tv);
    siteList_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_site_list_active, 0, 0);
    siteList_tv.setTextColor(getResources().getColor(R.color.app_bar_color));
    site_LinearLayout = (LinearLayout) findViewById(com.soldetia.mmonitwarehouse.R.id.dashboard_LinearLayout);
    siteList_LinearLayout = (LinearLayout) findViewById(R.id.siteList_LinearLayout);
    more_LinearLayout = (LinearLayout) findViewById(com.soldetia.mmonitwarehouse.R.id.more_LinearLayout);
    trouble_LinearLayout = (LinearLayout) findViewById(com.soldetia.mmonitwarehouse.R.id.trouble_LinearLayout);
    trouble_LinearLayout.setVisibility(View.GONE);
    site_LinearLayout.setOnClickListener(this);
    siteList_LinearLayout.setOnClickListener(this);
    more_LinearLayout.setOnClickListener(this);
    trouble_LinearLayout.setOnClickListener(this);

    /* Shake the selected 'Site List' tab for a moment */
    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
    shake.reset();
    siteList_tv.clearAnimation();
    siteList_tv.startAnimation(shake);
    siteList_tv.setVisibility(View.VISIBLE);
    // Stops the shake after 2200 ms so the active tab only wobbles briefly on entry.
    new Handler().postDelayed(new Runnable() {
      public void run() {
        siteList_tv.clearAnimation();
      }
    }, 2200);
    userRoleArrayList = sessionManager.getUserRoleArrayList();
  }

  @Override
  public void onClick(View v) {
    // Only the dashboard and more layouts have cases; taps on the current Site List tab and on the
    // hidden trouble tab match nothing and are ignored.
    switch (v.getId()) {
      case com.soldetia.mmonitwarehouse.R.id.dashboard_LinearLayout: {
        Intent homeIntent = new Intent(context, SiteActivity.class);
        startActivity(homeIntent);
        overridePendingTransition(0, 0);
        // Finishing after a zero-duration transition swaps screens without keeping this one on the
        // back stack.
        finish();
      }
      break;
      case com.soldetia.mmonitwarehouse.R.id.more_LinearLayout:
        Intent profileIntent = new Intent(context, AccountActivity.class);
        startActivity(profileIntent);
        overridePendingTransition(0, 0);
        finish();
        break;
    }
  }

  public void getSiteList() {
    if (Utils.isNetworkAvailable(context)) {
      showProgressBar();
      // The listener is registered under the same key passed to postMethod, and code 2 is what
      // onSuccess and onFailure test to recognise this reply.
      VolleySingleton.getInstance(context).addResponseListener("syncsitedata", this);
      HashMap<String, String> hashMap = new HashMap<>();
      hashMap.put("userid", "" + sessionManager.getUserId());
      VolleySingleton.getInstance(context).postMethod("syncsitedata", 2,
              NetworkConstants.getConstants("syncsitedata"), hashMap);
    } else {
      // Offline with an empty cache, only this toast appears and the list stays empty.
      Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onSuccess(String requestType, String result, int responseCode) {
    // Each branch matches both the request key and the numeric code given when the request was
    // posted (2 sync, 5 image, 6 site); other pairs are ignored.
    if (requestType.equals("syncsitedata") && (responseCode == 2)) {
      try {
        Log.e(TAG, "SITE_LIST_SYNC_DATA Response==> " + result);
        // Parsing and storing the reply runs off the main thread; only when the task reports
        // completion is the progress bar hidden and the list rebuilt from the database.
        new StoreSiteDataDetailsBackgroundTask(result, local_db, new AsyncResponseAbstract() {
          @Override
          public void taskCompleted(boolean finish) {
            super.taskCompleted(finish);
            hideProgressBar();
            getLocalDbSiteList();
          }
        }).execute();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (requestType.equals("updateimage") && (responseCode == 5)) {
      try {
        Log.e(TAG, "UPDATE_IMAGE Response==> " + result);
        // Upload replies are only logged; the row and local database were already updated before
        // the request was sent.
        hideProgressBar();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (requestType.equals("updatesite") && (responseCode == 6)) {
      try {
        Log.e(TAG, "UPDATE_SITE Response==> " + result);
        hideProgressBar();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onFailure(String requestType, VolleyError error, int responseCode) {
    // Runs for every failure, including unmatched keys, so the window never stays untouchable
    // after an error.
    hideProgressBar();
    if (requestType.equals("syncsitedata") && (responseCode == 2)) {
      Log.e(TAG, "Volley Error SITE_LIST_SYNC_DATA ==> " + error);
    } else if (requestType.equals("updateimage") && (responseCode == 5)) {
      Log.e(TAG, "Volley Error SITE_LIST_SYNC_DATA UPDATE_IMAGE==> " + error);
    } else if (requestType.equals("updatesite") && (responseCode == 6)) {
      Log.e(TAG, "Volley Error SITE_LIST_SYNC_DATA UPDATE_SITE==> " + error);
    }
  }

  /*Method For Show Progress Bar */
  public void showProgressBar() {
    progressBar.setVisibility(View.VISIBLE);
    // FLAG_NOT_TOUCHABLE makes the window ignore touches while a request is running;
    // hideProgressBar must clear it to unblock the screen.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
  }

  /*Method For Hide Progress Bar */
  public void hideProgressBar() {
    progressBar.setVisibility(View.GONE);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
  }

  /*
   * *************************Method Getting The List Of Data From Local Database*********************
   * */
  private void getLocalDbSiteList() {
    // Replaces the list object, so positions held in cameraPosition refer to this new list from
    // now on.
    siteArrayList = local_db.getSiteList();
    siteListAdapter = new SiteListAdapter(context, siteArrayList, this);
    // The scroll state is taken before the new adapter is attached and restored after, so a reload
    // after sync does not jump back to the top.
    Parcelable listState = layoutManager.onSaveInstanceState();
    siteRecyclerView.setLayoutManager(layoutManager);
    siteRecyclerView.setAdapter(siteListAdapter);
    layoutManager.onRestoreInstanceState(listState);
    hideProgressBar();
  }

  /*
  * ****************************************Getting Search Filter From EditText***********************
  * */
  private void getSearchFilter() {
    search_et.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
          // The whole field is read and lowercased with the default locale rather than using s;
          // for example "Tower B" becomes "tower b" with length 7.
          String text = search_et.getText().toString().toLowerCase(Locale.getDefault());
          int textLength = search_et.getText().length();
          // siteListAdapter is only assigned by getLocalDbSiteList, and any exception here is
          // caught so a keystroke cannot close the screen.
          siteListAdapter.filter(text, textLength);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  /*
   * *****************************Method Used For Opening Camera And Capture Image*******************
   * */
  public void ClickImageFromCamera() {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // The temp folder is created on demand so the camera app has a directory to write into.
    String folderName = Environment.getExternalStorageDirectory().toString() + Utils.TempImageFolder;
    File folderDirectory = new File(folderName);
    if ((!folderDirectory.exists()) || (!folderDirectory.isDirectory())) {
      folderDirectory.mkdirs();
    }
    File imageFile = new File(folderName, "SiteList_" + Utils.getCameraTime() + ".jpg");
    // Only the file name is kept; onActivityResult finds the photo by scanning the temp folder for
    // this name.
    imageName = imageFile.getName();
    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
    // Request code 1 is the case onActivityResult handles for site images.
    startActivityForResult(intent, 1);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or failed capture leaves the list, database and server unchanged.
    if (resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case 1: {  // For Site Images
        Log.e(TAG, "Camera Position==> " + cameraPosition);
        // The loop matches only when i equals cameraPosition, so it copies that single row's
        // fields; if the position is outside the list nothing is copied.
        for (int i = 0; i < siteArrayList.size(); i++) {
          if (i == cameraPosition) {
            siteid = siteArrayList.get(cameraPosition).getSiteid();
            sitename = siteArrayList.get(cameraPosition).getSitename();
            location = siteArrayList.get(cameraPosition).getLocation();
            site_latitude = siteArrayList.get(cameraPosition).getSite_latitude();
            site_longitude = siteArrayList.get(cameraPosition).getSite_longitude();
            owner_name = siteArrayList.get(cameraPosition).getOwner_name();
            contact_no = siteArrayList.get(cameraPosition).getContact_no();
            image = siteArrayList.get(cameraPosition).getImage();
            image2 = siteArrayList.get(cameraPosition).getImage2();
            radius = siteArrayList.get(cameraPosition).getRadius();
            nearByDistance = siteArrayList.get(cameraPosition).getNearByDistance();
          }
        }
        SiteModel siteModel = null;
        // Get Camera Image From SD Card
        File imageTemp = new File(Environment.getExternalStorageDirectory().toString() + Utils.TempImageFolder);
        File[] tempFiles = imageTemp.listFiles();
        // A missing or unreadable folder yields null from listFiles; an empty array makes the scan
        // find nothing and the method return below.
        if (tempFiles == null) {
          tempFiles = new File[0];
        }
        for (File imageTemp1 : tempFiles) {
          if (imageTemp1.getName().equals("" + imageName)) {
            try {
              // Store compressed image to folder
              File newFile = new File(Environment.getExternalStorageDirectory().toString() + Utils.SavedImageFolder);
              if (!newFile.exists() || !newFile.isDirectory()) {
                newFile.mkdirs();
              }
              // The capture is scaled to at most 640x480 at JPEG quality 75 and written to the
              // saved folder; the temp file is left where it was.
              File compressedImageFile = new Compressor(SiteListActivity.this)
                      .setMaxWidth(640).setMaxHeight(480)
                      .setQuality(75)
                      .setDestinationDirectoryPath(Environment.getExternalStorageDirectory().toString() + Utils.SavedImageFolder)
                      .setCompressFormat(Bitmap.CompressFormat.JPEG)
                      .compressToFile(imageTemp1);
              // The model is created only after compression returns, so a compression exception
              // leaves siteModel null.
              siteModel = new SiteModel();
              siteModel.setSiteid(siteid);
              siteModel.setSitename(sitename);
              siteModel.setLocation(location);
              siteModel.setSite_latitude(site_latitude);
              siteModel.setSite_longitude(site_longitude);
              siteModel.setOwner_name(owner_name);
              siteModel.setContact_no(contact_no);
              siteModel.setRadius(radius);
              // Only the slot that was tapped takes the new path; the other keeps the row's
              // previous value, so "camera2" on row 3 replaces image2 and preserves image.
              if (dataType.equals("camera1")) {
                siteModel.setImage(compressedImageFile.toString());
              } else {
                siteModel.setImage(image);
              }
              if (dataType.equals("camera2")) {
                siteModel.setImage2(compressedImageFile.toString());
              } else {
                siteModel.setImage2(image2);
              }
              siteModel.setNearByDistance(nearByDistance);
            } catch (Exception e) {
              e.printStackTrace();
            }
            // The first file whose name matches ends the scan.
            break;
          }
        }
        // No matching file or a failed compression stops here with no database, list or server
        // change.
        if (siteModel == null) {
          return;
        }
        if (dataType.equals("camera1")) {
          // Each camera slot has its own database update so only the changed column is written.
          local_db.updateSiteTableData(siteModel.getSiteid(), siteModel.getImage());
        } else if (dataType.equals("camera2")) {
          local_db.updateSiteTableDataImage2(siteModel.getSiteid(), siteModel.getImage2());
        }
        // Remove then insert at the same index swaps in the new model without shifting the other
        // rows' positions.
        siteArrayList.remove(cameraPosition);
        siteArrayList.add(cameraPosition, siteModel);
        siteListAdapter.notifyItemChanged(cameraPosition);
        if (dataType.equals("camera1")) {
          // The path passed is the compressed file just stored in the row, so the upload sends the
          // shrunk image.
          updateImageApiMethod(sessionManager.getUserId(), siteArrayList.get(cameraPosition).getSiteid(), siteArrayList.get(cameraPosition).getImage());
        } else if (dataType.equals("camera2")) {
          updateImageApiMethod(sessionManager.getUserId(), siteArrayList.get(cameraPosition).getSiteid(), siteArrayList.get(cameraPosition).getImage2());
        }
      }
    }
  }

  @Override
  public void onClick(int position, String dataType, String siteId) {
    cameraPosition = position;
    Log.e(TAG, "cameraPosition ==>" + cameraPosition + " position==>" + position);
    this.dataType = dataType;
    if (dataType.equals("camera1")) {
      ClickImageFromCamera();
    } else if (dataType.equals("camera2")) {
      ClickImageFromCamera();
    } else if (dataType.equals("location")) {  // Update Location
      getLocation();
      // The toast is shown before the coordinates are stored or sent, using whatever values
      // Constants holds at this moment.
      Toast.makeText(context, "Location Successfully Captured", Toast.LENGTH_SHORT).show();
      // Store location data in local database: only the two coordinates change.
      local_db.updateSiteLocation(siteId, String.valueOf(Constants.latitude_current), String.valueOf(Constants.longitude_current));
      // The in-memory row is edited in place so later camera updates copy the new coordinates into
      // the rebuilt model.
      siteArrayList.get(position).setSite_latitude(String.valueOf(Constants.latitude_current));
      siteArrayList.get(position).setSite_longitude(String.valueOf(Constants.longitude_current));
      // Each change goes to three places: the local table, the list row, and the server or the
      // offline sync queue.
      updateLocationApiMethod(siteId, String.valueOf(Constants.latitude_current), String.valueOf(Constants.longitude_current));
    }
  }

  /*
   * ***************************Using This Method For Api Call********************************************
   * */

  private void updateImageApiMethod(String userId, String siteId, String imagePath) {
    updateImageHashMap = new HashMap<>();
    updateImageHashMap.put("userid", "" + userId);
    updateImageHashMap.put("siteid", "" + siteId);
    updateImageDataPartMap = new HashMap<>();
    // Both camera slots send the file under the same "source" part; any other dataType leaves the
    // part map empty.
    if (dataType.equals("camera1")) {
      // The file bytes are read before the network check, so they are read even when the request
      // is queued.
      updateImageDataPartMap.put("source", new VolleyMultipartRequest.DataPart("image.jpg", Utils.getByteArrayFromFilePath(imagePath), "image/jpeg"));
    }
    if (dataType.equals("camera2")) {
      updateImageDataPartMap.put("source", new VolleyMultipartRequest.DataPart("image.jpg", Utils.getByteArrayFromFilePath(imagePath), "image/jpeg"));
    }
    if (Utils.isNetworkAvailable(context)) {
      VolleySingleton.getInstance(context).addResponseListener("updateimage", this);
      VolleySingleton.getInstance(context).postMethodMultipart("updateimage", 5,
              NetworkConstants.getConstants("updateimage"), updateImageHashMap, updateImageDataPartMap);
    } else {
      // Offline, the serialized form fields and the image path are stored with "0" so a later sync
      // can replay the upload.
      SQLite_DataHelper.getInstance(SiteListActivity.this).insertSyncData("updateimage",
              Utils.getStringFromObject(updateImageHashMap), imagePath, "0");
    }
  }

  private void updateLocationApiMethod(String siteId, String site_latitude, String site_longitude) {
    updateLocationHashMap = new HashMap<>();
    updateLocationHashMap.put("siteid", "" + siteId);
    updateLocationHashMap.put("latitude", "" + site_latitude);
    updateLocationHashMap.put("longitude", "" + site_longitude);
    // The location update is posted through the multipart method with an empty part map, so it
    // carries only form fields.
    updateImageDataPartMap = new HashMap<>();
    if (Utils.isNetworkAvailable(context)) {
      VolleySingleton.getInstance(context).addResponseListener("updatesite", this);
      VolleySingleton.getInstance(context).postMethodMultipart("updatesite", 6,
              NetworkConstants.getConstants("updatesite"), updateLocationHashMap, updateImageDataPartMap);
    } else {
      // The offline queue entry for a location change has an empty image path.
      SQLite_DataHelper.getInstance(SiteListActivity.this).insertSyncData("updatesite",
              Utils.getStringFromObject(updateLocationHashMap), "", "0");
    }
  }

  /*
   * ***************************Method For Set Text by Language Selection*********************************
   * */
  private void setTextMethod() {
    arrayListLanguage = sessionManager.getLanguageArrayList();
    for (int i = 0; i < arrayListLanguage.size(); i++) {
      // An unparseable language_id is not caught here and propagates out of setTextMethod and
      // onCreate.
      int id = Integer.parseInt(arrayListLanguage.get(i).getLanguage_id());
      try {
        // If the stored language id does not parse, check_id keeps its earlier value, which starts
        // at 0.
        check_id = Integer.parseInt(sessionManager.getLanguageID());
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
      if (id == check_id) {
        ArrayList<LanguageDataModel> languageDataModelArrayList = arrayListLanguage.get(i).getDataArrayList();
        // Every data entry of the matching language is applied in turn, so with several entries
        // the last one's texts remain.
        for (int j = 0; j < languageDataModelArrayList.size(); j++) {
          setTitle(languageDataModelArrayList.get(j).getTitle_SiteListActivity());
          search_et.setHint(languageDataModelArrayList.get(j).getSearch_box());
          // Bottom Bar
          home_tv.setText(languageDataModelArrayList.get(j).getBottom_home());
          siteList_tv.setText(languageDataModelArrayList.get(j).getBottom_site());
          profile_tab_tv.setText(languageDataModelArrayList.get(j).getBottom_other());
          troubleTicket_tv.setText(languageDataModelArrayList.get(j).getBottom_trouble());
        }
      }
    }
  }

  /*
   * ******************************Method For Moving To Back Screen*****************************************
   * */

  @Override
  public void onBackPressed() {
    // Back always opens the account screen and finishes this one instead of returning to the
    // previous activity.
    Intent intent = new Intent(SiteListActivity.this, AccountActivity.class);
    startActivity(intent);
    overridePendingTransition(0, 0);
    finish();
  }
}
