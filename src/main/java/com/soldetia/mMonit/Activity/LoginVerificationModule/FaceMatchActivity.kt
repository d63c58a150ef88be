/*
 * Takes a selfie with the system camera, shrinks it and checks it for a face on the device, then
 * posts it to the "faceverify" endpoint with the user, the location and an optional signature
 * image. Control runs from initialize, which launches the camera, to onActivityResult, which finds
 * and compresses the photo, to sendImage, which runs CheckIsFaceAvailableBackgroundTask and then
 * either the Volley multipart upload or the offline branch. imageName links the capture to its
 * result, and imageFile and imageUri carry the compressed copy forward. When faceActivityModel is
 * null, success leads to CovidAccountActivity; otherwise the result goes back through
 * faceResponseInterface. Each failure shows the retake bar, which restarts the capture.
 */
package com.soldetia.mMonit.Activity.LoginVerificationModule

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.android.volley.VolleyError
import com.soldetia.mMonit.Abstract.AsyncResponseAbstract
import com.soldetia.mMonit.Abstract.FaceVerificationResponseInterface
import com.soldetia.mMonit.Activity.BaseActivity
import com.soldetia.mMonit.Activity.Covid.CovidAccountActivity
import com.soldetia.mMonit.BackgroundTasks.CheckIsFaceAvailableBackgroundTask
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.FaceVerificationModel.FaceResponseModel
import com.soldetia.mMonit.Model.FaceVerificationModel.FaceVerificationActivityModel
import com.soldetia.mMonit.Network.NetworkConstants
import com.soldetia.mMonit.Network.VolleyMultipartRequest
import com.soldetia.mMonit.Network.VolleyResponseListener
import com.soldetia.mMonit.Network.VolleySingleton
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.Constants
import com.soldetia.mMonit.Utility.KotlinUtilities
import com.soldetia.mMonit.Utility.Utils
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.google.android.gms.vision.face.FaceDetector

import id.zelory.compressor.Compressor

import java.io.File

class FaceMatchActivity : BaseActivity() {

    /**
     * Request code for the camera; onActivityResult processes a photo only when the result arrives
     * under this code.
     */
    private val CAMERA_REQUEST = 1
    /**
     * Set from the compressed file and handed to the face-detection task.
     */
    private var imageUri: Uri? = null
    private var imageName = ""
    /**
     * Stays null if building the detector throws NoClassDefFoundError, and is then passed to the
     * task as null.
     */
    private var detector: FaceDetector? = null
    /**
     * Compressed copy of the photo: it is uploaded as "source", queued for offline sync, and
     * deleted after a successful login verification.
     */
    var imageFile: File? = null
    private var local_db: SQLite_DataHelper? = null
    private var signatureImgFile: File? = null
    var sessionManager: SessionManager? = null
    /**
     * Used only when faceActivityModel is non-null, to return the result to whatever set it in
     * KotlinUtilities.
     */
    var faceResponseInterface: FaceVerificationResponseInterface? = null
    /**
     * Replaced by the parsed server reply; the offline branch returns this default instance with
     * only imgPath filled in.
     */
    var faceResponseModel = FaceResponseModel()
    /**
     * Taken from the "facedata" extra; null means the login flow, non-null means the caller
     * expects the result back.
     */
    var faceActivityModel: FaceVerificationActivityModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_match)
        initialize()
    }

    fun initialize() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        local_db = SQLite_DataHelper.getInstance(this)
        try {
            // If the vision classes are missing at runtime, the error is only printed, and face
            // checks still run with a null detector.
            detector = FaceDetector.Builder(this)
                .setTrackingEnabled(false)
                .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
                .build()
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }

        sessionManager = SessionManager(this)

        // Optional signature path; its file is attached later as the "srcSign" part.
        if (intent.hasExtra("signature")) {
            signatureImgFile =
                File(intent.getStringExtra("signature"))
            Log.e("Signature path", "->$signatureImgFile")
        }
        if (intent.hasExtra("facedata")) {
            faceActivityModel =
                intent.getSerializableExtra("facedata") as FaceVerificationActivityModel?
        }

        // The camera opens by itself half a second after setup, and the retake button calls the
        // same method again.
        Handler().postDelayed({
            ClickImageFromCamera()
        }, 500)



        // The retake bar stays hidden until capture is cancelled, compression fails, no face is
        // found, verification fails or the request fails.
        findViewById<RelativeLayout>(R.id.bottomBtnLyt).visibility = View.GONE

        findViewById<Button>(R.id.retakeBtn).setOnClickListener {
            ClickImageFromCamera()
        }

        // Read once here, so later changes to the shared field in KotlinUtilities do not reach
        // this screen.
        faceResponseInterface = KotlinUtilities.faceVerificationResponseInterface

    }

    /**
     * Each call builds a new time-based name, so on a retake the earlier capture stays in the temp
     * folder but is no longer matched.
     */
    fun ClickImageFromCamera() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val folderPath = Environment.getExternalStorageDirectory()
            .toString() + Utils.TempImageFolder
        val folder = File(folderPath)
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs()
        }
        // onActivityResult finds the captured photo only by comparing file names with imageName,
        // so this name has to match the file passed to the camera below.
        imageName = "verifyImage_" + Utils.getCameraTime() + ".jpg"
        val file = File(folderPath, imageName)
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file))
        startActivityForResult(cameraIntent, CAMERA_REQUEST)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Any result that is not OK shows the retake bar, whatever the request code. An OK result
     * under another code does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_REQUEST) {
                Log.e("Inside request", "-")
                val filetmp = File(Environment.getExternalStorageDirectory().toString() + Utils.TempImageFolder)
                // listFiles may return null, and orEmpty then gives an empty loop. If no file
                // matches imageName, nothing is sent and the retake bar stays hidden.
                for (file in filetmp.listFiles().orEmpty()) {
                    if (file.name == imageName) {
                        var resizeBitmap: File? = null
                        try {
                            val folder = File(Environment.getExternalStorageDirectory().toString() + Utils.SavedImageFolder)
                            if (!folder.exists() || !folder.isDirectory()) {
                                folder.mkdirs()
                            }
                            // The image is scaled to fit within 640 by 480 at JPEG quality 75 and
                            // written to SavedImageFolder. The original capture stays in the temp
                            // folder.
                            resizeBitmap = Compressor(this)
                                .setMaxWidth(640)
                                .setMaxHeight(480)
                                .setQuality(75)
                                .setDestinationDirectoryPath(
                                    Environment.getExternalStorageDirectory().toString() + Utils.SavedImageFolder
                                )
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .compressToFile(file)
                            imageFile = resizeBitmap

                            try {
                                imageUri = Uri.fromFile(resizeBitmap)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            findViewById<RelativeLayout>(R.id.bottomBtnLyt).visibility = View.VISIBLE
                            return
                        }
                        // Runs only after compression succeeds; break stops the loop after the
                        // first file with a matching name.
                        sendImage()
                        break
                    }
                }
            }
        } else {
            findViewById<RelativeLayout>(R.id.bottomBtnLyt).visibility = View.VISIBLE
        }
    }


    /**
     * Shows two progress dialogs one after the other, "detecting face" and then "Verifying face".
     * The first is hidden when the detection callback arrives.
     */
    private fun sendImage() {
        KotlinUtilities.displayProgressDialog(this, "detecting face..")
        // The task gets the compressed image's URI and the shared detector, and reports back
        // through isFaceValueResponse.
        val isFaceTask = CheckIsFaceAvailableBackgroundTask(this, imageUri, detector, object : AsyncResponseAbstract() {
            override fun isFaceValueResponse(isFace: Boolean) {
                super.isFaceValueResponse(isFace)
                hideProgressBar()
                if (isFace) {
                    KotlinUtilities.displayProgressDialog(this@FaceMatchActivity, "Verifying face..")

                    //Send to server

                    var jsonData = HashMap<String, String>()

                    // userid is always sent. type is sent only when verificationForType is
                    // non-empty, and siteid only when both it and siteId are non-empty. For
                    // example, a type with an empty siteId sends type without siteid.
                    jsonData.put("userid", "" + sessionManager!!.userId)
                    if (faceActivityModel != null) {
                        if (!faceActivityModel!!.verificationForType.isNullOrEmpty()) {
                            if (!faceActivityModel!!.siteId.isNullOrEmpty()) {
                                jsonData.put("siteid", "" + faceActivityModel!!.siteId)
                            }
                            jsonData.put("type", "" + faceActivityModel!!.verificationForType)
                        }
                    }
                    // The coordinates are whatever Constants holds at send time.
                    jsonData.put("latitude", "" + com.soldetia.mMonit.Utility.Constants.latitude_current)
                    jsonData.put("longitude", "" + com.soldetia.mMonit.Utility.Constants.longitude_current)
                    jsonData.put("datetime", "" + Utils.formatCurrentDate())

                    val imgParams = HashMap<String, VolleyMultipartRequest.DataPart>()
                    // The part's file name comes from a new camera timestamp, not from the name of
                    // the stored file.
                    imgParams["source"] = VolleyMultipartRequest.DataPart(
                        "image_profile_" + Utils.getCameraTime() + ".jpg",
                        Utils.getByteArrayFromFilePath(imageFile.toString()),
                        "image/jpeg"
                    )

                    var sign_path = signatureImgFile

                    // The signature is attached only when a path came with the intent.
                    if (sign_path != null && sign_path.toString() != "") {
                        imgParams["srcSign"] = VolleyMultipartRequest.DataPart(
                            "image_sign_" + Utils.getCameraTime() + ".jpg",
                            Utils.getByteArrayFromFilePath(sign_path.toString()),
                            "image/jpeg"
                        )
                    }

                    //Send to server if network available
                    if (Utils.isNetworkAvailable(this@FaceMatchActivity)) {
                        //Send to server
                        VolleySingleton.getInstance(this@FaceMatchActivity).addResponseListener(
                            "faceverify",
                            object : VolleyResponseListener {
                                // Reached with the raw reply text, which is parsed into
                                // FaceResponseModel.
                                override fun onSuccess(type: String, response: String, url_id: Int) {
                                    Log.e("Response", "->$response")
                                    hideProgressBar()
                                    // configure changes the shared mapper itself, so later reads
                                    // through it also ignore unknown properties.
                                    KotlinUtilities.objectMapper
                                        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                                    try {
                                    faceResponseModel = KotlinUtilities.objectMapper.readValue(
                                        response,
                                        object : TypeReference<FaceResponseModel>() {})
                                    faceResponseModel.imgPath = imageFile
                                    // Three outcomes on the status. A success with no
                                    // faceActivityModel completes the login. A success with a
                                    // model returns to the caller. Anything else shows the message
                                    // and the retake bar.
                                    if (faceActivityModel == null && faceResponseModel.status.equals(
                                            getString(R.string.face_resp_success_status), ignoreCase = true
                                        )
                                    ) {
                                        // Marks the session as verified before moving to the next
                                        // screen.
                                        sessionManager!!.setUserVerificationSuccess(true)
                                        Toast.makeText(this@FaceMatchActivity, faceResponseModel.msg, Toast.LENGTH_SHORT).show()
                                        //Delete image from storage if face is verified
                                        KotlinUtilities.deleteImage(imageFile.toString())
                                        //Move to next
                                        val intent = Intent(this@FaceMatchActivity,CovidAccountActivity::class.java)
                                        // CLEAR_TOP is added, but this activity does not call
                                        // finish here.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        startActivity(intent)

                                    } else if (faceActivityModel != null && faceResponseModel.status.equals(
                                            getString(R.string.face_resp_success_status), ignoreCase = true
                                        )
                                    ) {
                                        // The online path passes false as the second argument,
                                        // while the offline path passes true.
                                        faceResponseInterface!!.response(faceResponseModel, false)
                                        Toast.makeText(this@FaceMatchActivity, faceResponseModel.msg, Toast.LENGTH_SHORT).show()
                                        finish()
                                    } else {
                                        Toast.makeText(this@FaceMatchActivity, faceResponseModel.msg, Toast.LENGTH_SHORT).show()
                                        findViewById<RelativeLayout>(R.id.bottomBtnLyt).visibility =
                                            View.VISIBLE
                                    }
                                    } catch (e: Exception) {
                                        // An unreadable reply is taken as a failed request.
                                        e.printStackTrace()
                                        // A reply that fails to parse takes the same path as a
                                        // network failure.
                                        onFailure(type, VolleyError(e), url_id)
                                    }
                                }

                                // No message is shown; the user only gets the retake option.
                                override fun onFailure(type: String, error: VolleyError, url_id: Int) {
                                    hideProgressBar()
                                    findViewById<RelativeLayout>(R.id.bottomBtnLyt).visibility =
                                        View.VISIBLE
                                }
                            })
                        // Uses the same "faceverify" tag as the listener registered just above, so
                        // the reply reaches that listener. The listener must be registered before
                        // the request is posted.
                        VolleySingleton.getInstance(this@FaceMatchActivity).postMethodMultipart(
                            "faceverify", 31, NetworkConstants.getConstants(
                                "faceverify"
                            ), jsonData, imgParams
                        )
                    } else {
                        // Store image to local SQLite for site verification if network not available and return status
                        faceResponseModel.imgPath = imageFile
                        // Offline path: no server check is made, and the caller gets the local
                        // image path only.
                        hideProgressBar()
                        // For site verification, the request fields and the image path are queued
                        // in SQLite under "selfyimage" before the caller is answered.
                        if (faceActivityModel != null && !faceActivityModel!!.verificationForType.isNullOrEmpty() &&
                            faceActivityModel!!.verificationForType == getString(R.string.face_vrf_site)
                        ) {
                            local_db!!.insertSyncData(
                                "selfyimage",
                                Utils.getStringFromObject(jsonData),
                                imageFile!!.toString(),
                                "0"
                            )

                            faceResponseInterface!!.response(faceResponseModel, true)
                            finish()
                        } else if (faceActivityModel != null) {
                            faceResponseInterface!!.response(faceResponseModel, true)
                            finish()
                        }

                        // Shown in every offline case. In the login flow (null model) the activity
                        // stays open, and the retake bar is not shown.
                        Toast.makeText(
                            this@FaceMatchActivity,
                            "Please check your internet connection",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    // The detector found no face in the compressed image.
                    Toast.makeText(
                        this@FaceMatchActivity,
                        "Invalid selfie image. Please try again!",
                        Toast.LENGTH_SHORT
                    ).show()
                    findViewById<RelativeLayout>(R.id.bottomBtnLyt).visibility = View.VISIBLE
                }
            }
        })
        isFaceTask.execute()
    }

    /**
     * Closes whichever progress dialog KotlinUtilities is currently showing.
     */
    fun hideProgressBar() {
        KotlinUtilities.dismissProgressDialog()
    }

    override fun onDestroy() {
        // Frees the detector when it was built; if it is null, nothing happens.
        detector?.release()
        super.onDestroy()
    }

}
