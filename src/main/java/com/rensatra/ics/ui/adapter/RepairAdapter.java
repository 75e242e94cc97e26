/*
 * Lists repair reports as rows and passes the delete confirmation back to whoever owns the
 * adapter. getView fills each row from an Error item and maps its state code to a status label. It
 * shows the modify area only for state "1" and tags the delete button with the row position. A tap
 * on that button stores the position in deletePosition and opens an AlertView with this adapter as
 * its item listener. Confirming then calls the ActionListener given to setActionListener with that
 * position. Each ViewHolder is built once per inflated row and kept in the view's tag for reuse.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.domain.Error;
import com.rensatra.ics.ui.activity.RepairDetailActivity;
import com.rensatra.ics.ui.adapter.base.SimpleListAdapter;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.io.DateUtils;
import com.rensatra.ics.utils.io.StringUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;

/**
 * 报修适配器（展示列表）
 */

public class RepairAdapter extends SimpleListAdapter<Error> implements View.OnClickListener, OnAlertItemClickListener {

    /**
     * Holds the item of the row most recently filled by getView; all rows share it, so it only
     * means something inside that call.
     */
    private Error currentItem;
    /**
     * Receives onConfirm; it must be set through setActionListener before any delete is confirmed,
     * since onItemClick calls it directly.
     */
    ActionListener bindListener;
    /** The row whose delete button was tapped, handed on when the delete is confirmed. */
    private int deletePosition;

    public RepairAdapter(List<Error> list, Context context) {
        super(context, list);
    }

    public void setActionListener(ActionListener listener) {
        this.bindListener = listener;
    }

    /**
     * Called by the AlertView opened in onClick. Confirm is index 0, so only that index forwards
     * deletePosition, and any other index does nothing.
     */
    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0:
                bindListener.onConfirm(deletePosition);
                break;
        }
    }


    /**
     * Callback fired when the user confirms the delete prompt, with the position of the row.
     */
    public interface ActionListener {
        void onConfirm(int position);
    }


    /**
     * Reuses convertView when one is given, reading its holder from the tag set at inflation;
     * otherwise it inflates item_repair2 and stores a new holder in the tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_repair2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        currentItem = items.get(position);
        System.out.println(currentItem.toString());
        if (currentItem != null) {
            // An empty device name or description shows the placeholder text instead, so a
            // recycled row never keeps the previous item's value.
            if (StringUtils.isEmpty(currentItem.getDeviceName())) {
                holder.mKvFaultZone.setValue("暂无");
            } else {
                holder.mKvFaultZone.setValue(currentItem.getDeviceName());
            }
            if (StringUtils.isEmpty(currentItem.getDescription())) {
                holder.mKvRemarks.setValue("暂无");
            } else {
                holder.mKvRemarks.setValue(currentItem.getDescription());
            }
            holder.mTvDate.setText(DateUtils.format(currentItem.getCreateDate()));
            // One adapter instance serves every row: the button carries its row's position.
            holder.mBtnDelete.setTag(position);
            holder.mBtnDelete.setOnClickListener(this);
            // Maps the state code to its label, and only "1" makes mLlModify visible. A code
            // outside "0" to "7" matches no case, so the row keeps whatever label and visibility
            // the recycled view last showed.
            switch (currentItem.getState()) {
                case "0":
                    holder.mTvProcessState.setText("未提交");
                    holder.mLlModify.setVisibility(View.GONE);
                    break;
                case "1":
                    holder.mTvProcessState.setText("待确认");
                    holder.mLlModify.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    holder.mTvProcessState.setText("已确认");
                    holder.mLlModify.setVisibility(View.GONE);
                    break;
                case "3":
                    holder.mTvProcessState.setText("已驳回");
                    holder.mLlModify.setVisibility(View.GONE);
                    break;
                case "4":
                    holder.mTvProcessState.setText("已分配");
                    holder.mLlModify.setVisibility(View.GONE);
                    break;
                case "5":
                    holder.mTvProcessState.setText("已完成");
                    holder.mLlModify.setVisibility(View.GONE);
                    break;
                case "6":
                    holder.mTvProcessState.setText("合检通过");
                    holder.mLlModify.setVisibility(View.GONE);
                    break;
                case "7":
                    holder.mTvProcessState.setText("已评价");
                    holder.mLlModify.setVisibility(View.GONE);
                    break;
            }
        }
        return convertView;
    }

    /**
     * Handles taps from views that registered this adapter as their listener; getView registers it
     * on the delete button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_picture_audio://查看详情
                ActivityNavigator.start(context, RepairDetailActivity.class);
                break;
            case R.id.btn_delete://删除报修
                // The tag is the Integer position set in getView. It is kept in a field because
                // the confirmation arrives later, through onItemClick.
                deletePosition = (Integer) v.getTag();
                // Cancel is the dismiss button and confirm is the only other item, which makes
                // confirm position 0 in onItemClick.
                AlertView deleteDialog = new AlertView(context.getResources()
                        .getString(R.string.prompt), context.getResources()
                        .getString(R.string.prompt_delete_msg),
                        context.getResources().getString(R.string.cancel),
                        null,
                        new String[]{context.getResources()
                                .getString(R.string.confirm)}, context,
                        AlertView.Style.Alert, this);
                deleteDialog.show();
                break;
        }
    }

    /**
     * Created only when a row is inflated, then reused through the view tag, so its one-time
     * styling is not repeated on recycled rows.
     */
    class ViewHolder {
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tv_process_state)
        TextView mTvProcessState;
        @BindView(R.id.ll_date_state)
        LinearLayout mLlDateState;
        @BindView(R.id.kv_fault_zone)
        KeyValueView mKvFaultZone;
        @BindView(R.id.kv_remarks)
        KeyValueView mKvRemarks;
        @BindView(R.id.btn_delete)
        Button mBtnDelete;
        @BindView(R.id.ll_modify)
        LinearLayout mLlModify;

        ViewHolder(View view) {
            // Binding has to run before initViews, which sizes and pads the bound fields.
            ButterKnife.bind(this, view);
            initViews();
        }

        /**
         * The two key/value rows mirror their vertical padding: the fault zone gets 14 top and 8
         * bottom, the remarks get 8 top and 14 bottom, which leaves 8 plus 8, or 16, between them.
         */
        private void initViews() {
            ViewUtils.setTextSize(mTvDate,
                    TextSizeUtils.getTextSize(R.integer.text_hint_size));
            ViewUtils.setTextSize(mTvProcessState,
                    TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
            setPadding(mLlDateState, 26, 24, 26, 24);
            styleKeyValue(mKvFaultZone, 14, 8);
            styleKeyValue(mKvRemarks, 8, 14);
            styleDeleteButton(mBtnDelete);
        }

        /**
         * Converts each of the four values with DimenUtils.toPx against the adapter context before
         * applying them, in start, top, end, bottom order.
         */
        private void setPadding(View view, int start, int top, int end, int bottom) {
            ViewUtils.setPadding(view, DimenUtils.toPx(context, start),
                    DimenUtils.toPx(context, top),
                    DimenUtils.toPx(context, end),
                    DimenUtils.toPx(context, bottom));
        }

        /**
         * Gives the button a fixed 150 by 54 size before conversion and hint-size text. Its first
         * margin is 20 and the other three are 10.
         */
        private void styleDeleteButton(Button btn) {
            ViewUtils.setHeight(btn, DimenUtils.toPx(context, 54));
            ViewUtils.setWidth(btn, DimenUtils.toPx(context, 150));
            ViewUtils.setTextSize(btn,
                    TextSizeUtils.getTextSize(R.integer.text_hint_size));
            ViewUtils.setMargins(btn, DimenUtils.toPx(context, 20),
                    DimenUtils.toPx(context, 10),
                    DimenUtils.toPx(context, 10),
                    DimenUtils.toPx(context, 10));
        }

        /**
         * Key and value both use the big content text size; only the vertical padding differs
         * between callers.
         */
        private void styleKeyValue(KeyValueView keyValueView, int top, int bottom) {
            keyValueView.setKeySize(TextSizeUtils
                    .getTextSize(R.integer.text_content_big_size));
            keyValueView.setValueSize(TextSizeUtils
                    .getTextSize(R.integer.text_content_big_size));
            setPadding(keyValueView, 26, top, 26, bottom);
        }
    }
}
