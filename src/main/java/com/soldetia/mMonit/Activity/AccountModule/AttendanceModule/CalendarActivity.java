/*
 * Shows a calendar screen; onCreate only inflates the layout and looks up the CalendarView,
 * attaching no listener or data to it.
 */
package com.soldetia.mMonit.Activity.AccountModule.AttendanceModule;

import android.os.Bundle;
import android.widget.CalendarView;

import com.soldetia.mMonit.Activity.BaseActivity;
import com.soldetia.mMonit.R;

public class CalendarActivity extends BaseActivity {

    private CalendarView calendarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        calendarView = findViewById(R.id.calendarView);


    }
}
