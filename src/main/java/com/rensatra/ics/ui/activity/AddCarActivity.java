/*
 * Collects a car's plate number, brand/type and colour in styled key/value rows and posts them to
 * the add-car endpoint. onCreate binds the views, then initTitleBar styles them through
 * setupViews. addCars checks that the plate and type texts are non-empty, sends them with the site
 * and user ids as JSON, and lets addCarCallback close the screen once the server returns code 200.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.StatusResponse;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.io.StringUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

public class AddCarActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.kv_license_plate_number)
    EtKeyValueView mKvLicensePlateNumber;
    @BindView(R.id.kv_brand_car)
    EtKeyValueView mKvBrandCar;

    @BindView(R.id.kv_car_color)
    EtKeyValueView mKvCarColor;
    @BindView(R.id.btn_activity_my_cars_save_car)
    Button mBtnSaveCar;


    /**
     * Gives every row the same look: a 166dp key column, the big content text size for both key
     * and input, 18dp side padding, an 88dp height and a 20dp gap before the value. Each dp figure
     * goes through dpToPx.
     */
    private void styleKeyValueView(EtKeyValueView keyValueView) {
        keyValueView.setKeyWidth(DimenUtils.dpToPx(context, 166));
        keyValueView.setKeySize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        keyValueView.setInputSize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        keyValueView.setPadding(DimenUtils.dpToPx(context, 18), 0, DimenUtils.dpToPx(context, 18), 0);
        ViewUtils.setHeight(keyValueView, DimenUtils.dpToPx(context, 88));
        keyValueView.setValuePadding(DimenUtils.dpToPx(context, 20), 0, 0, 0);
    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // setupViews reads bound views, so it depends on onCreate calling ButterKnife.bind before
        // initTitleBar.
        setupViews();
    }

    private void setupViews() {
        styleKeyValueView(mKvLicensePlateNumber);
        styleKeyValueView(mKvBrandCar);
        // setFilters replaces the EditText's filter array, so the brand input accepts at most 10
        // characters.
        mKvBrandCar.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        styleKeyValueView(mKvCarColor);
        LayoutSizer.applyBottomButtonLayout(this, mBtnSaveCar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);
        ButterKnife.bind(this);
        initTitleBar();
    }

    /**
     * Checks the plate first, then the type. With both empty, only the plate message is shown. The
     * request is built only when both texts are non-empty.
     */
    public void addCars(View view) {
        String licencePlateNo = mKvLicensePlateNumber.getHintText().toString();
        String carType = mKvBrandCar.getHintText().toString();

        if (StringUtils.isEmpty(licencePlateNo)) {
            showToastResource(R.string.license_plate_no_is_null, 1);

        } else if (StringUtils.isEmpty(carType)) {
            showToastResource(R.string.type_of_car_is_null, 1);
        } else {
            // siteId and clientId come from static fields on UserInfo. The whole map is serialized
            // into one "params" body field.
            Map<String, String> params = new HashMap<>();
            params.put("siteId", UserInfo.siteId);
            params.put("carNo", licencePlateNo);
            params.put("clientId", UserInfo.userId);
            params.put("carType", carType);
            String json = JsonUtils.toJson(params);
            RequestParams request = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_add_car));
            request.addBodyParameter("params", json);
            HttpUtils.post(context, request, addCarCallback, true);

        }
    }

    /**
     * On success the body is parsed into a status. Only a numeric code equal to 200 shows the
     * success toast and finishes the activity; a null parse or any other code shows the add error.
     * Integer.valueOf needs the code to be numeric text, and a non-numeric code throws.
     */
    private HttpCallback addCarCallback = new HttpCallback(context) {
        @Override
        public void onSuccess(Message msg) {
            StatusResponse response = JsonUtils.parseStatus(AddCarActivity.this.context, msg.obj.toString());
            if (response != null && 200 == Integer.valueOf(response.getCode())) {
                showToastResource(R.string.add_success, 0);
                finish();
            } else {
                showToastResource(R.string.add_error, 1);
            }
        }

        @Override
        public void onFailure(Message msg) {

        }
    };
}
