/*
 * Binds ShopProduct items into rows of a layout supplied to the ViewHolderAdapter base, showing
 * the product image, name and a yuan-formatted price. Every bind first looks up the row's views,
 * resizes the image and restyles the title and price, then fills them from the product.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rensatra.ics.R;
import com.rensatra.ics.domain.ShopProduct;
import com.rensatra.ics.ui.adapter.base.ViewHolder;
import com.rensatra.ics.ui.adapter.base.ViewHolderAdapter;
import com.rensatra.ics.utils.UrlUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;
import java.util.Locale;

public class ShopProductAdapter extends ViewHolderAdapter<ShopProduct> {
  /**
   * These fields point at the views of the most recently bound row. bindViews reassigns them on
   * each bind, so they are only meaningful inside bindView.
   */
  private ImageView goodsImage;
  private TextView titleView;
  private TextView contentView;
  private TextView sizeView;
  private TextView priceView;

  public ShopProductAdapter(Context context, List<ShopProduct> data, int layoutId) {
    super(context, data, layoutId);
  }

  private void bindViews(ViewHolder holder) {
    goodsImage = (ImageView) holder.findView(R.id.civ_goods_img);
    titleView = (TextView) holder.findView(R.id.tv_supermarket_goods_title);
    contentView = (TextView) holder.findView(R.id.tv_supermarket_goods_content);
    sizeView = (TextView) holder.findView(R.id.tv_supermarket_goods_size);
    priceView = (TextView) holder.findView(R.id.tv_supermarket_goods_price);

    // Image is fixed at 100dp square with margins of 20dp and 22dp, each converted to pixels for
    // the current screen density.
    ViewUtils.setWidth(goodsImage, DimenUtils.dpToPx(context, 100));
    ViewUtils.setHeight(goodsImage, DimenUtils.dpToPx(context, 100));
    ViewUtils.setMargins(goodsImage, DimenUtils.dpToPx(context, 20),
            DimenUtils.dpToPx(context, 22), DimenUtils.dpToPx(context, 22), DimenUtils.dpToPx(context, 22));

    ViewUtils.setTextSize(titleView, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
    ViewUtils.setPadding(titleView, 0, 0, 0, 0);
    ViewUtils.setTextSize(priceView, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
    // Title and price both use the big content text size; the title's padding is zeroed, and the
    // price gets 24dp of padding on one side.
    ViewUtils.setPadding(priceView, 0, 0, DimenUtils.dpToPx(context, 24), 0);

  }

  @Override
  public void bindView(ViewHolder holder, ShopProduct product) {
    bindViews(holder);
    // An exception thrown while starting the image request is discarded, so the name and price
    // below are still set.
    try {
      Glide.with(context)
              .load(UrlUtils.buildUrl(product.getImg()))
              .error(R.mipmap.icon_default)
              .placeholder(R.mipmap.icon_default)
              .into(goodsImage);
    } catch (Exception e) {
    }

    titleView.setText(product.getName());
    // Two decimals after the yuan sign: a price of 12.5 shows as ￥12.50.
    priceView.setText(String.format(Locale.CHINA, "￥%.2f", product.getPrice()));
  }
}
