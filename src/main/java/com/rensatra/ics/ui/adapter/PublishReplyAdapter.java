/*
 * Builds list rows for Comment items and fills them with the author's name, emoji-decoded text,
 * site name, time, a round avatar and an optional picture grid. getView inflates one item_live
 * view per position, keeps it in viewCache and calls bindItem on it every time. The convertView
 * argument is ignored, so each position keeps its own row. clearViewCache drops those rows, so the
 * next getView for any position inflates a new view.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.domain.Comment;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ui.adapter.base.SimpleListAdapter;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.UrlUtils;
import com.rensatra.ics.utils.io.DateUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PublishReplyAdapter extends SimpleListAdapter<Comment> {

    /**
     * Holds the item most recently bound by getView; it is written and read only there.
     */
    private Comment currentComment;
    /**
     * One view per list position, kept until clearViewCache. The cache grows with the number of
     * distinct positions shown, because the platform's recycled convertView is never used.
     */
    private HashMap<Integer, View> viewCache = new HashMap<>();

    public PublishReplyAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view = null;
        // A position shown before gets its own cached view and holder back, so the row is bound
        // again but not inflated again.
        if (viewCache.get(position) == null) {
            view = inflater.inflate(R.layout.item_live, null);
            holder = new ViewHolder(view);
            // The ViewHolder constructor already stores itself as the tag; this sets the same
            // holder again.
            view.setTag(holder);
            viewCache.put(position, view);
        } else {
            view = viewCache.get(position);
            holder = (ViewHolder) view.getTag();
        }

        // A null item skips binding, so a cached row keeps whatever it showed last.
        if (items.get(position) != null) {
            currentComment = items.get(position);

            if (currentComment != null) {
                bindItem(holder, currentComment);
            }
        }
        return view;
    }

    /**
     * After this, every position inflates a fresh row on its next getView call.
     */
    public void clearViewCache() {
        if (viewCache != null && viewCache.size() > 0) {
            viewCache.clear();
        }
    }

    class ViewHolder {
        @BindView(R.id.iv_head)
        ImageView mIvHead;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_community)
        TextView tvCommunity;
        @BindView(R.id.ll_reply)
        LinearLayout llReply;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.gv_picture)
        GridView mGvPicture;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.rl_title)
        RelativeLayout mRlReply;

        /**
         * Binding has to run before setupViews, because styling reads the bound fields.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            setupViews();
            view.setTag(this);
        }

        private void setupViews() {
            ViewUtils.setTextSize(mTvName, TextSizeUtils.getSize(R.integer.text_content_normal_size));
            ViewUtils.setTextSize(mTvTime, TextSizeUtils.getSize(R.integer.text_hint_size));
            ViewUtils.setTextSize(tvCommunity, TextSizeUtils.getSize(R.integer.label_text_size));
            ViewUtils.setTextSize(mTvContent, TextSizeUtils.getSize(R.integer.text_content_big_size));
            // Makes the avatar a square, 100 units on each side, converted to pixels.
            ViewUtils.setHeight(mIvHead, DimenUtils.toPx(context, 100));
            ViewUtils.setWidth(mIvHead, DimenUtils.toPx(context, 100));
            LayoutSizer.setViewPadding(mRlReply, 27, 16, 27, 0);
            LayoutSizer.setViewMargins(mTvContent, 0, 10, 27, 10);
            LayoutSizer.setViewMargins(mTvName, 15, 0, 0, 0);
        }
    }

    /**
     * 绑定数据
     */
    private void bindItem(final ViewHolder holder, Comment item) {

        // Assumes getUser() is non-null; a comment without a user throws here, and the photo
        // lookup below needs the same.
        holder.mTvName.setText(item.getUser().getNickname());
        // Turns emoji aliases in the stored text, such as :smile:, into Unicode emoji characters.
        holder.mTvContent.setText(com.vdurmont.emoji.EmojiParser.parseToUnicode(item.getCommentContent()));
        holder.tvCommunity.setText(UserInfo.siteName);
        // The "%s" pattern inserts DateUtils' formatted string unchanged, so the locale has no
        // effect on it.
        holder.mTvTime.setText(String.format(Locale.CHINA, "%s", DateUtils.formatTime(item.getCommentTime())));
        // Loads a circular, fading-in, memory-cached avatar; head_default shows while loading and
        // after a failure.
        ImageOptions imageOptions = new ImageOptions.Builder().setCircular(true).setFadeIn(true)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER).setAutoRotate(true).setUseMemCache(true)
                .setLoadingDrawableId(R.mipmap.head_default).setFailureDrawableId(R.mipmap.head_default).build();
        x.image().bind(holder.mIvHead,
                UrlUtils.buildUrl(item.getUser().getPhoto()), imageOptions);
        // The reply block is hidden for every row in this adapter.
        holder.llReply.setVisibility(View.GONE);
        final List<String> listPicture = new ArrayList<>();
        // list keeps each media path for the full-screen viewer, and listPicture keeps a thumbnail
        // URL built as location/title_500_500extend. For example, location "a", title "b" and
        // extend ".jpg" give "a/b_500_500.jpg". Both lists are filled in the same order, so a grid
        // index points to the same media in each.
        final List<String> list = new ArrayList<>();
        // A null media list skips the loop and reaches the else branch below.
        if (item.getMedias() != null) {
            for (Media media : item.getMedias()) {
                list.add(media.getPath());
                listPicture.add(media.getLocation()+"/" + media.getTitle() + "_500_500" + media.getExtend());
            }
        }
        if (item.getMedias() != null && item.getMedias().size() > 0) {
            holder.mGvPicture.setVisibility(View.VISIBLE);
            // A new grid adapter is created on every bind, replacing the one from the row's
            // previous bind.
            PictureGridAdapter adapter = new PictureGridAdapter(context,listPicture,"SquareAdapter");
            holder.mGvPicture.setAdapter(adapter);
            holder.mGvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped grid index opens the viewer on the matching entry of the full
                    // path list.
                    ActivityNavigator.showPictures(context,position,list.toArray());
                }
            });
        } else {
            // Hides the grid; the branch above makes it visible again when a cached row later
            // gets pictures.
            holder.mGvPicture.setVisibility(View.GONE);
        }



    }
}
