/*
 * Hosts a ListAddressFragment, given the "site" type argument, inside the ll_container layout.
 * onCreate inflates the layout, binds the views, then calls initTitleBar, which adds the fragment.
 * The add, find and replace helpers wrap the support fragment manager.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.fragment.ListAddressFragment;
import com.rensatra.ics.ui.view.TitleBar;

@Deprecated
public class DetailAddressActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        ListAddressFragment fragment = new ListAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "site");
        fragment.setArguments(bundle);
        // The fragment manager restores fragments after recreation, so adding only into an empty
        // container avoids stacking a second list on the restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.ll_container) == null) {
            addFragment(R.id.ll_container, fragment, "");
        }
    }



    /**
     * commit() schedules the transaction, so the fragment is not attached when this method
     * returns.
     */
    protected void addFragment(int containerViewId, Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(containerViewId, fragment, tag);
        transaction.commit();
    }

    /**
     * Returns null when no fragment has the tag; initTitleBar adds its fragment with an empty tag.
     */
    public Fragment findFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Removes any fragments already in the container before adding the new one, unlike
     * addFragment, which stacks them.
     */
    public void replaceFragment(int containerViewId, Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerViewId, fragment, tag);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_address);
        ButterKnife.bind(this);
        initTitleBar();
    }
}
