/*
 * Lists property payment records as bill rows, each with a type icon, weekday, day, negative
 * amount and payment type. Rows are grouped under a month header that is shown only where the
 * month changes. Each position's view is inflated once and cached in viewCache, and convertView is
 * ignored. notifyDataSetChanged clears that cache before notifying, so after a data change every
 * row is inflated and bound again.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.domain.PropertyPay;
import com.rensatra.ics.ui.adapter.base.SimpleListAdapter;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.utils.io.DateUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FamilyBillAdapter extends SimpleListAdapter<PropertyPay> {

    /**
     * Cache from position to row. It is emptied only by clearCache, which notifyDataSetChanged
     * calls.
     */
    private Map<Integer, View> viewCache = new HashMap<>();

    public FamilyBillAdapter(List<PropertyPay> items, Context context) {
        super(context, items);
    }

    //清除缓存
    public void clearCache() {
        // Does nothing when the cache is already empty.
        if (viewCache != null && viewCache.size() > 0) {
            viewCache.clear();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A position seen for the first time gets a newly inflated row, and the ViewHolder
        // constructor stores the holder as the row's tag.
        if (viewCache.get(position) == null) {
            convertView = inflater.inflate(R.layout.item_family_bill, null);
            new ViewHolder(convertView);
            viewCache.put(position, convertView);
        }
        View view = viewCache.get(position);
        final ViewHolder holder = (ViewHolder) view.getTag();
        PropertyPay paymentRecord = items.get(position);
        if (paymentRecord != null) {
            if (paymentRecord != null) {
                // When the payment type is null, none of the row's fields are set. The row then
                // shows whatever the layout or an earlier bind left.
                if (paymentRecord.getPaymentType() != null) {
                    // Only 停车费 gets the parking icon; 物业费 and every other type share the property
                    // fee icon.
                    switch (paymentRecord.getPaymentType()) {
                        case "物业费":
                            holder.mIvType.setImageResource(R.mipmap.property_fee);
                            break;
                        case "停车费":
                            holder.mIvType.setImageResource(R.mipmap.parking_rate);
                            break;
                        default:
                            holder.mIvType.setImageResource(R.mipmap.property_fee);
                            break;
                    }

                    holder.mTvWeek.setText(DateUtils.formatWeek(paymentRecord.getCreateDate()));
                    holder.mTvDay.setText(DateUtils.formatDay(paymentRecord.getCreateDate()));
                    // The amount is shown as a charge: a getMoney of 120 becomes "-120".
                    holder.mTvPrice.setText(String.format(Locale.CHINA, "-%s", paymentRecord.getMoney()));
                    holder.mTvFee.setText(paymentRecord.getPaymentType());
                    // The month label is formatMonth's result followed by 月, so "3" becomes "3月".
                    // The previous record's label is built the same way for comparison.
                    String itemMonth = String.format(Locale.CHINA, "%s月", DateUtils.formatMonth(paymentRecord.getCreateDate()));

                    // A row shows no month header when the record above it falls in the same
                    // month, so a run of records from one month is grouped under its first row.
                    // Example: records in months 3, 3, 4 show headers on rows 0 and 2 only.
                    if (position > 0 && items.get(position - 1) != null) {
                        PropertyPay oldPaymentRecord = items.get(position - 1);
                        String oldMonth = String.format(Locale.CHINA, "%s月", DateUtils.formatMonth(oldPaymentRecord.getCreateDate()));
                        //如果所在的同一月的话，则不显示月份
                        if (TextUtils.equals(itemMonth, oldMonth)) {
                            holder.mTvMonth.setVisibility(View.GONE);
                        } else {
                            holder.mTvMonth.setVisibility(View.VISIBLE);
                            holder.mTvMonth.setText(itemMonth);
                        }
                    } else {
                        // The first row, or a row after a null record, always gets the label text,
                        // but its visibility is not changed here.
                        holder.mTvMonth.setText(itemMonth);
                    }
                }
            }
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing first means the rows are inflated from scratch. Views bound to the old list,
        // including month headers hidden earlier, are not reused.
        clearCache();
        super.notifyDataSetChanged();
    }

    /**
     * Holds the views of one bill row. An instance is created once per cached row and found again
     * through the row's tag.
     */
    class ViewHolder {
        @BindView(R.id.tv_month)
        TextView mTvMonth;

        @BindView(R.id.tv_week)
        TextView mTvWeek;

        @BindView(R.id.tv_day)
        TextView mTvDay;

        @BindView(R.id.iv_type)
        ImageView mIvType;

        @BindView(R.id.tv_price)
        TextView mTvPrice;

        @BindView(R.id.tv_fee)
        TextView mTvFee;

        @BindView(R.id.ll_family_bill_info)
        RelativeLayout relativeLayout;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            applyLayout();
            view.setTag(this);

        }

        /**
         * 设置控件的属性
         */
        private void applyLayout() {

            ViewUtils.setTextSize(mTvMonth, TextSizeUtils.getTextSize(R.integer.text_title_size));
            ViewUtils.setTextSize(mTvWeek, TextSizeUtils.getTextSize(R.integer.text_title_size));
            ViewUtils.setTextSize(mTvDay, TextSizeUtils.getTextSize(R.integer.text_hint_size));
            ViewUtils.setTextSize(mTvPrice, TextSizeUtils.getTextSize(R.integer.text_title_size));
            ViewUtils.setTextSize(mTvFee, TextSizeUtils.getTextSize(R.integer.text_hint_size));

            // The type icon is a 54 dp square. The month padding and the other margins are passed
            // to LayoutSizer without dp conversion.
            ViewUtils.setWidth(mIvType, DimenUtils.dpToPx(context, 54.0F));
            ViewUtils.setHeight(mIvType, DimenUtils.dpToPx(context, 54.0F));

            LayoutSizer.setViewPadding(mTvMonth, 18, 28, 0, 28);
            LayoutSizer.setViewMargins(mTvWeek, 28, 38, 0, 0);
            LayoutSizer.setViewMargins(mIvType, 26, 42, 46, 42);
            LayoutSizer.setViewMargins(mTvDay, 0, 0, 0, 38);
        }
    }
}
