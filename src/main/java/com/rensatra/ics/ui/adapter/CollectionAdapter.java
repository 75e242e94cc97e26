/*
 * Supplies rows for a collection list built from item_collection. The first time a row is
 * inflated, its holder binds the image and three texts, sizes the image to 180 dp square, and sets
 * text sizes and margins. When a view is reused, getView only recovers the holder from the view's
 * tag.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.adapter.base.SimpleListAdapter;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;

public class CollectionAdapter extends SimpleListAdapter {

    public CollectionAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_collection, null);
            // The holder stores itself as the view's tag
            viewHolder = new ViewHolder(convertView);
        } else {
            // Works only because the holder's constructor stores itself as the tag on every
            // freshly inflated row.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_collection)
        ImageView mIvCollection;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_hint)
        TextView mTvHint;
        @BindView(R.id.tv_price)
        TextView mTvPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            setupViews();
            // The tag is set after sizing, so a row whose setup throws never carries a holder.
            view.setTag(this);
        }

        private void setupViews() {
            ViewUtils.setHeight(mIvCollection, DimenUtils.dpToPx(context, 180));
            ViewUtils.setWidth(mIvCollection, DimenUtils.dpToPx(context, 180));

            ViewUtils.setTextSize(mTvTitle, TextSizeUtils.getTextSize(R.integer.text_title_size));
            ViewUtils.setTextSize(mTvHint, TextSizeUtils.getTextSize(R.integer.text_hint_size));
            ViewUtils.setTextSize(mTvPrice, TextSizeUtils.getTextSize(R.integer.text_hint_size));

            // Unlike the dpToPx calls above, these margins are passed as plain numbers, so any
            // unit conversion is done inside LayoutSizer.
            LayoutSizer.setViewMargins(mIvCollection, 12, 16, 12, 16);
            LayoutSizer.setViewMargins(mTvTitle, 0, 40, 0, 15);
            LayoutSizer.setViewMargins(mTvPrice, 0, 15, 0, 54);
        }
    }
}
