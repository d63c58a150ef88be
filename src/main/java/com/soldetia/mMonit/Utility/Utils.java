package com.soldetia.mMonit.Utility;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.soldetia.mMonit.Abstract.AlertResponseAbstract;
import com.soldetia.mMonit.Database_SQLite.SessionManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the Java and Kotlin screens: dates, image folders and files, network
 * state, runtime permissions and simple alerts.
 */
public class Utils {

    private static final String TAG = "Utils";

    /** Folder under external storage where the camera writes its picture. */
    public static String TempImageFolder = Constants.TempImageFolder;
    /** Folder under external storage where compressed pictures are kept. */
    public static String SavedImageFolder = Constants.SavedImageFolder;

    /**
     * Re-formats a date text from one pattern to another, e.g. ("2024-03-05 10:00:00",
     * "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy") gives "05-03-2024". A null or unparsable date gives "".
     */
    public static String convertDateFormat(String date, String fromFormat, String toFormat) {
        if (date == null) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(fromFormat, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(toFormat, Locale.ENGLISH).format(parsed);
        } catch (ParseException | IllegalArgumentException e) {
            Log.e(TAG, "convertDateFormat: " + date + " (" + fromFormat + ") " + e.getMessage());
            return "";
        }
    }

    /**
     * Current date and time in the server's "yyyy-MM-dd HH:mm:ss" form. The server is taken to be
     * in the device's time zone.
     */
    public static String getConvertedServerDateTimeStringFromLocalDateTime() {
        return new SimpleDateFormat(KotlinUtilities.INSTANCE.getSERVER_DATE_TIME_FORMAT(), Locale.ENGLISH).format(new Date());
    }

    /** Current date and time as "yyyy-MM-dd HH:mm:ss", the same text as the server form above. */
    public static String formatCurrentDate() {
        return getConvertedServerDateTimeStringFromLocalDateTime();
    }

    /** Current date as "dd-MM-yyyy". */
    public static String compareCurrentDate() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
    }

    /** Current time as "HH:mm:ss". */
    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /** Time stamp for picture file names, "yyyyMMdd_HHmmss". */
    public static String getCameraTime() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
    }

    /**
     * The moment 24 hours ago as "ddMMyyyy"; closed tickets older than this are dropped.
     */
    public static String check24HrDateTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, -24);
        return new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH).format(calendar.getTime());
    }

    /** Whole content of a file, or null when it can't be read. */
    public static byte[] getByteArrayFromFilePath(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return null;
        }
        File file = new File(filePath);
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int offset = 0;
            while (offset < bytes.length) {
                int read = in.read(bytes, offset, bytes.length - offset);
                if (read < 0) break;
                offset += read;
            }
            return bytes;
        } catch (IOException e) {
            Log.e(TAG, "getByteArrayFromFilePath: " + e.getMessage());
            return null;
        }
    }

    /**
     * Decodes the picture at the Uri, scaled down by powers of two to at most 1024 px on its
     * longer side.
     */
    public static Bitmap decodeBitmapUri(Context context, Uri uri) throws IOException {
        if (uri == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 1024) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** Great-circle distance between two points, in kilometres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double earthRadiusKm = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return earthRadiusKm * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * content:// Uri of a picture file in the media store, adding the file there when it is not
     * yet known.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            }
        } catch (Exception e) {
            Log.e(TAG, "getImageContentUri: " + e.getMessage());
        }
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            try {
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    return uri;
                }
            } catch (IllegalArgumentException e) {
                // API 29+: the media store no longer takes a file path (_data); the file Uri below is used
                Log.e(TAG, "getImageContentUri: " + e.getMessage());
            }
        }
        return Uri.fromFile(imageFile);
    }

    /** JSON text of a parameter map, as the offline queues store it. */
    public static String getStringFromObject(Object object) {
        return new Gson().toJson(object);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /** The runtime permissions the app's screens need (location, camera, storage). */
    static String[] requiredPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.CAMERA);
        // Shared storage needs no permission from API 30 on; asking would always be refused.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return permissions.toArray(new String[0]);
    }

    /**
     * Asks for the runtime permissions not granted yet. When all are granted already, the session
     * records it; otherwise the answer arrives in BaseActivity.onRequestPermissionsResult.
     */
    public static void marshmallowPermission(Context context, Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : requiredPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            new SessionManager(context).setPermissionGranted(true);
        } else {
            Log.d(Constants.PERMISSION_TAG, "requesting " + missing);
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]),
                    Constants.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        }
    }

    /** Toast for a failed request, by kind of error. */
    public static void volleyError(VolleyError error, Activity activity) {
        KotlinUtilities.INSTANCE.volleyError(activity, error);
    }

    /**
     * Alert with a message and one button; the button closes it and calls submitButtonClicked().
     */
    public static void AlertPopup(String message, String buttonText, Activity activity, final AlertResponseAbstract alertResponse) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(buttonText, (dialog, which) -> {
                    dialog.dismiss();
                    alertResponse.submitButtonClicked();
                })
                .show();
    }

    /** Device IMEI where the platform still gives it to apps, else "". */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getDeviceImei(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephonyManager != null ? telephonyManager.getDeviceId() : null;
            return imei != null ? imei : "";
        } catch (Exception e) {
            Log.e(TAG, "getDeviceImei: " + e.getMessage());
            return "";
        }
    }
}
