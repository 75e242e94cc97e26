/*
 * Shows a list of image references as square grid cells whose size and margins depend on a mode
 * string given at construction. Each cell's string is loaded with Glide from a server path, a full
 * URL or a local file, and falls back to a default icon. In the "InputManager" mode an empty
 * string is appended after construction and after every setItems call, and getView turns that last
 * cell into an add button that calls the registered OnAddClickListener.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rensatra.ics.R;
import com.rensatra.ics.ui.adapter.base.SimpleListAdapter;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.utils.UrlUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.io.File;
import java.util.List;

public class PictureGridAdapter extends SimpleListAdapter {

    /**
     * Optional; taps on the add cell do nothing while it is null.
     */
    private OnAddClickListener onAddClickListener;
    /**
     * Compared with equals in the constructor, setItems and getView, so it must not be null; a
     * value that matches no case in getView yields a cell with no size change and no image loaded.
     */
    private String mode;

    public PictureGridAdapter(Context context, List<String> items, String mode) {
        super(context, items);
        this.mode = mode;
        if (mode.equals("InputManager")) {
            addEmptyItem();
        }
    }

    /**
     * Picks the source by prefix: "upload/a.jpg" goes through UrlUtils.buildUrl, "http..." is
     * loaded as given, and anything else is read as a file path. The memory cache is skipped, so
     * each bind reloads the image; an empty string gets the default icon directly without Glide.
     */
    private void loadImage(int position, ImageView imageView) {
        String s = (String) items.get(position);
        if (!TextUtils.isEmpty(s)) {
            if (s.startsWith("upload")) {
                Glide.with(context).load(UrlUtils.buildUrl(s)).error(R.mipmap.icon_default)
                        .placeholder(R.mipmap.icon_default).skipMemoryCache(true).crossFade().into(imageView);
            } else if (s.startsWith("http")) {
                Glide.with(context).load(s).error(R.mipmap.icon_default)
                        .placeholder(R.mipmap.icon_default).skipMemoryCache(true).crossFade().into(imageView);
            } else {
                Glide.with(context).load(new File(s)).error(R.mipmap.icon_default)
                        .placeholder(R.mipmap.icon_default).skipMemoryCache(true).crossFade().into(imageView);
            }
        } else {
            imageView.setImageResource(R.mipmap.icon_default);
        }
    }

    private void setImageSize(ImageView imageView, int size) {
        ViewUtils.setWidth(imageView, DimenUtils.dp(context, size));
        ViewUtils.setHeight(imageView, DimenUtils.dp(context, size));
    }

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    /**
     * Re-adds the trailing empty entry because the new list replaces the one that held it; without
     * this the add cell would disappear.
     */
    @Override
    public void setItems(List list) {
        super.setItems(list);
        if (mode.equals("InputManager")) {
            addEmptyItem();
        }
    }

    /**
     * Appends at the end, and getView treats only the last position as the add cell, so any extra
     * empty entries just show the default icon.
     */
    public void addEmptyItem() {
        items.add(items.size(), "");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused, so sizes, margins
        // and listeners from another cell never carry over.
        convertView = inflater.inflate(R.layout.item_repair_picture, null);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_pic);
        switch (mode) {
            case "ReturnGoodsActivity":
                setImageSize(imageView, 68);
                loadImage(position, imageView);
                break;
            case "RepairDetailActivity":
                setImageSize(imageView, 150);
                loadImage(position, imageView);
                break;
            case "complaintmanager":
                setImageSize(imageView, 120);
                loadImage(position, imageView);
                break;
            case "SquareAdapter":
                setImageSize(imageView, 120);
                LayoutSizer.setViewMargins(imageView, 0, 0, 0, 10);
                loadImage(position, imageView);
                break;
            case "InputManager":
                setImageSize(imageView, 120);
                LayoutSizer.setViewMargins(imageView, 32, 38, 0, 78);
                loadImage(position, imageView);
                // With items ["a.jpg", ""], position 1 is the last one and gets the add icon and
                // click handler, while position 0 loads normally.
                if (position == items.size() - 1) {
                    imageView.setImageResource(R.mipmap.add_img);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onAddClickListener != null) {
                                onAddClickListener.onAddClick();
                            }
                        }
                    });
                }
                break;
        }
        return convertView;
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

}
