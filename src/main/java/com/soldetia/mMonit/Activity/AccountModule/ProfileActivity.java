/*
 * Shows the signed-in user's name, profile picture and language, and lets the user change the
 * picture or language when the first role entry grants access. The picture comes from the camera,
 * which writes to a temp folder before being compressed into a saved folder, or from the gallery.
 * Either way the resulting URI string is stored in SessionManager, and showImageView reloads it
 * from there. Choosing a language stores its id in the session, and setText then reads the
 * language list again to set the translated title. Request codes 1 (camera) and 2 (gallery) link
 * the pickers to onActivityResult.
 */
package com.soldetia.mMonit.Activity.AccountModule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.soldetia.mMonit.Activity.BaseActivity;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.LanguageDataModel;
import com.soldetia.mMonit.Model.LanguageTypeModel;
import com.soldetia.mMonit.Model.ListLanguageModel;
import com.soldetia.mMonit.Model.UserRoleModel;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.KotlinUtilities;
import com.soldetia.mMonit.Utility.Utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;

public class ProfileActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private CircleImageView profile_iv;
    private TextView username_tv, language_tv;
    /**
     * Last URI returned by the gallery picker.
     */
    private Uri uri;
    /**
     * Name of the photo file the camera was told to write; onActivityResult looks for this exact
     * name.
     */
    private String imageName = "";
    private SQLite_DataHelper local_db;
    /**
     * Loaded from SQLite in idInit. Its order is also the order of the language popup, so a popup
     * index selects the same entry here.
     */
    private ArrayList<LanguageTypeModel> languageList = new ArrayList<>();
    private Toolbar toolbar;
    private SessionManager sessionManager;
    private ArrayList<ListLanguageModel> arrayListLanguage = new ArrayList<>();
    private int check_id = 0;
    /**
     * Only the first entry is read, both to show the language row and to allow picture and
     * language changes.
     */
    private ArrayList<UserRoleModel> userRoleArrayList = new ArrayList<>();
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        idInit();
        showImageView();
        setText();

    }

    private void idInit() {

        context = this;
        sessionManager = new SessionManager(this);
        progressBar = new ProgressBar(this);

        profile_iv = findViewById(R.id.profile_iv);
        profile_iv.setOnClickListener(this);

        local_db = SQLite_DataHelper.getInstance(context);

        username_tv = findViewById(R.id.username_tv);
        username_tv.setText(sessionManager.getUserName());

        language_tv = findViewById(R.id.language_tv);
        language_tv.setOnClickListener(this);
        languageList.clear();
        languageList = local_db.getLanguageTypeList();
        // Shows the name of the language whose id equals the session language id; if none matches,
        // the text stays as laid out.
        for(int i = 0; i<languageList.size(); i++){
            if (sessionManager.getLanguageID().equals(languageList.get(i).getId())){
                language_tv.setText(languageList.get(i).getName());
            }
        }

        toolbar = findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        userRoleArrayList = sessionManager.getUserRoleArrayList();

        // Hidden and disabled unless the first role's language permission is "access"; onClick
        // checks the same value again.
        if (userRoleArrayList.get(0).getLangauge().equals("access")) {
            language_tv.setVisibility(View.VISIBLE);
            language_tv.setEnabled(true);
        } else {
            language_tv.setVisibility(View.GONE);
            language_tv.setEnabled(false);
        }

    }

    private void showImageView() {
        // A null or empty stored URI loads nothing, leaving the view's current image.
        if (sessionManager.getProfilePic() != null) {
            if (sessionManager.getProfilePic().isEmpty()){
                
            }else {
                // Loads at 150x150, center-cropped, and shows the placeholder while loading and on
                // failure.
                Picasso.with(context).load(sessionManager.getProfilePic())
                        .placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder)
                        .centerCrop().resize(150, 150)
                        .into(profile_iv);
                
            }
        }
    }



    /// Choose Profile Pic Dialog
    private void showDialogForSelectPicture() {

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setCancelable(true);
        alert.setTitle("Take Photos");
        // Position 0 opens the camera and 1 the gallery; the switch below depends on this order.
        final CharSequence[] items =
                {"Camera", "Choose From Gallery"};

        alert.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {

                switch (item) {
                    case 0:
                        ClickImageFromCamera();
                        break;
                    case 1:
                        GetImageFromGallery();
                        break;

                }
                dialog.dismiss();
            }
        });


        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alert.create();
        alert.show();
    }

    public void GetImageFromGallery() {

        // M and later use the document picker. Older releases pick from the media store. Both
        // use request code 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            startActivityForResult(intent, 2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 2);
        }
    }

    public void ClickImageFromCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Photos go under the external storage root plus Utils.TempImageFolder, which is created
        // if missing.
        String filepath = Environment.getExternalStorageDirectory().toString() + Utils.TempImageFolder;
        File file = new File(filepath);
        if (!file.exists() || !file.isDirectory()) {
            boolean mkdirs = file.mkdirs();
        }
        // The name is kept in imageName so the result handler can find the written file.
        imageName = "Profile_Pic_" + Utils.getCameraTime() + ".jpg";
        File newfile = new File(filepath, imageName);
        // EXTRA_OUTPUT makes the camera app write the full image to this file, so the handler
        // reads it from disk instead of from the result intent.
        Uri outputFileUri = Uri.fromFile(newfile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A canceled or failed picker leaves the stored picture unchanged.
        if (resultCode == RESULT_OK) {

            if (requestCode == 1) {

                File file = new File(Environment.getExternalStorageDirectory().toString() + Utils.TempImageFolder);
                File[] files = file.listFiles();
                // listFiles returns null if the folder is missing or unreadable; nothing is saved
                // then.
                if (files == null) {
                    return;
                }
                for (File f : files) {
                    if (f.getName().equals("" + imageName)) {

                        try {
                            File mediaStorageDir = new File(Environment.getExternalStorageDirectory().toString() + Utils.SavedImageFolder);
                            if (!mediaStorageDir.exists() || !mediaStorageDir.isDirectory()) {

                                boolean mkdirs = mediaStorageDir.mkdirs();
                            }

                            // Scales to at most 640x480 and re-encodes as JPEG at quality 75 into
                            // the saved folder, so the stored picture is a smaller copy of the
                            // photo.
                            File compressedImageFile = new Compressor(ProfileActivity.this)
                                    .setMaxWidth(640)
                                    .setMaxHeight(480)
                                    .setQuality(75)
                                    .setDestinationDirectoryPath(Environment.getExternalStorageDirectory().toString() + Utils.SavedImageFolder)
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                    .compressToFile(f);

                            // The session stores this content URI form, and showImageView loads
                            // it.
                            Uri imageUri = Utils.getImageContentUri(context, compressedImageFile);


                            sessionManager.setProfilePic(String.valueOf(imageUri));
                            showImageView();

                        } catch (Exception e) {
                            // Any failure while compressing or storing leaves the previous picture
                            // in place.
                            e.printStackTrace();

                        }

                        // Stops after the matching file; other files in the temp folder are left
                        // alone.
                        break;

                    }
                }
            } else if (requestCode == 2) {

                if (null != data) {

                    uri = data.getData();
                    if (null != uri) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Keeps read access to the chosen document after the app restarts, so
                            // the stored URI still loads later; this applies to documents picked
                            // with ACTION_OPEN_DOCUMENT.
                            getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        sessionManager.setProfilePic(String.valueOf(uri));
                        showImageView();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        if (viewId == R.id.profile_iv) {
            // Taps do nothing unless the first role grants picture access.
            if (userRoleArrayList.get(0).getUser_Picture().equals("access")) {
                showDialogForSelectPicture();
            }
        } else if (viewId == R.id.language_tv) {
            if (userRoleArrayList.get(0).getLangauge().equals("access")) {
                showLanguagePopup();
            }
        }
    }

    private void showLanguagePopup() {
        AlertDialog.Builder alertDialog_builder = new AlertDialog.Builder(context);

        alertDialog_builder.setTitle("Language");

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_list_item_1);

        for (int i = 0; i < languageList.size(); i++) {
            arrayAdapter.add(languageList.get(i).getName());
        }

        // which is the tapped row and indexes languageList in the order the adapter was filled.
        alertDialog_builder.setAdapter(arrayAdapter,(dialog, which) -> {
            try {
                language_tv.setText(languageList.get(which).getName());
                // Stored as a string; setText parses it back to an int.
                sessionManager.setLanguageID(languageList.get(which).getId() + "");
                KotlinUtilities.INSTANCE.getSelectedLanguagePosition(sessionManager,true,ProfileActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even if the steps above threw, so the title matches whatever language id the
            // session now holds.
            setText();
            dialog.cancel();
        });

        AlertDialog alert = alertDialog_builder.create();
        alert.show();

    }

    private void setText() {
        arrayListLanguage = sessionManager.getLanguageArrayList();
        for (int i = 0; i<arrayListLanguage.size(); i++){
            // The matching entry's data list sets the title; with several entries, the last one's
            // title remains.
            int temp_id = Integer.parseInt(arrayListLanguage.get(i).getLanguage_id());
            try {
                check_id = Integer.parseInt(sessionManager.getLanguageID());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (temp_id == check_id){
                ArrayList<LanguageDataModel> temp_List = arrayListLanguage.get(i).getDataArrayList();
                for(int j =0; j<temp_List.size(); j++){
                    setTitle(temp_List.get(j).getTitle_ProfileActivity());
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Closes this screen directly instead of calling the default back handling.
        finish();
    }

}
