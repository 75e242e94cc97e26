/*
 * Creates, edits or deletes a family entry tied to an address made of site, building, unit and
 * room. The intent extra "type" sets the mode. "家庭管理" loads a Family from the "object" extra,
 * shows its address, turns the title bar's right text into save and the bottom button into delete.
 * "新增家庭" makes the bottom button add. The relation picker reports through relationHandler, and its
 * last option reveals a free-text name. Tapping the cell name opens SelectAddressActivity for a
 * result, which fills the four address fields. Every request posts encrypted JSON and finishes the
 * screen on code "200".
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Building;
import com.rensatra.ics.domain.Family;
import com.rensatra.ics.domain.Room;
import com.rensatra.ics.domain.Site;
import com.rensatra.ics.domain.Unit;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.StatusResponse;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.io.StringUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.PickerDialogUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class AddOrDeleteFamilyActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.siv_host_city)
    SettingItemView mSivHostCity;
    @BindView(R.id.siv_detail_address)
    SettingItemView mSivDetailAddress;
    @BindView(R.id.siv_family)
    SettingItemView mSivFamily;
    @BindView(R.id.siv_cell_name)
    SettingItemView mSivCellName;
    @BindView(R.id.ekv_ban_build)
    EtKeyValueView ekvBanBuild;
    @BindView(R.id.ekv_ban_unit)
    EtKeyValueView ekvBanUnit;
    @BindView(R.id.ekv_door_number)
    EtKeyValueView ekvDoorNumber;
    @BindView(R.id.et_add_family_nickName)
    EditText etFamilyNickName;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.ll_cell_info)
    LinearLayout llCellInfo;


    /**
     * Index into relationOptions chosen in the picker. It starts at 0, the placeholder entry, so
     * no relation is selected until the picker reports one.
     */
    private int relationIndex;

    /**
     * Filled in initTitleBar. Entry 0 acts as the "not chosen" placeholder and the last entry asks
     * for a custom name. The save paths compare against get(0) and get(size-1), so reordering the
     * list changes which entries behave this way.
     */
    private List<String> relationOptions;




    /**
     * Mode string from the "type" extra. It is used with equals directly, so a missing extra
     * throws a NullPointerException in initTitleBar.
     */
    private String type;

    /**
     * Becomes true only when a RESULT_OK address arrives. saveFamily then sends the newly picked
     * ids instead of the ones stored on family.
     */
    private boolean cellSelected;

    /**
     * The address picked in SelectAddressActivity. All four stay null until a RESULT_OK result is
     * delivered.
     */
    private Site site=null;
    private Building building=null;
    private Unit unit=null;
    private Room room=null;
    /**
     * Set from the "object" extra in management mode and left null in add mode. saveFamily and
     * deleteFamily read its id.
     */
    Family family=null;

    /**
     * Receives the picker result; what MSG_OPTION marks the selected index, passed in obj as an int.
     */
    private Handler relationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PickerDialogUtils.MSG_OPTION:
                    relationIndex = (int) msg.obj;
                    // The chosen label becomes the row hint. The save paths later send that hint
                    // back as familyName.
                    mSivFamily.setHint(relationOptions.get(relationIndex));
                    // the last option lets the user type a custom name
                    if (TextUtils.equals(relationOptions.get(relationIndex),relationOptions.get(relationOptions.size()-1))){
                        // Nothing here hides the field again. Its text is only read when
                        // relationIndex points at the last option.
                        etFamilyNickName.setVisibility(View.VISIBLE);
                        etFamilyNickName.requestFocus();
                    }
                    break;
            }
        }
    };

    /**
     * Sets a 90dp height, 10-unit padding through LayoutSizer, a 160dp content width with a 10dp
     * right gap, the normal text size for content and hint, and a 30dp arrow with a 10dp right
     * margin.
     */
    private void styleSettingItemView(SettingItemView settingItemView) {
        settingItemView.setHeight(DimenUtils.dpToPx(context, 90));
        LayoutSizer.setViewPadding(settingItemView, 10, 10, 10, 10);
        settingItemView.setContentWidth(DimenUtils.dpToPx(context, 160));
        settingItemView.setContentPadding(0, 0, DimenUtils.dpToPx(context, 10), 0);
        settingItemView.setContentSize(TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        settingItemView.setHintSize(TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        settingItemView.setArrowMargin(0, 0, DimenUtils.dpToPx(context, 10), 0);
        settingItemView.setArrowHeight(DimenUtils.dpToPx(context, 30));
    }

    /**
     * Only the relation row and the cell-name row respond to taps, and both route to onClick.
     */
    private void bindClickListeners() {
        mSivFamily.setOnClickListener(this);
        mSivCellName.setOnClickListener(this);
    }

    /**
     * Sends the edited family to url_add_family with the family id included. If a new address was
     * picked, it requires all four address objects and uses their ids; otherwise it reuses the
     * building, room and unit ids stored on family. familyName is resolved the same way in both
     * branches: the typed nickname for the last option, a rejection when the hint is still the
     * placeholder, and otherwise the hint text.
     */
    private void saveFamily() {
        if (cellSelected) {
            if (site == null || building == null || unit == null || room == null || (mSivFamily.getHint() == null) || (mSivHostCity == null)) {
                showToastWithDuration("请完善信息！", 1);
            }else {
                Map<String, Object> params = new HashMap<>();
                params.put("siteId", UserInfo.siteId);
                params.put("buildingId", building.getId());
                params.put("id", family.getId());
                // The check uses the label at relationIndex, not the hint. For example, index 5
                // gives "其他", which equals the last entry, so a non-empty nickname is required.
                if (TextUtils.equals(relationOptions.get(relationIndex),relationOptions.get(relationOptions.size()-1))){
                    if (StringUtils.isEmpty(etFamilyNickName.getText().toString())){
                        showToastWithDuration("请输入名称！", 1);
                        return;
                    }
                    params.put("familyName", etFamilyNickName.getText().toString());
                }else if (TextUtils.equals(mSivFamily.getHint(), relationOptions.get(0))) {
                    showToastWithDuration("请完善信息！", 1);
                    return;
                }else {
                    params.put("familyName", mSivFamily.getHint().toString());
                }

                params.put("roomId", room.getId());
                params.put("unitId", unit.getId());
                RequestParams request = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_add_family));
                // Unlike AddCarActivity's plain toJson, the map is encrypted before it goes into
                // the single "params" field.
                request.addBodyParameter("params", JsonUtils.toEncryptedJson(params));
                HttpUtils.post(context, request, new HttpCallback(context) {
                    @Override
                    public void onSuccess(Message msg) {
                        StatusResponse response = JsonUtils.parseStatus(AddOrDeleteFamilyActivity.this.context, msg.obj.toString());
                        // Only the string code "200" shows the toast and closes the screen. Any
                        // other response leaves the screen open without a message, and the raw
                        // body is printed either way.
                        if (response != null && response.getCode().equals("200")) {
                            showToastWithDuration("保存成功", 0);
                            finish();
                        }
                        System.out.println(msg.obj.toString());
                    }

                    @Override
                    public void onFailure(Message msg) {

                    }
                }, true);
            }
        }else {
            // No address was picked here, so this branch skips the null checks and relies on
            // family being set to resend its stored building, room and unit ids.
            Map<String, Object> params = new HashMap<>();
            params.put("siteId", UserInfo.siteId);
            params.put("id", family.getId());
            params.put("buildingId", family.getBuildingId());
            if (TextUtils.equals(relationOptions.get(relationIndex),relationOptions.get(relationOptions.size()-1))){
                if (StringUtils.isEmpty(etFamilyNickName.getText().toString())){
                    showToastWithDuration("请输入名称！", 1);
                    return;
                }
                params.put("familyName", etFamilyNickName.getText().toString());
            }else if (TextUtils.equals(mSivFamily.getHint(), relationOptions.get(0))) {
                showToastWithDuration("请完善信息！", 1);
                return;
            }else {
                params.put("familyName", mSivFamily.getHint().toString());
            }

            params.put("roomId", family.getRoomId());
            params.put("unitId", family.getUnitId());
            RequestParams request = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_add_family));
            request.addBodyParameter("params", JsonUtils.toEncryptedJson(params));
            HttpUtils.post(context, request, new HttpCallback(context) {
                @Override
                public void onSuccess(Message msg) {
                    StatusResponse response = JsonUtils.parseStatus(AddOrDeleteFamilyActivity.this.context, msg.obj.toString());
                    if (response != null && response.getCode().equals("200")) {
                        showToastWithDuration("保存成功", 0);
                        finish();
                    }
                    System.out.println(msg.obj.toString());
                }

                @Override
                public void onFailure(Message msg) {

                }
            }, true);
        }

    }

    /**
     * Runs from initTitleBar before the mode is read, so both modes share the same styling.
     */
    private void setupViews() {
        styleSettingItemView(mSivFamily);
        styleSettingItemView(mSivHostCity);
        styleSettingItemView(mSivDetailAddress);
        styleSettingItemView(mSivCellName);
        styleKeyValueView(ekvBanBuild);
        styleKeyValueView(ekvBanUnit);
        styleKeyValueView(ekvDoorNumber);
        LayoutSizer.applyButtonLayout(context, mBtnSave);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which is why the hint size is first converted from
        // sp to pixels.
        etFamilyNickName.setTextSize(0, DimenUtils.spToPx(context, TextSizeUtils.getTextSize(R.integer.text_hint_size)));
        ViewUtils.setMargins(mBtnSave, 0, DimenUtils.dpToPx(context, 100), 0, 0);
    }

    /**
     * Sends only the family id to url_delete_family. Unlike the save paths, a non-200 or
     * unparsable response shows a failure toast.
     */
    private void deleteFamily() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", family.getId());
        RequestParams request = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_delete_family));
        request.addBodyParameter("params", JsonUtils.toEncryptedJson(params));
        HttpUtils.post(context, request, new HttpCallback(context) {
            @Override
            public void onSuccess(Message msg) {
                StatusResponse response = JsonUtils.parseStatus(AddOrDeleteFamilyActivity.this.context, msg.obj.toString());
                if (response != null && response.getCode().equals("200")) {
                    showToastWithDuration("删除成功", 0);
                    finish();
                }else {
                    showToastWithDuration("删除失败", 1);
                }

            }

            @Override
            public void onFailure(Message msg) {

            }
        }, true);
    }


    /**
     * Add mode only. saveOrDelete has already checked that site, building, unit and room are
     * non-null. The request sends the city hint and no family id. A placeholder is detected by
     * relationIndex == 0 rather than by the hint text.
     */
    private void addFamily() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("buildingId", building.getId());
        params.put("city", mSivHostCity.getHint().toString());
        if (TextUtils.equals(relationOptions.get(relationIndex),relationOptions.get(relationOptions.size()-1))){
            if (StringUtils.isEmpty(etFamilyNickName.getText().toString())){
                showToastWithDuration("请输入名称！", 1);
                return;
            }
            params.put("familyName", etFamilyNickName.getText().toString());
        }else if (relationIndex == 0) {
            showToastWithDuration("请完善信息！", 1);
            return;
        }else {
            params.put("familyName", mSivFamily.getHint().toString());
        }

        params.put("roomId", room.getId());
        params.put("unitId", unit.getId());
        RequestParams request = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_add_family));
        request.addBodyParameter("params", JsonUtils.toEncryptedJson(params));
        HttpUtils.post(context, request, new HttpCallback(context) {
            @Override
            public void onSuccess(Message msg) {
                StatusResponse response = JsonUtils.parseStatus(AddOrDeleteFamilyActivity.this.context, msg.obj.toString());
                if (response != null && response.getCode().equals("200")) {
                    showToastWithDuration("添加成功", 0);
                    finish();
                }
                System.out.println(msg.obj.toString());
            }

            @Override
            public void onFailure(Message msg) {

            }
        }, true);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setupViews();
        // The mode must be read before the branches below. setupViews has already run, so bound
        // views are styled whichever mode is chosen.
        type=getIntent().getStringExtra("type");
        if (type.equals("家庭管理")){
            titleBar.setMiddleText(getString(R.string.family_management));
            titleBar.setRightText(getString(R.string.save_family));
            // In management mode the bottom button becomes delete, while the title bar's right
            // text triggers saveFamily.
            mBtnSave.setText(getString(R.string.delete_family));
            titleBar.setRightViewOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveFamily();
                }
            });
            // When the Family is present, its stored names fill the rows so the screen opens
            // showing the current values.
            family= (Family) getIntent().getSerializableExtra("object");
            if (family != null) {
                llCellInfo.setVisibility(View.VISIBLE);
                mSivFamily.setHint(family.getFamilyName());
                mSivCellName.setHint(family.getSiteName());
                ekvBanBuild.setValueText(family.getBuildingName());
                ekvBanUnit.setValueText(family.getUnitName());
                ekvDoorNumber.setValueText(family.getRoomName());
            }
        }else if (type.equals("新增家庭")){
            titleBar.setMiddleText(getString(R.string.add_family));

        }


        // Rebuilt on every call. Entry 0 is the placeholder and the final entry triggers the
        // custom-name field.
        relationOptions=new ArrayList<>();
        relationOptions.add("请选择");
        relationOptions.add("我家");
        relationOptions.add("父母");
        relationOptions.add("房东");
        relationOptions.add("朋友");
        relationOptions.add("其他");


    }

    /**
     * Matches the setting rows: 90dp height, 10-unit padding, a 160dp key width with a 10dp right
     * gap, and the normal text size for key, input and value.
     */
    public void styleKeyValueView(EtKeyValueView keyValueView) {
        ViewUtils.setHeight(keyValueView, DimenUtils.dpToPx(context, 90));
        LayoutSizer.setViewPadding(keyValueView, 10, 10, 10, 10);
        keyValueView.setKeyWidth(DimenUtils.dpToPx(context, 160));
        keyValueView.setKeySize(TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        keyValueView.setInputSize(TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        keyValueView.setValueSize(TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        keyValueView.setKeyPadding(0, 0, DimenUtils.dpToPx(context, 10), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 1 carries a region name that is read but not used. RESULT_OK carries the
        // picked address objects.
        if (resultCode==1&&data!=null){
            data.getStringExtra("regionName");
        }else if (resultCode==RESULT_OK&&data!=null){
            // Flagging the pick makes saveFamily use these objects instead of the ids stored on
            // family.
            cellSelected=true;
            llCellInfo.setVisibility(View.VISIBLE);
            site = (Site) data.getSerializableExtra("Site");
            building = (Building) data.getSerializableExtra("Building");
            unit = (Unit) data.getSerializableExtra("Unit");
            room = (Room) data.getSerializableExtra("Room");
            // The getters are called directly, so a RESULT_OK intent must carry all four objects.
            mSivCellName.setHint(site.getName());
            ekvBanBuild.setValueText(building.getBuildingName());
            ekvBanUnit.setValueText(unit.getUnitName());
            ekvDoorNumber.setValueText(room.getRoomName());
        }


    }
    @Override
    public void onClick(View view) {
        // Any other view id is ignored.
        switch (view.getId()){
            case R.id.siv_family:
                PickerDialogUtils.showPicker(context, relationOptions, relationHandler);
                break;
            case R.id.siv_cell_name:
                // Request code 1 is passed, but onActivityResult branches only on resultCode.
                ActivityNavigator.navigateForResult(context,SelectAddressActivity.class,1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_family);
        ButterKnife.bind(this);
        initTitleBar();
        // Called after binding so both rows are non-null when listeners are attached.
        bindClickListeners();
    }

    /**
     * Handler for the bottom button. In add mode it validates the picked address and then calls
     * addFamily. The delete branch runs when type equals the family_manager string resource and
     * family is set; it then asks for confirmation in a dialog that neither a cancel tap nor an
     * outside touch can dismiss.
     */
    public void saveOrDelete(View view) {
        if (type.equals("新增家庭")){
            if (site == null || building == null || unit == null || room == null || (mSivFamily.getHint() == null) || (mSivHostCity == null)) {
                showToastWithDuration("请完善信息！", 1);
            }else {
                addFamily();
            }
        }else if (type.equals(getString(R.string.family_manager))){
            if (family!=null){
                new AlertView(getString(R.string.prompt), getString(R.string.confirm_delete_family), getString(R.string.cancel), new String[]{getString(R.string.delete)}, null, context, AlertView.Style.Alert, new OnAlertItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position 0 is the single entry in the button array passed above, the
                        // delete label.
                        if (position == 0) {
                            deleteFamily();
                        }
                    }
                }).setCancelable(false)
                        .setCancelableOnTouchOutside(false)
                        .show();
            }

        }

    }
}
