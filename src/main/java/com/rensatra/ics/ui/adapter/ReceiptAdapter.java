/*
 * Shows ReceiptAddress items as rows with consignee, address, phone, a default-address icon and
 * edit and delete actions. getView keeps one inflated view per position in viewCache. On every
 * call it sets the data and click listeners again. notifyDataSetChanged empties that cache first,
 * so any data change rebuilds each row from inflation. Delete asks for confirmation in an
 * AlertView before calling deleteListener. The default action calls defaultListener directly, and
 * edit opens AddOrEditReceiptAddressActivity with the address. Both listeners have to be set
 * before the user taps, because neither call checks for null.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.domain.ReceiptAddress;
import com.rensatra.ics.ui.activity.AddOrEditReceiptAddressActivity;
import com.rensatra.ics.ui.adapter.base.SimpleListAdapter;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertDismissListener;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiptAdapter extends SimpleListAdapter {

    /**
     * Keyed by list position; the platform's convertView is ignored, so each position keeps its
     * own row until the cache is cleared.
     */
    private Map<Integer, View> viewCache = new HashMap<>();
    /**
     * Called only after the user confirms deletion; it can also be assigned directly, because the
     * field is public.
     */
    public OnDeleteAddressListener deleteListener;
    /**
     * Called directly when the default-address area is tapped.
     */
    public OnDefaultAddressListener defaultListener;

    public ReceiptAdapter(Context context, List<ReceiptAddress> items) {
        super(context, items);
    }

    public void setDefaultListener(OnDefaultAddressListener defaultListener) {
        this.defaultListener = defaultListener;
    }

    public void setDeleteListener(OnDeleteAddressListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * A non-empty cache is cleared. An empty or null one is replaced with a new map. Either way
     * the cache ends empty and non-null, so getView can use it.
     */
    public void clearViewCache() {
        if (viewCache != null && viewCache.size() > 0) {
            viewCache.clear();
        } else {
            viewCache = new HashMap<>();
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // The first call for a position inflates a row. The ViewHolder constructor tags the view
        // with itself, so the line after the if reads the holder back the same way for new and
        // cached rows.
        if (viewCache.get(position) == null) {
            view = inflater.inflate(R.layout.item_receipt_address, null);
            new ViewHolder(view);
            viewCache.put(position, view);
        }
        ViewHolder holder = (ViewHolder) viewCache.get(position).getTag();
        //设置数据
        final ReceiptAddress address = (ReceiptAddress) items.get(position);
        holder.mKvConsignee.setValue(address.getReceiver());
        holder.mKvReceiptAddress.setValue(address.getAddress());
        holder.mKvPhoneNumber.setValue(address.getTel());
        // The chosen address shows the anonymous_evaluation1 icon; every other row shows
        // defalut_receipt_address.
        if (address.isChoose()) {
            holder.mIvDefaultReceiptAddress.setImageResource(R.mipmap.anonymous_evaluation1);
        } else {
            holder.mIvDefaultReceiptAddress.setImageResource(R.mipmap.defalut_receipt_address);
        }
        // All three listeners are replaced on each getView and capture this call's address, so a
        // cached row always acts on the item now at its position.
        holder.mLlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alert has a single confirm button besides cancel; only a click reported at
                // index 0 requests deletion.
                new AlertView(context.getString(R.string.remind), context.getString(R.string.delete_address), context.getString(R.string.cancel), new String[]{context.getString(R.string.confirm)}, null, context, AlertView.Style.Alert, new OnAlertItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            deleteListener.onDeleteRequested(address);
                        }
                    }
                }).setCancelable(true).setOnDismissListener(new OnAlertDismissListener() {
                    @Override
                    public void onDismiss(Object o) {

                    }
                }).show();
            }
        });
        holder.mLlEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit screen with the "modify" title and this row's address.
                ActivityNavigator.startActivity(context, context.getString(R.string.modify_receipt_address), address, AddOrEditReceiptAddressActivity.class);
            }
        });
        holder.mLLDefaultReceiptAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check, so tapping before setDefaultListener throws NullPointerException.
                defaultListener.onDefaultSelected(address);
            }
        });

        // Returns the cached view for this position, whether it was just inflated or already
        // there.
        return viewCache.get(position);
    }

    public interface OnDeleteAddressListener {
        void onDeleteRequested(ReceiptAddress address);
    }

    public interface OnDefaultAddressListener {
        void onDefaultSelected(ReceiptAddress address);
    }

    /**
     * The cache is emptied before the superclass notifies observers, so the getView calls that
     * follow inflate and bind every visible row from scratch.
     */
    @Override
    public void notifyDataSetChanged() {
        clearViewCache();
        super.notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.kv_consignee)
        KeyValueView mKvConsignee;
        @BindView(R.id.kv_phone_number)
        KeyValueView mKvPhoneNumber;
        @BindView(R.id.kv_receipt_address)
        KeyValueView mKvReceiptAddress;
        @BindView(R.id.iv_default_receipt_address)
        ImageView mIvDefaultReceiptAddress;
        @BindView(R.id.tv_default_receipt_address)
        TextView mTvDefaultReceiptAddress;
        @BindView(R.id.ll_default_receipt_address)
        LinearLayout mLLDefaultReceiptAddress;
        @BindView(R.id.iv_delete)
        ImageView mIvDelete;
        @BindView(R.id.tv_delete)
        TextView mTvDelete;
        @BindView(R.id.ll_delete)
        LinearLayout mLlDelete;
        @BindView(R.id.iv_edit)
        ImageView mIvEdit;
        @BindView(R.id.tv_edit)
        TextView mTvEdit;
        @BindView(R.id.ll_edit)
        LinearLayout mLlEdit;
        @BindView(R.id.ll_edit_delete)
        LinearLayout mLlEditDelete;
        @BindView(R.id.v_bottom)
        View mVBottom;

        /**
         * Fields have to be bound before applyStyles uses them. Setting the tag lets getView
         * recover the holder from a cached view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            applyStyles();
            view.setTag(this);
        }

        /**
         * Sizes below are density values converted with DimenUtils.toPx; text sizes come from
         * integer resources.
         */
        private void applyStyles() {
            // Address rows
            styleKeyValueRow(mKvConsignee, 0);
            // Only the phone row gets a 28-unit right margin on its value; the other two rows use
            // 0.
            styleKeyValueRow(mKvPhoneNumber, 28);
            styleKeyValueRow(mKvReceiptAddress, 0);

            // Edit/delete bar
            ViewUtils.setHeight(mLlEditDelete, DimenUtils.toPx(context, 88));
            ViewUtils.setPadding(mLlEditDelete, DimenUtils.toPx(context, 28), 0, DimenUtils.toPx(context, 28), 0);

            // Default address row
            ViewUtils.setWidth(mIvDefaultReceiptAddress, DimenUtils.toPx(context, 32));
            ViewUtils.setHeight(mIvDefaultReceiptAddress, DimenUtils.toPx(context, 32));
            ViewUtils.setMargins(mIvDefaultReceiptAddress, DimenUtils.toPx(context, 6), 0, DimenUtils.toPx(context, 6), 0);
            ViewUtils.setTextSize(mTvDefaultReceiptAddress, TextSizeUtils.getSize(R.integer.text_content_normal_size));

            // Action buttons
            styleActionButtons(mLlDelete, mIvDelete, mTvDelete);
            styleActionButtons(mLlEdit, mIvEdit, mTvEdit);

            // Bottom spacer
            ViewUtils.setHeight(mVBottom, DimenUtils.toPx(context, 20));
        }

        /**
         * Despite the parameter names, this also styles the edit button. It sets padding
         * 10/10/16/10, icon margins 10 and 4, and a 32-unit square icon.
         */
        private void styleActionButtons(LinearLayout mLlDelete, ImageView mIvDelete, TextView mTvDelete) {
            ViewUtils.setPadding(mLlDelete, DimenUtils.toPx(context, 10), DimenUtils.toPx(context, 10), DimenUtils.toPx(context, 16), DimenUtils.toPx(context, 10));
            ViewUtils.setMargins(mIvDelete, DimenUtils.toPx(context, 10), 0, DimenUtils.toPx(context, 4), 0);
            ViewUtils.setHeight(mIvDelete, DimenUtils.toPx(context, 32));
            ViewUtils.setWidth(mIvDelete, DimenUtils.toPx(context, 32));
            ViewUtils.setTextSize(mTvDelete, TextSizeUtils.getSize(R.integer.text_content_normal_size));
        }

        /**
         * Key margins are fixed at 28, 28, 20 and 28; only the value's right margin changes
         * between rows.
         */
        private void styleKeyValueRow(KeyValueView keyValueView, int rightValueDp) {
            keyValueView.setKeySize(TextSizeUtils.getSize(R.integer.text_content_big_size));
            keyValueView.setValueSize(TextSizeUtils.getSize(R.integer.text_content_big_size));
            keyValueView.setKeyMargin(DimenUtils.toPx(context, 28), DimenUtils.toPx(context, 28), DimenUtils.toPx(context, 20), DimenUtils.toPx(context, 28));
            keyValueView.setValueMargin(0, 0, DimenUtils.toPx(context, rightValueDp), 0);
        }
    }
}
