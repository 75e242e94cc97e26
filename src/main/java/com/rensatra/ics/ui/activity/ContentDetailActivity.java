/*
 * Shows one server content item, either a notice or an activity with registration, as a header
 * above a paged list of comments. onCreate builds the header views and listeners, reads the intent
 * extras, then takes the detail from the cache or the network. showContentDetail fills the header
 * and loads the HTML body into the web view, and each finished page load triggers
 * updateRegisterPanel and loadComments, so registration and comments always follow the HTML.
 * Comments may carry images: picked photos are uploaded first, the returned media ids are kept,
 * and submitComment sends them along. Paging counters and the uploading and loadingMore flags are
 * shared between these callbacks.
 */
package com.rensatra.ics.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Attr;
import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.Comment;
import com.rensatra.ics.domain.ContentDetail;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.Thumb;
import com.rensatra.ics.domain.User;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.ObjectResponse;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.BannerPagerAdapter;
import com.rensatra.ics.ui.adapter.PublishReplyAdapter;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.ImageWebView;
import com.rensatra.ics.ui.view.InputManager;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.listView.LoadingMoreListView;
import com.rensatra.ics.utils.CacheUtils2;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.UrlUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.io.ClientKeyUtils;
import com.rensatra.ics.utils.io.DateUtils;
import com.rensatra.ics.utils.io.DeviceUtils;
import com.rensatra.ics.utils.io.StringUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 公告详情和活动详情页面
 */
public class ContentDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code handed to the photo picker; onActivityResult acts only on results that carry
     * this code.
     */
    private static final int REQUEST_CODE_CHOOSE = 233;
    /**
     * Compared with the "TYPE" intent extra: 1 hides the registration panel and shows no share
     * action, while 2 titles the page as an activity and adds sharing. If the extra is absent,
     * type stays 0, the title bar is left as laid out, and updateRegisterPanel treats the page
     * like an activity because it only hides the panel for 1.
     */
    private static final int TYPE_NOTICE = 1;
    private static final int TYPE_ACTIVITY = 2;

    @BindView(R.id.activity_content_detail)
    LinearLayout mRoot;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * List whose header view holds every detail widget below and whose rows are the comments.
     */
    @BindView(R.id.lmlv_content_detail_evaluate)
    LoadingMoreListView lmlvEvaluate;
    /**
     * Comment input bar; it is made unclickable while a comment is being sent and clickable again
     * when loadComments answers.
     */
    @BindView(R.id.im_input)
    InputManager mImInput;

    /**
     * Header widgets are assigned in initHeadView and stay null until initTitleBar has run, which
     * is why onCreate calls setListeners only after it.
     */
    private TextView titleView;
    private TextView phoneTypeView;
    private TextView timeView;
    private LinearLayout registerLayout;
    private LinearLayout registerInfoLayout;
    private EtKeyValueView feeItem;
    private EtKeyValueView startTimeItem;
    private EtKeyValueView telItem;
    private EtKeyValueView endTimeItem;
    private TextView addressView;
    private TextView addressTitleView;
    private TextView extraInfoView;
    private FrameLayout userImagesFrame;
    private ImageView registeredInfoImage;
    private TextView evaluatorTitleView;
    private GridView pictureGrid;

    /**
     * Banner pager for the detail's pictures, taken from the header in initHeadView.
     */
    RollPagerView rollPager;
    private ImageWebView contentWebView;
    private Button registerButton;

    // 数据源
    private String contentId;
    private String channelPath;
    /**
     * Content kind from the intent, TYPE_NOTICE or TYPE_ACTIVITY; it decides the title bar and
     * whether the registration panel is shown.
     */
    private int type;
    /**
     * Set either from the cached response in onCreate or from each successful loadContentDetail;
     * null until one of these has parsed a response.
     */
    private ContentDetail contentDetail;
    private List<User> upUsers;
    private List<Comment> comments;
    private List<Media> medias;

    private BannerPagerAdapter pictureAdapter;
    private PublishReplyAdapter commentAdapter;

    /**
     * Paging state copied from the latest comment page response; onLoadMore asks for currentPage +
     * 1 only while currentPage is below totalPage.
     */
    private int currentPage;
    private int pageSize;
    private int totalCount;
    private int totalPage;
    private Channel parentChannel;
    /**
     * Banner pictures: initBanner starts with an empty list, and showContentDetail replaces it
     * with the detail's own list.
     */
    private List<Media> pictures;

    // 结束时间的毫秒值
    private long startTimeMillis;

    // 开始时间的毫秒值
    private long beginTimeMillis;

    /**
     * Local paths returned by the photo picker; onActivityResult replaces the list, and it is
     * given back to the picker as the preselection.
     */
    private List<String> selectedPhotoPaths;
    private ProgressDialog progressDialog;
    /**
     * Media ids returned by the upload, sent as "medias" with the next comment and cleared after a
     * successful post.
     */
    protected List<String> uploadedMediaIds;
    /**
     * True from the moment photos are picked until the upload succeeds or fails; while true and
     * photos are selected, sending a comment is blocked.
     */
    private boolean uploading;
    /**
     * Stops a second next-page request while one is still running; cleared in both callbacks.
     */
    private boolean loadingMore;

    /**
     * Order matters: initTitleBar creates the header views that setListeners attaches to, and
     * readIntentExtras sets contentId before the cache key is built. A cached response is shown
     * without a network call; if the cached text cannot be parsed, nothing is shown and no request
     * is made.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_detail);
        ButterKnife.bind(this);
        initTitleBar();
        setListeners();
        readIntentExtras();

        // Cache key is the detail URL resource string followed by contentId, the same key
        // loadContentDetail writes.
        String result = CacheUtils2.getInstance(context).get(getString(R.string.url_get_content_detail) + contentId);
        if (StringUtils.isEmpty(result)) {
            loadContentDetail();
        } else {
            ObjectResponse<ContentDetail> response = JsonUtils.parseObject(context, result,
                    ContentDetail.class);
            if (response != null) {
                contentDetail = response.getData();
                showContentDetail();
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Spanned txt = (Spanned) msg.obj;
                    break;
            }
        }
    };


    // 刷新评论内容
    private void refreshComments() {
        // An empty or null list leaves the adapter as it was. setItems is needed because
        // loadComments replaces the comments reference rather than filling the list that was given
        // to the adapter's constructor.
        if (comments != null && comments.size() > 0) {
            commentAdapter.setItems(comments);
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Using the server base URL as base lets relative links and images in the HTML resolve against
     * the server. When the load finishes, the WebViewClient from setListeners refreshes the
     * registration panel and the comments.
     */
    private void loadContentHtml(final String html) {
        if (contentWebView != null) {
            WebSettings webSettings = contentWebView.getSettings();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            contentWebView.loadDataWithBaseURL(ServerConfig.baseUrl, html, "text/html", "utf-8",
                    null);
        }
    }

    /**
     * Parses the registration end text in "yyyy-MM-dd HH:mm" form and stores the result in
     * startTimeMillis, the field updateRegisterPanel later compares with the clock. A positive
     * value gives "<day label> <original text>"; otherwise the text comes back unchanged.
     */
    private String formatEndTime(String time) {
        startTimeMillis = DateUtils.toMillis(time, new SimpleDateFormat("yyyy-MM-dd HH:mm"));//作用是将String转为毫秒形式的Long型
        if (startTimeMillis > 0) {
            return String.format(Locale.CHINA, "%s %s", DateUtils.getDayLabel(startTimeMillis), time);
        }
        return time;
    }

    /**
     * Same prefixing as formatEndTime, but parsed through DateUtils.parseMillis. Any exception is
     * swallowed, so the original text is returned and beginTimeMillis keeps its previous value.
     */
    private String formatBeginTime(String time) {
        try {
            beginTimeMillis = DateUtils.parseMillis(time);//作用是将String转为毫秒形式的Long型
            if (beginTimeMillis > 0) {
                time = String.format(Locale.CHINA, "%s %s",
                        DateUtils.getDayLabel(beginTimeMillis), time);
            }
        } catch (Exception e) {
            // ignore exception
        }
        return time;
    }

    /**
     * Posts siteId and contentId as a JSON string in the "params" body field. It is called on a
     * cache miss in onCreate, from onRestart and after a comment is posted. Each success redraws
     * the header and reloads the HTML, which in turn reloads the registration panel and the
     * comments. Failure only shows a toast.
     */
    private void loadContentDetail() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("siteId", UserInfo.siteId);
        paramsMap.put("contentId", contentId);

        String paramJson = JsonUtils.mapToJson(paramsMap);
        RequestParams params = new RequestParams(ServerConfig.baseUrl
                + getString(R.string.url_get_content_detail));
        params.addBodyParameter("params", paramJson);

        HttpUtils.request(context, params, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {
                showToastResource(R.string.loading_error, Toast.LENGTH_LONG);
            }

            @Override
            public void onSuccess(Message msg) {
                ObjectResponse<ContentDetail> response = JsonUtils.parseObject(context,
                        msg.obj.toString(), ContentDetail.class);
                if (response != null) {
                    // Only a response that parses is cached, with 60 passed as its lifetime, so a
                    // bad reply never replaces the cached copy.
                    CacheUtils2.getInstance(context).put(getString(R.string.url_get_content_detail)
                            + contentId, msg.obj.toString(), 60);
                    contentDetail = response.getData();
                    showContentDetail();
                }
            }
        }, true);
    }

    /**
     * Does nothing while contentDetail is null. The publisher line appears only when there is a
     * user with a non-empty nickname. The banner is shown only when there is at least one picture.
     * The registration panel is not drawn here but after the HTML finishes loading.
     */
    private void showContentDetail() {
        if (contentDetail != null) {
            titleView.setText(contentDetail.getTitle());

            if (contentDetail.getUser() != null
                    && !StringUtils.isEmpty(contentDetail.getUser().getNickname())) {
                phoneTypeView.setVisibility(View.VISIBLE);
                phoneTypeView.setText(String.format(Locale.CHINA, "发布人: %s",
                        contentDetail.getUser().getNickname()));
            } else {
                phoneTypeView.setVisibility(View.GONE);
            }

            timeView.setText(DateUtils.formatDate(contentDetail.getCreateDate()));

            // Comment count comes from the detail, so it changes only when loadContentDetail runs
            // again, as it does after a comment is posted.
            evaluatorTitleView.setText(String.format(Locale.CHINA, "%d条评论",
                    contentDetail.getCommentCount()));

            loadContentHtml(contentDetail.getTxt());

            pictures = contentDetail.getPictures();

            if (pictures != null && pictures.size() > 0) {
                // 轮播图显示
                rollPager.setVisibility(View.VISIBLE);
                // The adapter gets the new list object, since pictures was just replaced rather
                // than filled.
                pictureAdapter.setMedias(pictures);
                pictureAdapter.notifyDataSetChanged();
            } else {
                // 隐藏轮播图
                rollPager.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every extra is optional and is only read when present, so a missing extra leaves its field
     * at its default value.
     */
    private void readIntentExtras() {
        if (getIntent().hasExtra("contentId")) {
            contentId = getIntent().getStringExtra("contentId");
        }

        if (getIntent().hasExtra("channelPath")) {
            channelPath = getIntent().getStringExtra("channelPath");
        }

        if (getIntent().hasExtra("TYPE")) {
            type = getIntent().getIntExtra("TYPE", 0);
            // The title bar is set up only when the extra is present.
            updateTitleBarForType(type);
        }

        if (getIntent().hasExtra("parentChannel")) {
            parentChannel = (Channel) getIntent().getSerializableExtra("parentChannel");
        }
    }

    /**
     * Fetches the first comment page (no currentPage sent) and replaces the whole list and the
     * paging counters. Both callbacks make the input clickable again, which ends the lock set by
     * submitComment.
     */
    private void loadComments() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("siteId", UserInfo.siteId);
        paramsMap.put("contentId", contentId);

        String paramJson = JsonUtils.mapToJson(paramsMap);
        RequestParams params = new RequestParams(ServerConfig.baseUrl
                + context.getString(R.string.url_comment_page_list));
        params.addBodyParameter("params", paramJson);

        HttpUtils.request(context, params, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {
                mImInput.setClickable(true);
            }

            @Override
            public void onSuccess(Message msg) {
                mImInput.setClickable(true);

                PageJson<Comment> json = JsonUtils.parsePage(context, msg.obj.toString(),
                        Comment.class);
                if (json != null) {
                    comments = json.getObjs();
                    currentPage = json.getCurrentPage();
                    pageSize = json.getPageSize();
                    totalCount = json.getTotalCount();
                    totalPage = json.getTotalPage();

                    // Cached row views belong to the list being replaced, so they are cleared
                    // before the new list is handed over.
                    commentAdapter.clearViewCache();
                    refreshComments();
                }
            }
        }, true);
    }

    /**
     * Notices only hide the panel. For other types every field is filled from the detail's Attr,
     * and the button state is then decided by three checks in turn: places left, already
     * registered, and end time passed. A later check overrides an earlier one.
     */
    private void updateRegisterPanel() {
        if (type == TYPE_NOTICE) {
            registerLayout.setVisibility(View.GONE);
        } else {
            registerLayout.setVisibility(View.VISIBLE);
            Attr attr = contentDetail.getAttr();

            String fee;
            try {
                // Fee text: "30" gives "30元", while "0", negative, non-numeric or null text all
                // give the free string, since Integer.valueOf throws NumberFormatException for
                // null as well.
                int money = Integer.valueOf(attr.getMoney());
                if (money > 0) {
                    fee = Integer.parseInt(attr.getMoney()) + "元";
                } else {
                    fee = getString(R.string.free);
                }
            } catch (NumberFormatException nfe) {
                fee = getString(R.string.free);
            }
            feeItem.setValueText(fee);
            // formatEndTime also sets startTimeMillis, so this line must run before the end-time
            // check below.
            endTimeItem.setValueText(StringUtils.isEmpty(attr.getEndtime()) ? getString(R.string.data_null) : formatEndTime(attr.getEndtime()));
            startTimeItem.setValueText(StringUtils.isEmpty(attr.getBegintime()) ? getString(R.string.data_null) : formatBeginTime(attr.getBegintime()));
            addressView.setText(StringUtils.isEmpty(attr.getAddress()) ? getString(R.string.data_null) : attr.getAddress());
            telItem.setValueText(StringUtils.isEmpty(attr.getTel()) ? getString(R.string.data_null) : attr.getTel());

            // Places left = noe minus upCount, for example "20" and 5 give 15 and "已报名(5) ,
            // 剩余(15)". A non-numeric noe leaves 0, which marks the activity full.
            int remain = 0;

            try {
                remain = Integer.valueOf(attr.getNoe()) - contentDetail.getUpCount();
            } catch (NumberFormatException nfe) {
                // ignore exception
            }
            extraInfoView.setText(String.format(Locale.CHINA, "已报名(%s) , 剩余(%s)",
                    contentDetail.getUpCount(), remain));
            if (remain > 0) {
                registerButton.setEnabled(true);
                registerButton.setText("报名");
            } else {
                registerButton.setEnabled(false);
                registerButton.setText("已满");
            }
            // isCanUp false means the user cannot register again, so the button is disabled and
            // marked as already registered, whatever the count said.
            if (!contentDetail.isCanUp()) {
                registerButton.setEnabled(false);
                registerButton.setBackgroundColor(TextSizeUtils.getColor(R.color.separator));
                registerButton.setText("已报名");
            }
            // startTimeMillis holds the parsed end time from formatEndTime; if the end time was
            // empty it keeps its earlier value, initially 0, which skips this check. A past end
            // time disables the button even when places are left.
            if (startTimeMillis > 0 && startTimeMillis < new java.util.Date().getTime()) {
                registerButton.setEnabled(false);
                registerButton.setText("报名已结束");
                registerButton.setBackgroundColor(Color.parseColor("#C8C8C8"));

            }

            // Avatars are requested only when someone has registered; otherwise the avatar frame
            // is hidden.
            if (contentDetail.getUpCount() > 0) {
                loadUpUsers();
                userImagesFrame.setVisibility(View.VISIBLE);
            } else {
                userImagesFrame.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches the registered users and caches the raw response under the user-list URL plus
     * contentId. It rebuilds the avatar row from scratch each time, so repeated loads do not stack
     * images. Failures are ignored.
     */
    private void loadUpUsers() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("siteId", UserInfo.siteId);
        paramsMap.put("contentId", contentId);

        String paramJson = JsonUtils.mapToJson(paramsMap);
        RequestParams params = new RequestParams(ServerConfig.baseUrl
                + getString(R.string.url_get_up_user_list));
        params.addBodyParameter("params", paramJson);

        HttpUtils.request(context, params, new HttpCallback(context) {

            @Override
            public void onFailure(Message msg) {

            }

            @Override
            public void onSuccess(Message msg) {
                ListJson<User> json = JsonUtils.parseList(context, msg.obj.toString(), User.class);
                if (json != null) {
                    CacheUtils2.getInstance(context).put(getString(R.string.url_get_up_user_list)
                            + contentId, msg.obj.toString(), 60);
                    upUsers = json.getObjs();
                    if (upUsers != null && upUsers.size() > 0) {
                        registerInfoLayout.removeAllViews();
                        for (User user : upUsers) {
                            // Only users at positions 0 to 3 get an avatar; indexOf gives each
                            // element's position during the loop.
                            if (upUsers.indexOf(user) < 4) {
                                ImageView iv = new ImageView(context);
                                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                                        DimenUtils.scale(context, 72),
                                        DimenUtils.scale(context, 72));
                                // Each avatar is 72 by 72 scaled units with 10 scaled units on
                                // both sides.
                                llp.setMargins(DimenUtils.scale(context, 10),
                                        0, DimenUtils.scale(context, 10), 0);
                                iv.setLayoutParams(llp);
                                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                registerInfoLayout.addView(iv);

                                ImageOptions options = new ImageOptions.Builder()
                                        .setCircular(true)
                                        .setFadeIn(true)
                                        .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                                        .setAutoRotate(true)
                                        .setUseMemCache(true)
                                        .setLoadingDrawableId(R.mipmap.head_default)
                                        .setFailureDrawableId(R.mipmap.head_default)
                                        .build();
                                // The photo path becomes a full URL through UrlUtils.buildUrl, and
                                // the default head image is shown while loading and on failure.
                                x.image().bind(iv, UrlUtils.buildUrl(user.getPhoto()), options);

                            }
                        }
                    }
                }
            }
        }, true);
    }

    /**
     * Sets up the banner with an empty picture list so the adapter is ready before any detail
     * arrives. Height is 450 scaled units with a 10-unit bottom gap, transitions take 500 ms, and
     * the position dots are red and white.
     */
    private void initBanner() {
        pictures = new ArrayList<>();
        ViewUtils.setHeight(rollPager, DimenUtils.scale(context, 450));
        ViewUtils.setMargins(rollPager, 0, 0, 0, DimenUtils.scale(context, 10));

        // 设置播放时间间隔
        rollPager.setPlayDelay(0);

        // 自定义Hint的颜色

        rollPager.setAnimationDurtion(500);
        rollPager.setHintView(new ColorPointHintView(context, Color.RED, Color.WHITE));

        // The adapter is built around the pager and attached once; showContentDetail only swaps
        // its media list.
        pictureAdapter = new BannerPagerAdapter(rollPager);
        rollPager.setAdapter(pictureAdapter);
        pictureAdapter.setMedias(pictures);
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * Inflates the header without a parent and assigns every header widget field. The style
     * methods, initBanner and setListeners all depend on these fields, so this must run first.
     */
    private void initHeadView() {
        View headView = LayoutInflater.from(context).inflate(
                R.layout.content_detail_headview, null);
        titleView = (TextView) headView.findViewById(R.id.tv_content_detail_title);
        phoneTypeView = (TextView) headView.findViewById(R.id.tv_content_detail_phone_type);
        rollPager = (RollPagerView) headView.findViewById(R.id.rpv_content_detail_img);
        contentWebView = (ImageWebView) headView.findViewById(R.id.wb_content_detail);
        timeView = (TextView) headView.findViewById(R.id.tv_content_detail_time);

        registerLayout = (LinearLayout) headView.findViewById(R.id.ll_content_detail_register);
        registerInfoLayout = (LinearLayout) headView.findViewById(R.id.ll_content_detail_register_info);
        feeItem = (EtKeyValueView) headView.findViewById(R.id.etkv_content_detail_activity_fee);
        startTimeItem = (EtKeyValueView) headView.findViewById(R.id.etkv_content_detail_activity_start_time);
        telItem = (EtKeyValueView) headView.findViewById(R.id.etkv_content_detail_activity_tel);
        endTimeItem = (EtKeyValueView) headView.findViewById(R.id.etkv_content_detail_activity_end_time);
        addressTitleView = (TextView) headView.findViewById(R.id.tv_content_detail_address_title);
        addressView = (TextView) headView.findViewById(R.id.tv_content_detail_address);
        registerButton = (Button) headView.findViewById(R.id.btn_content_detail_register);

        extraInfoView = (TextView) headView.findViewById(R.id.tv_content_detail_extra_info);
        userImagesFrame = (FrameLayout) headView.findViewById(R.id.fl_content_detail_user_imgs);
        registeredInfoImage = (ImageView) headView.findViewById(R.id.img_content_detail_registered_info);
        evaluatorTitleView = (TextView) headView.findViewById(R.id.tv_content_detail_evaluator_title);
        pictureGrid = (GridView) headView.findViewById(R.id.gv_comment_picture);

        // initTitleBar calls this before lmlvEvaluate.setAdapter, so the header is added before
        // the adapter.
        lmlvEvaluate.addHeaderView(headView);
    }

    /**
     * Only adjusts padding, margin and right image size, all scaled through DimenUtils; it is
     * skipped if the title bar was not bound.
     */
    private void setupTitleBar() {
        if (titleBar != null) {
            titleBar.setLeftViewPadding(DimenUtils.scale(this, 30), DimenUtils.scale(this, 14),
                    DimenUtils.scale(this, 12), DimenUtils.scale(this, 14));
            titleBar.setRighViewMargin(0, 0, DimenUtils.scale(context, 26), 0);
            titleBar.setRightImageHeight(DimenUtils.scale(context, 42));
            titleBar.setRightImageWidth(DimenUtils.scale(context, 42));

        }

    }

    /**
     * Text sizes are integer resources scaled by DimenUtils.scaleTextSize and applied in pixel
     * units, so the size already includes the scaling.
     */
    private void applyTitleStyle() {
        titleView.setPadding(DimenUtils.scale(context, 28), DimenUtils.scale(context, 18),
                DimenUtils.scale(context, 28), DimenUtils.scale(context, 18));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.scaleTextSize(context,
                TextSizeUtils.getInteger(R.integer.text_title_size)));

        phoneTypeView.setPadding(DimenUtils.scale(context, 28), DimenUtils.scale(context, 0),
                DimenUtils.scale(context, 28), DimenUtils.scale(context, 12));
        phoneTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.scaleTextSize(context,
                TextSizeUtils.getInteger(R.integer.text_content_big_size)));

        timeView.setPadding(DimenUtils.scale(context, 0), DimenUtils.scale(context, 0),
                DimenUtils.scale(context, 28), DimenUtils.scale(context, 12));
    }

    private void applyRegisterStyle() {
        feeItem.setPadding(DimenUtils.scale(context, 0), DimenUtils.scale(context, 32),
                DimenUtils.scale(context, 0), DimenUtils.scale(context, 14));
        // EtKeyValueView sizes get the raw integer resource value, unlike the TextView sizes,
        // which are scaled first.
        feeItem.setKeySize(TextSizeUtils.getInteger(R.integer.text_content_normal_size));
        feeItem.setKeyTypeface(Typeface.DEFAULT_BOLD);
        feeItem.setValueTypeface(Typeface.DEFAULT_BOLD);
        feeItem.setValueSize(TextSizeUtils.getInteger(R.integer.text_content_normal_size));

        startTimeItem.setKeySize(TextSizeUtils.getInteger(R.integer.text_content_normal_size));
        startTimeItem.setValueSize(TextSizeUtils.getInteger(R.integer.text_content_normal_size));

        endTimeItem.setKeySize(TextSizeUtils.getInteger(R.integer.text_content_normal_size));
        endTimeItem.setValueSize(TextSizeUtils.getInteger(R.integer.text_content_normal_size));

        telItem.setKeySize(TextSizeUtils.getInteger(R.integer.text_content_normal_size));
        telItem.setValueSize(TextSizeUtils.getInteger(R.integer.text_content_normal_size));
        telItem.setPadding(DimenUtils.scale(context, 0), DimenUtils.scale(context, 0),
                DimenUtils.scale(context, 0), DimenUtils.scale(context, 34));

        // The button's size, text size and margins go through ViewUtils, with the sizes scaled
        // through DimenUtils like the rest of the header.
        ViewUtils.setHeight(registerButton, DimenUtils.scale(context, 50));
        ViewUtils.setWidth(registerButton, DimenUtils.scale(context, 308));
        ViewUtils.setTextSize(registerButton,
                TextSizeUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setMargins(registerButton, DimenUtils.scale(context, 0),
                DimenUtils.scale(context, 24), DimenUtils.scale(context, 0),
                DimenUtils.scale(context, 16));

        extraInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.scaleTextSize(context,
                TextSizeUtils.getInteger(R.integer.text_hint_size)));
        extraInfoView.setPadding(DimenUtils.scale(context, 0), DimenUtils.scale(context, 0),
                DimenUtils.scale(context, 0), DimenUtils.scale(context, 30));

        addressTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.scaleTextSize(context,
                TextSizeUtils.getInteger(R.integer.text_content_big_size)));
        addressView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.scaleTextSize(context,
                TextSizeUtils.getInteger(R.integer.text_content_big_size)));
    }

    /**
     * Styles the header line above the comments that showContentDetail fills with the comment
     * count.
     */
    private void applyEvaluatorStyle() {
        evaluatorTitleView.setPadding(DimenUtils.scale(context, 28),
                DimenUtils.scale(context, 18), DimenUtils.scale(context, 18),
                DimenUtils.scale(context, 28));
        evaluatorTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.scaleTextSize(context,
                TextSizeUtils.getInteger(R.integer.text_content_normal_size)));
    }

    /**
     * Uploads every selected photo in one multipart POST and collects the returned media ids. The
     * "params" JSON holds siteId and a thumbs list with a single 500 by 500 Thumb. The ip,
     * clientKey and token headers go on this request directly. uploadedMediaIds is emptied first,
     * so ids from an earlier batch are never sent with the new one.
     */
    private void uploadImages() {
        if (uploadedMediaIds != null && uploadedMediaIds.size() > 0){
            uploadedMediaIds.clear();
        }else{
            uploadedMediaIds = new ArrayList<>();
        }

        RequestParams params = new RequestParams(ServerConfig.baseUrl
                + getString(R.string.url_upload_file));

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("siteId", UserInfo.siteId);
        List<Thumb> thumbs = new ArrayList<>();
        Thumb th = new Thumb();
        th.setHeight(500).setWidth(500);
        thumbs.add(th);
        paramsMap.put("thumbs", thumbs);

        String paramsJson = JsonUtils.toJson(paramsMap);
        params.addParameter("params", paramsJson);

        params.addHeader("ip", DeviceUtils.getIp());
        params.addHeader("clientKey", ClientKeyUtils.getClientKey());
        params.addHeader("token", UserInfo.token);
        // Files are named by position, so three photos become image0, image1 and image2.
        for (int i = 0; i < selectedPhotoPaths.size(); i++) {
            File file = new File(selectedPhotoPaths.get(i));
            // 添加文件
            params.addBodyParameter("image" + i, file);
        }
        params.setMultipart(true);
        // Posted directly through xUtils with a ProgressCallback, so upload progress can drive the
        // dialog.
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                System.out.println(result);
                ListJson<Media> json = JsonUtils.parseList(context, result, Media.class);
                // If the response does not parse, medias is null and uploadedMediaIds stays the
                // empty list created above, so the comment goes out without images.
                medias = json != null ? json.getObjs() : null;


                if (medias != null) {
                    // 缓存MediaIds
                    if (uploadedMediaIds != null && uploadedMediaIds.size() > 0){
                        uploadedMediaIds.clear();
                    }else{
                        uploadedMediaIds = new ArrayList<>();
                    }

                    // Ids are added in the order the server returned the media.
                    for (Media m : medias) {
                        uploadedMediaIds.add(m.getId());
                    }
                }

                // Clearing the flag lets the send button post again; the error path clears it too.
                uploading = false;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                uploading = false;
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                // The dialog is created here, and onSuccess, onError and onLoading all use it, so
                // they rely on onStarted having run first.
                progressDialog = new ProgressDialog(ContentDetailActivity.this);
                progressDialog.setTitle("请稍等...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                if (!isDownloading) {
                    // Percent of bytes sent: current 512000 of total 1024000 gives 0.5 times 100,
                    // that is 50. Download progress is ignored.
                    progressDialog.setProgress((int) ((float) ((int) current) / total * 100));
                }
            }
        });
    }

    /**
     * Text must be non-empty and between 6 and 299 characters, as both bounds are strict: 5
     * characters or 300 characters show the limit toast. The input stays unclickable until
     * loadComments answers on success, or until the failure callback runs.
     */
    private void submitComment() {
        String content = mImInput.getContentText();

        if (StringUtils.isEmpty(content)) {
            showToastWithDuration("请填写评价内容", Toast.LENGTH_LONG);
        } else if (5 < content.length() && content.length() < 300) {

            mImInput.setClickable(false);

            Map<String, Object> paramsMap = new HashMap<>();

            paramsMap.put("siteId", UserInfo.siteId);
            paramsMap.put("contentId", contentId);
            paramsMap.put("commentContent", content);
            if (uploadedMediaIds != null && uploadedMediaIds.size() > 0){
                paramsMap.put("medias", uploadedMediaIds);
            }

            // objectMapToJson is used because the map can hold a list of ids, not only strings.
            String paramJson = JsonUtils.objectMapToJson(paramsMap);
            RequestParams params = new RequestParams(ServerConfig.baseUrl
                    + context.getString(R.string.url_comment_add_or_reply));
            params.addBodyParameter("params", paramJson);

            HttpUtils.request(context, params, new HttpCallback(context) {
                @Override
                public void onFailure(Message msg) {
                    mImInput.setClickable(true);
                }

                @Override
                public void onSuccess(Message msg) {
                    // After a successful post, the detail is reloaded for the new comment count,
                    // the comments are reloaded from page one, and the input, picked photos and
                    // uploaded ids are all reset so the next comment starts empty.
                    if (JsonUtils.parseResult(context, msg.obj.toString()) != null) {    // 评论成功后，重新拉取评论和更新评论数
                        loadContentDetail();
                        loadComments();
                        mImInput.reset();
                        if (selectedPhotoPaths != null){
                            selectedPhotoPaths.clear();
                        }

                        if (uploadedMediaIds != null && uploadedMediaIds.size() > 0){
                            uploadedMediaIds.clear();

                        }
                    }
                }
            }, false);
        } else {
            showToastResource(R.string.comment_text_size_limit, Toast.LENGTH_LONG);
        }
    }

    /**
     * Builds the whole screen in this order: title bar, header views, header styles, banner, and
     * finally the comment adapter. The comments list made here is the one passed to the adapter.
     */
    @Override
    protected void initTitleBar() {

        setupTitleBar();
        initHeadView();
        applyTitleStyle();
        initBanner();
        applyRegisterStyle();
        applyEvaluatorStyle();

        comments = new ArrayList<>();
        selectedPhotoPaths = new ArrayList<>();
        upUsers = new ArrayList<>();

        commentAdapter = new PublishReplyAdapter(context, comments);
        lmlvEvaluate.setAdapter(commentAdapter);
        // The list is made non-focusable so it does not take focus when the page opens.
        lmlvEvaluate.setFocusable(false);

    }

    /**
     * Notices get an empty right text and no share action. Activities get a share text that opens
     * shareContent. Any other value leaves the title bar unchanged.
     */
    public void updateTitleBarForType(int type) {
        switch (type) {
            case TYPE_NOTICE:
                titleBar.setMiddleText("公告详情");
                titleBar.setRightText("");
                break;
            case TYPE_ACTIVITY:
                titleBar.setMiddleText("活动详情");
                titleBar.setRightText("分享");
                titleBar.setRightViewOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareContent();
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * Must run after initTitleBar, since every view it touches except the input bar is created in
     * initHeadView.
     */
    protected void setListeners() {

        userImagesFrame.setOnClickListener(this);

        // Every finished page load refreshes the registration panel and the comments. This covers
        // the HTML from each loadContentDetail and any link followed inside the web view.
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                contentWebView.setImageClickListner();
                // 获取网页信息
                contentWebView.fetchPageSource(view);

                // 刷新报名信息
                updateRegisterPanel();

                loadComments();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // 开始加载
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Any load error shows a network-check toast with an icon.
                ToastUtils.getInstance().showWithIcon(context,
                        getString(R.string.check_network_state), Toast.LENGTH_LONG);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loadUrl keeps followed links inside this WebView.
                view.loadUrl(url);
                return true;
            }
        });

        mImInput.setOnClickAddImagesListener(new InputManager.AddImagesListener() {
            @Override
            public void onClickAddImages() {
                // Both storage permissions must be granted first. The picker allows up to 3
                // photos, with camera and GIFs, starts from the current selection, and returns
                // through onActivityResult.
                if (requestWriteStoragePermission() && requestReadStoragePermission()) {
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setShowGif(true)
                            .setSelected((ArrayList<String>) selectedPhotoPaths)
                            .start((Activity) context, REQUEST_CODE_CHOOSE);
                }
            }
        });

        registerButton.setOnClickListener(this);

        // Posting goes ahead unless an upload is still running with photos selected; submitComment
        // reads the text from mImInput itself.
        mImInput.setOnBtnClickListener(new InputManager.SendListener() {
            @Override
            public void onSendClick(String msgContent) {
                // 图片上传成功前不能发表评论
                if (!uploading || selectedPhotoPaths.isEmpty()) {
                    submitComment();
                }
            }
        });

        lmlvEvaluate.setOnRefreshListener(new LoadingMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {

                // A new page is requested only when none is in flight and pages remain. Once the
                // last page is reached, the end toast appears only if more than 10 comments are
                // listed.
                if (!loadingMore && currentPage < totalPage) {
                    loadingMore = true;
                    Map<String, String> paramMap = new HashMap<>();
                    paramMap.put("siteId", UserInfo.siteId);
                    paramMap.put("contentId", contentId);
                    // Addition runs before the string concatenation, so currentPage 2 sends "3".
                    paramMap.put("currentPage", currentPage + 1 + "");

                    String paramJson = JsonUtils.mapToJson(paramMap);
                    RequestParams params = new RequestParams(ServerConfig.baseUrl
                            + context.getString(R.string.url_comment_page_list));
                    params.addBodyParameter("params", paramJson);

                    HttpUtils.request(context, params, new HttpCallback(context) {
                        @Override
                        public void onFailure(Message msg) {
                            loadingMore = false;
                            showToastResource(R.string.loading_error, Toast.LENGTH_LONG);
                        }

                        @Override
                        public void onSuccess(Message msg) {
                            loadingMore = false;
                            PageJson<Comment> json = JsonUtils.parsePage(context,
                                    msg.obj.toString(), Comment.class);
                            if (json != null) {

                                currentPage = json.getCurrentPage();
                                pageSize = json.getPageSize();
                                totalCount = json.getTotalCount();
                                totalPage = json.getTotalPage();

                                List<Comment> newComments = json.getObjs();

                                if (newComments != null && newComments.size() > 0) {
                                    // Next-page comments are appended to the existing list instead
                                    // of replacing it.
                                    comments.addAll(newComments);
                                    refreshComments();
                                }
                            }
                        }
                    }, false);
                } else if (!loadingMore && comments != null && comments.size() > 10) {

                    showToastResource(R.string.in_the_end, Toast.LENGTH_LONG);
                }
                // Called right away, before the page request has answered, so the list leaves its
                // loading state at once.
                lmlvEvaluate.onLoadComplete();
            }
        });

    }

    /**
     * Does nothing until a detail is loaded. The title link, share link and site URL are all the
     * server share page for this content id. The text is the summary, or the title when there is
     * no summary.
     */
    public void shareContent() {
        if (contentDetail != null) {
            ShareSDK.initSDK(context);
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();

            // 标题
            oks.setTitle(contentDetail.getTitle());
            // 标题链接
            oks.setTitleUrl(ServerConfig.baseUrl
                    + "content/content/share.web?contentId="
                    + contentDetail.getId()
            );
            // 分享文本，没有摘要时使用标题
            oks.setText(contentDetail.getSummary() == null ?
                    contentDetail.getTitle() : contentDetail.getSummary());
            // 分享链接
            oks.setUrl(ServerConfig.baseUrl + "content/content/share.web?contentId=" + contentDetail.getId());
            // 分享网络图片
            if (contentDetail.getContentType() != null
                    && !StringUtils.isEmpty(contentDetail.getContentType().getTypeImg())){
                oks.setImageUrl(ServerConfig.baseUrl + contentDetail.getContentType().getTypeImg());
            }
            // The first picture overrides the content type image, so a detail with both shares its
            // first picture.
            if (contentDetail.getPictures() != null && contentDetail.getPictures().size() > 0) {
                oks.setImageUrl(ServerConfig.baseUrl + contentDetail.getPictures().get(0).getPath());
            }

            // 网站名称
            oks.setSite(getString(R.string.app_name));
            // 网站地址
            oks.setSiteUrl(ServerConfig.baseUrl + "content/content/share.web?contentId=" + contentDetail.getId());

            // 启动分享GUI
            oks.show(this);
        }
    }

    /**
     * Only successful results with data are handled. The picked paths replace selectedPhotoPaths,
     * the input shows a copy, and the whole set is uploaded in one request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE:
                    selectedPhotoPaths = data
                            .getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    mImInput.setPicturesList(new ArrayList<>(selectedPhotoPaths));

                    // 一次性上传所有图片
                    if (selectedPhotoPaths != null && selectedPhotoPaths.size() > 0) {
                        uploadImages();
                        // uploading is set right after the upload starts; onSuccess and onError
                        // clear it.
                        uploading = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The register button and the avatar frame both pass the full detail as the "contentDetail"
     * extra to the screen they open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_picture:
                pictureGrid.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_content_detail_register:
                Intent intent = new Intent(context, ExerciseRegisterActivity.class);
                intent.putExtra("contentDetail", contentDetail);
                startActivity(intent);
                break;
            case R.id.fl_content_detail_user_imgs:
                Intent intent1 = new Intent(context, MembersDetailActivity.class);
                intent1.putExtra("contentDetail", contentDetail);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Returning to this screen fetches the detail again, so counts and registration state changed
     * elsewhere are shown. Its success reloads the HTML, and with it the registration panel and
     * the comments.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadContentDetail();
    }

    /**
     * Child views are removed before the web view is destroyed, and any Throwable from destroy is
     * ignored. The field is then nulled so that a later loadContentHtml call finds null and does
     * nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (contentWebView != null) {
            contentWebView.removeAllViews();
            try {
                contentWebView.destroy();
            } catch (Throwable ignored) {
            }
            contentWebView = null;
        }
    }

}
