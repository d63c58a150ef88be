/*
 * Inflates the manager dashboard layout in onCreate and then calls idInit; as a
 * View.OnClickListener, its onClick only reads the clicked view's id.
 */
package com.soldetia.mMonit.Activity.TroubleTicketModule;

import android.os.Bundle;
import android.view.View;

import com.soldetia.mMonit.Activity.BaseActivity;
import com.soldetia.mMonit.R;

public class ManagerDashboardActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manager_dashboard);
        idInit();
    }

    private void idInit() {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
