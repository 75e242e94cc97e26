/*
 * Shows one product's details, named by the "productId" intent extra, above a paged list of its
 * user comments, and lets the user go on to the order screen when the product can be bought.
 * onCreate binds the views, adds a separately inflated header holding the product fields to the
 * list, then styles those fields, sets up the banner and comment adapter, and requests the
 * product. When the product arrives, its fields are filled in, the first comment page is requested
 * and the commit button is enabled or greyed out. Scrolling to the list's end requests the next
 * comment page and appends it, using the paging fields stored by the previous comment response.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.CustomAttr;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.ProductComment;
import com.rensatra.ics.domain.ProductDetail;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.ObjectResponse;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.BannerPagerAdapter;
import com.rensatra.ics.ui.adapter.ProductCommentAdapter;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.listView.LoadingMoreListView;
import com.rensatra.ics.utils.JsonUtils;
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

/**
 * 商品详情
 */
public class CommodityDetailActivity extends BaseActivity {

    @BindView(R.id.activity_comment_reply)
    LinearLayout mRoot;

    /**
     * The list that carries the product header and the comment rows; its load-more callback, set
     * in initTitleBar, drives comment paging.
     */
    @BindView(R.id.lmlv_reply_comment_list)
    LoadingMoreListView rlvCommodityList;
    /**
     * Opens the order screen with the product detail; it is disabled and greyed out when the
     * product is not marketable or has no stock.
     */
    @BindView(R.id.btn_activity_commodity_detail)
    Button commitBtn;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    /**
     * These header views are found by hand in initHeaderView, not bound by ButterKnife, because
     * they live in the header layout inflated there rather than in the content view.
     */
    private RollPagerView rollPager;
    private KeyValueView businessHoursView;
    private KeyValueView telView;
    private KeyValueView addressView;
    private TextView titleText;
    private TextView priceText;
    private TextView salesText;
    private TextView markText;
    private TextView evaluateText;
    private TextView brandText;
    private TextView introduceText;
    private WebView introduceWebView;
    private TextView reportoryText;
    private TextView soldOutText;
    private LinearLayout customAttrContainer;

    /**
     * Starts as an empty list in initTitleBar so setupRollPager has a list before the detail
     * arrives; it is then replaced by the product's images in showProductDetail.
     */
    private List<Media> mediaList;

    private BannerPagerAdapter rollPagerAdapter;

    private ProductCommentAdapter evaluateAdapter;

    /**
     * Stays null when the intent has no "productId" extra; it is sent with both the detail request
     * and every comment request.
     */
    private String productId;
    private ProductDetail productDetail;
    private List<ProductComment> comments;
    /**
     * Copied from the detail in showProductDetail, which runs before updateCommitButton reads it;
     * it stays false until a detail has been shown.
     */
    private boolean marketable;
    /**
     * Paging state, overwritten by each comment response; onLoadMore compares currentPage with
     * totalPage and asks for currentPage + 1, e.g. after page 1 of 3 it asks for page 2.
     */
    private int currentPage;
    private int pageSize;
    private int totalCount;
    private int totalPage;


    /**
     * Decides whether the button can be used from marketable and stock. Not marketable: the
     * sold-out label is shown and the button greyed out, and the && below stops before
     * productDetail is read. Marketable with stock 3: a listener is set and the button stays
     * usable. Marketable with stock 0: a listener is set, then the second check disables and greys
     * out the button.
     */
    private void updateCommitButton() {
        if (marketable) {
            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent commitOrderIntent = new Intent(CommodityDetailActivity.this, WaterOrdersActivity.class);
                    commitOrderIntent.putExtra("productDetail", productDetail);
                    startActivity(commitOrderIntent);
                }
            });
        } else {
            soldOutText.setVisibility(View.VISIBLE);
            commitBtn.setClickable(false);
            commitBtn.setBackgroundColor(getResources().getColor(R.color.darker_gray));
        }
        // Setting a click listener makes a view clickable again, so for a marketable product with
        // no stock it is this later setClickable(false) that leaves the button disabled.
        if (marketable && productDetail.getAvailableStock() > 0) {
            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent commitOrderIntent = new Intent(CommodityDetailActivity.this, WaterOrdersActivity.class);
                    commitOrderIntent.putExtra("productDetail", productDetail);
                    startActivity(commitOrderIntent);
                }
            });
        } else {
            commitBtn.setClickable(false);
            commitBtn.setBackgroundColor(getResources().getColor(R.color.darker_gray));
        }
    }


    //初始化头部
    private void initHeaderView() {
        // Inflated with no parent so it can be added to the list as a header; it holds every
        // product field, the banner and the custom attribute container.
        View headerView = LayoutInflater.from(context).inflate(R.layout.activity_commodity_detail, null);
        rollPager = (RollPagerView) headerView.findViewById(R.id.rpv_housekeeping_img);
        businessHoursView = (KeyValueView) headerView.findViewById(R.id.kv_commodity_detail_business_hours);
        telView = (KeyValueView) headerView.findViewById(R.id.kv_commodity_detail_tel);
        addressView = (KeyValueView) headerView.findViewById(R.id.kv_commodity_detail_address);
        titleText = (TextView) headerView.findViewById(R.id.tv_commodity_detail_title);
        priceText = (TextView) headerView.findViewById(R.id.tv_commodity_detail_price);
        salesText = (TextView) headerView.findViewById(R.id.tv_commodity_detail_sales);
        markText = (TextView) headerView.findViewById(R.id.tv_commodity_detail_mark);
        evaluateText = (TextView) headerView.findViewById(R.id.tv_commodity_detail_evaluate);
        customAttrContainer = (LinearLayout) headerView.findViewById(R.id.ll_custom_attr);
        brandText = (TextView) headerView.findViewById(R.id.tv_commodity_detail_brand);
        introduceText = (TextView) headerView.findViewById(R.id.tv_commodity_detail_introduce);
        introduceWebView = (WebView) headerView.findViewById(R.id.wv_commodity_detail_introduce);
        reportoryText = (TextView) headerView.findViewById(R.id.tv_commodity_detail_reportory);
        soldOutText = (TextView) headerView.findViewById(R.id.tv_commodity_detail_solid_out);
        // The header is added here, before initTitleBar sets the list's adapter, which is why
        // onCreate calls this method first.
        rlvCommodityList.addHeaderView(headerView);
    }

    /**
     * Always asks for page 1 with page size 10 and replaces the shown comments with the result;
     * failures leave the list as it was.
     */
    private void loadComments() {
        Map<String, String> paramMap = new HashMap<>();

        paramMap.put("siteId", UserInfo.siteId);
        paramMap.put("currentPage", "1");
        paramMap.put("pageSize", "10");
        paramMap.put("productId", productId);

        String params = JsonUtils.toJson(paramMap);
        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_product_comment_list));
        requestParams.addBodyParameter("params", params);

        HttpUtils.request(context, requestParams, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {
            }

            @Override
            public void onSuccess(Message msg) {
                PageJson<ProductComment> pageJson = JsonUtils.parsePage(context, msg.obj.toString(), ProductComment.class);
                if (pageJson != null) {
                    // Replaces rather than appends, so this first page resets whatever comments
                    // were held before.
                    comments = pageJson.getObjs();
                    currentPage = pageJson.getCurrentPage();
                    pageSize = pageJson.getPageSize();
                    totalCount = pageJson.getTotalCount();
                    totalPage = pageJson.getTotalPage();

                    refreshComments();
                }
            }
        }, true);
    }

    /**
     * Pushes the list to the adapter only when it has items; a null or empty list leaves the
     * adapter showing its previous rows.
     */
    private void refreshComments() {
        if (comments != null && comments.size() > 0) {
            evaluateAdapter.setItems(comments);
            evaluateAdapter.notifyDataSetChanged();
        }
    }


    /**
     * On success the steps run in order: the fields are shown, which sets marketable, then
     * comments are requested, then the button is updated from marketable. If the response cannot
     * be parsed, nothing is shown, no comments are requested and the button keeps its layout
     * state.
     */
    private void loadProductDetail() {
        Map<String, String> paramMap = new HashMap<>();

        paramMap.put("siteId", UserInfo.siteId);
        paramMap.put("productId", productId);
        String params = JsonUtils.toJson(paramMap);
        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_get_product_detail));
        requestParams.addBodyParameter("params", params);

        HttpUtils.request(context, requestParams, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {
            }

            @Override
            public void onSuccess(Message msg) {
                ObjectResponse<ProductDetail> productDetailResponse = JsonUtils.parseObject(context, msg.obj.toString(), ProductDetail.class);
                if (productDetailResponse != null) {
                    // If the response has no data, showProductDetail skips everything and
                    // marketable keeps its previous value, so updateCommitButton does not read the
                    // null detail while marketable is false.
                    productDetail = productDetailResponse.getData();
                    showProductDetail();
                    loadComments();
                    updateCommitButton();
                }
            }
        }, true);
    }

    private void showProductDetail() {
        if (productDetail != null) {
            titleText.setText(String.format(Locale.CHINA, "%s", productDetail.getName()));
            // Price is shown with two decimals followed by the unit, e.g. price 12.5 with unit
            // "kg" gives "￥12.50 kg".
            priceText.setText(String.format(Locale.CHINA, "￥%.2f %s", productDetail.getPrice(), productDetail.getUnit()));
            mediaList = productDetail.getImgs();
            salesText.setText(String.format(Locale.CHINA, "月售%d笔", productDetail.getMonthlySales()));
            evaluateText.setText(String.format(Locale.CHINA, "用户评价(%d)", productDetail.getReviewNum()));
            reportoryText.setText(String.format(Locale.CHINA, "库存:%d", productDetail.getAvailableStock()));
            // An empty memo shows the "暂无" placeholder instead of a blank label; the brand below
            // follows the same rule.
            if (StringUtils.isEmpty(productDetail.getMemo())) {
                markText.setText(String.format(Locale.CHINA, "备注：%s", "暂无"));
            } else {
                markText.setText(String.format(Locale.CHINA, "备注：%s", productDetail.getMemo()));
            }
            if (StringUtils.isEmpty(productDetail.getBrand())) {
                brandText.setText(String.format(Locale.CHINA, "品牌：%s", "暂无"));
            } else {
                brandText.setText(String.format(Locale.CHINA, "品牌：%s", productDetail.getBrand()));
            }
            String introductionHtml = productDetail.getIntroduction();
            // The introduction is HTML; it is loaded against the server base URL so relative links
            // and images resolve there, and SINGLE_COLUMN fits the content to the view width. With
            // no introduction the WebView is hidden.
            if (!StringUtils.isEmpty(introductionHtml)) {
                introduceWebView.setVisibility(View.VISIBLE);
                introduceWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                introduceWebView.loadDataWithBaseURL(ServerConfig.baseUrl, introductionHtml, "text/html", "utf-8", null);
            } else {
                introduceWebView.setVisibility(View.GONE);
            }
            // Stored here because updateCommitButton, called after this method, reads the field
            // rather than the detail.
            marketable = productDetail.isMarketable();
            buildCustomAttrs();
            // The banner is hidden when the product has no images; otherwise the adapter gets the
            // product's image list and is told to redraw.
            if (mediaList != null && mediaList.size() > 0) {
                rollPager.setVisibility(View.VISIBLE);
                rollPagerAdapter.setMedias(mediaList);
                rollPagerAdapter.notifyDataSetChanged();
            } else {
                rollPager.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 构建自定义属性
     */
    private void buildCustomAttrs() {
        // Cleared first so that showing the detail again replaces the rows instead of stacking a
        // second set.
        customAttrContainer.removeAllViews();
        List<CustomAttr> customAttrList = productDetail.getCustoms();
        if (customAttrList != null && customAttrList.size() > 0) {
            // Attributes are two levels deep: each group holds a list of key/value pairs, and
            // every pair becomes one KeyValueView, added in group order then pair order. Empty
            // groups add nothing.
            for (CustomAttr customAttr : customAttrList) {
                List<CustomAttr.Custom> customList = customAttr.getCustom();
                if (customList != null && customList.size() > 0) {
                    for (CustomAttr.Custom custom : customList) {
                        KeyValueView keyValueView = new KeyValueView(context);
                        keyValueView.setValueSize(TextSizeUtils.getSize(R.integer.text_content_big_size));
                        keyValueView.setKeySize(TextSizeUtils.getSize(R.integer.text_content_big_size));
                        keyValueView.setKeyColor(R.color.key_value_color);
                        keyValueView.setValueColor(R.color.key_value_color);
                        keyValueView.setKeyMargin(DimenUtils.toPx(context, 16), DimenUtils.toPx(context, 26), DimenUtils.toPx(context, 10), DimenUtils.toPx(context, 26));
                        keyValueView.setValueMargin(DimenUtils.toPx(context, 0), DimenUtils.toPx(context, 26), DimenUtils.toPx(context, 10), DimenUtils.toPx(context, 26));

                        keyValueView.setKey(String.format(Locale.CHINA, "%s:", custom.getKey()));
                        // An empty value shows the "暂无信息" placeholder so the row never shows a
                        // bare key.
                        keyValueView.setValue(String.format(Locale.CHINA, "%s", StringUtils.isEmpty(custom.getValue()) ? "暂无信息" : custom.getValue()));
                        customAttrContainer.addView(keyValueView);
                    }
                }
            }
        }
    }

    /**
     * 设置控件样式
     */
    private void applyTextStyles() {
        // Sizes are written in dp and converted to pixels by DimenUtils.toPx; these views come
        // from initHeaderView, so this must run after it.
        ViewUtils.setMargins(titleText, DimenUtils.toPx(context, 16f), DimenUtils.toPx(context, 26f), DimenUtils.toPx(context, 16f), DimenUtils.toPx(context, 10f));
        ViewUtils.setTextSize(titleText, TextSizeUtils.getSize(R.integer.text_content_big_size));

        ViewUtils.setTextSize(priceText, TextSizeUtils.getSize(R.integer.text_title_big_size));
        ViewUtils.setMargins(priceText, DimenUtils.toPx(context, 16f), 0, DimenUtils.toPx(context, 10f), DimenUtils.toPx(context, 22f));

        ViewUtils.setTextSize(salesText, TextSizeUtils.getSize(R.integer.text_hint_size));

        addressView.setValueSize(TextSizeUtils.getSize(R.integer.text_content_big_size));
        addressView.setKeySize(TextSizeUtils.getSize(R.integer.text_content_big_size));
        addressView.setKeyMargin(DimenUtils.toPx(context, 16), DimenUtils.toPx(context, 26), DimenUtils.toPx(context, 10), DimenUtils.toPx(context, 26));
        addressView.setValueMargin(DimenUtils.toPx(context, 0), DimenUtils.toPx(context, 26), DimenUtils.toPx(context, 10), DimenUtils.toPx(context, 26));

        businessHoursView.setValueSize(TextSizeUtils.getSize(R.integer.text_content_big_size));
        businessHoursView.setKeySize(TextSizeUtils.getSize(R.integer.text_content_big_size));
        businessHoursView.setKeyMargin(DimenUtils.toPx(context, 16), DimenUtils.toPx(context, 26), DimenUtils.toPx(context, 10), DimenUtils.toPx(context, 26));
        businessHoursView.setValueMargin(DimenUtils.toPx(context, 0), DimenUtils.toPx(context, 26), DimenUtils.toPx(context, 10), DimenUtils.toPx(context, 26));

        telView.setValueSize(TextSizeUtils.getSize(R.integer.text_content_big_size));
        telView.setKeySize(TextSizeUtils.getSize(R.integer.text_content_big_size));
        telView.setKeyMargin(DimenUtils.toPx(context, 16), DimenUtils.toPx(context, 26), DimenUtils.toPx(context, 10), DimenUtils.toPx(context, 26));
        telView.setValueMargin(DimenUtils.toPx(context, 0), DimenUtils.toPx(context, 26), DimenUtils.toPx(context, 10), DimenUtils.toPx(context, 26));

        markText.setPadding(DimenUtils.toPx(context, 16), DimenUtils.toPx(context, 26), DimenUtils.toPx(context, 16), DimenUtils.toPx(context, 26));
        // COMPLEX_UNIT_PX tells the TextView the size is already in pixels, matching the pixel
        // value returned by DimenUtils.toTextPx.
        markText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.toTextPx(context, TextSizeUtils.getSize(R.integer.text_hint_size)));

        brandText.setPadding(DimenUtils.toPx(context, 16), DimenUtils.toPx(context, 26), DimenUtils.toPx(context, 16), DimenUtils.toPx(context, 26));
        brandText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.toTextPx(context, TextSizeUtils.getSize(R.integer.text_hint_size)));

        introduceText.setPadding(DimenUtils.toPx(context, 16), DimenUtils.toPx(context, 26), DimenUtils.toPx(context, 16), DimenUtils.toPx(context, 26));
        introduceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.toTextPx(context, TextSizeUtils.getSize(R.integer.text_content_big_size)));

        evaluateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.toTextPx(context, TextSizeUtils.getSize(R.integer.text_content_big_size)));
        evaluateText.setPadding(DimenUtils.toPx(context, 16), DimenUtils.toPx(context, 26), DimenUtils.toPx(context, 16), DimenUtils.toPx(context, 26));
    }

    /**
     * 设置轮播图控件属性
     */
    private void setupRollPager() {
        // The banner height is fixed at 450 dp, converted to pixels.
        ViewUtils.setHeight(rollPager, DimenUtils.toPx(context, 450));
        rollPager.setPlayDelay(0);
        rollPager.setAnimationDurtion(500);
        rollPager.setHintView(new ColorPointHintView(context, Color.WHITE, Color.parseColor("#C8C8C8")));

        // mediaList is still empty at this point; the real images arrive in showProductDetail,
        // which calls setMedias again.
        rollPagerAdapter = new BannerPagerAdapter(rollPager);
        rollPager.setAdapter(rollPagerAdapter);

        rollPagerAdapter.setMedias(mediaList);
        rollPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Besides the title, this sets up styles, the banner, the comment adapter and the load-more
     * listener, so it depends on initHeaderView having run first.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setMiddleText("商品详情");
        mediaList = new ArrayList<>();
        applyTextStyles();
        setupRollPager();

        // comments is still null here; rows reach the adapter later through setItems in
        // refreshComments.
        evaluateAdapter = new ProductCommentAdapter(context, comments, R.layout.item_commodity_evaluate);
        rlvCommodityList.setAdapter(evaluateAdapter);
        rlvCommodityList.setFocusable(false);
        rlvCommodityList.setOnRefreshListener(new LoadingMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Another page is requested while currentPage has not passed totalPage; e.g. with
                // currentPage 2 and totalPage 3 the request asks for page 3.
                if (currentPage <= totalPage) {
                    Map<String, String> paramMap = new HashMap<>();
                    paramMap.put("siteId", UserInfo.siteId);
                    paramMap.put("currentPage", "1");
                    paramMap.put("pageSize", "10");
                    paramMap.put("productId", productId);
                    // A later put for the same key replaces the earlier "1", so the request
                    // carries currentPage + 1.
                    paramMap.put("currentPage", "" + (currentPage + 1));
                    String params = JsonUtils.toJson(paramMap);
                    RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_product_comment_list));
                    requestParams.addBodyParameter("params", params);
                    HttpUtils.request(context, requestParams, new HttpCallback(context) {
                        @Override
                        public void onFailure(Message msg) {
                            // The list is told the load finished on failure as well as on success,
                            // so the list is released after every request.
                            rlvCommodityList.onLoadComplete();
                        }

                        @Override
                        public void onSuccess(Message msg) {
                            rlvCommodityList.onLoadComplete();
                            PageJson<ProductComment> pageJson = JsonUtils.parsePage(context, msg.obj.toString(), ProductComment.class);
                            if (pageJson != null) {
                                // Paging fields change only when the response parses; a failed
                                // parse leaves them as they were for the next attempt.
                                currentPage = pageJson.getCurrentPage();
                                pageSize = pageJson.getPageSize();
                                totalCount = pageJson.getTotalCount();
                                totalPage = pageJson.getTotalPage();

                                List<ProductComment> objs = pageJson.getObjs();
                                if (objs != null && objs.size() > 0) {
                                    // append the new page to the comments already shown
                                    if (comments == null) {
                                        // comments can still be null here if the first page load
                                        // failed or returned nothing, so a list is created before
                                        // appending.
                                        comments = new ArrayList<>();
                                    }
                                    comments.addAll(objs);
                                    refreshComments();
                                }
                            }
                        }
                    }, false);
                } else {
                    // The end-of-list toast appears only when more than 10 comments are held, i.e.
                    // more than the first page of size 10 has loaded.
                    if (comments != null && comments.size() > 10) {
                        showToastResource(R.string.in_the_end, Toast.LENGTH_LONG);
                    }
                    rlvCommodityList.onLoadComplete();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content layout holds only the title bar, list and button; the product header is
        // added to the list by initHeaderView.
        setContentView(R.layout.common_loadinglistview_goods);
        ButterKnife.bind(this);
        initHeaderView(); //手动添加一个头
        initTitleBar();
        // productId is read before loadProductDetail, which sends it; the comment requests made
        // later read the same field.
        if (getIntent().hasExtra("productId")) {
            productId = getIntent().getStringExtra("productId");
        }
        loadProductDetail(); //加载商品信息
    }

    /**
     * 销毁WebView
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView's children are removed and the view destroyed; any throwable from destroy is
        // ignored so onDestroy finishes, and the field is then cleared so the view is not reached
        // again.
        if (introduceWebView != null) {
            introduceWebView.removeAllViews();
            try {
                introduceWebView.destroy();
            } catch (Throwable throwable) {
            }
            introduceWebView = null;
        }
    }
}
