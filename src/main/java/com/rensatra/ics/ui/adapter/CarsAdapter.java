/*
 * Fills a list of cars, one row per Car, showing its plate number and type in key-value rows, with
 * edit and delete actions below. getView inflates item_cars only when no recycled view is passed
 * in. It stores a ViewHolder in the view's tag, so later calls reuse the holder and skip the
 * sizing work done in its constructor. A delete tap goes to the listener set through
 * setDeleteListener, which may stay unset.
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
import com.rensatra.ics.domain.Car;
import com.rensatra.ics.ui.adapter.base.SimpleListAdapter;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;

public class CarsAdapter extends SimpleListAdapter<Car> {

    /**
     * Optional; while it is null, delete taps do nothing.
     */
    private CarsItemDeleteListener deleteListener;

    public CarsAdapter(Context context, List<Car> items) {
        super(context, items);
    }

    public void setDeleteListener(
            CarsItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Implemented by the owner of the list to remove a car; this adapter never changes its items
     * itself.
     */
    public interface CarsItemDeleteListener {
        void onDelete(
                Car data);
    }


    /**
     * convertView, when not null, is a row returned earlier, possibly for another position, and is
     * reused here.
     */
    @Override
    public View getView(
            final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so layout_ attributes on the layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.item_cars, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The listener is replaced on every call, because a recycled row's old listener would
        // still hold the position it was last bound to. The item is looked up only when the tap
        // happens, using the position captured here.
        viewHolder.mLlItemCarsDelete.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteListener != null) {
                            deleteListener.onDelete(items.get(position));
                        }
                    }
                });

        // A recycled row keeps its previous car's text until these two setValue calls overwrite
        // it.
        final Car data = items.get(position);

        viewHolder.mKvLicensePlateNumber.setValue(data.getCarNo());
        viewHolder.mKvBrandCar.setValue(data.getCarType());

        return convertView;
    }

    class ViewHolder {

        @BindView(R.id.kv_license_plate_number)
        KeyValueView mKvLicensePlateNumber;
        @BindView(R.id.kv_brand_car)
        KeyValueView mKvBrandCar;
        @BindView(R.id.kv_car_color)
        KeyValueView mKvCarColor;
        @BindView(R.id.iv_item_cars_edit)
        ImageView mIvItemCarsEdit;
        @BindView(R.id.tv_item_cars_edit)
        TextView mTvItemCarsEdit;
        @BindView(R.id.ll_item_cars_edit)
        LinearLayout mLlItemCarsEdit;
        @BindView(R.id.iv_item_cars_delete)
        ImageView mIvItemCarsDelete;
        @BindView(R.id.tv_item_cars_delete)
        TextView mTvItemCarsDelete;
        @BindView(R.id.ll_item_cars_delete)
        LinearLayout mLlItemCarsDelete;
        @BindView(R.id.ll_item_cars_edit_delete)
        LinearLayout mLlItemCarsEditDelete;

        /**
         * Binding has to come before setupViews, which reads the bound fields; this runs once per
         * inflated row.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            setupViews();
        }

        private void setupViews() {
            setupKeyValueRow(mKvLicensePlateNumber);
            setupKeyValueRow(mKvBrandCar);
            setupKeyValueRow(mKvCarColor);

            setupRowLayout(mLlItemCarsEditDelete);

            setupActionButtons(mLlItemCarsEdit, mIvItemCarsEdit, mTvItemCarsEdit);
            setupActionButtons(mLlItemCarsDelete, mIvItemCarsDelete, mTvItemCarsDelete);
        }

        /**
         * Fixes the action bar at 88 dp tall, with 18 dp horizontal and 22 dp vertical padding.
         */
        private void setupRowLayout(View view) {
            ViewUtils.setHeight(view, DimenUtils.dpToPx(context, 88));
            ViewUtils.setPadding(view, DimenUtils.dpToPx(context, 18), DimenUtils.dpToPx(context, 22),
                    DimenUtils.dpToPx(context, 18), DimenUtils.dpToPx(context, 22));
        }

        /**
         * Shared by the edit and delete buttons so both get 10 dp left and 15 dp right padding, a
         * 32 dp square icon with 10 dp and 5 dp side margins, and a hint-size label.
         */
        private void setupActionButtons(LinearLayout container, ImageView icon, TextView label) {
            ViewUtils.setPadding(container,
                    DimenUtils.dpToPx(context, 10),
                    0,
                    DimenUtils.dpToPx(context, 15),
                    0);
            ViewUtils.setMargins(icon,
                    DimenUtils.dpToPx(context, 10),
                    0,
                    DimenUtils.dpToPx(context, 5),
                    0);
            ViewUtils.setHeight(icon, DimenUtils.dpToPx(context, 32));
            ViewUtils.setWidth(icon, DimenUtils.dpToPx(context, 32));
            ViewUtils.setTextSize(label, TextSizeUtils.getTextSize(R.integer.text_hint_size));
        }

        /**
         * A fixed 166 dp key column lines the values up across rows; both texts use the big
         * content size, and the row is 88 dp tall with 20 dp before the value.
         */
        private void setupKeyValueRow(KeyValueView view) {

            view.setKeyWidth(DimenUtils.dpToPx(context, 166));
            view.setKeySize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
            view.setValueSize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
            view.setPadding(DimenUtils.dpToPx(context, 18),
                    0,
                    DimenUtils.dpToPx(context, 18),
                    0);
            ViewUtils.setHeight(view, DimenUtils.dpToPx(context, 88));
            view.setValuePadding(DimenUtils.dpToPx(context, 20),
                    0, 0, 0);
        }
    }
}
