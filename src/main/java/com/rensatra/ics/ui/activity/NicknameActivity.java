/*
 * Shows the nickname handed over in the launching intent's "nickName" extra in an edit box and
 * lets the user change it. On submit the text is checked, and a valid name equal to the original
 * just closes the page. A changed name is sent to the user-edit endpoint, and a returned User is
 * saved locally before the page closes. onCreate must inflate the layout and bind the views before
 * calling initTitleBar, because initTitleBar sizes and pads those bound views.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.User;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.ObjectResponse;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.dbcache.UserStore;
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
 * 类描述：昵称设置
 */

public class NicknameActivity extends BaseActivity {

    @BindView(R.id.et_activity_nickname_set_name)
    EditText mEtSetName;
    @BindView(R.id.tv_activity_nickname_set_name)
    TextView mTvSetName;
    @BindView(R.id.tv_activity_nickname_limit)
    TextView mTvLimit;
    @BindView(R.id.btn_activity_nickname_confirm)
    Button mBtnConfirm;

    /**
     * 设置Padding
     */
    private void setPaddingDp(View view) {
        // All four sides get the same 28dp, converted to pixels for the screen density of the
        // current context.
        ViewUtils.setPadding(view, DimenUtils.dip2px(context, 28.0F),
                DimenUtils.dip2px(context, 28.0F),
                DimenUtils.dip2px(context, 28.0F),
                DimenUtils.dip2px(context, 28.0F));
    }

    /**
     * 更新昵称
     */
    private void updateNickname(String nickname) {
        // The body is a one-entry map turned into JSON, for example {"nickname":"Tom"}, and is
        // then sent as the single form field "params".
        Map<String, String> map = new HashMap<String, String>();
        map.put("nickname", nickname);
        String json = JsonUtils.toJson(map);

        // The full address is the server base URL followed by the user-edit path kept as a string
        // resource.
        RequestParams params = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_client_user_edit));
        params.addBodyParameter("params", json);

        //发送请求，获取返回值
        HttpUtils.sendRequest(context, params, new HttpCallback(context) {
            // Nothing is done here, so on error this page stays open with the edited text still in
            // the box.
            @Override
            public void onError(Message msg) {
            }

            @Override
            public void onSuccess(Message msg) {
                //获取User对象
                ObjectResponse response = JsonUtils.fromJson(context, msg.obj.toString(), User.class);
                // If parsing gives no response, or the response carries no data, user is null and
                // the error toast branch below runs.
                User user = response != null ? (User) response.getData() : null;
                // Saving the user again with the current user name (null keeps the stored password)
                // keeps the local session in step with the new nickname before the page closes.
                if (user != null) {
                    //保存User对象
                    UserStore.saveUser(user, context, true,
                            UserInfo.userName, null);

                    //提示
                    showToastWithDuration(getString(R.string.change_success), Toast.LENGTH_SHORT);

                    //结束当前页面
                    NicknameActivity.this.finish();
                } else {
                    //提示
                    showToastWithDuration(getString(R.string.change_error), Toast.LENGTH_LONG);
                }
            }
        }, true);
    }

    /**
     * The base title bar setup runs first, then the title, limit hint, edit box and confirm button
     * are sized and padded.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The title uses the title text size, while the limit hint and edit box below use the
        // normal content size.
        ViewUtils.setTextSize(mTvSetName, TextSizeUtils.getInteger(R.integer.text_title_size));
        setPaddingDp(mTvSetName);

        //textView
        ViewUtils.setTextSize(mTvLimit, TextSizeUtils.getInteger(R.integer.text_content_normal_size));
        setPaddingDp(mTvLimit);

        //editText
        setPaddingDp(mEtSetName);
        ViewUtils.setTextSize(mEtSetName, TextSizeUtils.getInteger(R.integer.text_content_normal_size));

        //按钮
        LayoutSizer.setButtonSize(this, mBtnConfirm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks the annotated views
        // up in this inflated layout.
        setContentView(R.layout.activity_nickname);

        //注入
        ButterKnife.bind(this);

        //获取上个页面传值过来的nickname
        String nickName = getIntent().getStringExtra("nickName");
        //set editText text
        mEtSetName.setText(nickName);
        //设置光标
        mEtSetName.setSelection(nickName.length());

        //初始化标题栏
        initTitleBar();
    }

    /**
     * 提交按钮
     */
    public void submit(View view) {
        //获取 editText 文本
        String nickName = mEtSetName.getText().toString();
        //验证是否为空
        if (StringUtils.isEmpty(nickName)) {
            //提示
            showToastWithDuration(getString(R.string.please_input_nickname), Toast.LENGTH_LONG);
        } else {
            //首字符为数字或长度不在2~10之间，提示
            if (Character.isDigit(nickName.charAt(0)) || nickName.length() < 2 || nickName.length() > 10) {
                //提示
                showToastWithDuration(getString(R.string.nickname_format_error), Toast.LENGTH_LONG);
            } else {
                // The name is compared with the original extra, so "Tom" left as "Tom" just closes
                // the page, while "Tommy" triggers the update request.
                if (!nickName.equals(getIntent().getStringExtra("nickName"))) {
                    //更新NickName
                    updateNickname(nickName);
                } else
                    NicknameActivity.this.finish();  // 结束当前页面
            }
        }
    }

}
