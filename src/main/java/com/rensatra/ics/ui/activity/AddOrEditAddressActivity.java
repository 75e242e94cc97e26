/*
 * Lets the user add a residential cell address or edit an existing one, then posts it to the
 * server. onCreate binds the views, and initTitleBar reads the "type" and optional "object"
 * extras, styles the views and, in edit mode, prefills them from the Cell. The region and
 * cell-name rows open RegionActivity or SelectAddressActivity for a result, and onActivityResult
 * stores the picked Site, Building, Unit and Room and shows their names. confirm validates the
 * fields and disables the button before submitAddress sends the request; responseHandler
 * re-enables the button, and on code "200" it broadcasts "UPDATE_ACCESS" and closes the screen.
 */
package com.rensatra.ics.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Building;
import com.rensatra.ics.domain.Cell;
import com.rensatra.ics.domain.Room;
import com.rensatra.ics.domain.Site;
import com.rensatra.ics.domain.Unit;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.io.PhoneAndPasswordValidator;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Acts as its own View.OnClickListener, so both picker rows share onClick, which dispatches on the
 * view id.
 */
public class AddOrEditAddressActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.siv_region)
    SettingItemView mSivRegion;
    @BindView(R.id.siv_cell_name)
    SettingItemView mSivCellName;
    //栋
    @BindView(R.id.ekv_ban_build)
    EtKeyValueView ekvBanBuild;
    //单元
    @BindView(R.id.ekv_ban_unit)
    EtKeyValueView mEkvBanUnit;
    //门牌号
    @BindView(R.id.ekv_door_number)
    EtKeyValueView mEkvDoorNumber;
    //户主
    @BindView(R.id.ekv_householder)
    EtKeyValueView mEkvHouseholder;
    //联系电话
    @BindView(R.id.ekv_contact_number)
    EtKeyValueView mEkvContactNumber;
    @BindView(R.id.btn_activity_add_or_edit_add_address)
    Button mBtnAddAddress;
    @BindView(R.id.ll_cell_info)
    LinearLayout llCellInfo;
    /**
     * Title text taken from the "type" extra; it is compared with R.string.edit_address in several
     * places to choose between edit and add behaviour.
     */
    private String addressType;
    /**
     * The Cell being edited, from the "object" extra; it stays null when no such extra was passed.
     */
    private Cell cell = null;
    /**
     * Site, building, unit and room selections from SelectAddressActivity; each is null until a
     * result arrives, and once set it overrides the edited cell's matching id in submitAddress.
     */
    private Site site =null;
    private Building building =null;
    private Unit unit =null;
    private Room room =null;

    /**
     * Gives every key/value row the same height, padding, key and input widths and text size, with
     * sizes converted through DimenUtils.toPx.
     */
    private  void setupEtKeyValueView(EtKeyValueView view) {
        ViewUtils.setHeight(view, DimenUtils.toPx(context, 90f));
        LayoutSizer.setViewPadding(view, 10, 10, 10, 10);
        view.setKeyWidth(DimenUtils.toPx(context, 160f));
        view.setInputWidth(DimenUtils.toPx(context, 500f));

        view.setKeySize(TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        view.setInputSize(TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        view.setValueSize(TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        view.setKeyPadding(0,0, DimenUtils.toPx(context, 10f),0);
    }

    private void setupSettingItemView(SettingItemView view) {
        view.setHeight(DimenUtils.toPx(context, 90f));
        LayoutSizer.setViewPadding(view, 10, 10, 10, 10);
        view.setContentWidth(DimenUtils.toPx(context, 160f));
        view.setContentPadding(0,0,DimenUtils.toPx(context, 10f),0);
        view.setContentSize(TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        view.setHintSize(TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        view.setArrowMargin(0, 0,  DimenUtils.toPx(context, 10f), 0);
        view.setArrowHeight(DimenUtils.toPx(context, 30f));
    }

    private void bindListeners() {
        mSivRegion.setOnClickListener(this);
        mSivCellName.setOnClickListener(this);
    }

    /**
     * Both callbacks re-enable the submit button, because confirm disabled it before sending;
     * without this a failed request would leave the button dead.
     */
    private HttpCallback responseHandler = new HttpCallback(context) {

        @Override
        public void onFailure(Message msg) {
            mBtnAddAddress.setClickable(true);
        }

        @Override
        public void onSuccess(Message msg) {
            mBtnAddAddress.setClickable(true);
            try {
                // Expects a JSON body with string fields "code" and "message"; a JSONException,
                // such as a missing key, is only printed and the screen stays open.
                JSONObject json = new JSONObject(msg.obj.toString());
                String code = json.getString("code");
                String message = json.getString("message");
                System.out.println(message);

                if (code.equals("200")) {
                    // Broadcasts the "UPDATE_ACCESS" action so that any receivers registered for
                    // it learn the address list changed.
                    Intent i = new Intent("UPDATE_ACCESS");
                    context.sendBroadcast(i);
                    if (addressType.equals(getString(R.string.edit_address))) {
                        showToastWithDuration("修改成功!", 0);
                    } else {
                        showToastWithDuration("添加成功", 0);
                    }
                    finish();
                } else {
                    showToast(message);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Requires a non-null cell, so it is called only in edit mode. The site name becomes the hint
     * of both the region row and the cell-name row, building, unit and room go in as read-only
     * values, and the householder fields get editable input.
     */
    private void fillFields() {
        mSivRegion.setHint(cell.getSiteName());
        mSivCellName.setHint(cell.getSiteName());
        ekvBanBuild.setValueText(cell.getBuildingName());
        mEkvBanUnit.setValueText(cell.getUnitName());
        mEkvDoorNumber.setValueText(cell.getRoomName());
        mEkvHouseholder.setInputText(cell.getHouseholderName());
        // Moves the cursor to the end of the prefilled householder name.
        mEkvHouseholder.getEditText().setSelection(cell.getHouseholderName().length());
        mEkvContactNumber.setInputText(cell.getHouseholderTel());
    }

    /**
     * Builds a flat string map, serializes it with JsonUtils.mapToJson and sends it as the single
     * "params" body parameter, with the user token as a header.
     */
    private void submitAddress() {
        Map<String, String> params = new HashMap<>();

        // This value is a default only: both branches below put "siteId" again and replace it.
        params.put("siteId", UserInfo.siteId);
        if (addressType.equals(getString(R.string.edit_address))) {
            params.put("id", cell.getId());
        }
        // Newly selected values take precedence over the ones of the edited cell
        if(cell!=null){
            // Example: when editing, if only a new room was picked, the room id comes from room
            // while the building, site and unit ids stay those of the cell.
            params.put("buildingId", building == null ? cell.getBuildingId() : building.getId());
            params.put("roomId", room == null ? cell.getRoomId() : room.getId());
            params.put("siteId", site == null ? cell.getSiteId() : site.getId());
            params.put("unitId", unit == null ? cell.getUnitId() : unit.getId());
        }else{
            // With no edited cell this branch reads all four selections, so it relies on a result
            // having come back from SelectAddressActivity.
            params.put("buildingId",building.getId());
            params.put("roomId",room.getId());
            params.put("siteId",site.getId());
            params.put("unitId",unit.getId());
        }

        // Householder name and phone are read through getHintText, which is the same accessor
        // confirm validated.
        params.put("householderName", mEkvHouseholder.getHintText());
        params.put("householderTel",  mEkvContactNumber.getHintText());

        String json = JsonUtils.mapToJson(params);
        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_add_or_edit_cell));
        requestParams.addHeader("token", UserInfo.token);
        requestParams.addBodyParameter("params", json);
        HttpUtils.request(context, requestParams, responseHandler, true);
    }

    /**
     * Runs from onCreate after ButterKnife.bind, so the bound views exist. Besides setting the
     * title, it styles the views before fillFields writes to them, and it reads the cell before
     * fillFields dereferences it.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        addressType = getIntent().getStringExtra("type");
        titleBar.setMiddleText(addressType);
        initViews();
        if (getIntent().getSerializableExtra("object") != null) {
            cell = (Cell) getIntent().getSerializableExtra("object");

        }
        // Checks for null first because the "type" extra may be absent; only edit mode shows the
        // cell info panel at this point.
        if (addressType != null && addressType.equals(getString(R.string.edit_address))) {
            llCellInfo.setVisibility(View.VISIBLE);
            fillFields();
        }
    }

    protected void initViews() {
        setupSettingItemView(mSivRegion);
        setupSettingItemView(mSivCellName);
        setupEtKeyValueView(ekvBanBuild);
        setupEtKeyValueView(mEkvBanUnit);
        setupEtKeyValueView(mEkvDoorNumber);
        setupEtKeyValueView(mEkvHouseholder);
        setupEtKeyValueView(mEkvContactNumber);
        LayoutSizer.applyBottomButtonLayout(this, mBtnAddAddress);
    }

    /**
     * Checks the required fields for emptiness first, then checks the phone format through
     * PhoneAndPasswordValidator; only when both pass is the request sent.
     */
    public void confirm(View view) {
        if (TextUtils.isEmpty(mSivRegion.getHint())
                || TextUtils.isEmpty(mSivCellName.getHint())
                || TextUtils.isEmpty(mEkvBanUnit.getValueText())
                || TextUtils.isEmpty(mEkvDoorNumber.getValueText())
                || TextUtils.isEmpty(mEkvHouseholder.getHintText())
                || TextUtils.isEmpty(mEkvContactNumber.getHintText())) {
            showToastResource(R.string.info_is_nut_complete, Toast.LENGTH_LONG);
        } else if (!PhoneAndPasswordValidator.isPhoneValid(mEkvContactNumber.getHintText())) {
            showToastResource(R.string.tel_match_error, Toast.LENGTH_LONG);
        } else {
            // Blocks repeat taps while the request is in flight; responseHandler restores
            // clickability.
            mBtnAddAddress.setClickable(false);
            submitAddress();
        }
    }


    /**
     * requestCode is ignored: both pickers are started with request code 1, so only resultCode
     * tells the two results apart.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 comes from the region picker, RESULT_OK from the address selection
        if (resultCode == RegionActivity.RESULT_REGION && data != null) {
            String regionName= data.getStringExtra("regionName");
            mSivRegion.setHint(regionName);
        }else if(resultCode==Activity.RESULT_OK&&data!=null){
            // Shows the cell info panel and keeps the four selections for submitAddress; their
            // names replace any values fillFields put in.
            llCellInfo.setVisibility(View.VISIBLE);
            site= (Site) data.getSerializableExtra("Site");
            building= (Building) data.getSerializableExtra("Building");
            unit= (Unit) data.getSerializableExtra("Unit");
            room= (Room) data.getSerializableExtra("Room");

            mSivCellName.setHint(site.getName());
            ekvBanBuild.setValueText(building.getBuildingName());
            mEkvBanUnit.setValueText(unit.getUnitName());
            mEkvDoorNumber.setValueText(room.getRoomName());


        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.siv_region:
                // Both rows use request code 1, which is why onActivityResult branches on the
                // result code.
                ActivityNavigator.startForResult(context, RegionActivity.class, 1);
                break;
            case R.id.siv_cell_name:
                ActivityNavigator.startForResult(context,SelectAddressActivity.class,1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView and ButterKnife.bind must come before initTitleBar, which touches the
        // bound views; the listeners are attached last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_address);
        ButterKnife.bind(this);
        initTitleBar();
        bindListeners();
    }
}
