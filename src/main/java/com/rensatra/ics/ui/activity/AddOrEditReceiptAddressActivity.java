/*
 * Creates or modifies a receipt address and posts it to the server. onCreate binds the views, then
 * initTitleBar styles them and reads the "type" extra; in modify mode it prefills from the
 * ReceiptAddress in "object", and the "isDefault" extra decides whether the default-toggle row is
 * shown. initListeners then wires the province picker and the consignee length warning. confirm
 * checks each field in turn, disables the button and calls submitReceiptAddress, whose callback
 * re-enables it and finishes on code "200". chooseAsDefault is shared state written by the
 * prefill, the toggle and the submit.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.ReceiptAddress;
import com.rensatra.ics.json.StatusResponse;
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
import com.zcw.togglebutton.ToggleButton;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

public class AddOrEditReceiptAddressActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.siv_province)
    SettingItemView mSivProvince;
    @BindView(R.id.ekv_consignee)
    EtKeyValueView mEkvConsignee;
    @BindView(R.id.ekv_phone_number)
    EtKeyValueView mEkvPhoneNumber;
    @BindView(R.id.ekv_detail_address)
    EtKeyValueView mEkvDetailAddress;
    @BindView(R.id.btn_receipt_address)
    Button mBtnReceiptAddress;
    @BindView(R.id.tv_activity_activity_add_address_set_address_default)
    TextView tvSetAddressDefault;
    @BindView(R.id.tbtn_activity_add_address_set_address_default)
    ToggleButton tbtnAddressDefault;

    /**
     * Set only in modify mode, from the "object" extra; submitReceiptAddress reads its id then.
     */
    ReceiptAddress receiptAddress;

    @BindView(R.id.ll_activity_add_address_set_address_default)
    LinearLayout llSetAddressDefault;

    private String pageType;
    /**
     * Comes from the "isDefault" extra and is false when that extra is absent; when true, the
     * default toggle row is hidden and a newly created address is sent as the default.
     */
    private boolean isDefaultAddress;

    /**
     * The value sent as "choose"; it is set from the prefilled address, the toggle, or the
     * create-as-default rule in submitReceiptAddress.
     */
    private boolean chooseAsDefault = false;

    /**
     * Applies the big text size, fixed key and input widths and key margins to each key/value row,
     * with sizes converted through DimenUtils.toPx.
     */
    private  void setupEtKeyValueView(EtKeyValueView view) {
        view.setKeySize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        view.setInputSize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        view.setKeyWidth(DimenUtils.toPx(context, 124f));
        view.setInputWidth(DimenUtils.toPx(context, 574f));
        view.setKeyMargin(
                DimenUtils.toPx(context, 28f),
                DimenUtils.toPx(context, 28f),
                DimenUtils.toPx(context, 20f),
                DimenUtils.toPx(context,28f)
        );
    }

    /**
     * Called after initTitleBar, so prefilling the consignee name does not fire the length warning
     * below.
     */
    private void initListeners() {
        mSivProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.startForResult(context, RegionActivity.class, 1);
            }
        });

        mEkvConsignee.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field is capped at 5 characters, so this fires whenever an edit leaves the
                // text at the cap, for example when the fifth character is typed; deleting from 5
                // down to 4 does not fire it.
                if (s.length() >= 5) {
                    showToastWithDuration(getString(R.string.toast_user_name_length_less_ten), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void initViews() {
        setupEtKeyValueView(mEkvConsignee);
        mEkvConsignee.getEditText().setLines(1);
        // Limits the consignee input to 5 characters on a single line.
        mEkvConsignee.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

        setupEtKeyValueView(mEkvPhoneNumber);
        setupEtKeyValueView(mEkvDetailAddress);
        // Limits the detail address to 100 characters, shown on up to 5 lines.
        mEkvDetailAddress.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        mEkvDetailAddress.setMaxLines(5);

        mSivProvince.setContentWidth(DimenUtils.toPx(context, 124f));
        mSivProvince.setContentSize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        mSivProvince.setHintSize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        mSivProvince.setContentMargin(
                DimenUtils.toPx(context, 28f),
                DimenUtils.toPx(context, 28f),
                DimenUtils.toPx(context, 20f),
                DimenUtils.toPx(context, 28f)
        );

        mSivProvince.setArrowMargin(0,0,DimenUtils.toPx(context,28f),0);
        llSetAddressDefault.setPadding(
                DimenUtils.toPx(context,28f),
                DimenUtils.toPx(context,20f),
                DimenUtils.toPx(context,20f),
                DimenUtils.toPx(context,20f)
        );
        LayoutSizer.applyBottomButtonLayout(context, mBtnReceiptAddress);
    }

    /**
     * Uses an Object map so that "choose" can be sent as a boolean; the map is serialized with
     * JsonUtils.objectMapToJson into the single "params" body parameter.
     */
    private void submitReceiptAddress() {
        Map<String, Object> params = new HashMap<>();
        if (pageType.equals(getString(R.string.modify_receipt_address))) {
            params.put("addressId", receiptAddress.getId());
        }
        // Trims the detail address before sending it.
        params.put("address", mEkvDetailAddress.getHintText().toString().trim());
        params.put("receiver", mEkvConsignee.getHintText());
        params.put("tel", mEkvPhoneNumber.getHintText());

        // A new address becomes the default when the caller marks it as such
        if(TextUtils.equals(pageType,getString(R.string.create_receipt_address))
                && isDefaultAddress){
            chooseAsDefault=true;
        }
        // Example: type is create and isDefault is true; the toggle row is hidden, so the rule
        // above is the only thing that sets "choose" to true.
        params.put("choose",chooseAsDefault);

        String json = JsonUtils.objectMapToJson(params);
        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_add_or_edit_receipt_address));
        requestParams.addBodyParameter("params", json);
        HttpUtils.request(context, requestParams, new HttpCallback(context) {

            @Override
            public void onFailure(Message msg) {
                mBtnReceiptAddress.setClickable(true);
            }

            @Override
            public void onSuccess(Message msg) {
                mBtnReceiptAddress.setClickable(true);
                // parseStatus returns null when the body cannot be read; the callback then returns
                // quietly, with the button already re-enabled.
                StatusResponse response = JsonUtils.parseStatus(context, msg.obj.toString());
                if (response == null) {
                    return;
                }
                // Only code "200" closes the screen; for any other code the user stays on the
                // form.
                if (response.getCode().equals("200")) {
                    if (pageType.equals(getString(R.string.modify_receipt_address))) {
                        showToastResource(R.string.change_success, Toast.LENGTH_SHORT);
                        finish();
                    } else {
                        showToastResource(R.string.successful_add, Toast.LENGTH_SHORT);
                        finish();
                    }
                }
            }
        }, true);
    }

    /**
     * Styles the views before anything is written into them. pageType is compared with equals, so
     * the "type" extra must be present.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        initViews();
        pageType = getIntent().getStringExtra("type");

        if (pageType.equals(getString(R.string.modify_receipt_address))) {
            receiptAddress = (ReceiptAddress) getIntent().getSerializableExtra("object");
            if (receiptAddress != null) {
                mEkvConsignee.setInputText(receiptAddress.getReceiver());
                // Puts the cursor at the end of the prefilled receiver name, as left by the
                // length filter.
                mEkvConsignee.getEditText().setSelection(mEkvConsignee.getEditText().getText().length());
                mEkvDetailAddress.setInputText(receiptAddress.getAddress());
                mEkvPhoneNumber.setInputText(receiptAddress.getTel());
                // Mirrors the stored default flag in both the toggle and chooseAsDefault, so an
                // unchanged toggle keeps the address as the default.
                if(receiptAddress.isChoose()){
                    tbtnAddressDefault.setToggleOn();
                    chooseAsDefault = true;
                }
            }
        }

        if(getIntent().hasExtra("isDefault")){
            isDefaultAddress=getIntent().getBooleanExtra("isDefault",false);
        }

        // A caller that already marks this address as the default gets no toggle row.
        if(isDefaultAddress){
            llSetAddressDefault.setVisibility(View.GONE);
        }else{
            llSetAddressDefault.setVisibility(View.VISIBLE);
        }

        titleBar.setMiddleText(pageType);

        // Registered after the prefill, so from here on chooseAsDefault follows the user's
        // changes.
        tbtnAddressDefault.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                chooseAsDefault=on;
            }
        });
    }

    /**
     * Checks consignee, phone, and detail address for emptiness in that order, then checks the
     * phone format; the first failing check shows its toast and the request is not sent.
     */
    public void confirm(View view) {
        if (TextUtils.isEmpty(mEkvConsignee.getHintText())) {
            showToastResource(R.string.receipt_is_null, Toast.LENGTH_LONG);
        }else if(TextUtils.isEmpty(mEkvPhoneNumber.getHintText())){
            showToastResource(R.string.tel_is_null, Toast.LENGTH_LONG);
        }else if (TextUtils.isEmpty(mEkvDetailAddress.getHintText())){
            showToastResource(R.string.receipt_address_is_null,Toast.LENGTH_LONG);
        } else if (!PhoneAndPasswordValidator.isPhoneValid(mEkvPhoneNumber.getHintText())) {
            showToastResource(R.string.tel_match_error, Toast.LENGTH_LONG);
        } else {
            // Blocks repeat taps while the request is in flight; both callbacks restore
            // clickability.
            mBtnReceiptAddress.setClickable(false);
            submitReceiptAddress();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the region picker result, whose name is shown as the province row's hint.
        if(resultCode == RegionActivity.RESULT_REGION&&data!=null){
            String regionName= data.getStringExtra("regionName");
            mSivProvince.setHint(regionName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set and bound before initTitleBar and initListeners use the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_receipt_address);
        ButterKnife.bind(this);
        initTitleBar();
        initListeners();
    }
}
