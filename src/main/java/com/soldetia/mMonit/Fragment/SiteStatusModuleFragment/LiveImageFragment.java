/*
 * Shows the live camera images of a site in a two-column grid and lets a single tile be refreshed.
 * A tile refresh arrives through onImageRefresh, which posts a "liveimage" request for that
 * channel through VolleySingleton. onSuccess passes the body to BackgroundDataSync, which parses
 * the image paths off the main thread into a copy of the list. Its onPostExecute then swaps the
 * copy into the list shared with the adapter and notifies it. The count field lets only one
 * request through until onImageRefresh resets it, and isImageRefresh decides whether parsed images
 * replace one entry or are appended.
 */
package com.soldetia.mMonit.Fragment.SiteStatusModuleFragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.soldetia.mMonit.Adapters.FragmentAdapters.SiteStatusAdapter.ImageRefreshInterface;
import com.soldetia.mMonit.Adapters.FragmentAdapters.SiteStatusAdapter.LiveImageAdapter;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.SiteStatusModuleModel.LiveImageModel;
import com.soldetia.mMonit.Network.NetworkConstants;
import com.soldetia.mMonit.Network.VolleyResponseListener;
import com.soldetia.mMonit.Network.VolleySingleton;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveImageFragment extends Fragment implements VolleyResponseListener, ImageRefreshInterface{

    private static final String TAG = LiveImageFragment.class.getSimpleName();
    private Context context;
    private SQLite_DataHelper local_db;
    private SessionManager sessionManager;

    /**
     * Sent as the sitecode parameter; idInit overwrites it from the fragment arguments.
     */
    private String site_code = "";
    /**
     * A request goes out only while count is 0. positionRefresh is the tile's adapter position and
     * is also sent as its channel number.
     */
    private int count = 0, positionRefresh = 0;
    private boolean isImageRefresh = false;

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private LiveImageAdapter liveImageAdapter;
    private TextView noDataFound_tv;

    /**
     * This same instance is held by the adapter, so it is changed in place and never reassigned.
     */
    private ArrayList<LiveImageModel> liveImageArrayList = new ArrayList<>();

    /**
     * A fragment the system re-creates is built through this no-argument constructor.
     */
    public LiveImageFragment() {
    }

    public LiveImageFragment(String site_code) {
        this.site_code = site_code;
        // Kept in the arguments too, so a fragment the system re-creates still knows its site.
        Bundle arguments = new Bundle();
        arguments.putString("site_code", site_code);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_site_status_layout, container, false);
        idInit(view);
        return view;
    }

    private void idInit(View view) {
        FragmentActivity activity = getActivity();
        context = activity;
        site_code = getArguments().getString("site_code");

        sessionManager = new SessionManager(activity);

        progressBar = (ProgressBar) view.findViewById(com.soldetia.mmonitwarehouse.R.id.progressBar);

        local_db = SQLite_DataHelper.getInstance(context);
        noDataFound_tv = (TextView) view.findViewById(R.id.noDataFound_tv);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Two spans per row; the vertical orientation makes the grid scroll up and down.
        layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets this fragment as its ImageRefreshInterface, so a tile's refresh action
        // calls back onImageRefresh.
        liveImageAdapter = new LiveImageAdapter(context, liveImageArrayList, this);
        recyclerView.setAdapter(liveImageAdapter);


    }

    @Override
    public void onImageRefresh(int position) {
        positionRefresh  = position;
        // Resetting count lets the next getRefreshImageAPI call send; for example, a refresh on
        // tile 3 posts channelno "3".
        count = 0;
        isImageRefresh = true;
        getRefreshImageAPI("" + positionRefresh);
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    public void getRefreshImageAPI(String channelNo) {
        // The first call sends and leaves count at 1, and later calls only increment it. With no
        // network a toast is shown and count still rises, so nothing more is sent until
        // onImageRefresh resets it.
        if (count == 0) {
            if (Utils.isNetworkAvailable(context)) {
                showProgressBar();
                // The listener is registered under the same "liveimage" tag before posting, so the
                // response comes back to onSuccess with that tag.
                VolleySingleton.getInstance(context).addResponseListener("liveimage", this);
                HashMap<String, String> params = new HashMap<>();
                params.put("sitecode", "" + site_code);
                params.put("channelno", "" + channelNo);
                // The 20 here is the status code that onSuccess matches in its only case.
                VolleySingleton.getInstance(context).postMethod("liveimage", 20, NetworkConstants.getConstants("liveimage"), params);
            } else {
                Toast.makeText(context, getResources().getString(R.string.network_check_msg), Toast.LENGTH_SHORT).show();
            }
        }
        count++;
    }


    // OnSuccess and OnFailure Volley Methods
    @Override
    public void onSuccess(String RequestTag, String Response, int StatusCode) {
        // Any other status code or tag is ignored.
        switch (StatusCode) {

            case 20:
                if (RequestTag.equals("liveimage")) {
                    try {
                        Log.e(TAG, "IMAGE_REFRESH Response==> " + Response);
                        // On a full load the list is cleared before BackgroundDataSync is built,
                        // because its copy is taken at construction; the copy therefore starts
                        // empty and the images are appended.
                        if (!isImageRefresh)
                            liveImageArrayList.clear();

                        new BackgroundDataSync(Response).execute();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    @Override
    public void onFailure(String RequestTag, VolleyError Error, int StatusCode) {
        Log.e(TAG, "Volley Error==> " + Error);
        // Every failure, whatever its tag, only logs and shows the no-data text.
        noDataFound_tv.setVisibility(View.VISIBLE);
    }

    private class BackgroundDataSync extends AsyncTask<String, Void, String> {
        private String apiResponse = "";
        /** Built off the main thread from a copy, and put in the adapter's list on the main thread. */
        private final ArrayList<LiveImageModel> images = new ArrayList<>(liveImageArrayList);

        public BackgroundDataSync(String response) {
            super();
            this.apiResponse = response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                showProgressBar();


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // The expected body is an object with "status" and "images". The images value is
                // read back as text and parsed again as an array, and each path is prefixed with
                // the fixed host.
                JSONObject jsonObject = new JSONObject(this.apiResponse);
                String status = jsonObject.optString("status");
                String imges = jsonObject.optString("images");



                if (status.equals("success")) {
                    JSONArray jsonArray = new JSONArray(imges);
                    for (int index = 0; index < jsonArray.length(); index++) {
                        // On a refresh each parsed path replaces the entry at positionRefresh, so
                        // the last path wins. For example, refreshing position 1 in a list of four
                        // with one path leaves four items, with item 1 new.
                        if (isImageRefresh) {
                            LiveImageModel liveImageModel = new LiveImageModel();
                            liveImageModel.setImage("http://monitor.example:4080" + jsonArray.get(index));
                            // The id is the index within this response, so a refreshed tile built
                            // from a one-path response gets id "0".
                            liveImageModel.setImage_id("" + index);
                            images.remove(positionRefresh);
                            images.add(positionRefresh, liveImageModel);
                        } else {
                            LiveImageModel liveImageModel = new LiveImageModel();
                            liveImageModel.setImage("http://monitor.example:4080" + jsonArray.get(index));
                            liveImageModel.setImage_id("" + index);
                            images.add(liveImageModel);
                        }
                    }
                }
            } catch (Exception e) {
                // A parse or index error leaves the copy as it was at construction, and
                // onPostExecute then publishes that copy unchanged.
                e.printStackTrace();
            }





            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                hideProgressBar();

                // Swapping the contents on the main thread keeps the adapter's list from changing
                // while the background thread builds the copy.
                liveImageArrayList.clear();
                liveImageArrayList.addAll(images);
                if (recyclerView != null) {
                    // After a reply has been handled count is at least 1, which blocks further
                    // requests until onImageRefresh resets it.
                    count++;
                    callAdapter();
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Called only from onPostExecute, after the shared list already holds the new images.
     */
    private void callAdapter() {
        hideProgressBar();
        // An answer other than "success" leaves a full load with no image.
        noDataFound_tv.setVisibility(liveImageArrayList.isEmpty() ? View.VISIBLE : View.GONE);
        // A refresh redraws only the item at positionRefresh; a full load redraws the whole list.
        if (isImageRefresh) {
            liveImageAdapter.notifyItemChanged(positionRefresh);
        } else {
            liveImageAdapter.notifyDataSetChanged();
        }
    }


}
