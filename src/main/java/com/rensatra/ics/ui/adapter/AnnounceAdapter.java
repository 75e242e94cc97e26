/*
 * Feeds a ListView with Content rows showing a title, summary, creation time and the content
 * type's image. Each row layout is inflated once per recycled view, and its child views are kept
 * in a holder set as the view tag. Later binds reuse that holder and only reset the texts and the
 * image. setContents swaps the shared list without redrawing, so notifyDataSetChanged must follow
 * it.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rensatra.ics.R;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.utils.UrlUtils;
import com.rensatra.ics.utils.io.DateUtils;

import java.util.List;

public class AnnounceAdapter extends BaseAdapter {
    private Context context;
    /**
     * A null list makes getCount return zero and getItem return null.
     */
    private List<Content> contents;

    public AnnounceAdapter(Context context, List<Content> contents) {
        this.context = context;
        this.contents = contents;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    @Override
    public int getCount() {
        return contents == null ? 0 : contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents == null ? null : contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the row id, so ids are not tied to a particular Content.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two recyclable layout types are declared. Since ListView recycles views only within a
        // type, the holder cast on a reused convertView matches the layout it was built with.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Content content = contents.get(position);
        if (TextUtils.isEmpty(content.getContentType().getTypeImg())) {
        }
        // every item is shown with the photo layout
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (getItemViewType(position) == 0) {
            AnnounceTextViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_announce_text, parent, false);
                holder = new AnnounceTextViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_announce_title);
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_announce_content);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_announce_time);
                convertView.setTag(holder);
            } else {
                holder = (AnnounceTextViewHolder) convertView.getTag();
            }
            Content content = contents.get(position);
            holder.titleView.setText(content.getTitle());
            holder.contentView.setText(content.getSummary());
            holder.timeView.setText(DateUtils.formatTime(content.getCreateDate()));
        } else if (getItemViewType(position) == 1) {
            AnnouncePhotoViewHolder holder;
            // Inflated and wired once per new row; recycled rows go straight to the holder in the
            // tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_announce_photo, parent, false);
                holder = new AnnouncePhotoViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_announce_title);
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_announce_content);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_announce_time);
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_announce_img);
                convertView.setTag(holder);
            } else {
                holder = (AnnouncePhotoViewHolder) convertView.getTag();
            }
            Content content = contents.get(position);
            holder.titleView.setText(content.getTitle());
            // Summary is set on every bind, so a recycled row never keeps the previous item's
            // text.
            holder.contentView.setText(content.getSummary());
            // Shows only the time part of the creation date.
            holder.timeView.setText(DateUtils.formatTime(content.getCreateDate()));
            // Glide builds the URL from the type image path, crops to fill, and shows the default
            // icon while loading or on failure. It also replaces any earlier request for this
            // recycled view.
            Glide.with(context)
                    .load(UrlUtils.buildUrl(content.getContentType().getTypeImg()))
                    .centerCrop()
                    .error(R.mipmap.icon_default)
                    .placeholder(R.mipmap.icon_default)
                    .skipMemoryCache(false)
                    .into(holder.imageView);
        }
        return convertView;
    }

    class AnnounceTextViewHolder {
        public TextView titleView;
        public TextView contentView;
        public TextView timeView;
    }

    /**
     * Adds the image view to the inherited title, content and time fields.
     */
    class AnnouncePhotoViewHolder extends AnnounceTextViewHolder {
        public ImageView imageView;
    }

}
