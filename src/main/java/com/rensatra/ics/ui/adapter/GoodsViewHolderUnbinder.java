/*
 * Binds the title image, title, content, price and item layout fields of a GoodsAdapter.ViewHolder
 * by id through the ButterKnife Finder, and releases them on unbind. unbind sets each field and
 * its own target to null, so only the first call succeeds.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

public class GoodsViewHolderUnbinder<T extends GoodsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public GoodsViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.imgTitle = finder.findRequiredViewAsType(source, R.id.img_item_goods_title, "field 'imgTitle'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_item_goods_title, "field 'tvTitle'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_item_goods_content, "field 'tvContent'", TextView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_item_goods_price, "field 'tvPrice'", TextView.class);
    // The row container must be a RelativeLayout, or this lookup throws.
    target.rlItemGoods = finder.findRequiredViewAsType(source, R.id.rl_item_goods, "field 'rlItemGoods'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is already null when bindings were cleared earlier.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.imgTitle = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvPrice = null;
    target.rlItemGoods = null;

    this.target = null;
  }
}
