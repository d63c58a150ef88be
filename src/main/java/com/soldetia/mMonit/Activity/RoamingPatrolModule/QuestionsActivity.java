package com.soldetia.mMonit.Activity.RoamingPatrolModule;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldetia.mMonit.Activity.BaseActivity;
import com.soldetia.mMonit.Adapters.SiteAdapter.QuestionAdapterInterface;
import com.soldetia.mMonit.Adapters.SiteAdapter.QuestionsAdapter;
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.AnswerModel;
import com.soldetia.mMonit.Model.LanguageDataModel;
import com.soldetia.mMonit.Model.QuestionModel;
import com.soldetia.mMonit.Network.NetworkConstants;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Services.QuestionSyncService;
import com.soldetia.mMonit.Utility.Constants;
import com.soldetia.mMonit.Utility.KotlinUtilities;
import com.soldetia.mMonit.Utility.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import id.zelory.compressor.Compressor;

/**
 * The patrol questionnaire of the session's site and service. The tab the site was picked from
 * (KotlinUtilities.siteSelectedTabId: 1 new, 2 saved, 3 rejected) chooses the questions: all of the
 * service, or only the site's rejected ones. A saved draft of the site is restored by question id.
 * Save keeps the answers as the site's draft; Submit checks that every question is answered and
 * has its photo where image_flag asks, queues the answers and photos for QuestionSyncService
 * ("sendtoserver") and drops the draft (and the rejection, on tab 3).
 */
public class QuestionsActivity extends BaseActivity implements QuestionAdapterInterface, View.OnClickListener {

    private SessionManager sessionManager;
    private SQLite_DataHelper local_db;
    private LanguageDataModel languageData;
    private ArrayList<QuestionModel> questionArrayList = new ArrayList<>();
    private QuestionsAdapter questionsAdapter;
    private int tabId = 1;
    private int cameraPosition = -1;
    private File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        sessionManager = new SessionManager(this);
        local_db = SQLite_DataHelper.getInstance(this);
        languageData = KotlinUtilities.INSTANCE.getLanguageData(this, false);
        if (KotlinUtilities.INSTANCE.getSiteSelectedTabId() != null) {
            tabId = KotlinUtilities.INSTANCE.getSiteSelectedTabId();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(KotlinUtilities.INSTANCE.getLanguageBasedKey(languageData.getTitle_QuestionsActivity(), getString(R.string.patrol_title_questions)));

        Button save_btn = findViewById(R.id.save_btn);
        Button submit_btn = findViewById(R.id.submit_btn);
        save_btn.setText(KotlinUtilities.INSTANCE.getLanguageBasedKey(languageData.getSave_btn_txt(), getString(R.string.patrol_save)));
        submit_btn.setText(KotlinUtilities.INSTANCE.getLanguageBasedKey(languageData.getSubmit_btn(), getString(R.string.patrol_submit)));
        save_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);

        loadQuestions();
        TextView noDataFound_tv = findViewById(R.id.noDataFound_tv);
        noDataFound_tv.setVisibility(questionArrayList.isEmpty() ? View.VISIBLE : View.GONE);

        RecyclerView recyclerView = findViewById(R.id.question_RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        questionsAdapter = new QuestionsAdapter(this, questionArrayList, this,
                KotlinUtilities.INSTANCE.getLanguageBasedKey(languageData.getQuestion_edit_text_hint(), ""));
        recyclerView.setAdapter(questionsAdapter);
    }

    private void loadQuestions() {
        String siteId = sessionManager.getSiteId();
        String customerId = sessionManager.getCustomerId();
        String languageId = sessionManager.getLanguageID();
        String serviceId = sessionManager.getServiceId();
        if (tabId == 3) {
            // Stored as "[3, 5]"; the helper binds each id itself.
            String ids = local_db.getRejQuestionsOnSiteId(siteId).replace("[", "").replace("]", "");
            questionArrayList = local_db.getSelectedQuestionList(customerId, languageId, serviceId, ids);
        } else {
            questionArrayList = local_db.getQuestionList(customerId, languageId, serviceId);
        }
        for (QuestionModel question : questionArrayList) {
            question.setAnswerList(local_db.getAnswerList(question.getQuestion_id(), languageId, customerId));
            // The column holds the answer options as JSON text, not a given answer.
            question.setAnswer("");
        }
        String draft = local_db.getAnswersDraftDataBasedOnSiteId(siteId);
        if (draft != null && !draft.isEmpty()) {
            ArrayList<QuestionModel> saved = new Gson().fromJson(draft, new TypeToken<ArrayList<QuestionModel>>() {
            }.getType());
            for (QuestionModel savedQuestion : saved) {
                for (int i = 0; i < questionArrayList.size(); i++) {
                    if (questionArrayList.get(i).getQuestion_id().equals(savedQuestion.getQuestion_id())
                            && questionArrayList.get(i).getService_id().equals(savedQuestion.getService_id())) {
                        questionArrayList.set(i, savedQuestion);
                    }
                }
            }
        }
    }

    @Override
    public void clickEvent(int position, String type, String text) {
        if (type.equals("camera")) {
            captureImage(position);
        } else if (type.equals("edit_text")) {
            questionArrayList.get(position).setAnswer(text);
        }
        // "dropdown", "radio_button" and "check_box" keep their choice in AnswerModel.default_select.
    }

    private void captureImage(int position) {
        cameraPosition = position;
        imageFile = new File(KotlinUtilities.INSTANCE.getImgStoragePath(this, true), "question_" + Utils.getCameraTime() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, KotlinUtilities.INSTANCE.getFileProviderUri(this, imageFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, Constants.CAMERA_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != Constants.CAMERA_REQUEST || resultCode != RESULT_OK || imageFile == null || !imageFile.exists()) {
            return;
        }
        try {
            File compressed = new Compressor(this)
                    .setMaxWidth(640).setMaxHeight(480)
                    .setQuality(75)
                    .setDestinationDirectoryPath(KotlinUtilities.INSTANCE.getImgStoragePath(this, false))
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .compressToFile(imageFile);
            questionArrayList.get(cameraPosition).setImage(compressed.getPath());
            questionsAdapter.notifyItemChanged(cameraPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.save_btn) {
            local_db.insertAnswersDraft(sessionManager.getSiteId(), new Gson().toJson(questionArrayList));
            backToSites();
        } else if (view.getId() == R.id.submit_btn) {
            submit();
        }
    }

    /**
     * The chosen answer texts joined by ",", or the typed text for type "4".
     */
    private String getAnswerText(QuestionModel question) {
        if (question.getAnswer_type_status().equals("4")) {
            return question.getAnswer();
        }
        StringBuilder answer = new StringBuilder();
        for (AnswerModel answerModel : question.getAnswerList()) {
            if (answerModel.isDefault_select()) {
                answer.append(answer.length() > 0 ? "," : "").append(answerModel.getAnswer());
            }
        }
        return answer.toString();
    }

    private boolean isImageNeeded(QuestionModel question) {
        if (isFlagSet(question.getImage_flag())) {
            return true;
        }
        for (AnswerModel answerModel : question.getAnswerList()) {
            if (answerModel.isDefault_select() && isFlagSet(answerModel.getReason_flag())) {
                return true;
            }
        }
        return false;
    }

    private boolean isFlagSet(String flag) {
        return "1".equals(flag) || "true".equalsIgnoreCase(flag);
    }

    private void submit() {
        String siteId = sessionManager.getSiteId();
        JSONArray answers = new JSONArray();
        ArrayList<String> imagePaths = new ArrayList<>();
        try {
            for (QuestionModel question : questionArrayList) {
                String answer = getAnswerText(question);
                if (answer == null || answer.isEmpty()) {
                    Toast.makeText(this, KotlinUtilities.INSTANCE.getLanguageBasedKey(languageData.getQuestion_validation(), getString(R.string.patrol_question_validation)), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isImageNeeded(question) && question.getImage().isEmpty()) {
                    Toast.makeText(this, KotlinUtilities.INSTANCE.getLanguageBasedKey(languageData.getQuestion_image_validation(), getString(R.string.patrol_question_image_validation)), Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject item = new JSONObject();
                item.put("question_id", question.getQuestion_id());
                item.put("question_name", question.getQuestion());
                item.put("answer", answer);
                item.put("image_name", question.getImage().isEmpty() ? "" : new File(question.getImage()).getName());
                if (!question.getImage().isEmpty()) {
                    imagePaths.add(question.getImage());
                }
                answers.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (questionArrayList.isEmpty()) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userid", sessionManager.getUserId());
        params.put("siteid", siteId);
        params.put("customer_id", sessionManager.getCustomerId());
        params.put("service_id", sessionManager.getServiceId());
        params.put("login_time", sessionManager.getLoginInTime());
        params.put("datetime", Utils.getConvertedServerDateTimeStringFromLocalDateTime());
        params.put("latitude", String.valueOf(Constants.latitude_current));
        params.put("longitude", String.valueOf(Constants.longitude_current));
        params.put("rejected", tabId == 3 ? "1" : "0");
        params.put("answers", answers.toString());

        // QuestionSyncService sends part "source<i>" for the i-th path of "[a, b]".
        local_db.insertQuestionSyncData(NetworkConstants.SEND_TO_SERVER, new Gson().toJson(params), imagePaths.toString(), "0");
        local_db.deleteResponseBasedOnSiteId(siteId, false);
        if (tabId == 3) {
            local_db.deleteResponseBasedOnSiteId(siteId, true);
        }
        if (Utils.isNetworkAvailable(this)) {
            startService(new Intent(this, QuestionSyncService.class));
        }
        backToSites();
    }

    private void backToSites() {
        startActivity(new Intent(this, SiteActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ServiceActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }
}
