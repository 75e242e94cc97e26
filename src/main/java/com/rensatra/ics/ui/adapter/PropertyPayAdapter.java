/*
 * Binds one property payment per list row: it chooses an icon by payment type, shows the type as
 * the name, and shows either the amount due or a paid label. On every bind it looks up the row's
 * views through the holder, stores them in adapter fields and resizes them, so those fields only
 * point at the row being bound. Binding a null item applies the sizing but keeps the row's earlier
 * content.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatra.ics.R;
import com.rensatra.ics.domain.PropertyPay;
import com.rensatra.ics.ui.adapter.base.ViewHolder;
import com.rensatra.ics.ui.adapter.base.ViewHolderAdapter;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;
import java.util.Locale;

public class PropertyPayAdapter extends ViewHolderAdapter<PropertyPay> {

    /**
     * Reassigned in initViews on every bind, so these fields hold the current row's views only
     * during that bind.
     */
    private ImageView icon;
    private TextView nameText;
    private TextView numberText;
    private TextView timeText;
    private ImageView arrowIcon;
    private LinearLayout rootLayout;

    public PropertyPayAdapter(Context context, List<PropertyPay> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    /**
     * Runs on every bind, not once per holder, so sizes and text sizes are reapplied each time a
     * row is shown or recycled.
     */
    private void initViews(ViewHolder holder) {
        icon = (ImageView) holder.findView(R.id.iv_pay_icon);
        nameText = (TextView) holder.findView(R.id.tv_pay_name);
        numberText = (TextView) holder.findView(R.id.tv_pay_number);
        timeText = (TextView) holder.findView(R.id.tv_time_length);
        arrowIcon = (ImageView) holder.findView(R.id.iv_right_arrow);
        rootLayout = (LinearLayout) holder.findView(R.id.ll_root);

        ViewUtils.setTextSize(nameText, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        ViewUtils.setTextSize(numberText, TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(timeText, TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        ViewUtils.setWidth(icon, DimenUtils.scale(context, 36f));
        ViewUtils.setHeight(icon, DimenUtils.scale(context, 36f));
        ViewUtils.setWidth(arrowIcon, DimenUtils.scale(context, 28f));
        ViewUtils.setHeight(arrowIcon, DimenUtils.scale(context, 28f));
        LayoutSizer.setViewMargins(icon, 28, 51, 16, 51);
        LayoutSizer.setViewPadding(rootLayout, 0, 0, 30, 0);
    }

    @Override
    public void bindView(ViewHolder h, PropertyPay item) {
        initViews(h);
        if (item != null) {
            // A switch on a String throws a NullPointerException if getPaymentType returns null.
            // The two literal types get their own icons, and any other type uses the property_fee
            // icon. Every branch hides numberText.
            switch (item.getPaymentType()) {
                case "物业费":
                    numberText.setVisibility(View.GONE);
                    icon.setImageResource(R.mipmap.property_fee);
                    nameText.setText(item.getPaymentType());
                    break;
                case "停车费":
                    numberText.setVisibility(View.GONE);
                    icon.setImageResource(R.mipmap.parking_rate);
                    nameText.setText(item.getPaymentType());
                    break;
                default:
                    numberText.setVisibility(View.GONE);
                    icon.setImageResource(R.mipmap.property_fee);
                    nameText.setText(item.getPaymentType());
                    break;
            }

            // A state of 0 shows the amount due, passed through %s as getMoney returns it. Any
            // other state shows the paid label.
            if (item.getState() == 0)
                timeText.setText(String.format(Locale.CHINA, "需缴：%s元", item.getMoney()));
            else
                timeText.setText("已缴费");
        }
    }
}
