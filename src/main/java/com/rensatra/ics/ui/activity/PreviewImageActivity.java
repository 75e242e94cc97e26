/*
 * Shows a swipeable, full-height preview of the images passed in the launching Intent, with a row
 * of dots marking the selected page. onCreate binds the views, then initTitleBar reads the
 * "object" array and "position" extras and builds one ImageView and one dot per entry.
 * setPageListener is attached afterwards to keep the dots in step with swipes. The pager adapter
 * reuses those prebuilt ImageViews by index and picks a Glide source from each entry's string
 * form. The status bar is black while this screen is open and is set back to the primary colour on
 * destroy.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rensatra.ics.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.utils.UrlUtils;
import com.rensatra.ics.utils.statusbar.StatusBarUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PreviewImageActivity extends BaseActivity {
    @BindView(R.id.vp_image)
    ViewPager mVpImage;
    @BindView(R.id.ll_point)
    LinearLayout mLlPoint;
    /**
     * Holds one ImageView per entry in images, at the same index; the adapter hands out these
     * instances instead of creating new views.
     */
    List<ImageView> imageViews;
    List<Object> images;
    /**
     * Index of the page whose dot is currently enabled; it is seeded from the "position" extra.
     */
    private int currentPosition;

    private void setPageListener() {
        mVpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The new dot is enabled before the old one is cleared; for example, swiping from
                // page 0 to 2 enables dot 2, disables dot 0 and stores 2.
                mLlPoint.getChildAt(position).setEnabled(true);
                mLlPoint.getChildAt(currentPosition).setEnabled(false);
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        ViewUtils.setHeight(mVpImage, DimenUtils.toPx(context, 763));
        // Entries may be of any type; they are only used through toString() when the adapter loads
        // them.
        Object[] imageArray = (Object[]) getIntent().getSerializableExtra("object");
        currentPosition = getIntent().getIntExtra("position", 0);
        // Arrays.asList gives a fixed-size list backed by the extra's array.
        images = Arrays.asList(imageArray);
        imageViews = new ArrayList<>();
        // getCount already works here because images is set, but instantiateItem indexes
        // imageViews, which the loop below fills.
        PreviewImageActivity.PreviewPagerAdapter pagerAdapter = new PreviewImageActivity.PreviewPagerAdapter();
        mVpImage.setAdapter(pagerAdapter);
        for (int i = 0; i < images.size(); i++) {
            imageViews.add(new ImageView(context));
            View view = new View(context);
            view.setBackgroundResource(R.drawable.shape_bg_point);
            // Each dot is 18 by 18 after DimenUtils conversion, with an 18 left margin and a 24
            // top margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtils.toPx(context, 18), DimenUtils.toPx(context, 18));
            params.leftMargin = DimenUtils.toPx(context, 18);
            params.topMargin = DimenUtils.toPx(context, 24);
            // Every dot starts disabled, so only the starting page's dot, enabled below, shows as
            // selected.
            view.setEnabled(false);
            mLlPoint.addView(view, params);
        }
        // The size check skips the dot lookup when the array is empty, since no dot exists to
        // enable.
        if (images.size() > 0) mLlPoint.getChildAt(currentPosition).setEnabled(true);
        mVpImage.setCurrentItem(currentPosition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(this, R.color.black);
        setContentView(R.layout.activity_preview_image);
        ButterKnife.bind(this);
        initTitleBar();
        setPageListener();
    }

    public class PreviewPagerAdapter extends android.support.v4.view.PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The same ImageView instance is returned for a position every time that page is
            // instantiated.
            ImageView imageView = imageViews.get(position);
            // The source is chosen by prefix: "http…" loads as a URL, "upload…" is turned into a
            // URL by UrlUtils.buildUrl, and anything else is treated as a local file path.
            if (images.get(position).toString().startsWith("http")) {
                Glide.with(context)
                        .load(images.get(position).toString())
                        .placeholder(R.mipmap.icon_default)
                        .centerCrop()
                        .error(R.mipmap.icon_default)
                        .crossFade()
                        .skipMemoryCache(true)
                        .into(imageView);
            } else if (images.get(position).toString().startsWith("upload")) {
                Glide.with(context)
                        .load(UrlUtils.buildUrl(images.get(position).toString()))
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default)
                        .centerCrop()
                        .crossFade()
                        .skipMemoryCache(true)
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load(new File(images.get(position).toString()))
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default)
                        .crossFade()
                        .centerCrop()
                        .skipMemoryCache(true)
                        .into(imageView);
            }
            // The view itself is also set to CENTER_CROP, matching the centerCrop applied by each
            // Glide request.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing by position gives the same view as object, because instantiateItem returned
            // imageViews.get(position).
            container.removeView(imageViews.get(position));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatusBarUtils.setColor(this, R.color.primaryColor);
    }
}
