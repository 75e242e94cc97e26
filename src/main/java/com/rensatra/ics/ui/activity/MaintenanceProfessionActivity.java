/*
 * Shows the activity_maintenance_profession layout and sets up the inherited title bar. It holds
 * no state, loads no data and is marked deprecated.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;

/**
 * 维修中： 专业维修
 */
@Deprecated
public class MaintenanceProfessionActivity extends BaseActivity {

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_profession);
        initTitleBar();
    }
}
