/*
 * Renders each Order as a list row showing its date, product image, name, price, quantity, a
 * totals line and state-dependent action buttons. Rows are not recycled through getView's
 * convertView argument. Instead, one view per position is inflated and kept in viewCache, and
 * notifyDataSetChanged empties that cache so the next pass rebuilds every row. Each bind first
 * hides all buttons and both state texts, then a switch on the order state code reveals the
 * matching label and buttons. Delete, cancel and confirm taps go to listeners supplied through
 * setters, while evaluate opens PublishedEvaluationActivity directly.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rensatra.ics.R;
import com.rensatra.ics.domain.Order;
import com.rensatra.ics.ui.activity.PublishedEvaluationActivity;
import com.rensatra.ics.ui.adapter.base.SimpleListAdapter;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.utils.UrlUtils;
import com.rensatra.ics.utils.io.DateUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Extends the raw SimpleListAdapter, so items holds plain Objects and getView casts each one to
 * Order.
 */
public class OrderAdapter extends SimpleListAdapter {

    // item views cached by position, cleared whenever the data changes
    private Map<Integer, View> viewCache;
    /**
     * Each listener stays null until its setter is called, and its button's click handler calls it
     * with no null check, so a screen that can show that button must set the listener first.
     */
    private CancelListener cancelListener;
    private DeleteListener deleteListener;
    public ConfirmListener confirmListener;

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public OrderAdapter(Context context, List<Order> products) {
        super(context, products);
        viewCache = new HashMap<>();
    }

    /**
     * Empties the position-to-view map; notifyDataSetChanged calls this so views built for the old
     * data are not returned for the new data.
     */
    public void clearViewCache() {
        if (viewCache != null && viewCache.size() > 0) {
            viewCache.clear();
        }
    }

    /**
     * Created once per cached position, so the sizing in setupViews runs once per position until
     * the cache is cleared.
     */
    class ViewHolder {

        @BindView(R.id.tv_item_order_date)
        TextView mTvDate;//日期

        @BindView(R.id.tv_item_order_seller_state)
        TextView mTvSellerState;//商家状态

        @BindView(R.id.ll_item_order_date_state)
        LinearLayout mLlDateState;//日期与商品状态布局

        @BindView(R.id.ll_item_order_product_detail)
        LinearLayout mLlProductDetail;//产品详情布局

        @BindView(R.id.iv_item_order_goods)
        ImageView mIvGoods;//商品图片

        @BindView(R.id.tv_item_order_goods_name)
        TextView mTvGoodsName;//商品名称

        @BindView(R.id.tv_item_order_goods_price)
        TextView mTvGoodsPrice;//商品价格

        @BindView(R.id.tv_item_order_goods_count)
        TextView mTvGoodsCount;//商品数量

        @BindView(R.id.tv_item_order_buyer_state)
        TextView mTvBuyerState;//买家状态

        @BindView(R.id.tv_item_order_goods_condition)
        TextView mTvGoodsCondition;//商品状况

        @BindView(R.id.ll_item_order_btn)
        LinearLayout mLlItemOrderBtn;//按钮布局

        @BindView(R.id.btn_item_order_delete)
        Button mBtnDelete;//删除按钮

        @BindView(R.id.btn_item_order_confirm)
        Button mBtnConfirm;//确认按钮

        @BindView(R.id.btn_item_order_evaluate)
        Button mBtnEvaluate;//评价按钮

        @BindView(R.id.btn_item_order_cancel)
        Button mBtnCancel;//取消按钮

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            setupViews();
        }


        private void setupViews() {
            ViewUtils.setTextSize(mTvDate, TextSizeUtils.getSize(R.integer.text_hint_size));
            ViewUtils.setTextSize(mTvSellerState, TextSizeUtils.getSize(R.integer.text_content_normal_size));
            ViewUtils.setTextSize(mTvGoodsName, TextSizeUtils.getSize(R.integer.text_content_big_size));
            ViewUtils.setTextSize(mTvGoodsPrice, TextSizeUtils.getSize(R.integer.text_content_big_size));
            ViewUtils.setTextSize(mTvGoodsCount, TextSizeUtils.getSize(R.integer.text_content_normal_size));
            ViewUtils.setTextSize(mTvBuyerState, TextSizeUtils.getSize(R.integer.text_content_normal_size));
            ViewUtils.setTextSize(mTvGoodsCondition, TextSizeUtils.getSize(R.integer.text_content_normal_size));
            ViewUtils.setTextSize(mBtnDelete, TextSizeUtils.getSize(R.integer.text_hint_size));
            ViewUtils.setTextSize(mBtnConfirm, TextSizeUtils.getSize(R.integer.text_hint_size));
            ViewUtils.setTextSize(mBtnEvaluate, TextSizeUtils.getSize(R.integer.text_hint_size));

            ViewUtils.setHeight(mIvGoods, DimenUtils.toPx(context, 152f));
            ViewUtils.setWidth(mIvGoods, DimenUtils.toPx(context, 152f));
            ViewUtils.setMargins(mIvGoods, 0, 0, DimenUtils.toPx(context, 20f), 0);

            // Each bar gets a fixed height through DimenUtils.toPx; only the product detail block
            // gets vertical padding (12).
            setupHeightAndPadding(mLlDateState, 80, 0);
            setupHeightAndPadding(mLlProductDetail, 176, 12);
            setupHeightAndPadding(mTvGoodsCondition, 80, 0);
            setupHeightAndPadding(mLlItemOrderBtn, 80, 0);

            setupButton(mBtnDelete);
            setupButton(mBtnConfirm);
            setupButton(mBtnEvaluate);
            setupButton(mBtnCancel);
        }

        /**
         * Sets the converted height, then padding of 20 on the left and right with the given value
         * on the top and bottom; a padding of 0 yields 0 top and bottom.
         */
        private void setupHeightAndPadding(View view, int height, int padding) {
            ViewUtils.setHeight(view, DimenUtils.toPx(context, height));
            LayoutSizer.setViewPadding(view, 20, padding == 0 ? 0 : padding, 20, padding == 0 ? 0 : padding);
        }

        /**
         * All four action buttons share one size, 150 wide by 54 high through DimenUtils.toPx,
         * with LayoutSizer margins of 8 on the left and right.
         */
        private void setupButton(Button button) {
            ViewUtils.setHeight(button, DimenUtils.toPx(context, 54f));
            ViewUtils.setWidth(button, DimenUtils.toPx(context, 150f));
            LayoutSizer.setViewMargins(button, 8, 0, 8, 0);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The cache, not convertView, decides reuse. A position seen before gets its own earlier
        // view back, so a list of n orders keeps up to n inflated views until notifyDataSetChanged
        // clears them. The passed-in convertView is overwritten in both branches.
        if (viewCache.get(position) == null) {
            convertView = inflater.inflate(R.layout.item_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

            viewCache.put(position, convertView);
        } else {
            convertView = viewCache.get(position);
            holder = (ViewHolder) convertView.getTag();
        }

        final Order order = (Order) items.get(position);

        // Listeners are rebound on every call so their closures capture the order now at this
        // position, not the one the cached view was first built for.
        bindListeners(holder, order);
        holder.mTvDate.setText(DateUtils.formatDate(order.getCreateTime()));
        holder.mTvGoodsPrice.setText(String.format(Locale.CHINA, "￥%s", order.getProductPrice()));
        holder.mTvGoodsName.setText(order.getProductName());
        holder.mTvGoodsCount.setText("x" + order.getQuantity());
        // Glide shows icon_default while the image loads and also if the load fails; the URL comes
        // from UrlUtils.buildUrl applied to the stored image path.
        Glide.with(context).load(UrlUtils.buildUrl(order.getProductImg())).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(holder.mIvGoods);
        // Multiplying by 1d makes the value a double, so %s prints it with a decimal part; an
        // amount of 30 becomes "30.0". The freight on the next line is converted the same way.
        String goodsPriceSpan = String.format(Locale.CHINA, "%s", order.getAmount() * 1d);
        String goodsConditionSpan = String.format(Locale.CHINA, "共%s件商品  合计  ￥%s  含运费  (￥%s)", order.getQuantity(), goodsPriceSpan, order.getFreight() * 1d);
        SpannableString spannableString = new SpannableString(goodsConditionSpan);
        // indexOf finds the first ￥, the one before the total, and the bold span runs from there
        // for as many characters as goodsPriceSpan has. With quantity 2 and amount 30, the text
        // starts "共2件商品  合计  ￥30.0", the first ￥ is at index 11, and the span covers indexes 11 to
        // 14.
        int oneIndex = goodsConditionSpan.indexOf("￥");
        int twoIndex = goodsConditionSpan.lastIndexOf("￥");
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), oneIndex, oneIndex + goodsPriceSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mTvGoodsCondition.setText(spannableString);

        final int isReview = order.getIsReview();

        // Cached views keep whatever the last bind showed, so every button and both state texts
        // are hidden first and the switch reveals only what the current state needs; a state code
        // not listed leaves all of them hidden.
        holder.mBtnConfirm.setVisibility(View.GONE);
        holder.mBtnEvaluate.setVisibility(View.GONE);
        holder.mBtnDelete.setVisibility(View.GONE);
        holder.mBtnCancel.setVisibility(View.GONE);
        holder.mTvSellerState.setText(context.getString(R.string.seller_having_sent_goods));
        holder.mTvBuyerState.setText(R.string.waiting_shopping);

        holder.mTvSellerState.setVisibility(View.GONE);
        holder.mTvBuyerState.setVisibility(View.GONE);
        // Every listed code sets and shows the seller-state text from a string resource. In
        // addition, 222 shows confirm, 211 shows cancel, and 214, 314, 241, 244, 341, 344 and 411
        // show delete. The buyer-state text stays hidden in every case.
        switch (order.getOrderState()) {
            case 222:
                holder.mTvSellerState.setText(context.getString(R.string.seller_having_sent_goods));
                holder.mTvSellerState.setVisibility(View.VISIBLE);
                holder.mBtnConfirm.setVisibility(View.VISIBLE);
                break;
            case 214:
                holder.mTvSellerState.setText(context.getString(R.string.close_trade));
                holder.mTvSellerState.setVisibility(View.VISIBLE);
                holder.mBtnDelete.setVisibility(View.VISIBLE);
                break;
            case 314:
                holder.mTvSellerState.setText(context.getString(R.string.close_trade));
                holder.mTvSellerState.setVisibility(View.VISIBLE);
                holder.mBtnDelete.setVisibility(View.VISIBLE);
                break;
            case 211:
                holder.mTvSellerState.setText(context.getString(R.string.waiting_shopping));
                holder.mTvSellerState.setVisibility(View.VISIBLE);
                holder.mBtnCancel.setVisibility(View.VISIBLE);
                break;
            case 212:
                holder.mTvSellerState.setText(context.getString(R.string.seller_having_sent_goods));
                holder.mTvSellerState.setVisibility(View.VISIBLE);
                break;
            case 213:
                holder.mTvSellerState.setText(context.getString(R.string.returning_goods));
                holder.mTvSellerState.setVisibility(View.VISIBLE);
                break;
            case 322:
                holder.mTvSellerState.setText(context.getString(R.string.finished_order));
                holder.mTvSellerState.setVisibility(View.VISIBLE);
                // Evaluate appears only while isReview is 0, while delete shows in state 322
                // either way.
                if (isReview == 0) {
                    holder.mBtnEvaluate.setVisibility(View.VISIBLE);
                }
                holder.mBtnDelete.setVisibility(View.VISIBLE);
                break;
            case 221:
                holder.mTvSellerState.setText(context.getString(R.string.unshopping));
                holder.mTvSellerState.setVisibility(View.VISIBLE);
                break;
            case 223:
                holder.mTvSellerState.setText(context.getString(R.string.returning_funds));
                holder.mTvSellerState.setVisibility(View.VISIBLE);
                break;
            case 224:
                holder.mTvSellerState.setText(context.getString(R.string.return_and_refunding));
                holder.mTvSellerState.setVisibility(View.VISIBLE);
                break;
            case 231:
                holder.mTvSellerState.setText(context.getString(R.string.returning_funds));
                holder.mTvSellerState.setVisibility(View.VISIBLE);
                break;
            case 241:
                holder.mTvSellerState.setText(context.getString(R.string.close_trade));
                holder.mTvSellerState.setVisibility(View.VISIBLE);
                holder.mBtnDelete.setVisibility(View.VISIBLE);
                break;
            case 244:
                holder.mTvSellerState.setText(context.getString(R.string.close_trade));
                holder.mTvSellerState.setVisibility(View.VISIBLE);
                holder.mBtnDelete.setVisibility(View.VISIBLE);
                break;
            case 341:
                holder.mTvSellerState.setText(context.getString(R.string.close_trade));
                holder.mTvSellerState.setVisibility(View.VISIBLE);
                holder.mBtnDelete.setVisibility(View.VISIBLE);
                break;
            case 344:
                holder.mTvSellerState.setText(context.getString(R.string.close_trade));
                holder.mTvSellerState.setVisibility(View.VISIBLE);
                holder.mBtnDelete.setVisibility(View.VISIBLE);
                break;
            case 411:
                holder.mTvSellerState.setText(context.getString(R.string.close_trade));
                holder.mTvSellerState.setVisibility(View.VISIBLE);
                holder.mBtnDelete.setVisibility(View.VISIBLE);
                break;
        }

        // Checks the button bar's children; if none is visible, the whole bar is hidden so a row
        // without actions leaves no empty strip.
        boolean goneButtonLayout = true;
        for (int i = 0; i < holder.mLlItemOrderBtn.getChildCount(); i++) {
            if (holder.mLlItemOrderBtn.getChildAt(i).getVisibility() == View.VISIBLE) {
                goneButtonLayout = false;
                break;
            }
        }
        if (goneButtonLayout) {
            holder.mLlItemOrderBtn.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Evaluate puts the order into the intent under the key "order", which putExtra accepts only
     * because Order is Parcelable or Serializable; the other three buttons pass the order to the
     * adapter's listener fields.
     */
    private void bindListeners(ViewHolder holder, final Order order) {
        holder.mBtnEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent evaluateIntent = new Intent(context, PublishedEvaluationActivity.class);
                evaluateIntent.putExtra("order", order);
                context.startActivity(evaluateIntent);

            }
        });

        holder.mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.onDelete(order);
            }
        });

        holder.mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelListener.onCancel(order);
            }
        });

        holder.mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmListener.onConfirm(order);
            }
        });
    }

    /**
     * Clearing the cache before the base notification makes the next getView calls inflate fresh
     * rows for the new data instead of returning views built for old positions.
     */
    @Override
    public void notifyDataSetChanged() {
        clearViewCache();
        super.notifyDataSetChanged();
    }

    /**
     * Receives the row's order on a cancel tap; the cancel button is shown only for state 211.
     */
    public interface CancelListener {
        void onCancel(Order order);
    }

    /**
     * Receives the row's order on a delete tap; the delete button shows for state 322 and the
     * closed-trade states.
     */
    public interface DeleteListener {
        void onDelete(Order order);
    }

    /**
     * Receives the row's order on a confirm tap; the confirm button is shown only for state 222.
     */
    public interface ConfirmListener {
        void onConfirm(Order order);
    }

}
