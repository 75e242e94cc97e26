/*
 * Shows goods or service entries as rows with a category image, title, summary and price. Unlike
 * the cached adapters, it reuses the list's convertView. A new row is inflated, styled once by
 * styleViewHolder and tagged with its holder, while a recycled row only has its holder read from
 * the tag. Because rows are recycled, each bind of a non-null entry sets every field a previous
 * entry may have filled.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rensatra.ics.R;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.ui.adapter.base.SimpleListAdapter;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.utils.UrlUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;
import java.util.Locale;

public class GoodsAdapter extends SimpleListAdapter {

    public GoodsAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * Runs only when a row is first inflated, so sizes and margins are not recomputed when a row
     * is recycled. The image is a 180 dp square.
     */
    private void styleViewHolder(ViewHolder viewHolder){

        //图片
        ViewUtils.setHeight(viewHolder.imgTitle, DimenUtils.dpToPx(context, 180.0F));
        ViewUtils.setWidth(viewHolder.imgTitle, DimenUtils.dpToPx(context, 180.0F));

        //标题
        ViewUtils.setTextSize(viewHolder.tvTitle, TextSizeUtils.getTextSize(R.integer.text_title_size));
        ViewUtils.setMargins(viewHolder.tvTitle, DimenUtils.dpToPx(context, 18.0F), DimenUtils.dpToPx(context, 24.0F),
                0, DimenUtils.dpToPx(context, 18.0F));

        //简介
        ViewUtils.setTextSize(viewHolder.tvContent, TextSizeUtils.getTextSize(R.integer.text_hint_size));
        ViewUtils.setMargins(viewHolder.tvContent, DimenUtils.dpToPx(context, 18.0F), 0,
                 0, DimenUtils.dpToPx(context, 18.0F));
        //价格
        ViewUtils.setTextSize(viewHolder.tvPrice, TextSizeUtils.getTextSize(R.integer.text_hint_size));
        LayoutSizer.setViewMargins(viewHolder.tvPrice, 36, 0, 0, 18);

        //整个 item
        ViewUtils.setPadding(viewHolder.rlItemGoods, DimenUtils.dpToPx(context, 10.0F),
                DimenUtils.dpToPx(context, 16.0F), DimenUtils.dpToPx(context, 10.0F), DimenUtils.dpToPx(context, 16.0F));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means the list has no row to recycle.
        if (convertView == null) {
            convertView = TextSizeUtils.inflateLayout(R.layout.item_goods);
            viewHolder = new ViewHolder(convertView);
            styleViewHolder(viewHolder);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Content content = (Content) items.get(position);
            if (content != null) {
                // The image URL is built from the content type's image path through
                // UrlUtils.buildUrl. The default icon shows while loading and on failure, and
                // centerCrop fills the square.
                Glide.with(context)
                        .load(UrlUtils.buildUrl(content.getContentType().getTypeImg()))
                        .centerCrop()
                        .error(R.mipmap.icon_default)
                        .placeholder(R.mipmap.icon_default)
                        .skipMemoryCache(false)
                        .into(viewHolder.imgTitle);

                viewHolder.tvTitle.setText(content.getTitle());
                String price = null;
                // Without attributes, summary and price are cleared and the price is hidden.
                if (content.getAttr() != null) {
                    // A null summary is shown as an empty string, so a recycled row does not keep
                    // the old text.
                    String summary = content.getSummary() == null ? "" : content.getSummary();
                    viewHolder.tvContent.setText(summary);
                    // The price's visibility depends only on whether the service money is null.
                    if (content.getAttr().getServiceMoney() == null) {
                        viewHolder.tvPrice.setVisibility(View.GONE);
                    } else {
                        viewHolder.tvPrice.setVisibility(View.VISIBLE);
                    }
                    // Prices get a ￥ prefix: a service money of 50 is shown as "￥50".
                    price = String.format(Locale.CHINA, "￥%s", content.getAttr().getServiceMoney());
                    viewHolder.tvPrice.setText(price);
                } else {
                    viewHolder.tvContent.setText("");
                    viewHolder.tvPrice.setText("");
                    viewHolder.tvPrice.setVisibility(View.GONE);
                }
        }
        return convertView;
    }

    /**
     * Holds the bound views of one goods row. Unlike the other holders, it neither styles nor tags
     * the row; getView does both after creating it.
     */
    class ViewHolder {

        @BindView(R.id.rl_item_goods)
        RelativeLayout rlItemGoods;

        @BindView(R.id.img_item_goods_title)
        ImageView imgTitle;

        @BindView(R.id.tv_item_goods_title)
        TextView tvTitle;

        @BindView(R.id.tv_item_goods_price)
        TextView tvPrice;

        @BindView(R.id.tv_item_goods_content)
        TextView tvContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
