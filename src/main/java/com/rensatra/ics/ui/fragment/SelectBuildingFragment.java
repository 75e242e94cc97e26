/*
 * Shows three setting rows for building, unit and door number, reads one address object from the
 * arguments, and when a row is tapped replaces itself with a ListAddressFragment for that level.
 * onCreateView binds the views and captures the context, then onViewCreated styles the rows,
 * stores the argument object in mObject, shows its name as a hint and installs click handlers.
 * mObject is the shared state on which both the hint and the list that may open depend.
 */
package com.rensatra.ics.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.domain.Building;
import com.rensatra.ics.domain.Room;
import com.rensatra.ics.domain.Site;
import com.rensatra.ics.domain.Unit;
import com.rensatra.ics.ui.activity.DetailAddressActivity;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

/***
 * 选择楼栋
 */
@Deprecated
public class SelectBuildingFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.siv_building)
    SettingItemView mSivBuilding;
    @BindView(R.id.siv_unit)
    SettingItemView mSivUnit;
    @BindView(R.id.siv_door_number)
    SettingItemView mSivDoorNumber;
    @BindView(R.id.btn_complete)
    Button mBtnComplete;
    @BindView(R.id.v_split1)
    View mVSplit1;
    @BindView(R.id.v_split)
    View mVSplit;
    private Context mContext;
    /**
     * Holds the Serializable "object" argument; its runtime class, Site, Building, Unit or Room,
     * decides which hint is shown and which row can open a list.
     */
    private Object mObject;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the inflater does not apply the layout parameters of the
        // layout's root.
        View view = inflater.inflate(R.layout.fragment_select_building, null);
        ButterKnife.bind(this, view);
        // mContext is set here, before onViewCreated, because the styling and the later activity
        // cast both use it.
        mContext = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs before setListeners, so mObject is set before any tap can reach
        // showListAddress.
        initData();
        setListeners();
    }

    private void setListeners() {
        mSivBuilding.setOnClickListener(this);
        mSivUnit.setOnClickListener(this);
        mSivDoorNumber.setOnClickListener(this);
    }

    private void styleSettingItem(SettingItemView settingItem) {
        // Each row is 138 dp high, with 28 dp side content margins, a 28 dp square arrow and a 30
        // dp right arrow margin, all converted to pixels for mContext.
        settingItem.setHeight(DimenUtils.dpToPx(mContext, 138.0F));
        settingItem.setContentSize(TextSizeUtils.getInteger(R.integer.text_title_size));
        settingItem.setHintSize(TextSizeUtils.getInteger(R.integer.text_content_normal_size));
        settingItem.setContentMargin(DimenUtils.dpToPx(mContext, 28.0F), 0, DimenUtils.dpToPx(mContext, 28.0F), 0);
        settingItem.setArrowHeight(DimenUtils.dpToPx(mContext, 28.0F));
        settingItem.setArrowWidth(DimenUtils.dpToPx(mContext, 28.0F));
        settingItem.setArrowMargin(0, 0, DimenUtils.dpToPx(mContext, 30.0F), 0);
    }


    @Override
    public void onClick(View v) {
        // Maps each row to the level string showListAddress expects; for example, tapping siv_unit
        // passes "unit", which opens a list only when mObject is a Building. Other ids do nothing.
        switch (v.getId()) {
            case R.id.siv_building:
                showListAddress("building");
                break;
            case R.id.siv_unit:
                showListAddress("unit");
                break;
            case R.id.siv_door_number:
                showListAddress("room");
                break;
        }
    }

    /**
     * Opens a list of the chosen level in place of this fragment. mObject is passed on only when
     * it is of the class the requested type expects; otherwise the list is not opened.
     */
    private void showListAddress(String type) {
        ListAddressFragment fragment = new ListAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        if (type.equals("building") && mObject instanceof Site) {
            bundle.putSerializable("object", (Site) mObject);
        }
        if (type.equals("unit") && mObject instanceof Building) {
            bundle.putSerializable("object", (Building) mObject);
        }
        if (type.equals("room") && mObject instanceof Unit) {
            bundle.putSerializable("object", (Unit) mObject);
        }
        // No matching object means no arguments are set and no fragment is shown, so a tap on a
        // row of the wrong level is ignored.
        if (!bundle.containsKey("object")) {
            return;
        }
        // The arguments are attached only after the check above. The host activity must be a
        // DetailAddressActivity, because the next statement casts mContext to it and replaces the
        // content of ll_container with this fragment under an empty tag.
        fragment.setArguments(bundle);
        ((DetailAddressActivity) mContext).replaceFragment(R.id.ll_container, fragment, "");
    }

    private void initData() {
        initViews();
        // getArguments is read directly, so the fragment must be given an arguments Bundle before
        // it is shown.
        Bundle arguments = getArguments();
        mObject = arguments.getSerializable("object");
        // A Site sets no hint; a Building, Unit or Room puts its name as the hint of the matching
        // row, so at most one row shows a name.
        if (mObject instanceof Site) {
        } else if (mObject instanceof Building) {
            mSivBuilding.setHint(((Building) mObject).getBuildingName());
        } else if (mObject instanceof Unit) {
            mSivUnit.setHint(((Unit) mObject).getUnitName());
        } else if (mObject instanceof Room) {
            mSivDoorNumber.setHint(((Room) mObject).getRoomName());
        }
    }

    private void initViews() {
        styleSettingItem(mSivBuilding);
        styleSettingItem(mSivUnit);
        styleSettingItem(mSivDoorNumber);
        // The two dividers get fixed heights of 20 dp and 236 dp, and LayoutSizer lays out the
        // complete button.
        ViewUtils.setHeight(mVSplit, DimenUtils.dpToPx(mContext, 20.0F));
        ViewUtils.setHeight(mVSplit1, DimenUtils.dpToPx(mContext, 236.0F));
        LayoutSizer.applyButtonLayout(mContext, mBtnComplete);
    }

}
