/*
 * Lists provinces, cities or areas by name and paints the selected row red. getView reuses
 * convertView, sets the text by casting each item to the type of the first element, and compares
 * the position with selectedPosition. setSelectedPosition redraws the list only when the selection
 * actually changes.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.domain.Area;
import com.rensatra.ics.domain.City;
import com.rensatra.ics.domain.Province;
import com.rensatra.ics.ui.adapter.base.SimpleListAdapter;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;

public class RegionAdapter extends SimpleListAdapter {

    /**
     * Starts at 0, so the first row is highlighted until another selection is made.
     */
    int selectedPosition = 0;

    public RegionAdapter(Context context, List items) {
        super(context, items);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Setting the same position again skips notifyDataSetChanged and the redraw.
        if (selectedPosition != this.selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reusing the recycled view is possible because every call resets both the text and the
        // background.
        if (view == null) {
            view = inflater.inflate(R.layout.item_region, null);
            new ViewHolder(view);

        }
        ViewHolder holder = (ViewHolder) view.getTag();

        // Every item is cast to the type of the first element. An element of a different type
        // throws ClassCastException, and a type outside these three leaves the recycled text in
        // place.
        if (items.get(0) instanceof Province) {
            Province item = (Province) items.get(position);
            holder.mTvName.setText(item.getName());
        } else if (items.get(0) instanceof City) {
            City city = (City) items.get(position);
            holder.mTvName.setText(city.getName());
        } else if (items.get(0) instanceof Area) {
            Area area = (Area) items.get(position);
            holder.mTvName.setText(area.getName());
        }
        // The else branch clears the red background that a recycled view may still carry.
        if (selectedPosition == position) {
            view.setBackgroundColor(Color.RED);
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        return view;
    }

    class ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            applyStyle();
            view.setTag(this);
        }

        private void applyStyle() {
            ViewUtils.setTextSize(mTvName, TextSizeUtils.getSize(R.integer.text_content_big_size));
            LayoutSizer.setViewPadding(mTvName, 8, 10, 8, 10);
        }
    }
}
