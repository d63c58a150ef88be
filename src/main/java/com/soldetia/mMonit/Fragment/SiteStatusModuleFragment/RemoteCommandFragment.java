/*
 * Lets the user pick a remote command and an ON or OFF switch value for one site, then posts both
 * with the site code and IP address. The command list comes from getRemoteDropDown, whose answer
 * onSuccess parses into arrayList; showDropDownPopup reads that list, so the picker stays empty
 * until that answer arrives. Both pickers only set the cmd and switchStatus fields, which
 * validation checks and sendRemoteCommand sends. The two requests share this fragment as their
 * listener and are told apart by tag and request code. Each request shows a progress bar that
 * blocks touches until onSuccess or onFailure hides it.
 */
package com.soldetia.mMonit.Fragment.SiteStatusModuleFragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.SiteStatusModuleModel.RemoteDropDownModel;
import com.soldetia.mMonit.Network.NetworkConstants;
import com.soldetia.mMonit.Network.VolleyResponseListener;
import com.soldetia.mMonit.Network.VolleySingleton;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteCommandFragment extends Fragment implements View.OnClickListener, VolleyResponseListener {

    private static final String TAG = RemoteCommandFragment.class.getSimpleName();
    private Context context;
    private TextView dropDown_tv, switch_tv;
    private Button send_btn;
    /**
     * Commands from the last list answer, in answer order; picker rows are added in this same
     * order, so a row index is also an index into this list.
     */
    private ArrayList<RemoteDropDownModel> arrayList = new ArrayList<>();
    private ProgressBar progressBar;
    private SessionManager sessionManager;
    private SQLite_DataHelper local_db;
    /**
     * Switch value sent as "value": "0" for ON, "1" for OFF, empty until the user picks one.
     */
    private String switchStatus = "";
    /**
     * Command sent as "command": the chosen item's curl_cmd and Do_cmd joined by a comma, empty
     * until the user picks one.
     */
    private String cmd ="";
    private String site_code ="";
    private  String ip_address ="";

    /**
     * Counts calls of getRemoteDropDown, plus one more per successful list answer; a request goes
     * out only while it is still 0.
     */
    private int count = 0;

    /**
     * Public no-argument constructor the Fragment framework uses when it re-creates this fragment;
     * such an instance reads its site from the arguments in idInit.
     */
    public RemoteCommandFragment() {
    }

    public RemoteCommandFragment(String site_code, String ip_address) {
        this.site_code = site_code ;
        this.ip_address = ip_address ;
        // Kept in the arguments too, so a fragment the system re-creates still knows its site.
        Bundle arguments = new Bundle();
        arguments.putString("site_code", site_code);
        arguments.putString("ip_address", ip_address);
        setArguments(arguments);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_remote_command, container, false);
        idInit(v);
        return v;
    }

    /**
     * Reads site_code and ip_address back from the arguments, overwriting the fields, so the
     * arguments must have been set as the two-argument constructor does; with none set,
     * getArguments() is null and this throws.
     */
    private void idInit(View v) {
        context = getActivity();
        site_code = getArguments().getString("site_code");
        ip_address = getArguments().getString("ip_address");
        sessionManager = new SessionManager(context);
        progressBar = v.findViewById(com.soldetia.mmonitwarehouse.R.id.progressBar);
        local_db = SQLite_DataHelper.getInstance(context);

        dropDown_tv = v.findViewById(R.id.dropDown_tv);
        switch_tv = v.findViewById(R.id.switch_tv);

        dropDown_tv.setOnClickListener(this);
        switch_tv.setOnClickListener(this);

        send_btn = v.findViewById(R.id.send_btn);
        send_btn.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Send goes through validation first; the two text views each open a picker that only
        // stores a choice.
        switch (view.getId()) {
            case R.id.send_btn:
                if (validation()) {
                    sendRemoteCommand();
                }
                break;

            case R.id.dropDown_tv:
                showDropDownPopup();
                break;

            case R.id.switch_tv:
                showOnOffPopup();
                break;
        }
    }



    /**
     * Checks the command before the switch, so with neither picked only the command toast shows.
     */
    private boolean validation() {
        if (cmd.isEmpty()) {
            Toast.makeText(context, "Please Select Command", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (switchStatus.isEmpty()) {
            Toast.makeText(context, "Please Select Switch", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE stops the window taking touches, so no second tap can start another
        // request while one runs; hideProgressBar clears the flag again.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }



    private void showDropDownPopup(){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select Command");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        for (int i = 0; i < arrayList.size(); i++) {
            arrayAdapter.add(arrayList.get(i).getAlarmpin_sc());
        }

        builder.setAdapter(arrayAdapter, (dialog, which) -> {

            try {
                dropDown_tv.setText(arrayList.get(which).getAlarmpin_sc());
                // The same row index picks the label and the command, which holds because the
                // adapter rows were added in arrayList order.
                cmd = arrayList.get(which).getCurl_cmd() + ","+arrayList.get(which).getDo_cmd() ;
            } catch (Exception e) {
                e.printStackTrace();
            }

            dialog.cancel();
        });
        builder.create().show();
    }


    private void showOnOffPopup(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select Switch");
        ArrayList<String> onOffArrayList = new ArrayList<String>();
        onOffArrayList.add(0,"ON");
        onOffArrayList.add(1,"OFF");

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        for (int i = 0; i < onOffArrayList.size(); i++) {
            arrayAdapter.add(onOffArrayList.get(i));
        }

        builder.setAdapter(arrayAdapter, (dialog, which) -> {

            try {
                switch_tv.setText(onOffArrayList.get(which));
                // The row index becomes the value: picking ON stores "0" and OFF stores "1".
                switchStatus = which+"";
            } catch (Exception e) {
                e.printStackTrace();
            }

            dialog.cancel();
        });
        builder.create().show();
    }


    public void getRemoteDropDown(String customerId){
        // Only the first call ever sends a request; count rises on every call, so even a first
        // call made without a network stops all later calls from fetching.
        if(count ==0){
            if (Utils.isNetworkAvailable(context)) {
                showProgressBar();
                // Registers this fragment under the "remote" tag before posting, so the answer
                // comes back to onSuccess with request code 24.
                VolleySingleton.getInstance(context).addResponseListener("remote", this);
                Map<String, String> map = new HashMap<>();
                map.put("customer_id", customerId+"");
                VolleySingleton.getInstance(context).postMethod("remote", 24, NetworkConstants.getConstants("remote"), map);
            } else {
                Toast.makeText(context, "" + context.getResources().getString(R.string.network_check_msg), Toast.LENGTH_SHORT).show();
            }
        }
        count++;
    }


    private void sendRemoteCommand() {
        if (Utils.isNetworkAvailable(context)) {
            // Registered under "remotecmd" before posting, so the answer returns to onSuccess with
            // request code 25.
            VolleySingleton.getInstance(context).addResponseListener("remotecmd", this);
            showProgressBar();
            Map<String, String> map = new HashMap<>();
            map.put("sitecode", site_code);
            map.put("ip", ip_address);
            map.put("value", switchStatus);
            map.put("command", cmd);
            VolleySingleton.getInstance(context).postMethod("remotecmd", 25, NetworkConstants.getConstants("remotecmd"), map);
        } else {
            Toast.makeText(context, getResources().getString(R.string.network_check_msg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(String tag, String result, int requestCode) {

        // Tag and request code must both match; any other pairing falls through and is ignored.
        if (tag.equals("remote") && requestCode == 24) {
            try {
                Log.e(TAG, "REMOTE_DROPDOWN Response==> " + result);
                // Hidden before parsing, so an answer that fails to parse still releases the
                // blocked screen.
                hideProgressBar();
                // Cleared before the status check, so an answer whose status is not "success"
                // leaves the command picker empty.
                arrayList.clear();
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.optString("status");
                String data = jsonObject.optString("data");
                if (status.equals("success")) {
                    // A second increment on top of the one in getRemoteDropDown, so after one
                    // success count is at least 2.
                    count++;
                    JSONArray jsonArray = new JSONArray(data);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject singleJson = jsonArray.optJSONObject(i);
                        RemoteDropDownModel model = new RemoteDropDownModel();
                        model.setAlarmpin_name(singleJson.optString("alarmpin_name"));
                        model.setAlarmpin_sc(singleJson.optString("alarmpin_sc"));
                        model.setCurl_cmd(singleJson.optString("curl_cmd"));
                        // The answer's key is "Do_cmd" with a capital D, unlike the other three
                        // keys.
                        model.setDo_cmd(singleJson.optString("Do_cmd"));
                        arrayList.add(model);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals("remotecmd") && requestCode == 25) {
            try {
                Log.e(TAG, "SEND_REMOTE_COMMAND Response==> " + result);
                hideProgressBar();
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.optString("status");
                // Shows the raw status text; it is empty when the answer has no "status" key,
                // since optString returns "" then.
                Toast.makeText(context, ""+status, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String tag, VolleyError error, int requestCode) {
        // Runs for either tag, so this one handler releases the progress bar for both requests.
        Log.e(TAG, "Volley Error==>" + error);
        hideProgressBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An answer arriving after this would find no activity to hide the progress bar in.
        VolleySingleton.getInstance(requireContext()).getRequestQueue().cancelAll("remote");
        VolleySingleton.getInstance(requireContext()).getRequestQueue().cancelAll("remotecmd");
    }


}
