/*
 * Lists the current site's families as tabs, with one payment page per family. onCreate binds the
 * views, and initTitleBar sizes them and installs an empty adapter. loadFamilies then posts the
 * site id as a JSON "params" body field. On a parsed reply, the raw text is cached and
 * refreshPages builds one PropertyPayView per family, then attaches a new adapter to the pager and
 * tab strip. onRestart repeats the load, so the list is refetched whenever the activity comes back
 * into view. The adapter reads the activity's families and pageItems, which must stay
 * index-aligned.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Family;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.impl.PropertyPayView;
import com.rensatra.ics.ui.impl.base.BasePageView;
import com.rensatra.ics.ui.view.viewpager.ViewPagerAdapter;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.CacheUtils2;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class PropertyPayActivity extends BaseActivity {
    @BindView(R.id.activity_property_pay)
    LinearLayout mRoot;
    @BindView(R.id.tab_activity_property_pay_title)
    SlidingTabLayout tabPayTitle;
    @BindView(R.id.btn_activity_property_pay_add_payment)
    ImageButton btnPayment;
    @BindView(R.id.ll_payment_title)
    LinearLayout llPaymentTitle;
    @BindView(R.id.vp_payment_item)
    ViewPager vpPaymentItem;

    private List<Family> families;
    private PropertyPayActivity.PropertyPagerAdapter pagerAdapter;
    private List<BasePageView> pageItems;
    String[] tabTitles = new String[]{"我家", "我家1"};

    private void loadFamilies() {
        Map<String, String> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        String jsonParams = JsonUtils.toJson(params);
        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl +
                getString(R.string.url_get_family_list));
        requestParams.addBodyParameter("params", jsonParams);
        HttpUtils.request(context, requestParams, new HttpCallback(context) {
            @Override
            public void onFailure(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                ListJson json = JsonUtils.parseList(PropertyPayActivity.this.context, message.obj.toString(),
                        Family.class);
                // A null parse result leaves the current families and pages unchanged, as does
                // onFailure.
                if (json != null) {
                    // The response is cached for 60 under the family-list URL key.
                    CacheUtils2.getInstance(PropertyPayActivity.this.context).put(getString(R.string.url_get_family_list),
                            message.obj.toString(), 60);
                    // The old list object is emptied before the field is pointed at the newly
                    // parsed list.
                    if (families != null && families.size() > 0) {
                        families.clear();
                    }
                    families = json.getObjs();
                    refreshPages();
                }
            }
        }, true);
    }

    private void refreshPages() {
        if (families != null) {
            // Pages are cleared before rebuilding so repeated loads, such as each onRestart, do
            // not pile up duplicate pages.
            if (pageItems != null && pageItems.size() > 0) {
                pageItems.clear();
            }
            for (int i = 0; i < families.size(); i++) {
                // Each page is built from the family at the same index, which keeps page i and tab
                // title i in step.
                pageItems.add(new PropertyPayView(this, families.get(i)));
            }
        } else {
            pageItems.clear();
        }
        // A new adapter is attached, and the tab strip is re-linked to the pager, so the tabs are
        // rebuilt from the new families.
        pagerAdapter = new PropertyPagerAdapter();
        vpPaymentItem.setAdapter(pagerAdapter);
        tabPayTitle.setViewPager(vpPaymentItem);
    }

    private void bindListeners() {
        btnPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivityWithTitle(context, getString(R.string.add_family), AddOrDeleteFamilyActivity.class);
            }
        });
    }

    private void adjustViewSizes() {
        ViewUtils.setHeight(tabPayTitle, DimenUtils.toPx(context, 90));
        ViewUtils.setWidth(btnPayment, DimenUtils.toPx(context, 30));
        ViewUtils.setHeight(btnPayment, DimenUtils.toPx(context, 30));
        ViewUtils.setMargins(btnPayment, DimenUtils.toPx(context, 5), 0, DimenUtils.toPx(context, 28), 0);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        adjustViewSizes();
        pageItems = new ArrayList<>();
        families = new ArrayList<>();
        // With both lists empty, this adapter reports zero pages until loadFamilies succeeds.
        pagerAdapter = new PropertyPagerAdapter();
        vpPaymentItem.setAdapter(pagerAdapter);
        tabPayTitle.setViewPager(vpPaymentItem);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_pay);
        ButterKnife.bind(this);
        initTitleBar();
        bindListeners();
        loadFamilies();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadFamilies();
    }

    /**
     * Opens FamilyBillActivity; the clicked view argument is not used.
     */
    public void right(View view) {
        ActivityNavigator.startActivity(context, FamilyBillActivity.class);
    }

    public class PropertyPagerAdapter extends ViewPagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return pageItems == null ? 0 : pageItems.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from families at the same position, so it relies on families having
            // at least as many entries as pageItems.
            return families == null ? "" : families.get(position).getFamilyName();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // With pages present, the page view is added and initData is called each time the page
            // is instantiated, so its data is set up again whenever the pager recreates it.
            if (pageItems != null && pageItems.size() > 0) {
                BasePageView baseView = pageItems.get(position);
                view = baseView.view;
                container.addView(view);
                baseView.initData();
            }
            // Null is returned only when there are no pages, and then getCount is zero.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object removed is the page view that instantiateItem returned.
            container.removeView((View) object);
        }
    }
}
