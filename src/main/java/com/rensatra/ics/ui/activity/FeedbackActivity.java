/*
 * Collects a feedback text from the user and posts it to the server. submit checks the field for
 * emptiness and hands the text to submitFeedback. submitFeedback sends the text with the site id
 * from UserInfo. A status code of 200 shows a success toast and closes the screen, and any other
 * answer shows an error toast. initTitleBar styles the input field and the submit button, so
 * onCreate must bind the views before calling it.
 */
package com.rensatra.ics.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.StatusResponse;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.style.LayoutSizer;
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

/**
 * 意见反馈界面
 */
public class FeedbackActivity extends BaseActivity {

	@BindView(R.id.title_bar)
	TitleBar mTitleBar;
	@BindView(R.id.et_activity_feedback_suggestion)
	EditText mEtSuggestion;
	@BindView(R.id.btn_activity_feedback_submit)
	Button mBtnSubmit;
	
	/**
	 * 提交反馈意见
	 * @param opinionContent 反馈内容
	 */
	private void submitFeedback(String opinionContent) {
		// 拼装参数
		Map<String, String> params = new HashMap<>();
		// Both values go into one map that is serialized to a single JSON string, and siteId is
		// read from the static UserInfo field at the moment of sending.
		params.put("opinionContent", opinionContent);
		params.put("siteId", UserInfo.siteId);
		// 转成json串
		String jsonStr = JsonUtils.toJson(params);
		// 请求地址路径
		RequestParams requestParams = new RequestParams
				(ServerConfig.baseUrl+getString(R.string.url_feedback));
		// The whole payload travels as one form field named params rather than as separate body
		// parameters, so the server receives a single JSON string.
		requestParams.addBodyParameter("params", jsonStr);
		// 请求
		HttpUtils.send(context, requestParams, new HttpCallback(context) {

			@Override
			public void onError(Message msg) {
			}

			@Override
			public void onSuccess(Message msg) {
				StatusResponse response = JsonUtils.parseStatus(FeedbackActivity.this.context,msg.obj.toString());
				// The code string is parsed as an integer and compared with 200. A null parse
				// result and any other code both fall into the error branch, so the screen stays
				// open with the text still entered.
				if (response != null && 200 == Integer.valueOf(response.getCode())) {
					showToastResource(R.string.submit_success, 0);
					finish();
				} else {
					showToastResource(R.string.submit_error,1);
				}
			}
		},true);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		ViewUtils.setPadding(mEtSuggestion, DimenUtils.dp2px(context, 25.0F), DimenUtils.dp2px(context, 18.0F), DimenUtils.dp2px(context, 25.0F), DimenUtils.dp2px(context, 18.0F));
		ViewUtils.setTextSize(mEtSuggestion, TextSizeUtils.getTextSize(R.integer.text_title_big_size));
		//限制最多能输入200个字符
		mEtSuggestion.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
		LayoutSizer.applyBottomButtonLayout(this, mBtnSubmit);
		ViewUtils.setMargins(mBtnSubmit, 0, DimenUtils.dp2px(context,100.0F), 0, 0);
		mEtSuggestion.setHintTextColor(Color.parseColor("#c8c8c8"));
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		// setContentView must come before ButterKnife.bind, and bind must come before
		// initTitleBar, because initTitleBar pads, sizes and limits the bound mEtSuggestion and
		// mBtnSubmit fields.
		ButterKnife.bind(this);
		initTitleBar();
	}
	
	/**
	 * 提交意见
	 */
	public void submit(View view) {
		// 1.获取反馈意见
		String suggestion = mEtSuggestion.getText().toString();
		// 2.是否为空
		if(StringUtils.isEmpty(suggestion)) {
			showToastResource(R.string.please_input_feedback, 1);
		} else {
			// 3.提交意见到服务器
			submitFeedback(suggestion);
		}
	}

}
