/*
 * Wraps the Android runtime-permission flow in two steps. checkPermission either reports a grant
 * at once or asks the system for the permission. The activity's permission-result callback must
 * then forward the reply to onActvityPermissionResult, which turns it into a PermissionResult call
 * and a toast. Only request codes 101 (storage) and 102 (camera) are recognised, so
 * checkPermission must be given one of them or the answer is silently dropped.
 */
package com.soldetia.mMonit.Utility

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.soldetia.mMonit.Abstract.PermissionResult

object PermissionRequirements {
    /**
     * The codes are nullable but are always initialised, so the null checks in the result handler
     * always pass.
     */
    val storageReqPermissionCode: Int? = 101
    val cameraReqPermissionCode: Int? = 102

    fun checkPermission(currentActivity: Activity, permission: String, requestCode: Int, permissionResult: PermissionResult) {
        // Below API 23 (M), permissions are granted at install time, so true is reported without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(currentActivity, permission) == PackageManager.PERMISSION_DENIED)
                // This only starts the request; permissionResponse is called later, once the
                // activity forwards the system's answer to onActvityPermissionResult.
                ActivityCompat.requestPermissions(currentActivity, arrayOf(permission), requestCode)
            else
                permissionResult.permissionResponse(true)
        } else
            permissionResult.permissionResponse(true)
    }

    fun onActvityPermissionResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray, permissionResult: PermissionResult) {
        if (cameraReqPermissionCode != null && requestCode == cameraReqPermissionCode) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "Camera Permission Granted", Toast.LENGTH_SHORT).show()
                permissionResult.permissionResponse(true)
            } else {
                Toast.makeText(activity, "Camera Permission Denied", Toast.LENGTH_SHORT).show()
                permissionResult.permissionResponse(false)
            }
        } else if (storageReqPermissionCode != null && requestCode == storageReqPermissionCode) {
            // Storage Permission
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "Storage Permission Granted", Toast.LENGTH_SHORT).show()
                permissionResult.permissionResponse(true)
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // This branch is reached when storage was denied but the system still allows
                // asking again; the check always uses WRITE_EXTERNAL_STORAGE, whatever permission
                // was requested.
                permissionResult.permissionResponse(false)
                Toast.makeText(activity, "This permission is required to view and upload the photos stored on your device.", Toast.LENGTH_LONG).show()
            } else {
                // Here the permission was denied and no rationale applies, for example after the
                // user chose not to be asked again.
                Toast.makeText(activity, "Storage Permission Denied", Toast.LENGTH_SHORT).show()
                permissionResult.permissionResponse(false)
            }
        }
    }
}
