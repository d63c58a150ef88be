package com.soldetia.mMonit.Services;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import com.android.volley.VolleyError;
import com.soldetia.mMonit.Network.GPSTracker;
import com.soldetia.mMonit.Network.NetworkConstants;
import com.soldetia.mMonit.Network.VolleyResponseListener;
import com.soldetia.mMonit.Network.VolleySingleton;
import com.soldetia.mMonit.Utility.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class TimeService extends Service {

    SQLiteDatabase db;
    public static long geofencinginterval;
    private Handler mHandler = new Handler();
    private Timer mTimer = null;
    SharedPreferences pre;
    SharedPreferences.Editor editor;
    String interval, starttime, endtime, geointerval;
    public static long NOTIFY_INTERVAL;
    Date current, start, end;
    String prevstatus = "";
    String checktimes = "0:00:00";
    int trackcount = 0;

    @Override
    public void onCreate() {
        if (mTimer != null) // Cancel if already existed
            mTimer.cancel();
        else
            mTimer = new Timer();   //recreate new
        try {
            // The app database (SQLite_DataHelper), where QCTrackService reads pendingdata.
            db = openOrCreateDatabase("mwarehouse.db", MODE_PRIVATE, null);
            db.execSQL("create table if not exists pendingdata(Id integer primary key autoincrement,Userid varchar, Latitude varchar, Longitude varchar, Altitude varchar, Course varchar, Speed varchar, BatteryLevel varchar, DateTime varchar,Address varchar,Siteid varchar,Count integer)");
            pre = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            editor = pre.edit();

            interval = pre.getString("interval", "");
            starttime = pre.getString("dutystarttime", "");
            endtime = pre.getString("dutyendtime", "");
            geointerval = pre.getString("geofencinginterval", "");

            // Duty times may carry a leading part separated by spaces; only the text after the
            // last space is kept, because the timer task parses it as HH:mm:ss.
            if (validate(starttime) && validate(endtime)) {
                String st[] = starttime.split(" ");
                starttime = st[st.length - 1];
                String et[] = endtime.split(" ");
                endtime = et[et.length - 1];
            }

            if (validate(interval) && validate(geointerval)) {
                // Preferences hold seconds and the Timer wants milliseconds, so "30" becomes
                // 30000. A period of zero or less makes scheduleAtFixedRate throw, and the catch
                // below then leaves the service with no task scheduled.
                geofencinginterval = (Long.parseLong(geointerval) * 1000);
                NOTIFY_INTERVAL = (Long.parseLong(interval) * 1000);

                // Delay 0 runs the first check at once. Ticks follow the geofencing interval,
                // while NOTIFY_INTERVAL only limits how often a fix is sent.
                mTimer.scheduleAtFixedRate(new TimeDisplayTimerTask(), 0, geofencinginterval);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (mTimer != null)
            mTimer.cancel();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

   /**
    * Strict comparison, so a date equal to either bound is outside. Any null argument gives false.
    */
   public static boolean between(Date date, Date d1, Date d2) {
       if(date != null && d1 != null && d2 != null) {
           return date.after(d1) && date.before(d2);
       }else{
           return false;
       }
   }

    /**
     * A cancelled Timer cannot be scheduled again, so a new one replaces it.
     */
    public void reScheduleTimer(long period) {
        mTimer.cancel();
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new TimeDisplayTimerTask(), 0, period);
    }

    /**
     * Rejects the literal text "null" in any case, the empty string and a single space.
     */
    public boolean validate(String value)
    {
        if (value.equalsIgnoreCase("null") || value.length() <= 0 || value == null || value.equals(" ")) {
            return false;
        }
        else {
            return true;
        }
    }


    /**
     * The timer thread only posts to mHandler. That handler was created with the service, so GPS
     * access, dialogs and the shared fields are all used on that thread.
     */
    class TimeDisplayTimerTask extends TimerTask {

        @Override
        public void run() {
            // run on the service's handler thread
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        // If any setting is missing, the tick is skipped and the timer keeps
                        // firing.
                        if (!validate(starttime) || !validate(endtime) || !validate(interval) || !validate(geointerval)) {
                            return;
                        }

                        System.out.println("trackkk");
                        GPSTracker gps = new GPSTracker(getApplicationContext());
                        if (!gps.canGetLocation()) {
                            // From API 21 the location settings screen opens directly. Older
                            // devices get a system alert instead, because a service has no
                            // activity window to attach a dialog to. Either way no fix is recorded
                            // this tick.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
                                builder.setMessage("GPS is disabled in your device. Enable it?")
                                        .setCancelable(false)
                                        .setPositiveButton("Enable GPS",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(intent);
                                                    }
                                                });
                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                alert.show();
                            }
                            return;
                        }
                        gps.updateGPSCoordinates();
                        final SimpleDateFormat sdf1 = new SimpleDateFormat("H:mm:ss");

                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                        String datetime = sdf.format(new Date());

                    try {
                        // Times parsed as HH:mm:ss fall on the epoch day. Start, end and now are
                        // all moved one day later, so now is in duty when it lies between start
                        // and end. For example, with 08:00:00 to 18:00:00, 09:00:00 is in duty
                        // and 20:00:00 is not.
                        Date dutyStart = new SimpleDateFormat("HH:mm:ss").parse(starttime);
                        final Calendar dutyStartCal = Calendar.getInstance();
                        dutyStartCal.setTime(dutyStart);
                        dutyStartCal.add(Calendar.DATE, 1);

                        Date dutyEnd = new SimpleDateFormat("HH:mm:ss").parse(endtime);
                        final Calendar dutyEndCal = Calendar.getInstance();
                        dutyEndCal.setTime(dutyEnd);
                        dutyEndCal.add(Calendar.DATE, 1);

                        Date timenow = new SimpleDateFormat("HH:mm:ss").parse(datetime);
                        final Calendar nowCal = Calendar.getInstance();
                        nowCal.setTime(timenow);
                        nowCal.add(Calendar.DATE, 1);
                        Date nowShifted = nowCal.getTime();

                        System.out.println("time b/w : " + (nowShifted.after(dutyStartCal.getTime()) && nowShifted.before(dutyEndCal.getTime())));
                        boolean durytime = nowShifted.after(dutyStartCal.getTime()) && nowShifted.before(dutyEndCal.getTime());
                        // Outside duty the count is reset and tracking stops. After 12 h (12 ×
                        // 3600 × 1000 = 43200000 ms) it restarts, this time using NOTIFY_INTERVAL
                        // as the period instead of the geofencing interval.
                        if (!durytime) {
                            editor.putInt("trackcount", 0);
                            editor.commit();
                            mTimer.cancel();
                            Handler handler = new Handler();
                            // resume tracking after 12 hours
                            int clock = 43200000;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mTimer = new Timer();
                                    mTimer.scheduleAtFixedRate(new TimeDisplayTimerTask(), 0, NOTIFY_INTERVAL);
                                }
                            }, clock);

                            return;
                        }
                        final String latitude = String.valueOf(gps.getLatitude());
                        final String longitude = String.valueOf(gps.getLongitude());
                        final String altitude = String.valueOf(gps.getAltitude());
                        final String course = String.valueOf(gps.getCourse());
                        final String speed = String.valueOf(gps.getSpeed());
                        final String batterylevel = String.valueOf(gps.getBatterylevel());
                        final String status = String.valueOf(gps.getStatus());
                        final String address = String.valueOf(gps.StreetName);
                        final String siteid = gps.getSiteid();
                        final String userid = pre.getString("userid", "");
                        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                        final String time1 = time;

                        // checktimes holds the H:mm:ss time of the last sent fix and starts at
                        // "0:00:00", so the first difference is the time since midnight. For
                        // example, last 10:00:00 and now 10:00:30 give 30000 ms.
                        Date date1 = sdf1.parse(checktimes);
                        Date date2 = sdf1.parse(datetime);
                        long difference = Math.abs(date1.getTime() - date2.getTime());
                        System.out.println("difference:"+(difference >= NOTIFY_INTERVAL));

                        // A fix is sent when the status changed or when at least NOTIFY_INTERVAL
                        // has passed since the last one.
                        if (!(prevstatus.equals(status) && difference < NOTIFY_INTERVAL)) {
                            // The count is kept in preferences so it survives service restarts. It
                            // is reset to 0 when duty ends.
                            trackcount = pre.getInt("trackcount", 0);
                            trackcount = trackcount + 1;
                            editor.putInt("trackcount", trackcount);
                            editor.commit();

                            checktimes = new SimpleDateFormat("H:mm:ss").format(new Date());
                            prevstatus = status;
                            System.out.println("track  lat: " + latitude + ",long: " + longitude + ",altitude: " + altitude + ",curse: " + course + ",speed: " + speed + ",batterylevel: " + batterylevel + ",userid: " + userid + ",time: " + time + " ,status: " + status + ",interval: " + geofencinginterval + "recidd: " + trackcount);

                            // Any reply other than "Success" (ignoring case) stores the fix in
                            // pendingdata. A failed request stores it too, through onSuccess with
                            // an empty reply.
                            VolleySingleton.getInstance(getApplicationContext()).addResponseListener("trackinfo", new VolleyResponseListener() {
                                @Override
                                public void onSuccess(String tag, String response, int requestType) {
                                    try {
                                        Log.e("Response", "track->" + response);
                                        if (!response.equalsIgnoreCase("Success")) {
                                            db.execSQL("insert into pendingdata(Userid, Latitude, Longitude, Altitude, Course, Speed, BatteryLevel , DateTime,Address,Siteid,Count) values(?,?,?,?,?,?,?,?,?,?,?)",
                                                    new Object[]{userid, latitude, longitude, altitude, course, speed,
                                                            batterylevel, time1, address, siteid, trackcount});
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onFailure(String tag,VolleyError error, int requestType) {
                                    // Not sent: kept in pendingdata for QCTrackService.
                                    onSuccess(tag, "", requestType);
                                }
                            });

                            HashMap<String, String> params = new HashMap<>();
                            params.put("RecType", status);
                            params.put("siteid", siteid);
                            params.put("userid", userid);
                            params.put("latitude", latitude);
                            params.put("longitude", longitude);
                            params.put("altitude", altitude);
                            params.put("course", course);
                            params.put("speed", speed);
                            params.put("batterylevel", batterylevel);
                            // The server gets Utils.formatCurrentDate(), while a stored row uses
                            // time1 in yyyy-MM-dd HH:mm:ss.
                            params.put("datetime", Utils.formatCurrentDate());
                            params.put("address", address);
                            params.put("recordid", "1");

                            VolleySingleton.getInstance(getApplicationContext()).postMethod("trackinfo", 9, NetworkConstants.getConstants("trackinfo"), params);

                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
