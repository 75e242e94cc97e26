/*
 * Shows a list of addresses as Cell items. Each row holds the householder's name and phone, the
 * site and a full address, a status icon, and edit and delete actions. getView recycles rows
 * through a ViewHolder kept in the view's tag, rebinds both click listeners on every call, and
 * fills the texts only when the item is not null. Delete first asks for confirmation in an
 * AlertView and only then calls the listener set through setDeleteListener. Edit opens
 * AddOrEditAddressActivity with the item through ActivityNavigator.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.domain.Cell;
import com.rensatra.ics.ui.activity.AddOrEditAddressActivity;
import com.rensatra.ics.ui.adapter.base.SimpleListAdapter;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertDismissListener;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;

public class CellsAdapter extends SimpleListAdapter<Cell> {
    /**
     * Called without a null check once a delete is confirmed, so it has to be set before any user
     * can confirm.
     */
    private CellItemDeleteListener deleteListener;

    public CellsAdapter(Context context, List<Cell> items) {
        super(context, items);
    }

    public void setDeleteListener(
            CellItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface CellItemDeleteListener {
        void onDelete(Cell data);
    }

    /**
     * convertView, when not null, is a row returned earlier and is reused together with the holder
     * in its tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so layout_ attributes on the layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.item_cells, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Cell cell = items.get(position);
        // Listeners are rebound even when the item is null, so a recycled row's handlers never
        // keep the previous item; in that case they capture null.
        bindListeners(viewHolder, cell);
        // With a null item, the texts and icon left over from a recycled row's previous item stay
        // as they were.
        if (cell != null){
            bindData(viewHolder, cell);
        }
        return convertView;
    }

    /**
     * Each call replaces both handlers with new ones that capture this row's item directly. A
     * later tap therefore acts on the item the row was bound to, not on a position looked up
     * afterwards.
     */
    private void bindListeners(ViewHolder viewHolder,
                               final Cell data) {
        viewHolder.mLlItemCellsDelete.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ask for confirmation; index 0 is the confirm button
                        new AlertView(context.getString(R.string.remind)
                                , context.getString(R.string.delete_address)
                                , context.getString(R.string.cancel)
                                , new String[]{context.getString(R.string.confirm)}
                                ,
                                null,
                                context, AlertView.Style.Alert,
                                new OnAlertItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        // Any index other than 0 leaves the item in place.
                                        if (position == 0) {
                                            deleteListener.onDelete(data);
                                        }
                                    }
                                }).
                                setCancelable(true).
                                setOnDismissListener(new OnAlertDismissListener() {

                                    @Override
                                    public void onDismiss(Object o) {

                                    }
                                }).show();
                    }
                });

        viewHolder.mLlItemCellsEdit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the edit-address title and the Cell itself; how the item reaches
                        // the activity is decided by ActivityNavigator.
                        ActivityNavigator.open(context,
                                context.getString(R.string.edit_address),
                                data,
                                AddOrEditAddressActivity.class);
                    }
                });
    }

    /**
     * Expects a non-null item, which getView checks before calling.
     */
    private void bindData(final ViewHolder viewHolder, Cell data) {
        viewHolder.mTvItemCellsName.setText(data.getHouseholderName());
        viewHolder.mTvItemCellsPhonenumber.setText(data.getHouseholderTel());
        viewHolder.mKvProvince.setValue(data.getSiteName());
        // The four name parts are joined with no separator, so site "A", building "B", unit "C"
        // and room "D" show as "ABCD"; the site name thus appears in both rows.
        viewHolder.mKvAddress.setValue(data.getSiteName()
                + data.getBuildingName() + data.getUnitName() + data.getRoomName());
        // Set on every bind, so a recycled row never keeps the old status: isState true shows the
        // pass image, false shows the auditing image.
        if (data.isState()) {
            viewHolder.mIvItemCellsLeftTop.setBackgroundResource(R.mipmap.pass);
        } else {
            viewHolder.mIvItemCellsLeftTop.setBackgroundResource(R.mipmap.auditing);
        }
    }

    class ViewHolder {
        @BindView(R.id.iv_item_cells_left_top)
        ImageView mIvItemCellsLeftTop;
        @BindView(R.id.kv_province)
        KeyValueView mKvProvince;
        @BindView(R.id.kv_address)
        KeyValueView mKvAddress;
        @BindView(R.id.ll_item_cells_province_address)
        LinearLayout mLlItemCellsProvinceAddress;
        @BindView(R.id.tv_item_cells_name)
        TextView mTvItemCellsName;
        @BindView(R.id.tv_item_cells_phonenumber)
        TextView mTvItemCellsPhonenumber;
        @BindView(R.id.rl_item_cells_head)
        RelativeLayout mRlItemCellsHead;
        @BindView(R.id.iv_item_cells_edit)
        ImageView mIvItemCellsEdit;
        @BindView(R.id.tv_item_cells_edit)
        TextView mTvItemCellsEdit;
        @BindView(R.id.ll_item_cells_edit)
        LinearLayout mLlItemCellsEdit;
        @BindView(R.id.iv_item_cells_delete)
        ImageView mIvItemCellsDelete;
        @BindView(R.id.tv_item_cells_delete)
        TextView mTvItemCellsDelete;
        @BindView(R.id.ll_item_cells_delete)
        LinearLayout mLlItemCellsDelete;
        @BindView(R.id.ll_item_cells_edit_delete)
        LinearLayout mLlItemCellsEditDelete;

        /**
         * Binding has to come before setupViews, which reads the bound fields; this runs once per
         * inflated row.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            setupViews();
        }

        /**
         * The two key-value rows differ only in margins: province sits 20 dp below the row above
         * it, and address 5 dp below the province with 20 dp under it.
         */
        private void setupViews() {
            setupKeyValueRow(mKvProvince, 20, 0);
            setupKeyValueRow(mKvAddress, 5, 20);

            ViewUtils.setHeight(mIvItemCellsLeftTop, DimenUtils.dpToPx(context, 72));
            ViewUtils.setWidth(mIvItemCellsLeftTop, DimenUtils.dpToPx(context, 72));
            ViewUtils.setHeight(mRlItemCellsHead, DimenUtils.dpToPx(context, 90));

            // Only right and bottom padding are set, at 15 dp and 30 dp; left and top padding are
            // 0 px.
            ViewUtils.setPadding(mRlItemCellsHead, 0, 0,
                    DimenUtils.dpToPx(context, 15), DimenUtils.dpToPx(context, 30));

            ViewUtils.setTextSize(mTvItemCellsName, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
            // Shifts the name 40 dp from its left neighbour or edge; the phone number keeps its
            // layout margins.
            ViewUtils.setMargins(mTvItemCellsName, DimenUtils.dpToPx(context, 40), 0, 0, 0);
            ViewUtils.setTextSize(mTvItemCellsPhonenumber, TextSizeUtils.getTextSize(R.integer.text_content_big_size));

            setupRowLayout(mLlItemCellsEditDelete, 90);
            setupActionButtons(mLlItemCellsDelete, mIvItemCellsDelete, mTvItemCellsDelete);
            setupActionButtons(mLlItemCellsEdit, mIvItemCellsEdit, mTvItemCellsEdit);
        }

        /**
         * Height is passed in as dp, 90 for the only caller, with 10 dp horizontal and 15 dp
         * vertical padding added.
         */
        private void setupRowLayout(View view, int height) {

            ViewUtils.setHeight(view, DimenUtils.dpToPx(context, height));
            ViewUtils.setPadding(view, DimenUtils.dpToPx(context, 10), DimenUtils.dpToPx(context, 15),
                    DimenUtils.dpToPx(context, 10), DimenUtils.dpToPx(context, 15));
        }

        /**
         * Used for both buttons: 10 dp padding on three sides and 16 dp on the right, a 32 dp
         * square icon with 10 dp left and 4 dp right margins, and a hint-size label.
         */
        private void setupActionButtons(LinearLayout container, ImageView icon, TextView label) {
            ViewUtils.setPadding(container,
                    DimenUtils.dpToPx(context, 10),
                    DimenUtils.dpToPx(context, 10),
                    DimenUtils.dpToPx(context, 16),
                    DimenUtils.dpToPx(context, 10));
            ViewUtils.setMargins(icon,
                    DimenUtils.dpToPx(context, 10),
                    0,
                    DimenUtils.dpToPx(context, 4),
                    0);
            ViewUtils.setHeight(icon, DimenUtils.dpToPx(context, 32));
            ViewUtils.setWidth(icon, DimenUtils.dpToPx(context, 32));
            ViewUtils.setTextSize(label, TextSizeUtils.getTextSize(R.integer.text_hint_size));
        }

        /**
         * topMargin and bottomMargin are dp values, converted here to pixels; the key column is
         * 110 dp wide and the value starts 10 dp after it.
         */
        private void setupKeyValueRow(KeyValueView view, int topMargin, int bottomMargin) {

            view.setKeyWidth(DimenUtils.dpToPx(context, 110));
            view.setKeySize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
            view.setValueSize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
            view.setPadding(DimenUtils.dpToPx(context, 18),
                    0,
                    DimenUtils.dpToPx(context, 18),
                    0);
            view.setValuePadding(DimenUtils.dpToPx(context, 10),
                    0, 0, 0);
            ViewUtils.setMargins(view, 0, DimenUtils.dpToPx(context, topMargin),
                    0, DimenUtils.dpToPx(context, bottomMargin));
        }
    }
}
