/*
 * Shows a sign-up form for one content item passed in the launching Intent under "contentDetail",
 * prefilled with the item's title, a quantity of 1, its money value and the current user's static
 * profile fields. onCreate binds the views, reads the extra, styles every row in initTitleBar and
 * then fills the form, so the bound fields must exist before either of those two steps runs.
 * submit takes a View parameter as a click handler does; it posts the site id and content id to
 * the content-up endpoint and closes the screen once the response parses as a result.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.ContentDetail;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xutils.http.RequestParams;

public class ExerciseRegisterActivity extends BaseActivity {
    @BindView(R.id.ekv_user_exercise_title)
    EtKeyValueView ekvTitle;
    @BindView(R.id.ekv_user_exercise_num)
    EtKeyValueView ekvNum;
    @BindView(R.id.ekv_user_exercise_total_price)
    EtKeyValueView ekvTotalPrice;
    @BindView(R.id.ekv_user_name)
    EtKeyValueView ekvUserName;
    @BindView(R.id.ekv_user_exercise_tel)
    EtKeyValueView ekvTel;
    @BindView(R.id.ekv_user_exercise_address)
    EtKeyValueView ekvAddress;
    @BindView(R.id.btn_register_exercise_submit)
    Button btnSubmit;
    @BindView(R.id.ekv_user_contact_title)
    EtKeyValueView ekvContactTitle;
    /**
     * Null when the launching Intent lacked the extra; fillFormData and submit both check it
     * before use.
     */
    private ContentDetail contentDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_exercise);
        ButterKnife.bind(this);
        // Without the extra the screen shows a toast and calls finish(), but finish() does not
        // return, so initTitleBar and fillFormData below still run with contentDetail null.
        if (getIntent().hasExtra("contentDetail")) {
            contentDetail = (ContentDetail) getIntent().getSerializableExtra("contentDetail");
        } else {
            showToastWithDuration("活动加载失败，请重新进入", 1);
            finish();
        }
        initTitleBar();
        fillFormData();
    }

    private void fillFormData() {
        if (contentDetail != null) {
            ekvTitle.setValueText(contentDetail.getTitle());
            // Quantity is fixed at 1 and submit never reads it back.
            ekvNum.setValueText("1");
            // %s prints whatever string form getMoney returns, followed by the yuan suffix; a
            // money value of "30" shows as 30元.
            ekvTotalPrice.setValueText(String.format(Locale.CHINA, "%s元",
                    contentDetail.getAttr().getMoney()));
            ekvUserName.setValueText(UserInfo.nickName);
            // The phone row is filled from UserInfo.userName, not from a separate phone field.
            ekvTel.setValueText(UserInfo.userName);
            ekvAddress.setValueText(UserInfo.siteName);
        }
    }

    @Override
    protected void initTitleBar() {
        // Beyond the base title-bar setup, this sets key, value and input sizes and paddings for
        // every form row; each dp value goes through DimenUtils.dpToPx so the sizes follow screen
        // density.
        super.initTitleBar();
        ekvTitle.setKeyPadding(DimenUtils.dpToPx(context, 28), DimenUtils.dpToPx(context, 36), DimenUtils.dpToPx(context, 24), DimenUtils
                .dpToPx(context, 22));
        ekvTitle.setKeySize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        ekvTitle.setValuePadding(DimenUtils.dpToPx(context, 0), DimenUtils.dpToPx(context, 36), DimenUtils.dpToPx(context, 24), DimenUtils
                .dpToPx(context, 22));
        ekvTitle.setValueSize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));

        // Price, quantity, contact-title and address keys share a 178dp width; the title,
        // user-name and phone keys keep the view's own default width.
        ekvTotalPrice.setKeyWidth(DimenUtils.dpToPx(context, 178));
        ekvTotalPrice.setKeyPadding(DimenUtils.dpToPx(context, 28), DimenUtils.dpToPx(context, 36), DimenUtils
                .dpToPx(context, 24), DimenUtils.dpToPx(context, 22));
        ekvTotalPrice.setKeySize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        ekvTotalPrice.setValuePadding(DimenUtils.dpToPx(context, 0), DimenUtils.dpToPx(context, 36), DimenUtils
                .dpToPx(context, 24), DimenUtils.dpToPx(context, 22));
        ekvTotalPrice.setValueSize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));

        ekvNum.setKeyWidth(DimenUtils.dpToPx(context, 178));
        ekvNum.setKeyPadding(DimenUtils.dpToPx(context, 28), DimenUtils.dpToPx(context, 36), DimenUtils.dpToPx(context, 24), DimenUtils
                .dpToPx(context, 22));
        ekvNum.setKeySize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        ekvNum.setValuePadding(DimenUtils.dpToPx(context, 0), DimenUtils.dpToPx(context, 36), DimenUtils.dpToPx(context, 24), DimenUtils
                .dpToPx(context, 22));
        ekvNum.setValueSize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));

        // The contact row acts as a section heading: tighter 10dp padding and the title text size,
        // with no value or input styling.
        ekvContactTitle.setKeyWidth(DimenUtils.dpToPx(context, 178));
        ekvContactTitle.setKeyPadding(DimenUtils.dpToPx(context, 10), DimenUtils.dpToPx(context, 10), DimenUtils.dpToPx(context, 24),
                DimenUtils.dpToPx(context, 10));
        ekvContactTitle.setKeySize(TextSizeUtils.getTextSize(R.integer.text_title_size));

        // Name, phone and address are styled through the input setters rather than the value
        // setters, with a 544dp input width.
        ekvUserName.setKeyPadding(DimenUtils.dpToPx(context, 28), DimenUtils.dpToPx(context, 36), DimenUtils.dpToPx(context, 24), DimenUtils
                .dpToPx(context, 22));
        ekvUserName.setKeySize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        ekvUserName.setInputWidth(DimenUtils.dpToPx(context, 544));
        ekvUserName.setInputPadding(DimenUtils.dpToPx(context, 0), DimenUtils.dpToPx(context, 36), DimenUtils
                .dpToPx(context, 24), DimenUtils.dpToPx(context, 22));
        ekvUserName.setInputSize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));

        ekvTel.setInputWidth(DimenUtils.dpToPx(context, 544));
        ekvTel.setKeyPadding(DimenUtils.dpToPx(context, 28), DimenUtils.dpToPx(context, 36), DimenUtils
                .dpToPx(context, 24), DimenUtils.dpToPx(context, 22));
        ekvTel.setKeySize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        ekvTel.setInputPadding(DimenUtils.dpToPx(context, 0), DimenUtils.dpToPx(context, 36), DimenUtils
                .dpToPx(context, 24), DimenUtils.dpToPx(context, 22));
        ekvTel.setInputSize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));

        ekvAddress.setKeyWidth(DimenUtils.dpToPx(context, 178));
        ekvAddress.setInputWidth(DimenUtils.dpToPx(context, 544));
        ekvAddress.setKeyPadding(DimenUtils.dpToPx(context, 28), DimenUtils.dpToPx(context, 36), DimenUtils
                .dpToPx(context, 24), DimenUtils.dpToPx(context, 22));
        ekvAddress.setKeySize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        ekvAddress.setInputPadding(DimenUtils.dpToPx(context, 0), DimenUtils.dpToPx(context, 36), DimenUtils
                .dpToPx(context, 24), DimenUtils.dpToPx(context, 22));
        ekvAddress.setInputSize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));

        LayoutSizer.applyButtonLayout(context, btnSubmit);
        // Margins are written after applyButtonLayout, so these are the last margins set on the
        // button; the bottom margin is 0.
        ViewUtils.setMargins(btnSubmit, DimenUtils.dpToPx(context, 56), DimenUtils.dpToPx(context, 100), DimenUtils
                .dpToPx(context, 56), 0);
    }

    /**
     * Does nothing when contentDetail is null. The body is a JSON string built from siteId and
     * contentId and sent as the single form field "params". The trailing true is the same flag
     * that FamilyBillActivity passes to HttpUtils.send as showProgress.
     */
    public void submit(View view) {
        if (contentDetail != null) {
            Map<String, String> params = new HashMap<>();
            params.put("siteId", UserInfo.siteId);
            params.put("contentId", contentDetail.getId());
            String params_ = JsonUtils.buildParams(params);
            RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + context.getString(R.string.url_content_up));
            requestParams.addBodyParameter("params", params_);
            HttpUtils.send(context, requestParams, new HttpCallback(context) {
                @Override
                public void onSuccess(Message msg) {
                    // Success counts only when JsonUtils.parseResult returns non-null; a null
                    // result leaves the screen open, with no toast from this code.
                    if (JsonUtils.parseResult(ExerciseRegisterActivity.this.context, msg.obj.toString()) != null) {
                        showToastResource(R.string.register_success, 0);
                        finish();
                    }
                }

                @Override
                public void onFailure(Message msg) {
                }
            }, true);
        }
    }
}
