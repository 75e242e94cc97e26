/*
 * Supplies the pages of a looping RollPagerView banner, each a full-size, center-cropped
 * ImageView. Three sources are checked in a fixed priority: a non-empty advertisement list first,
 * then a non-empty media list, then the drawable array. getRealCount and getView apply the same
 * order, so the reported count and the shown images come from the same source. Advertisement and
 * media images are fetched with Glide from a URL built by UrlUtils, while drawables are set
 * directly.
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

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter2 extends LoopPagerAdapter {
    private List<Advertisement> advertisements;
    private Drawable[] drawables;
    /**
     * Taken from the pager view in the constructor and used for every Glide request.
     */
    private final Context context;
    private List<Media> medias;

    public BannerPagerAdapter2(RollPagerView viewPager) {
        super(viewPager);
        context = viewPager.getContext();
    }

    /**
     * The banner default image shows both while loading and when loading fails, and
     * skipMemoryCache(true) keeps these requests out of Glide's memory cache.
     */
    private void loadImage(ImageView imageView, String url) {
        Glide.with(context)
                .load(UrlUtils.buildUrl(url))
                .placeholder(R.mipmap.banner_default_home)
                .error(R.mipmap.banner_default_home)
                .skipMemoryCache(true)
                .into(imageView);
    }

    /**
     * A null list becomes an empty one, which both getRealCount and getView treat as absent, so
     * the medias source is used next.
     */
    public void setAdvertisements(List<Advertisement> advertisements) {
        this.advertisements = advertisements;
        if (this.advertisements == null) {
            this.advertisements = new ArrayList<>();
        }
    }

    public void setMedias(List<Media> medias) {
        this.medias = medias;
    }

    /**
     * Returns the size of the first non-empty source. For example, an empty advertisement list
     * with 3 medias gives 3, and 0 results only when every source is null or empty.
     */
    @Override
    public int getRealCount() {
        if (advertisements != null && advertisements.size() > 0) {
            return advertisements.size();
        } else if (medias != null && medias.size() > 0) {
            return medias.size();
        } else if (drawables != null && drawables.length > 0) {
            return drawables.length;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Uses the same priority as getRealCount, so position indexes the list whose size was
        // reported.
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
