/*
 * Builds one list row for each complaint or suggestion record. A row shows the date, author,
 * content and manager reply, plus a picture grid and an audio list taken from the record's media.
 * Each position's row is inflated once and kept in viewCache, so the convertView passed in by the
 * list is ignored. Tapping an audio entry plays its URL through AudioPlayer and animates a playing
 * indicator. recorderAnimView and animationDrawable hold that indicator for all rows, so only the
 * most recently tapped entry animates. The host calls stopVoicePlayback to release the player and
 * reset the indicator, and resumePlayback to continue playback.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.manager.AudioPlayer;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Suggestion;
import com.rensatra.ics.ui.adapter.base.SimpleListAdapter;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.listView.ScrollListView;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.io.ClientKeyUtils;
import com.rensatra.ics.utils.io.DateUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 投诉建议适配器
 */
public class ComplaintAdapter extends SimpleListAdapter {
    /**
     * Maps each list position to the row view inflated for it. Entries are added on the first
     * request and nothing in this class removes them, so a row lives as long as the adapter.
     */
    HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
    /**
     * Indicator view of the audio entry tapped last, shared by all rows. It is set back to the
     * idle background before another entry takes over.
     */
    private View recorderAnimView;
    /**
     * Animation on recorderAnimView's background. It is kept so that the completion callback and
     * stopVoicePlayback can stop it.
     */
    private AnimationDrawable animationDrawable;

    public ComplaintAdapter(Context context, List<Suggestion> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The first request for a position inflates a row. The ViewHolder constructor binds its
        // views and stores itself as the row's tag, which the lookup below reads back.
        if (viewCache.get(position) == null) {
            convertView = inflater.inflate(R.layout.item_complaints, null);
            new ViewHolder(convertView);
            viewCache.put(position, convertView);
        }
        // The cached view for this position is always used, whether or not a recycled convertView
        // was passed in.
        convertView  = viewCache.get(position);
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        final Suggestion suggestion  = (Suggestion) items.get(position);
        holder.mTvDate.setText(DateUtils.formatDate(suggestion.getSuggestTime()));
        holder.mTvName.setText(suggestion.getSuggestName());
        holder.mTvComplaints.setText(suggestion.getSuggestContent());
        holder.mKvManagerReply.setValue(suggestion.getReplyContent());
        // Rows without media skip this block, and their cached grid and audio adapters are
        // cleared in the else branch.
        if (suggestion.getMedias().size() > 0) {
            //拿出所有的图片和语音
            final List pictures = new ArrayList();
            final List audioUrls = new ArrayList();
            for (Suggestion.Medias medias : suggestion.getMedias()) {
                // Media of type 2 go to the picture list as raw paths, and type 3 goes to the
                // audio list prefixed with ServerConfig.baseUrl; other types are ignored. Example:
                // types [2, 3, 2] give two pictures and one audio URL.
                if (medias.getType() == 2) {
                    pictures.add(medias.getPath());
                }
                if (medias.getType() == 3) {
                    audioUrls.add(ServerConfig.baseUrl + medias.getPath());
                }

            }
            //给GridView赋值
            PictureGridAdapter pictureAdapter = new PictureGridAdapter(context, pictures, "complaintmanager");
            holder.mGvPicture.setAdapter(pictureAdapter);
            holder.mGvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Opens the image preview at the tapped index with all of this record's
                    // picture paths. pictures is captured on each bind, so every row previews its
                    // own set.
                    ActivityNavigator.openImagePreview(context, position, pictures.toArray());
                }
            });
            //给ListView赋值
            WebVoiceAdapter adapter = new WebVoiceAdapter(context);
            // User pictures are hidden, and the audio list gets the full URLs built above, so its
            // item positions line up with audioUrls.
            adapter.setShowUserPic(false);
            adapter.setUrls(audioUrls);
            holder.mLvAudio.setAdapter(adapter);
            holder.mLvAudio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Playback starts only when a network connection exists. Otherwise a toast
                    // built from the operate_in_network string is shown.
                    if (ClientKeyUtils.isNetworkConnected(context)) {
                        // An indicator still showing from an earlier tap, in this row or another,
                        // is returned to the idle background before the new one starts.
                        if (recorderAnimView != null) {
                            recorderAnimView.setBackgroundResource(R.drawable.adj);
                            recorderAnimView = null;
                        }
                        // The indicator inside the tapped audio item switches to the voice_play
                        // animation. Its drawable is started and kept in animationDrawable.
                        recorderAnimView = view.findViewById(R.id.id_recorder_anim);
                        recorderAnimView.setBackgroundResource(R.drawable.voice_play);
                        animationDrawable = (AnimationDrawable) recorderAnimView.getBackground();
                        animationDrawable.start();
                        // position here is the tapped audio item, so it indexes audioUrls: tapping
                        // the second entry plays audioUrls.get(1).
                        AudioPlayer.play((String) audioUrls.get(position), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // On completion the animation is stopped if it is still running.
                                // The indicator held in recorderAnimView at that moment goes back
                                // to the idle background.
                                if (animationDrawable != null && animationDrawable.isRunning()) {
                                    animationDrawable.stop();
                                }
                                recorderAnimView.setBackgroundResource(R.drawable.adj);
                            }
                        });
                    } else {
                        ToastUtils.getInstance().showWithIcon(context, TextSizeUtils.getString(R.string.operate_in_network), 1);
                    }
                }
            });
        } else {
            holder.mGvPicture.setAdapter(null);
            holder.mLvAudio.setAdapter(null);
        }
        return convertView;
    }

    /**
     * Delegates to AudioPlayer.resume and leaves the indicator state unchanged.
     */
    public void resumePlayback() {
        AudioPlayer.resume();
    }

    public void clearListeners() {
    }

    /**
     * Releases the player first, then stops any running animation and sets the last indicator back
     * to idle. recorderAnimView keeps its reference.
     */
    public void stopVoicePlayback() {
        AudioPlayer.release();
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        if (recorderAnimView != null) {
            recorderAnimView.setBackgroundResource(R.drawable.adj);
        }
    }

    /**
     * Holds the bound views of one row. An instance is created once per cached row and is reached
     * through the row's tag.
     */
    class ViewHolder {
        @BindView(R.id.tv_date)
        TextView mTvDate;

        @BindView(R.id.tv_name)
        TextView mTvName;

        @BindView(R.id.gv_picture)
        GridView mGvPicture;

        @BindView(R.id.tv_complaints)
        TextView mTvComplaints;

        @BindView(R.id.kv_manager_reply)
        KeyValueView mKvManagerReply;

        @BindView(R.id.lv_audio)
        ScrollListView mLvAudio;

        @BindView(R.id.v_bottom)
        View mVBottom;

        ViewHolder(View view) {
            // Binding must come before applyLayout, which styles the bound fields. setTag lets
            // getView find this holder again.
            ButterKnife.bind(this,view);
            applyLayout();
            view.setTag(this);
        }

        /**
         * 设置控件的属性
         */
        private void applyLayout() {
            // Text sizes come from integer resources through TextSizeUtils, and paddings go
            // through LayoutSizer. The reply margins and the bottom spacer height are converted
            // from dp explicitly.
            ViewUtils.setTextSize(mTvDate, TextSizeUtils.getTextSize(R.integer.text_hint_size));
            ViewUtils.setTextSize(mTvName, TextSizeUtils.getTextSize(R.integer.text_title_size));
            ViewUtils.setTextSize(mTvComplaints, TextSizeUtils.getTextSize(R.integer.text_content_big_size));

            LayoutSizer.setViewPadding(mTvDate, 28, 0, 0, 0);
            LayoutSizer.setViewPadding(mTvName, 0, 24, 28, 24);
            LayoutSizer.setViewPadding(mTvComplaints, 28, 16, 28, 20);

            mKvManagerReply.setKeySize(TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
            mKvManagerReply.setValueSize(TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
            mKvManagerReply.setKeyMargin(DimenUtils.dpToPx(context, 28.0F), DimenUtils.dpToPx(context, 19.0F), DimenUtils.dpToPx(context, 0.0F), DimenUtils.dpToPx(context, 19.0F));

            // The bottom spacer view gets a fixed height of 20 dp.
            ViewUtils.setHeight(mVBottom, DimenUtils.dpToPx(context, 20.0F));

        }
    }
}
