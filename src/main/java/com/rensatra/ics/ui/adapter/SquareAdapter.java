/*
 * Shows community posts (Content items) as rows with a title, author, counts and a picture grid,
 * and handles their detail, like and share actions. getView keeps one inflated view per position
 * in viewCache instead of recycling convertView. It then rebinds listeners and content on every
 * call, and notifyDataSetChanged empties that cache so changed data gets newly inflated views. A
 * like tap posts to the server; when the reply parses, it flips the item's canUp flag and count
 * and updates the row in place. Sharing goes through OnekeyShare, with links built from
 * ServerConfig.baseUrl and the content id.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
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

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.domain.ContentType;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ui.activity.SquareDetailActivity;
import com.rensatra.ics.ui.adapter.base.SimpleListAdapter;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.UrlUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.io.DateUtils;
import com.rensatra.ics.utils.io.StringUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SquareAdapter extends SimpleListAdapter {

    /**
     * Maps a list position to its inflated row view. Entries persist until clearCache runs.
     */
    private Map<Integer, View> viewCache = new HashMap();

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param list    数据源
     */
    public SquareAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * 社区内容分享
     * @param content   分享到实体
     */
    private void share(Content content) {
        // ShareSDK is initialised with the adapter context on each share, before the share panel
        // is built.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(content.getSummary());
        // titleUrl是标题的网络链接
        oks.setTitleUrl(ServerConfig.baseUrl + "content/content/share.web?contentId=" + content.getId());
        // text是分享文本
        oks.setText(content.getSummary() == null ? content.getTitle() : content.getSummary());
        // url是分享链接
        oks.setUrl(ServerConfig.baseUrl + "content/content/share.web?contentId=" + content.getId());
        // Uses the first picture's path when there is at least one picture. A null or empty list
        // takes the fixed default image instead.
        if (content.getPictures() != null && content.getPictures().size() > 0) {
            // 分享图片
            oks.setImageUrl(ServerConfig.baseUrl + content.getPictures().get(0).getPath());
        } else {
            // 默认分享图片
            oks.setImageUrl("http://img0.imgtn.bdimg.com/it/u=2609450077,4178219781&fm=21&gp=0.jpg");
        }

        // site是分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(ServerConfig.baseUrl + "content/content/share.web?contentId=" + content.getId());
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * 点赞
     *
     * @param content  社区到实体
     * @param viewHolder 当前点击的内容
     */
    private void onFabulousClick(final Content content, final ViewHolder viewHolder) {
        // Sends siteId and contentId as one JSON string in the "params" body field to the
        // url_content_up endpoint. The same request serves both like and unlike, because the
        // success handler picks the direction from canUp.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("siteId", UserInfo.siteId);
        queryMap.put("contentId", content.getId());
        String params = JsonUtils.toJson(queryMap);
        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl
                + context.getString(R.string.url_content_up));
        requestParams.addBodyParameter("params", params);
        HttpUtils.send(context, requestParams, new HttpCallback(context) {
            @Override
            public void onSuccess(Message msg) {
                // A null parse result leaves the row and the item unchanged. Otherwise canUp true
                // means this tap was a like: a count of 5 becomes 6 with the pressed icon, and
                // canUp turns false. The next successful tap then shows 5 again with the normal
                // icon.
                if (JsonUtils.parse(SquareAdapter.this.context, msg.obj.toString()) != null) {
                    int upCount = content.getUpCount();
                    if (content.isCanUp()) {
                        viewHolder.mIvFabulous.setImageResource(R.mipmap.fabulous_pressed);
                        upCount = upCount + 1;
                        viewHolder.mTvFabulous.setText(String.format(Locale.CHINA, "%d", upCount));
                    } else {
                        upCount = upCount - 1;
                        viewHolder.mIvFabulous.setImageResource(R.mipmap.fabulous_normal);
                        viewHolder.mTvFabulous.setText(String.format(Locale.CHINA, "%d", upCount));
                    }
                    // Writing the flag and count back to the content keeps the next bindContent of
                    // this row in step with what is shown now.
                    content.setCanUp(!content.isCanUp());
                    content.setUpCount(upCount);
                }
            }

            @Override
            public void onError(Message msg) {

            }
        }, true);
    }

    /**
     * 绑定事件
     *
     * @param viewHolder 视图区
     * @param content    社区到实体
     */
    private void bindClicks(final ViewHolder viewHolder, final Content content) {
        // Listeners are reassigned on every getView because each one captures the content of the
        // current position. The root and the comment count both open SquareDetailActivity with the
        // "contentId" extra.
        viewHolder.mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (content != null) {
                    Intent intent = new Intent(context, SquareDetailActivity.class);
                    intent.putExtra("contentId", content.getId());
                    context.startActivity(intent);
                }
            }
        });
        viewHolder.mTvLeavingMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (content != null) {
                    Intent intent = new Intent(context, SquareDetailActivity.class);
                    intent.putExtra("contentId", content.getId());
                    context.startActivity(intent);
                }
            }
        });
        viewHolder.mLlFabulous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFabulousClick(content, viewHolder);
            }
        });
        viewHolder.mLlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 分享
                share(content);
            }
        });
    }

    /**
     * 绑定内容
     *
     * @param viewHolder 视图区
     * @param content    社区到实体
     */
    private void bindContent(ViewHolder viewHolder, Content content) {
        // The label stays empty when the type or its short name is missing, and the spans below
        // then cover no characters. A short name "AB" becomes a four-character label with a
        // backspace character on each side, and the spans run over those four characters.
        String channelLabel = "";
        ContentType channel = content.getContentType();
        if (channel != null && !StringUtils.isEmpty(channel.getShortName())) {
            channelLabel = String.format(Locale.CHINA, "\b%s\b", channel.getShortName());
        }

        // 设置标题内容
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The title follows the label after a space and a tab, outside the styled range.
        ssb.append(channelLabel).append(" \t").append(content.getTitle());
        // The label background comes from the type's hex color. If reading or parsing that color
        // throws an Exception, the catch applies the fixed green with the same size and white-text
        // spans.
        try {
            assert channel != null;
            ssb.setSpan(new BackgroundColorSpan(Color.parseColor("#" + channel.getBackground())),
                    0, channelLabel.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new RelativeSizeSpan(0.9f), 0, channelLabel.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.WHITE), 0, channelLabel.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            ssb.setSpan(new BackgroundColorSpan(Color.parseColor("#8bf13c")),
                    0, channelLabel.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new RelativeSizeSpan(0.9f), 0, channelLabel.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.WHITE), 0, channelLabel.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        viewHolder.mSeekContent.setText(ssb);

        // Falls back to the current user's siteName when the post carries none.
        viewHolder.mTvCommunity.setText(StringUtils.isEmpty(content.getSiteName()) ? UserInfo.siteName : content.getSiteName());

        // Name and avatar are set only when the post has a user; otherwise those views keep what
        // they held before.
        if (content.getUser() != null) {
            viewHolder.mTvName.setText(String.format(Locale.CHINA, "%s", StringUtils.isEmpty(content.getUser().getNickname()) ? "" : content.getUser().getNickname()));
            ImageOptions options = new ImageOptions.Builder()
                    .setCircular(true)
                    .setFadeIn(true)
                    .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                    .setAutoRotate(true)
                    .setUseMemCache(true)
                    .setLoadingDrawableId(R.mipmap.head_default)
                    .setFailureDrawableId(R.mipmap.head_default)
                    .build();
            // The avatar loads as a circle through xUtils, with head_default shown while loading
            // and on failure.
            x.image().bind(viewHolder.mIvHead, UrlUtils.buildUrl(content.getUser().getPhoto()), options);
        }
        viewHolder.mTvTime.setText(DateUtils.format(content.getCreateDate()));
        viewHolder.mTvFabulous.setText(String.format(Locale.CHINA, "%d", content.getUpCount()));
        viewHolder.mTvLeavingMessage.setText(String.format(Locale.CHINA, "%d", content.getCommentCount()));

        // canUp true means the post is not yet liked, so the normal icon shows; this matches how
        // onFabulousClick flips the flag.
        if (content.isCanUp()) {
            viewHolder.mIvFabulous.setImageResource(R.mipmap.fabulous_normal);
        } else {
            viewHolder.mIvFabulous.setImageResource(R.mipmap.fabulous_pressed);
        }

        // 设置内容图片
        if (content.getPictures() != null && content.getPictures().size() > 0) {
            viewHolder.mGvPicture.setVisibility(View.VISIBLE);
            final List<String> imageUrls = new ArrayList<>();
            final List<String> imagePaths = new ArrayList<>();
            // Grid cells load reduced copies named location/title_500_500 plus the extension: a
            // title "p1" with extension ".jpg" gives location + "/p1_500_500.jpg". The preview
            // opened by a tap gets the full paths at the same index.
            for (Media media : content.getPictures()) {
                // 列表中加载500_500的压缩图
                imageUrls.add(media.getLocation() + "/" + media.getTitle() + "_500_500" + media.getExtend());
                imagePaths.add(media.getPath());
            }
            PictureGridAdapter adapter = new PictureGridAdapter(context, imageUrls, "SquareAdapter");
            viewHolder.mGvPicture.setAdapter(adapter);
            viewHolder.mGvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 点击图片进行大图浏览
                    ActivityNavigator.previewImages(context, position, imagePaths.toArray());
                }
            });
        } else {
            viewHolder.mGvPicture.setVisibility(View.GONE);
        }
    }

    /**
     * Drops every cached row so that getView inflates fresh ones; the size check only skips
     * clearing a map that is already empty.
     */
    public void clearCache() {
        if (viewCache != null && viewCache.size() > 0) {
            viewCache.clear();
        }
    }

    /**
     * convertView is ignored, and rows come from viewCache by position. A cached view gives back
     * its holder from the tag that the ViewHolder constructor set. Every call still rebinds clicks
     * and content, so the view shows the item currently at that position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cache;
        ViewHolder viewHolder;

        if (viewCache.get(position) == null) {
            cache = inflater.inflate(R.layout.item_square, null);
            viewHolder = new ViewHolder(cache);
            viewCache.put(position, cache);
        } else {
            cache = viewCache.get(position);
            viewHolder = (ViewHolder) cache.getTag();
        }

        Content content = (Content) items.get(position);

        bindClicks(viewHolder, content);
        bindContent(viewHolder, content);

        return cache;
    }

    @Override
    public void notifyDataSetChanged() {
        clearCache();
        super.notifyDataSetChanged();
    }

    /**
     * Built once per cached row. The constructor stores the holder as the view's tag, and getView
     * reads it back for cached positions.
     */
    class ViewHolder {
        @BindView(R.id.rl_title)
        RelativeLayout mRlTitle;
        @BindView(R.id.seek_content)
        TextView mSeekContent;
        @BindView(R.id.gv_picture)
        GridView mGvPicture;
        @BindView(R.id.tv_leaving_message)
        TextView mTvLeavingMessage;
        @BindView(R.id.iv_leaving_message)
        ImageView mIvLeavingMessage;
        @BindView(R.id.ll_leaving_message)
        LinearLayout mLlLeavingMessage;
        @BindView(R.id.tv_fabulous)
        TextView mTvFabulous;
        @BindView(R.id.iv_fabulous)
        ImageView mIvFabulous;
        @BindView(R.id.ll_fabulous)
        LinearLayout mLlFabulous;
        @BindView(R.id.tv_share)
        TextView mTvShare;
        @BindView(R.id.iv_share)
        ImageView mIvShare;
        @BindView(R.id.ll_share)
        LinearLayout mLlShare;
        @BindView(R.id.tv_community)
        TextView mTvCommunity;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.iv_head)
        ImageView mIvHead;
        @BindView(R.id.tv_seek_help)
        TextView mTvSeekHelp;
        @BindView(R.id.v_bottom)
        View mVBottom;
        @BindView(R.id.ll_root)
        LinearLayout mLlRoot;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            initViews();
            view.setTag(this);
        }

        /**
         * Sizes and margins are given before conversion by DimenUtils.toPx or LayoutSizer; the
         * avatar is a 100 by 100 square.
         */
        private void initViews() {
            ViewUtils.setTextSize(mTvName,
                    TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
            ViewUtils.setTextSize(mTvCommunity,
                    TextSizeUtils.getTextSize(R.integer.label_text_size));
            ViewUtils.setTextSize(mTvTime,
                    TextSizeUtils.getTextSize(R.integer.text_hint_size));
            ViewUtils.setTextSize(mTvSeekHelp,
                    TextSizeUtils.getTextSize(R.integer.text_hint_size));
            ViewUtils.setTextSize(mSeekContent,
                    TextSizeUtils.getTextSize(R.integer.text_content_big_size));
            LayoutSizer.setViewMargins(mTvTime, 0, 0, 20, 0);
            ViewUtils.setHeight(mIvHead, DimenUtils.toPx(context, 100));
            ViewUtils.setWidth(mIvHead, DimenUtils.toPx(context, 100));
            LayoutSizer.setViewMargins(mIvHead, 27, 16, 10, 16);
            LayoutSizer.setViewMargins(mTvName, 0, 34, 0, 10);
            ViewUtils.setWidth(mTvSeekHelp, DimenUtils.toPx(context, 68));
            ViewUtils.setHeight(mTvSeekHelp, DimenUtils.toPx(context, 34));
            LayoutSizer.setViewMargins(mTvSeekHelp, 16, 0, 6, 26);
            styleActionItem(mLlFabulous, mIvFabulous, mTvFabulous);
            styleActionItem(mLlLeavingMessage, mIvLeavingMessage, mTvLeavingMessage);
            styleActionItem(mLlShare, mIvShare, mTvShare);
            ViewUtils.setHeight(mVBottom, DimenUtils.toPx(context, 20));
        }

        /**
         * Applies the same styling to the like, comment and share items. Each gets the same
         * padding, a first margin of 10 on the text, hint-size text and a 25 by 25 icon.
         */
        private void styleActionItem(LinearLayout item, ImageView iv, TextView tv) {
            LayoutSizer.setViewPadding(item, 27, 15, 27, 25);
            LayoutSizer.setViewMargins(tv, 10, 0, 0, 0);
            ViewUtils.setTextSize(tv,
                    TextSizeUtils.getTextSize(R.integer.text_hint_size));
            ViewUtils.setWidth(iv, DimenUtils.toPx(context, 25));
            ViewUtils.setHeight(iv, DimenUtils.toPx(context, 25));
        }
    }
}
