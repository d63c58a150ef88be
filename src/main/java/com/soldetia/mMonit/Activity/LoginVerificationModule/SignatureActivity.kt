/*
 * Lets the user draw a signature, save it as a JPEG on external storage and pass the saved path on
 * to FaceMatchActivity. The save button rejects an empty canvas and then asks
 * PermissionRequirements for write-storage permission. Only the allowed branch of that callback
 * calls saveImage. saveImage returns the file path, or an empty string on an IOException, and that
 * string decides between the failure toast and moving on. onRequestPermissionsResult hands the
 * system's grant result back to PermissionRequirements.
 */
package com.soldetia.mMonit.Activity.LoginVerificationModule

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.widget.Button
import android.widget.Toast
import com.soldetia.mMonit.Abstract.PermissionResult
import com.soldetia.mMonit.Activity.BaseActivity
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.PermissionRequirements
import com.kyanogen.signatureview.SignatureView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class SignatureActivity : BaseActivity() {
    private val path = ""
    /**
     * Appended to the external storage root, so the leading slash supplies the separator;
     * saveImage adds a further sign subfolder under it.
     */
    private val IMAGE_DIRECTORY = "/signdemo"
    /**
     * Path of the last saved signature, or empty after a failed save; the save handler tests it
     * with isEmpty to pick its toast.
     */
    var getImagePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signaturecheck)

        findViewById<Button>(R.id.clearBtn).setOnClickListener {
            findViewById<SignatureView>(R.id.signature_view).clearCanvas()
        }


        findViewById<Button>(R.id.saveBtn).setOnClickListener {

            // An untouched canvas never reaches the permission check or the file system.
            if (findViewById<SignatureView>(R.id.signature_view).isBitmapEmpty()) {
                Toast.makeText(this, "Please sign to save", Toast.LENGTH_SHORT).show()
            } else {
                PermissionRequirements.checkPermission(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    PermissionRequirements.storageReqPermissionCode!!, object : PermissionResult() {
                        override fun permissionResponse(isAllowed: Boolean?) {
                            super.permissionResponse(isAllowed)
                            // isAllowed is unwrapped with !!, so the callback must be given a
                            // non-null value.
                            if (isAllowed!!) {
                                val imageByteArray =
                                    findViewById<SignatureView>(R.id.signature_view).signatureBitmap
                                // signatureBitmap is a Bitmap, passed unchanged to saveImage.
                                getImagePath = saveImage(imageByteArray)

                                if (getImagePath.isEmpty()) {
                                    Toast.makeText(
                                        this@SignatureActivity,
                                        "Signature not saved.",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    Toast.makeText(
                                        this@SignatureActivity,
                                        "Signature saved successfully.",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    // The canvas is cleared only after a successful save, so a
                                    // failed save leaves the drawing in place for another try.
                                    findViewById<SignatureView>(R.id.signature_view).clearCanvas()

                                    val getSignIntent = Intent(
                                        this@SignatureActivity,
                                        FaceMatchActivity::class.java
                                    )
                                    // FaceMatchActivity receives the file path under the key
                                    // signature, not the image data.
                                    getSignIntent.putExtra("signature", getImagePath)
                                    startActivity(getSignIntent)
                                    overridePendingTransition(0, 0)
                                }
                            } else {
                                Toast.makeText(
                                    this@SignatureActivity,
                                    "Please allow storage permission to continue",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    })
            }
        }
    }

    /**
     * Builds <external storage>/signdemo/sign/, writes the bitmap there as signature_.jpg at JPEG
     * quality 90 and returns its path. The name is fixed, so each save replaces the previous file.
     * An IOException, for example from opening the stream, is logged and turned into an empty
     * string.
     */
    fun saveImage(myBitmap: Bitmap): String {
        val wallpaperDirectory = File(
            Environment.getExternalStorageDirectory()
                .toString() + IMAGE_DIRECTORY
        )

        val genImages = File(wallpaperDirectory.toString() + "/sign/")

        // have the object build the directory structure, if needed.
        genImages.mkdirs()
        val f: File = File(genImages, "signature_" + ".jpg")
        try {

            val fo = FileOutputStream(f)
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fo)
            fo.flush()
            fo.close()
            return f.path
        } catch (e1: IOException) {
            e1.printStackTrace()
            return ""
        }
    }


    override
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the request code and both arrays to PermissionRequirements; the callback given
        // here only runs the base PermissionResult behaviour.
        PermissionRequirements.onActvityPermissionResult(
            this,
            requestCode,
            permissions,
            grantResults,
            object : PermissionResult() {
                override fun permissionResponse(isAllowed: Boolean?) {
                    super.permissionResponse(isAllowed)
                }
            })
    }
}
