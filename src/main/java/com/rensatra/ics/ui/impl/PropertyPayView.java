/*
 * Shows the payment items for one family's room with the room address above them. createView
 * inflates, binds and attaches listeners; initData then sizes the location icon, writes the
 * address, installs an adapter on an empty list and requests the payment list for the site and
 * room. A successful, parseable response replaces the list and switches between the list and an
 * empty-state image and text. Tapping the location row opens family management, and tapping a
 * payment opens a screen chosen by its payment type.
 */
package com.rensatra.ics.ui.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Family;
import com.rensatra.ics.domain.PropertyPay;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.AddOrDeleteFamilyActivity;
import com.rensatra.ics.ui.activity.ConfirmPaymentInformationActivity;
import com.rensatra.ics.ui.activity.PrePaymentActivity;
import com.rensatra.ics.ui.adapter.PropertyPayAdapter;
import com.rensatra.ics.ui.impl.base.BasePageView;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * 物业账户
 */
public class PropertyPayView extends BasePageView {
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.iv_location)
    ImageView mIvLocation;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.lv_pay)
    ListView rlvPay;
    @BindView(R.id.ll_location)
    LinearLayout mLlLocation;


    private Context context;
    private List<PropertyPay> payments;
    private PropertyPayAdapter paymentAdapter;
    /**
     * May be null as far as initViews is concerned, which then skips the address text.
     */
    private Family family;


    public PropertyPayView(Activity activity,Family family) {
        super(activity);
        context = activity;
        this.family = family;
    }

    @Override
    public View createView() {
        View view = TextSizeUtils.inflate(R.layout.item_property_pay);
        // Binding must come before bindListeners, which attaches listeners to the bound views.
        ButterKnife.bind(this, view);
        bindListeners();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // initViews creates the adapter before loadPayments starts, so the response always finds
        // an adapter to update.
        initViews();
        loadPayments();
    }

    private void initViews() {
        payments = new ArrayList<>();
        // Sizes are set in code: the address text uses the normal content size, and the icon is 36
        // dp square with margins converted from dp to pixels for the screen density.
        ViewUtils.setTextSize(mTvAddress, TextSizeUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setHeight(mIvLocation, DimenUtils.dip2px(context, 36.0F));
        ViewUtils.setWidth(mIvLocation, DimenUtils.dip2px(context, 36.0F));
        ViewUtils.setMargins(mIvLocation, DimenUtils.dip2px(context, 46.0F), DimenUtils.dip2px(context, 26.0F), DimenUtils.dip2px(context, 20.0F), DimenUtils.dip2px(context, 28.0F));
        // The four parts are joined with no separator, e.g. site "A", building "B", unit "C", room
        // "D" becomes "ABCD".
        if (family != null)
            mTvAddress.setText(String.format(Locale.CHINA, "%s%s%s%s",
                    family.getSiteName(), family.getBuildingName(), family.getUnitName(), family.getRoomName()));
        // The adapter starts on the empty payments list and draws each row from item_pay.
        paymentAdapter = new PropertyPayAdapter(context, payments, R.layout.item_pay);
        rlvPay.setAdapter(paymentAdapter);
    }

    private void loadPayments() {
        Map<String, String> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        // The request body is a JSON object of string values for the site and the family's room.
        map.put("roomId", family.getRoomId());
        String params = JsonUtils.toJson(map);
        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + context.getString(R.string.url_get_payment_list));
        requestParams.addBodyParameter("params", params);
        HttpUtils.request(context, requestParams, new HttpCallback(context) {
            @Override
            public void onFailure(android.os.Message msg) {
            }

            @Override
            public void onSuccess(Message msg) {
                ListJson listJson = JsonUtils.parseListJson(context, msg.obj.toString(), PropertyPay.class);
                // An unparseable response is ignored; a parsed one with a null or empty list leads
                // to the empty state below.
                if (listJson != null) {
                    payments = listJson.getObjs();
                    updatePaymentList();
                }
            }
        }, true);
    }

    private void updatePaymentList() {
        // The list and the empty-state views are shown in turn, never together.
        if (payments != null && payments.size() > 0) {
            rlvPay.setVisibility(View.VISIBLE);
            paymentAdapter.setItems(payments);
            paymentAdapter.notifyDataSetChanged();
            ivCommon.setVisibility(View.GONE);
            tvCommon.setVisibility(View.GONE);
        } else {
            rlvPay.setVisibility(View.GONE);
            ivCommon.setVisibility(View.VISIBLE);
            tvCommon.setVisibility(View.VISIBLE);
            tvCommon.setText(R.string.pay_null);
            ivCommon.setImageResource(R.mipmap.no_account);
        }
    }

    private void bindListeners() {

        mLlLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens family management with a title string and the current family.
                ActivityNavigator.startActivity(context, context.getString(R.string.family_management), family, AddOrDeleteFamilyActivity.class);
            }
        });

        rlvPay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PropertyPay pay = (PropertyPay) parent.getAdapter().getItem(position);
                // Payment types are matched exactly against three literals: the first and third
                // open ConfirmPaymentInformationActivity, the second opens PrePaymentActivity,
                // each with the payment id; any other type does nothing.
                if (TextUtils.equals(pay.getPaymentType(), "物业费")) {
                    Intent intent = new Intent(context, ConfirmPaymentInformationActivity.class);
                    intent.putExtra("paymentId", pay.getId());
                    context.startActivity(intent);
                } else if (TextUtils.equals(pay.getPaymentType(), "停车费")) {
                    Intent intent = new Intent(context, PrePaymentActivity.class);
                    intent.putExtra("paymentId", pay.getId());
                    context.startActivity(intent);
                } else if (TextUtils.equals(pay.getPaymentType(), "水费")) {
                    Intent intent = new Intent(context, ConfirmPaymentInformationActivity.class);
                    intent.putExtra("paymentId", pay.getId());
                    context.startActivity(intent);
                }

            }
        });
    }
}
