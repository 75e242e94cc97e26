/*
 * Shows voice rows counted from a list of URL strings, which setUrls must supply before getCount
 * runs. getView recycles convertView through a tagged ViewHolder. For each row it toggles the user
 * picture by showUserPic, writes the current time, and loads picUrl into the picture when it is
 * non-empty. The URLs are only returned by getUrl and getItem; no row reads them.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.image.ImageOptions;

public class WebVoiceAdapter extends BaseAdapter {

    private List<String> urls;
    private LayoutInflater inflater;
    private Context context;
    private boolean showUserPic = true;
    private String picUrl;
    /**
     * Created once in the constructor and shared by all rows; getView resets it on every call.
     */
    private MediaPlayer player;

    public WebVoiceAdapter(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        player = new MediaPlayer();
    }

    public String getUrl(int position) {
        return urls.get(position);
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public void setShowUserPic(boolean showUserPic) {
        this.showUserPic = showUserPic;
    }

    @Override
    public int getCount() {
        // Throws NullPointerException if setUrls has not been called or was given null.
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return getUrl(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // parameters without adding it; the tag lets recycled views recover their holder.
            convertView = inflater.inflate(R.layout.item_layout, parent, false);
            holder = new ViewHolder(convertView);
            holder.time.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        player.reset();
        player.getDuration();
        if (!showUserPic) {
            holder.userPic.setVisibility(View.GONE);
        } else {
            holder.userPic.setVisibility(View.VISIBLE);
        }

        // The label shows the moment of binding in SimpleDateFormat's default pattern for the
        // default locale, not a time taken from the item.
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        String strTime = simpleDateFormat.format(date);
        holder.time.setVisibility(View.VISIBLE);
        holder.time.setText(strTime);

        ImageOptions options = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP).setLoadingDrawableId(R.mipmap.head_default)
                .setFailureDrawableId(R.mipmap.head_default).setUseMemCache(true).setIgnoreGif(false).build();
        // With a null or empty picUrl no image is requested, so the view keeps whatever image it
        // already had.
        if (!TextUtils.isEmpty(picUrl)) {
            org.xutils.x.image().bind(holder.userPic, picUrl, options);
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.item_icon)
        ImageView userPic;
        @BindView(R.id.id_recorder_anim)
        View mIdRecorderAnim;
        @BindView(R.id.recorder_length)
        View length;
        @BindView(R.id.recorder_time)
        TextView seconds;
        @BindView(R.id.time)
        TextView time;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
