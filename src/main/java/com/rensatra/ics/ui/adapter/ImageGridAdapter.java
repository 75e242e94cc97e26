/*
 * Shows picked image paths in a grid, followed by one extra cell that shows an add-image icon.
 * setImagePaths appends a marker entry to the list, and getView treats the last position as that
 * cell rather than as a path. Every cell is a fresh inflation with a 120dp square image and a 30dp
 * bottom margin, and paths are loaded through the xUtils image loader.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rensatra.ics.R;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private List<String> imagePaths;
    private Context context;

    public ImageGridAdapter(Context context) {
        this.context = context;
    }


    /**
     * The marker is added to the caller's own list, so that list grows by one. Calling this again
     * with the same list appends a second marker.
     */
    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
        // 末尾追加一项，作为“添加图片”按钮
        if (this.imagePaths == null) {
            this.imagePaths = new ArrayList<String>();
            this.imagePaths.add("1");
        } else {
            this.imagePaths.add("1");
        }
    }

    @Override
    public int getCount() {
        // Returns 0 before setImagePaths is called, and at least 1 afterwards, because of the
        // marker.
        return imagePaths == null ? 0 : imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so each call inflates a new item layout.
        View layout = TextSizeUtils.inflate(R.layout.item_image_view);
        ImageView img = (ImageView) layout.findViewById(R.id.img);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtils.dpToPx(context, 120.0F), DimenUtils.dpToPx(context, 120.0F));
        layoutParams.setMargins(0, 0, 0, DimenUtils.dpToPx(context, 30.0F));
        img.setLayoutParams(layoutParams);

        // With three paths plus the marker, the size is 4, so position 3 shows the add icon and
        // positions 0 to 2 load paths.
        if (position == imagePaths.size() - 1) {
            img.setImageResource(R.mipmap.add_img);
        } else {
            x.image().bind(img, imagePaths.get(position));
        }
        return layout;
    }
}
