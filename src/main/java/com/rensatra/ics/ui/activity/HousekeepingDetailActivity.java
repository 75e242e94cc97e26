/*
 * Shows the detail of one content item. onCreate reads contentId and type from the intent, sizes
 * the views and posts a request to the content-detail endpoint. On success the parsed
 * ContentDetail is stored in a field, and showContentDetail fills the title, price, summary,
 * service description, HTML body and picture carousel from it. The collection checkbox and the
 * order button both read that stored detail, and until it has loaded they either do nothing or
 * show an error. Back navigation steps through WebView history before the activity finishes.
 */
package com.rensatra.ics.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.ContentDetail;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.ObjectResponse;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.BannerPagerAdapter2;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.io.StringUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.http.RequestParams;

public class HousekeepingDetailActivity extends BaseActivity {

    @BindView(R.id.activity_housekeeping_detail)
    LinearLayout mRootView;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.iv_bar_back)
    ImageView ivBarBack;
    @BindView(R.id.tv_title_bar_middle_text)
    TextView tvTitleBarMiddleText;
    @BindView(R.id.cb_title_bar_checked)
    CheckBox cbTitleBarChecked;
    @BindView(R.id.rpv_housekeeping_img)
    RollPagerView rpvCarouse;
    @BindView(R.id.tv_housekeeping_detail_title)
    TextView tvTitle;
    @BindView(R.id.tv_housekeeping_detail_price)
    TextView tvlPrice;
    @BindView(R.id.btn_housekeeping_detail_order)
    Button btnOrder;
    @BindView(R.id.tv_housekeeping_detail_service_intro)
    TextView tvService;
    @BindView(R.id.tv_housekeeping_detail_summary)
    TextView tvSummary;
    @BindView(R.id.tv_housekeeping_detail_service_profile)
    TextView tvServiceProfile;
    @BindView(R.id.tv_housekeeping_detail_detail)
    TextView tvDetail;
    @BindView(R.id.wb_content_detail)
    WebView webView;

    /**
     * Starts as an empty list so the carousel adapter has a list before any data arrives.
     * showContentDetail later replaces it with the loaded pictures.
     */
    private List<Media> mediaList;
    private BannerPagerAdapter2 adapter;
    private Context mContext;
    private String contentId;
    private ContentDetail contentDetail;
    /**
     * Stays 0 unless the intent carries a type extra. updateTitle is only called when that extra
     * is present, so without it the title bar keeps the text the layout gives it.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housekeeping_detail);
        // Binding must follow setContentView and come before initTitleBar, because the annotated
        // view fields are null until this call fills them.
        ButterKnife.bind(this);
        // Set before initTitleBar, because initCarousel and initViewSizes pass mContext to dpToPx.
        mContext = this;
        initTitleBar();
        // The listener is attached before the detail loads. It checks contentDetail for null, so a
        // tap before loading sends no request, though the checkbox still toggles on screen.
        bindCollectListener();

        if (getIntent().hasExtra("contentId")) {
            // Without this extra, contentId stays null and loadContentDetail still sends its
            // request with a null contentId.
            contentId = getIntent().getStringExtra("contentId");
        }
        if(getIntent().hasExtra("type")){
            type = getIntent().getIntExtra("type", 0);
            // For example, type 2 gives the maintenance_detail title, 1 the service_detail title,
            // and any other value the commodity_detail title.
            updateTitle(type);
        }
        // The request is asynchronous, so the text views stay as laid out until onSuccess calls
        // showContentDetail.
        loadContentDetail();
    }

    @Override
    protected void initTitleBar() {
        // Besides the title bar, this sets up the carousel and all view sizes, before any data is
        // loaded.
        LayoutSizer.applyListItemLayout(titleBar, ivBarBack, tvTitleBarMiddleText, cbTitleBarChecked);
        initCarousel();
        initViewSizes();

        // Lets tvDetail scroll its own text inside its bounds instead of growing to fit it.
        tvDetail.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    // The title is chosen from the stored type field, not from the argument
    public void updateTitle(int titleType){
        switch (type){
            case 1:
                tvTitleBarMiddleText.setText(R.string.service_detail);
                break;
            case 2:
                tvTitleBarMiddleText.setText(R.string.maintenance_detail);
                break;
            default:
                tvTitleBarMiddleText.setText(R.string.commodity_detail);
                break;
        }
    }

    /**
     * Acts only on messages with what equal to 0. It casts obj to Spanned and shows it in
     * tvDetail; any other what value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Spanned str = (Spanned) msg.obj;
                    tvDetail.setText(str);
                    break;
            }
        }
    };

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The WebView holds the HTML body. If the user followed a link inside it, back returns to
        // the previous page there before the activity closes.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void initCarousel() {
        mediaList = new ArrayList<>();
        // The carousel is a fixed 450 dp tall with a 10 dp bottom margin, whatever pictures it
        // later shows.
        ViewUtils.setHeight(rpvCarouse, DimenUtils.dpToPx(mContext, 450));
        ViewUtils.setMargins(rpvCarouse, 0, 0, 0, DimenUtils.dpToPx(mContext, 10));

        rpvCarouse.setPlayDelay(0);
        rpvCarouse.setAnimationDurtion(500);
        // The page-indicator dots are white for the current page and light grey for the others.
        rpvCarouse.setHintView(new ColorPointHintView(mContext, Color.WHITE, Color.parseColor("#C8C8C8")));
        adapter = new BannerPagerAdapter2(rpvCarouse);
        rpvCarouse.setAdapter(adapter);
        // Hands the adapter the empty list. showContentDetail later passes the loaded list through
        // the same setMedias and notifyDataSetChanged calls.
        adapter.setMedias(mediaList);
        adapter.notifyDataSetChanged();
    }

    private void initViewSizes() {
        // Headings (tvTitle, tvService) get 24 dp side margins, 20 dp above and 18 dp below.
        ViewUtils.setMargins(tvTitle, DimenUtils.dpToPx(mContext, 24)
                , DimenUtils.dpToPx(mContext, 20)
                , DimenUtils.dpToPx(mContext, 24)
                , DimenUtils.dpToPx(mContext, 18));
        ViewUtils.setTextSize(tvTitle, TextSizeUtils.getSize(R.integer.title_middle_text_size));

        ViewUtils.setTextSize(tvlPrice, TextSizeUtils.getSize(R.integer.text_hint_size));
        // The text under a heading gets a 0 dp top margin, so it sits right below that heading,
        // and 24 dp below it.
        ViewUtils.setMargins(tvlPrice, DimenUtils.dpToPx(mContext, 24)
                , DimenUtils.dpToPx(mContext, 0)
                , DimenUtils.dpToPx(mContext, 24)
                , DimenUtils.dpToPx(mContext, 24));

        // The order button is fixed at 120 by 50 dp, with 10 dp top and 28 dp right margins.
        ViewUtils.setWidth(btnOrder, DimenUtils.dpToPx(mContext, 120));
        ViewUtils.setHeight(btnOrder, DimenUtils.dpToPx(mContext, 50));
        ViewUtils.setTextSize(btnOrder, TextSizeUtils.getSize(R.integer.text_hint_size));
        ViewUtils.setMargins(btnOrder, 0, DimenUtils.dpToPx(mContext, 10)
                , DimenUtils.dpToPx(mContext, 28), 0);

        ViewUtils.setMargins(tvService, DimenUtils.dpToPx(mContext, 24)
                , DimenUtils.dpToPx(mContext, 20)
                , DimenUtils.dpToPx(mContext, 24)
                , DimenUtils.dpToPx(mContext, 18));
        ViewUtils.setTextSize(tvService, TextSizeUtils.getSize(R.integer.title_middle_text_size));

        ViewUtils.setMargins(tvSummary, DimenUtils.dpToPx(mContext, 24)
                , DimenUtils.dpToPx(mContext, 0)
                , DimenUtils.dpToPx(mContext, 24)
                , DimenUtils.dpToPx(mContext, 24));
        ViewUtils.setTextSize(tvSummary, TextSizeUtils.getSize(R.integer.text_hint_size));

        ViewUtils.setMargins(tvServiceProfile, DimenUtils.dpToPx(mContext, 24)
                , DimenUtils.dpToPx(mContext, 0)
                , DimenUtils.dpToPx(mContext, 24)
                , DimenUtils.dpToPx(mContext, 24));
        ViewUtils.setTextSize(tvServiceProfile, TextSizeUtils.getSize(R.integer.text_hint_size));
    }

    /**
     * By the time onClick runs, the CheckBox has already toggled itself. The request carries only
     * siteId and contentId, not the new checked state, so the reply is expected to match that
     * toggle.
     */
    private void bindCollectListener() {
        cbTitleBarChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentDetail != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("siteId", UserInfo.siteId);
                    params.put("contentId", contentDetail.getId());

                    String jsonParam = JsonUtils.toJson(params);
                    RequestParams rParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_content_collection));
                    rParams.addBodyParameter("params", jsonParam);

                    HttpUtils.post(mContext, rParams, new HttpCallback(HousekeepingDetailActivity.this.mContext) {
                        @Override
                        public void onSuccess(Message msg) {
                            // A non-null result means the server accepted the request. The toast
                            // then follows the new checked state: checked shows
                            // collection_success, unchecked shows cancel_collection_success.
                            Object obj = JsonUtils.checkResponse(mContext, msg.obj.toString());
                            if (obj != null) {
                                if (cbTitleBarChecked.isChecked()) {
                                    ToastUtils.getInstance().showWithIconRes(mContext, getString(R.string.collection_success), Toast.LENGTH_SHORT, R.drawable.collection_success);
                                } else {
                                    ToastUtils.getInstance().showWithIconRes(mContext, getString(R.string.cancel_collection_success), Toast.LENGTH_SHORT, R.mipmap.operation_complete);
                                }
                            } else {
                                // A rejected response undoes the local toggle, so the checkbox
                                // shows its state before the tap.
                                cbTitleBarChecked.setChecked(!cbTitleBarChecked.isChecked());
                                if (cbTitleBarChecked.isChecked()) {
                                    ToastUtils.getInstance().showWithIconRes(mContext, getString(R.string.collection_error), Toast.LENGTH_SHORT, R.drawable.collection_fail);
                                } else {
                                    ToastUtils.getInstance().showWithIconRes(mContext, getString(R.string.collection_error), Toast.LENGTH_SHORT, R.drawable.collection_fail);
                                }
                            }
                        }

                        // On transport failure the checkbox goes back as it was.
                        @Override
                        public void onFailure(Message msg) {
                            cbTitleBarChecked.setChecked(!cbTitleBarChecked.isChecked());
                        }
                    }, true);
                }

            }
        });
    }

    /**
     * Fetches the detail for contentId at the current site. The body is one "params" field holding
     * the JSON-encoded map.
     */
    private void loadContentDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("contentId", contentId);

        String jsonParam = JsonUtils.toJson(params);
        RequestParams rParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_get_content_detail));
        rParams.addBodyParameter("params", jsonParam);

        HttpUtils.post(mContext, rParams, new HttpCallback(HousekeepingDetailActivity.this.mContext) {
            @Override
            public void onSuccess(Message msg) {
                // parseObject turns the raw response text into a typed response. A null result
                // leaves the screen as it was.
                ObjectResponse<ContentDetail> response = JsonUtils.parseObject(mContext, msg.obj.toString(), ContentDetail.class);
                // A null response leaves contentDetail null, so collection clicks stay inert and
                // order() only shows an error.
                if (response != null) {
                    contentDetail = response.getData();
                    showContentDetail();
                }
            }

            @Override
            public void onFailure(Message msg) {

            }
        }, true);
    }

    private void showContentDetail() {
        // Guards against a response whose data is null. In that case no view is changed and
        // contentDetail stays null.
        if (contentDetail != null) {
            tvTitle.setText(contentDetail.getTitle());
            // Checked means the content can no longer be collected, i.e. it is already collected
            cbTitleBarChecked.setChecked(!contentDetail.isCanCollect());
            if (!StringUtils.isEmpty(contentDetail.getAttr().getServiceMoney())) {
                // For example, a service money of "80" is shown as "80" after a fixed prefix. An
                // empty value hides the price line entirely with GONE.
                tvlPrice.setText(String.format(Locale.CHINA, "\uffe5%s", contentDetail.getAttr().getServiceMoney()));
                tvlPrice.setVisibility(View.VISIBLE);
            } else {
                tvlPrice.setVisibility(View.GONE);
            }
            tvSummary.setText(contentDetail.getSummary());
            tvServiceProfile.setText(contentDetail.getAttr().getServiceDescription());

            String content = contentDetail.getTxt();
            if (!StringUtils.isEmpty(content)) {
                // SINGLE_COLUMN lays the HTML out to fit the screen width rather than needing
                // sideways scrolling.
                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                // Using the server base URL as the page's base lets relative links and images in
                // the HTML resolve against the server. An empty body leaves the WebView unloaded.
                webView.loadDataWithBaseURL(ServerConfig.baseUrl, content, "text/html", "utf-8", null);
            }

            // A null or empty picture list hides the carousel with GONE. Otherwise the adapter is
            // refreshed with the new list.
            mediaList = contentDetail.getPictures();
            if (mediaList != null && mediaList.size() > 0) {
                rpvCarouse.setVisibility(View.VISIBLE);
                adapter.setMedias(mediaList);
                adapter.notifyDataSetChanged();
            } else {
                rpvCarouse.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the first onDestroy finds a WebView here, because the field is set to null
        // afterwards.
        if (webView != null) {
            webView.removeAllViews();
            // Any Throwable thrown by destroy is caught and dropped, so teardown of the activity
            // still completes.
            try {
                webView.destroy();
            } catch (Throwable ex) {
            }
            webView = null;
        }
    }

    /**
     * Button handler for ordering. Before contentDetail has loaded, or with no phone number, it
     * only shows an error.
     */
    public void order(View view) {
        // The phone number is read from the detail's attributes. A null detail or an empty number
        // gives get_phone_error instead of the sheet.
        if (contentDetail == null || TextUtils.isEmpty(contentDetail.getAttr().getTel())) {
            showToastResource(R.string.get_phone_error, Toast.LENGTH_LONG);
        } else {
            // The action sheet lists exactly one item, the phone number, at position 0, plus a
            // cancel button.
            new AlertView(null, null,  "\u53d6\u6d88", null, new String[]{
                    contentDetail.getAttr().getTel()
            }, mContext, AlertView.Style.ActionSheet, new OnAlertItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    switch (position) {
                        case 0:
                            // ACTION_DIAL opens the dialer with the number filled in but places no
                            // call itself.
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                            dialIntent.setData(Uri.parse("tel:" + contentDetail.getAttr().getTel()));
                            startActivity(dialIntent);
                            break;
                    }
                }
            }).setCancelable(true).show();
        }
    }
}
