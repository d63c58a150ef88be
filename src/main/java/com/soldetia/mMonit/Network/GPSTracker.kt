/*
 * Tracks the device position through Android's LocationManager and classifies it against stored
 * sites, producing a status code, a site id, the battery level, the speed, the course and a street
 * address. The constructor loads preferences and the site list from the SQLite helper, then calls
 * getLocation, which registers this object for network and GPS updates and seeds location from the
 * last known fix. updateGPSCoordinates reads that stored location and compares it first with a
 * site saved in shared preferences, otherwise with each listed site. The preference keys
 * "prestatus", "lat", "long", "radius" and "siteid" carry the entered-site state from one call to
 * the next. onLocationChanged only logs, so location changes only when getLocation runs again.
 */
package com.soldetia.mMonit.Network

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Log
import androidx.core.app.ActivityCompat
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Model.SiteModel
import java.io.IOException
import java.util.Locale

/**
 * The context must be an Activity for the permission request in getLocation to work; with any
 * other context the cast throws, and that exception is caught and printed.
 */
class GPSTracker(context: Context) : Service(), LocationListener {
    private var mContext: Context

    // flag for GPS status
    var isGPSEnabled = false

    // flag for network status
    var isNetworkEnabled = false

    // flag for location availability
    internal var canGetLocation = false

    /**
     * Only getLocation assigns this; the coordinate getters prefer it over the cached fields
     * below.
     */
    internal var location: Location? = null // location
    private var latitude: Double? = 0.0 // latitude
    private var longitude: Double? = 0.0 // longitude
    private var altitude: Double? = 0.0 // altitude

    /**
     * Set by updateGPSCoordinates, converted from metres per second to knots.
     */
    var speed: Double? = 0.0
    var course: Float? = 0.0f

    var batterylevel: Double? = 0.0
    /**
     * Status codes set by updateGPSCoordinates: "1" outside every site, "2" just entered a listed
     * site, "6" still inside the saved site, "3" left the saved site, "-1" no fix.
     */
    var status = "1"
    var siteid: String? = "N/A"
    /**
     * When 1, updateGPSCoordinates clears the saved site from preferences; 0 keeps it.
     */
    internal var reset = 1

    protected var locationManager: LocationManager? = null

    private var sqLite_dataHelper: SQLite_DataHelper? = null
    internal var pre: SharedPreferences
    internal var editor: SharedPreferences.Editor
    var siteArrayList: ArrayList<SiteModel>? = ArrayList()

    init {
        mContext = context
        pre = PreferenceManager.getDefaultSharedPreferences(context)
        if (sqLite_dataHelper == null)
            sqLite_dataHelper = SQLite_DataHelper.getInstance(mContext)
        try {
            // The list loads only while empty; if siteList throws, the exception is swallowed and
            // the empty list remains.
            if (siteArrayList!!.size <= 0) {
                siteArrayList = sqLite_dataHelper!!.siteList
            }
        } catch (e: Exception) {
        }
        editor = pre.edit()
        // Location updates are requested as soon as the tracker is built, so stopUsingGPS is
        // needed to release them.
        getLocation()
    }


    //calculate battery level for device.
    private fun getBatteryLevel(): Double {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR) {
            val iFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            // Passing a null receiver returns the current sticky battery intent without
            // registering anything.
            val batteryStatus = mContext.registerReceiver(null, iFilter)
            val level = batteryStatus!!.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val scale = batteryStatus!!.getIntExtra(BatteryManager.EXTRA_SCALE, 1)
            // The percentage is level scaled to 100, for example level 45 with scale 50 gives
            // 90.0.
            return level.toDouble() * 100.0 / scale.toDouble()
        }
        else
            return 0.0
    }


    fun getLocation(): Location? {
        try {
            locationManager = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            // getting GPS status
            isGPSEnabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)

            // getting network status
            isNetworkEnabled = locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

            // With both providers off, canGetLocation stays false and location keeps its previous
            // value, possibly null.
            if (!isGPSEnabled && !isNetworkEnabled) {
                // no network provider is enabled
            } else {
                canGetLocation = true
                // First get location from Network Provider
                if (isNetworkEnabled) {
                    // The permission request is asynchronous, so updates are requested right after
                    // it either way; without the permission the call throws and the outer catch
                    // prints it.
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        try {
                            ActivityCompat.requestPermissions(mContext as Activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 10)
                        } catch(e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    locationManager!!.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        MIN_TIME_BW_UPDATES.toLong(),
                        MIN_DISTANCE_CHANGE_FOR_UPDATES.toFloat(), this
                    )
                    Log.d("Network", "Network")
                    if (locationManager != null) {
                        location = locationManager!!
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                        if (location != null) {
                            latitude = location!!.latitude
                            longitude = location!!.longitude
                            altitude = location!!.altitude
                        }
                    }
                }
                // if GPS Enabled get lat/long using GPS Services
                if (isGPSEnabled) {
                    // GPS is asked only when the network provider gave no last known fix.
                    if (location == null) {
                        locationManager!!.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            MIN_TIME_BW_UPDATES.toLong(),
                            MIN_DISTANCE_CHANGE_FOR_UPDATES.toFloat(), this
                        )
                        Log.d("GPS Enabled", "GPS Enabled")
                        if (locationManager != null) {
                            location = locationManager!!
                                .getLastKnownLocation(LocationManager.GPS_PROVIDER)
                            if (location != null) {
                                latitude = location!!.latitude
                                longitude = location!!.longitude
                                altitude = location!!.altitude
                            }
                        }
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return location
    }

    /**
     * Stop using GPS listener
     * Calling this function will stop using GPS in your app
     */
    fun stopUsingGPS() {
        if (locationManager != null) {
            locationManager!!.removeUpdates(this@GPSTracker)
        }
    }

    fun getLatitude(): Double {
        if (location != null) {
            latitude = location!!.latitude
        }
         // Falls back to the last value cached, which starts at 0.0 before any fix.
         return latitude!!
    }

    fun getAltitude(): Double {
        return if (location != null) {
            location!!.altitude
        } else {
            altitude!!
        }
    }

    fun getLongitude(): Double {
        if (location != null) {
            longitude = location!!.longitude
        }

        return longitude!!
    }

    /**
     * Reading this before the geocoder has set it throws UninitializedPropertyAccessException.
     */
    lateinit var StreetName : String
    fun canGetLocation(): Boolean {
        return this.canGetLocation
    }

    /**
     * Function to show settings alert dialog
     * On pressing Settings button will lauch Settings Options
     */
    fun showSettingsAlert() {
        val alertDialog = AlertDialog.Builder(mContext)

        // Setting Dialog Title
        alertDialog.setTitle("GPS is settings")

        // Setting Dialog Message
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?")

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings"
        ) { dialog, which ->
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            mContext.startActivity(intent)
        }

        // on pressing cancel button
        alertDialog.setNegativeButton("Cancel"
        ) { dialog, which -> dialog.cancel() }

        // Showing Alert Message
        alertDialog.show()
    }


    fun updateGPSCoordinates() {
        batterylevel = getBatteryLevel()
        if (location != null) {
            latitude = location!!.latitude
            longitude = location!!.longitude
            altitude = location!!.altitude
            // speed in knots
            speed = location!!.speed * 1.943844
            course = location!!.bearing

            println("lat: " + latitude + " longi: " + longitude)
            // A saved site takes priority; for example radius "100" with the fix 80 metres away
            // gives status "6" and keeps the saved state.
            if (pre.getString("lat", "")!!.length > 0) {
                val sitelocation = Location("site")
                sitelocation.latitude = pre.getString("lat", "")!!.toDouble()
                sitelocation.longitude = pre.getString("long", "")!!.toDouble()
                // distanceTo returns metres, matching the radius stored in preferences.
                var distance = location!!.distanceTo(sitelocation)
                if (distance <= pre.getString("radius", "")!!.toFloat()) {
                    status = "6"
                    reset = 0
                    siteid = pre.getString("siteid", "")
                } else {
                    reset = 1
                }
            } else {
                // The first listed site whose radius contains the fix wins; the early return skips
                // the reset block and the geocoding.
                for (p in siteArrayList!!) {
                    // Sites with a blank, space-only or "null" radius or coordinate are skipped.
                    if (validate(p.radius) && validate(p.site_latitude) && validate(p.site_longitude)) {
                        val sitelocation = Location("site")
                        sitelocation.latitude = p.site_latitude.toDouble()
                        sitelocation.longitude = p.site_longitude.toDouble()
                        var distance = location!!.distanceTo(sitelocation)
                        if (distance <= p.radius.toFloat()) {
                            status = "2"
                            siteid = p.siteid
                            editor.putString("prestatus", status)
                            editor.putString("lat", p.site_latitude)
                            editor.putString("long", p.site_longitude)
                            editor.putString("radius", p.radius)
                            editor.putString("siteid", siteid)
                            editor.commit()
                            reset = 0
                            return
                        }
                    }
                }
            }
            if (reset == 1) {
                // prestatus stays "2" while status is "6", so leaving the saved site later reports
                // "3" with that site's id.
                if (pre.getString("prestatus", "") == "2") {
                    status = "3" // left site
                    siteid = pre.getString("siteid", "")
                } else {
                    status = "1"
                    siteid = "N/A"
                }
                // Clearing "lat" makes the next call scan the site list again.
                editor.putString("prestatus", "")
                editor.putString("lat", "")
                editor.putString("long", "")
                editor.putString("radius", "")
                editor.putString("siteid", "")
                editor.commit()
            }

            val geocoder: Geocoder
            var addresses: List<Address>
            geocoder = Geocoder(mContext, Locale.getDefault())

            try {
                // Asks for at most one address; on IOException StreetName keeps its old value or
                // stays unset.
                addresses = geocoder.getFromLocation(
                    latitude!!,
                    longitude!!, 1
                )

                if (addresses.isNotEmpty()) {
                    // The second address line is appended only when present, otherwise an empty
                    // string is added.
                    StreetName =
                        addresses[0].getAddressLine(0) + (addresses[0].getAddressLine(1) ?: "")
                }

            } catch (e: IOException) {
                println("Geocoder")
            }
        } else {
            // With no stored fix, only the battery level and status change.
            status = "-1" // no gps fix
        }

    }


    /**
     * Logs the new fix without storing it, so getters and updateGPSCoordinates ignore it.
     */
    override fun onLocationChanged(location: Location) {
        Log.v(TAG, "Location : " + location.longitude + "Latitude : " + location.latitude);
        Log.v(TAG, "Longitude : " + location.longitude + "Latitude : " + location.latitude);
    }

    fun validate(value: String?): Boolean {
        // Returns false for "", "null" or a single space; a null value throws through the not-null
        // assertion.
        return if (value!!.length == 0 || value == "null" || value == " ") {
            false
        } else true
    }

    override fun onBind(arg0: Intent): IBinder? {
        return null
    }

    override fun onProviderDisabled(provider: String) {}

    override fun onProviderEnabled(provider: String) {}

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}

    companion object {

        private val TAG = GPSTracker::class.java.simpleName

        // The minimum distance to change Updates in meters
        private val MIN_DISTANCE_CHANGE_FOR_UPDATES: Long = 10 // 10 meters

        // The minimum time between updates in milliseconds
        private val MIN_TIME_BW_UPDATES = (1000 * 60 * 1).toLong() // 1 minute
    }
}
