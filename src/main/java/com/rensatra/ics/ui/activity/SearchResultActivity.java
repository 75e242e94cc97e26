/*
 * Shows search results for the keyword passed in the launching intent. onCreate inflates the
 * layout and, when a non-empty "type" extra is present, hides the margin_top frame. It then calls
 * showSearchFragment, which reads the same extra to choose the fragment. A non-empty type puts a
 * FamilyBillFragment into real_content; otherwise an OrderFragment built with the "search_result"
 * argument is used. Either fragment gets the "keyword" extra as its search content.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.fragment.FamilyBillFragment;
import com.rensatra.ics.ui.fragment.OrderFragment;

/**
 * 搜索结果界面
 */
public class SearchResultActivity extends BaseActivity {
    private void showSearchFragment(){
        // The type extra is read again rather than passed in, so both onCreate and this method
        // apply the same empty-or-not test.
        String type = getIntent().getStringExtra("type");
        if(!TextUtils.isEmpty(type)){
            FamilyBillFragment familyBillFragment = new FamilyBillFragment();
            familyBillFragment.setSearchContent(getIntent().getStringExtra("keyword"));
            // With a type extra the family bill fragment replaces whatever is in real_content, as
            // the order fragment does below, so a recreated screen shows one fragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.real_content, familyBillFragment).commit();
        }else{
            OrderFragment orderFragment = OrderFragment.newInstance("search_result");
            orderFragment.setStatus(0);
            orderFragment.setSearchContent(getIntent().getStringExtra("keyword"));
            getSupportFragmentManager().beginTransaction().replace(R.id.real_content, orderFragment).commit();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // The frame must be looked up after setContentView, since findViewById needs the inflated
        // layout.
        FrameLayout frameLayout=(FrameLayout)findViewById(R.id.margin_top);
        String type = getIntent().getStringExtra("type");
        if(!TextUtils.isEmpty(type)){
            frameLayout.setVisibility(View.GONE);
        }
        // Runs last so the content layout exists before a fragment is added to real_content.
        showSearchFragment();
    }
}
