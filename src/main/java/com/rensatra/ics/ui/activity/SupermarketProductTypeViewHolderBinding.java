/*
 * Binds three views of one product-type row holder: an image, a title text and a LinearLayout.
 * These go into the fields of the ViewHolder nested in SupermarketActivity's ProductTypeAdapter,
 * and unbind clears them.
 */
package com.rensatra.ics.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

/**
 * 超市商品类别 viewHolder 的视图绑定
 */

public class SupermarketProductTypeViewHolderBinding<T extends SupermarketActivity.ProductTypeAdapter.ViewHolder>  implements Unbinder {
    protected T target;

    /**
     * Because this class assigns the holder's fields directly, the nested ViewHolder and its
     * fields must be reachable from this package.
     */
    public SupermarketProductTypeViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.imgTitle = finder.findRequiredViewAsType(source, R.id.img_product_type_title, "field 'imgTitle'", ImageView.class);
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_product_type_title, "field 'tvTitle'", TextView.class);
        target.llMainProduct = finder.findRequiredViewAsType(source, R.id.tv_main_product, "field 'llMainProduct'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Throws on a second unbind, since the target is nulled at the end of the first.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgTitle = null;
        target.tvTitle = null;
        target.llMainProduct = null;

        this.target = null;
    }
}
