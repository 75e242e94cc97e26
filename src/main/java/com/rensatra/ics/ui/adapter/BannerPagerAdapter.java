/*
 * Supplies the pages of a looping RollPagerView banner, one ImageView per page. getRealCount and
 * getView choose the same source with the same precedence: advertisements first, then medias, then
 * drawables. Because of this, a position always indexes the list that was counted. Remote images
 * load through Glide with a banner placeholder.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rensatra.ics.R;
import com.rensatra.ics.domain.Advertisement;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.utils.UrlUtils;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

public class BannerPagerAdapter extends LoopPagerAdapter {
    private final Context context;
    private List<Media> medias;
    private List<Advertisement> advertisements;
    private Drawable[] drawables;

    /**
     * Loads the path resolved by UrlUtils.buildUrl, with banner_default covering both loading and
     * failure. skipMemoryCache(true) makes Glide bypass its memory cache for banner images.
     */
    private void loadImage(ImageView imageView, String path) {
        Glide.with(context)
                .load(UrlUtils.buildUrl(path))
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .skipMemoryCache(true)
                .into(imageView);
    }

    /**
     * Context is taken from the pager view itself.
     */
    public BannerPagerAdapter(RollPagerView viewPager) {
        super(viewPager);
        this.context = viewPager.getContext();
    }

    /**
     * Only swaps the list, which is used only when advertisements is null or empty; the pager
     * shows the change once its adapter is notified.
     */
    public void setMedias(List<Media> medias) {
        this.medias = medias;
    }

    @Override
    public int getRealCount() {
        // Empty lists count as absent, so an empty advertisement list falls through to medias, and
        // with no source the banner has zero pages.
        return advertisements != null && advertisements.size() > 0 ? advertisements.size() :
                (medias != null && medias.size() > 0 ? medias.size() :
                        (drawables != null && drawables.length > 0 ? drawables.length : 0));
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // Each page gets a fresh ImageView that fills the container and is cropped to its centre.
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (advertisements != null && advertisements.size() > 0) {
            loadImage(view, advertisements.get(position).getImg());
        } else if (medias != null && medias.size() > 0) {
            loadImage(view, medias.get(position).getPath());
        } else {
            view.setImageDrawable(drawables[position]);
        }


        return view;
    }
}
