/*
 * Shows one square post with its author, typed title, pictures and like, comment and share actions
 * in a list header, and pages its comments underneath. onCreate binds the views, builds the header
 * and adapter in initTitleBar, and wires the listeners. It then shows a Content passed in the
 * intent, or fetches one by id, and loads the first comment page. Picked photos are uploaded right
 * away, and the returned media ids go with the next comment; a successful comment reloads the post
 * and the first page. Changes to the like state or comment count are broadcast when the screen
 * finishes.
 */
package com.rensatra.ics.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Comment;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.domain.ContentType;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.Thumb;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.ObjectResponse;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.PictureGridAdapter;
import com.rensatra.ics.ui.adapter.SquareReplyAdapter;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.InputManager;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.listView.LoadingMoreListView;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.UrlUtils;
import com.rensatra.ics.utils.io.ClientKeyUtils;
import com.rensatra.ics.utils.io.DateUtils;
import com.rensatra.ics.utils.io.DeviceUtils;
import com.rensatra.ics.utils.io.StringUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 说明：广场详情
 */
public class SquareDetailActivity extends BaseActivity {

    //<editor-fold desc="布局">
    ImageView ivHead;//头像
    /**
     * ButterKnife does not bind these header views; initHeaderView looks them up in the inflated
     * header layout, so they are null until initTitleBar has run.
     */
    TextView tvName;//姓名
    TextView tvCommunity;//社区名称
    TextView tvTime;//发布时间
    RelativeLayout rlTitle;//求助标题
    TextView tvSeekHelp;//求助标签
    TextView seekContent;//求助内容
    GridView gridPicture;//求助图片
    ImageView ivFabulous;//赞
    TextView tvFabulous;//赞数目
    LinearLayout llFabulous;//赞外层
    ImageView ivLeavingMessage;//留言
    TextView tvLeavingMessage;//留言数目
    LinearLayout llLeavingMessage;//留言外层
    ImageView ivShare;//分享
    TextView tvShare;//分享数目
    LinearLayout llShare;//分享外层
    TextView tvCommentCount;//回复数量
    //</editor-fold>

    //<editor-fold desc="目标广场">
    private String contentId;
    /**
     * Post now on screen. It comes from the intent or from loadContentDetail, and toggleFabulous
     * changes it in place so finish can compare it with the original values.
     */
    private Content content;
    //</editor-fold>

    //<editor-fold desc="回复">
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    /**
     * ButterKnife binds this in onCreate. The header built in initHeaderView is added to this
     * list, so the post scrolls together with its comments.
     */
    @BindView(R.id.lv_comment)
    LoadingMoreListView mLvComment;     //回复列表
    @BindView(R.id.im_input)
    InputManager mImInput;     // 回复输入框
    /**
     * Local file paths from the photo picker. A new pick replaces the list, a successful comment
     * clears it, and it stays null until the first pick.
     */
    private List<String> selectedPhotos;  //已经选中的图片列表
    /**
     * Media records returned by the last upload; their ids are copied into mediaIds.
     */
    private List<Media> medias;//已传服务器的图片信息
    /**
     * Server ids sent as medias with the next comment. uploadImages empties or creates this list
     * before each upload.
     */
    private List<String> mediaIds;//已传服务器的图片id列表
    /**
     * Set right after a pick starts an upload and cleared by its success or error callback. While
     * it is set and photos are selected, a send is ignored.
     */
    private boolean uploading;
    /**
     * Stops a second load-more request from starting while one is still running.
     */
    private boolean loadingMore;
    private ProgressDialog progressDialog;
    private List<Comment> comments;
    private SquareReplyAdapter replyAdapter;
    /**
     * Page info from the last comment-page response. Only currentPage and totalPage are read here,
     * and they decide whether load more fetches another page.
     */
    private int currentPage;
    private int pageSize;
    private int totalCount;
    private int totalPage;
    /**
     * Comment being answered. When non-null, submitComment sends its id and the user id so the
     * server treats the text as a reply; the comment action clears it.
     */
    private Comment replyTo;

    /**
     * Public, so code outside this activity can aim the next submission at a given comment.
     */
    public void setReplyTo(Comment replyTo) {
        this.replyTo = replyTo;
    }
    //</editor-fold>

    private boolean originalCanUp;
    /**
     * Like state (line above) and comment count of the Content passed in the intent. finish
     * compares them with the live post. They stay false and zero when only an id was passed.
     */
    private int originalCommentCount;

    /**
     * 设置操作元素风格
     * @param layout 外层元素
     * @param icon 图标元素
     * @param textView 描述元素
     */
    private void styleActionItem(LinearLayout layout, ImageView icon, TextView textView){
        // Gives one of the three action items the shared padding, puts a margin between icon and
        // text, and sizes the icon to 25dp converted to pixels for this screen.
        LayoutSizer.setViewPadding(layout, 27, 15, 27, 25);
        LayoutSizer.setViewMargins(textView, 10, 0, 0, 0);
        ViewUtils.setTextSize(textView, TextSizeUtils.getInteger(R.integer.text_hint_size));
        // 设置图标大小
        ViewUtils.setWidth(icon, DimenUtils.dip2px(context, 25));
        ViewUtils.setHeight(icon, DimenUtils.dip2px(context, 25));
    }

    /**
     * 内容信息绑定到视图
     * @param content 广场信息
     */
    private void bindContent(final Content content){
        // Keeps contentId in step with the shown post, so comment loading and submitting have an
        // id even when the post came from the intent.
        this.contentId = content.getId();
        // The author photo is drawn as a circle, with the default head image while loading and on
        // failure.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setCircular(true)
                .setFadeIn(true)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setAutoRotate(true)
                .setUseMemCache(true)
                .setLoadingDrawableId(R.mipmap.head_default)
                .setFailureDrawableId(R.mipmap.head_default)
                .build();
        x.image().bind(ivHead, UrlUtils.buildUrl(content.getUser().getPhoto()), imageOptions);
        tvTime.setText(DateUtils.formatTime(content.getCreateDate()));
        tvName.setText(content.getUser().getNickname());
        tvCommunity.setText(content.getSiteName());
        // The header shows text like "12条评论" for a comment count of 12.
        tvCommentCount.setText(String.format(Locale.CHINA, "%d条评论", content.getCommentCount()));

        tvSeekHelp.setText(content.getTypeName());

        // The type badge is the short name padded with two spaces on each side. For a short name
        // "求助" the prefix is "  求助  " (6 chars), then a space and the title follow. Only those
        // first 6 chars are styled, so the extra space separates the badge from the title. With no
        // type or an empty short name, the prefix is empty and the spans cover nothing.
        String contentTypePrefix = "";
        ContentType contentType = content.getContentType();
        if (contentType != null && !StringUtils.isEmpty(contentType.getShortName())){
            contentTypePrefix = String.format(Locale.CHINA, "  %s  ", contentType.getShortName());
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(contentTypePrefix + " ");
        sb.append(content.getTitle());
        // The background comes from the type as a hex string without "#". If reading or parsing it
        // throws an Exception, the catch styles the badge the same way but with a fixed fallback
        // background.
        try {
            assert contentType != null;
            // 设置背景
            sb.setSpan(new BackgroundColorSpan(Color.parseColor("#" + contentType.getBackground())), 0, contentTypePrefix.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sb.setSpan(new RelativeSizeSpan(0.9f), 0, contentTypePrefix.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(Color.WHITE), 0, contentTypePrefix.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e){
            sb.setSpan(new BackgroundColorSpan(Color.parseColor("#8bf13c")), 0, contentTypePrefix.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sb.setSpan(new RelativeSizeSpan(0.9f), 0, contentTypePrefix.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(Color.WHITE), 0, contentTypePrefix.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        seekContent.setText(sb);
        // 点赞、评论
        if (content.isCanUp()){
            ivFabulous.setImageResource(R.mipmap.fabulous_normal);
        } else {
            ivFabulous.setImageResource(R.mipmap.fabulous_pressed);
        }
        tvFabulous.setText(String.format(Locale.CHINA, "%d", content.getUpCount()));
        tvLeavingMessage.setText(String.format(Locale.CHINA, "%d", content.getCommentCount()));
        // 图片
        if (content.getPictures() != null && content.getPictures().size() > 0){
            gridPicture.setVisibility(View.VISIBLE);
            final List<String> photoPaths = new ArrayList<>();
            for (Media media : content.getPictures()){
                photoPaths.add(media.getPath());
            }
            PictureGridAdapter adapter = new PictureGridAdapter(
                    context,
                    photoPaths,
                    "SquareAdapter");
            gridPicture.setAdapter(adapter);

            gridPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    ActivityNavigator.showPictures(
                            context,
                            position,
                            photoPaths.toArray()
                    );
                }
            });
        } else {
            gridPicture.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a like/unlike request for the post. The screen changes only after the server accepts
     * it, so a failed request leaves the icon, the count and the Content as they were.
     */
    private void toggleFabulous(final Content content){
        Map<String, String> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("contentId", content.getId());
        String params = JsonUtils.buildParams(map);
        RequestParams requestParams = new RequestParams(
                ServerConfig.baseUrl + context.getString(R.string.url_content_up));
        requestParams.addBodyParameter("params", params);
        HttpUtils.post(context, requestParams, new HttpCallback(context) {
                    @Override
                    public void onFailure(Message msg) {
                    }

                    @Override
                    public void onSuccess(Message msg) {
                        // checkResponse returns null for a rejected response; the method then
                        // returns before flipping anything.
                        Object response = JsonUtils.checkResponse(
                                context,
                                msg.obj.toString());
                        if (response == null){
                            return;
                        }
                        // The local count is moved instead of refetched. With upCount 4 and canUp
                        // true, the icon turns pressed, 5 is shown, canUp becomes false and
                        // upCount becomes 5. Tapping again goes back to 4.
                        int upCount;
                        if (content.isCanUp()){
                            ivFabulous.setImageResource(R.mipmap.fabulous_pressed);
                            upCount = content.getUpCount() + 1;
                            tvFabulous.setText(String.format(Locale.CHINA, "%d", upCount));
                        } else {
                            upCount = content.getUpCount() - 1;
                            ivFabulous.setImageResource(R.mipmap.fabulous_normal);
                            tvFabulous.setText(String.format(Locale.CHINA, "%d", upCount));
                        }
                        content.setCanUp(!content.isCanUp());
                        content.setUpCount(upCount);
                    }
                },
                false
        );
    }

    /**
     * Fetches the post by contentId and rebinds the header. onCreate calls it when only an id was
     * passed, and a successful comment calls it again to refresh the counts.
     */
    private void loadContentDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("contentId", contentId);
        String params = JsonUtils.buildParams(map);
        RequestParams requestParams = new RequestParams(
                ServerConfig.baseUrl + context.getString(R.string.url_get_content_detail));
        requestParams.addBodyParameter("params", params);
        HttpUtils.post(context, requestParams, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {
                showToastResource(R.string.loading_error, Toast.LENGTH_LONG);
                hideLoading();
            }

            @Override
            public void onSuccess(Message msg) {
                ObjectResponse response = JsonUtils.parseObject(
                        context,
                        msg.obj.toString(),
                        Content.class);
                // On success the Content field is replaced by the fetched one, which finish then
                // compares with the original values. A null body shows the loading error, and
                // hideLoading runs on every path.
                if (response != null) {
                    // 广场信息
                    content = (Content) response.getData();
                    if (content != null){
                        bindContent(content);
                    } else {
                        showToastResource(R.string.loading_error, Toast.LENGTH_LONG);
                    }
                }
                hideLoading();
            }
        }, false);
    }

    /**
     * Requests the first comment page (no currentPage parameter) and replaces the shown list. Both
     * callbacks make the input clickable again, which undoes the block set by submitComment.
     */
    private void loadComments(){
        Map<String, String> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("contentId", contentId);
        String params = JsonUtils.buildParams(map);
        RequestParams requestParams = new RequestParams(
                ServerConfig.baseUrl + context.getString(R.string.url_comment_page_list));
        requestParams.addBodyParameter("params", params);
        HttpUtils.post(context, requestParams, new HttpCallback(context) {
                    @Override
                    public void onFailure(Message msg) {
                        mImInput.setClickable(true);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(Message msg) {
                        mImInput.setClickable(true);
                        hideLoading();
                        PageJson result = JsonUtils.parsePage(
                                context,
                                msg.obj.toString(),
                                Comment.class);
                        if (result != null) {
                            // The field now points at the returned list, so later load-more pages
                            // are appended to it. The adapter's cached views are dropped before it
                            // is given the new items.
                            comments = result.getObjs();
                            replyAdapter.clearViewCache();
                            refreshComments();
                            // The page fields are reset to the first page here, so load more
                            // continues from page 1 after a refresh.
                            currentPage = result.getCurrentPage();
                            pageSize = result.getPageSize();
                            totalCount = result.getTotalCount();
                            totalPage = result.getTotalPage();
                        }
                    }

                },
                false
        );
    }

    /**
     * Gives the current list to the adapter and redraws; both loadComments and load more go
     * through here.
     */
    private void refreshComments(){
        replyAdapter.setItems(comments);
        replyAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the share panel for the post. Title, title link, link and site link all point to the
     * server's share page for this contentId. The image is the first picture under the base URL,
     * or a fixed default image when there are no pictures.
     */
    private void shareContent() {
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(content.getSummary());
        oks.setTitleUrl(ServerConfig.baseUrl + "content/content/share.web?contentId=" + content.getId());
        oks.setUrl(ServerConfig.baseUrl + "content/content/share.web?contentId=" + content.getId());
        if (content.getPictures() != null && content.getPictures().size() > 0) {
            oks.setImageUrl(ServerConfig.baseUrl + content.getPictures().get(0).getPath());
        }else {
            oks.setImageUrl("http://img0.imgtn.bdimg.com/it/u=2609450077,4178219781&fm=21&gp=0.jpg");
        }
        // 分享网站名称
        oks.setSite(context.getString(R.string.app_name));
        // 分享网站地址
        oks.setSiteUrl(ServerConfig.baseUrl + "content/content/share.web?contentId=" + content.getId());
        // 启动分享GUI
        oks.show(context);
    }


    /**
     * 提交评论
     */
    private void submitComment(){
        // Checks the text, blocks the input and posts the comment or reply with any uploaded media
        // ids. On success it reloads both the post and the first comment page, so the new comment
        // and count appear.
        String commentContent = mImInput.getContentText();
        if (StringUtils.isEmpty(commentContent)){
            showToastWithDuration("请填写评价内容", Toast.LENGTH_LONG);
            return;
        }
        // Length must be strictly between 5 and 300, so 6 to 299 chars pass. A 5-char text shows
        // the size-limit toast and nothing is sent.
        if (!(5 < commentContent.length() && commentContent.length() < 300)){
            showToastResource(R.string.comment_text_size_limit, Toast.LENGTH_LONG);
            return;
        }
        // 屏蔽操作
        mImInput.setClickable(false);
        // 请求接口
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("contentId", contentId);
        map.put("commentContent", commentContent);
        // With a target comment, the request also carries the user id and commentId, making it a
        // reply rather than a top-level comment.
        if (replyTo != null){
            map.put("userId", UserInfo.userId);
            map.put("commentId", replyTo.getId());
        }
        if (mediaIds != null && mediaIds.size() > 0) {
            map.put("medias", mediaIds);
        }
        String params = JsonUtils.buildObjectParams(map);
        RequestParams requestParams = new RequestParams(
                ServerConfig.baseUrl + context.getString(R.string.url_comment_add_or_reply));
        requestParams.addBodyParameter("params", params);
        HttpUtils.post(context, requestParams, new HttpCallback(context) {
                    @Override
                    public void onFailure(Message msg) {
                        showToastResource(R.string.submit_error, Toast.LENGTH_LONG);
                        mImInput.setClickable(true);
                    }

                    @Override
                    public void onSuccess(Message msg) {
                        Object response = JsonUtils.checkResponse(
                                context,
                                msg.obj.toString());
                        if (response == null){
                            return;
                        }
                        // Clears the input, selected photos and media ids after acceptance, so the
                        // next comment starts without attachments.
                        loadContentDetail();
                        loadComments();
                        mImInput.reset();
                        if (selectedPhotos != null){
                            selectedPhotos.clear();
                        }
                        if (mediaIds != null && mediaIds.size() > 0){
                            mediaIds.clear();
                        }
                    }

                },
                false
        );
    }

    /**
     * Inflates the post header, caches its views in the fields, and adds it to the comment list.
     * It must run before bindContent, applyTextSizes or bindListeners touch these views.
     */
    private void initHeaderView(){
        View headerView = TextSizeUtils.inflate(R.layout.header_square_detail_view);
        ivHead = (ImageView) headerView.findViewById(R.id.iv_head);
        tvName = (TextView) headerView.findViewById(R.id.tv_name);
        tvCommunity = (TextView) headerView.findViewById(R.id.tv_community);
        tvTime = (TextView) headerView.findViewById(R.id.tv_time);
        rlTitle = (RelativeLayout) headerView.findViewById(R.id.rl_title);
        tvSeekHelp = (TextView) headerView.findViewById(R.id.tv_seek_help);
        seekContent = (TextView) headerView.findViewById(R.id.seek_content);
        gridPicture = (GridView) headerView.findViewById(R.id.gv_picture);
        ivFabulous = (ImageView) headerView.findViewById(R.id.iv_fabulous);
        tvFabulous = (TextView) headerView.findViewById(R.id.tv_fabulous);
        llFabulous = (LinearLayout) headerView.findViewById(R.id.ll_fabulous);
        ivLeavingMessage = (ImageView) headerView.findViewById(R.id.iv_leaving_message);
        tvLeavingMessage = (TextView) headerView.findViewById(R.id.tv_leaving_message);
        llLeavingMessage = (LinearLayout) headerView.findViewById(R.id.ll_leaving_message);
        ivShare = (ImageView) headerView.findViewById(R.id.iv_share);
        tvShare = (TextView) headerView.findViewById(R.id.tv_share);
        llShare = (LinearLayout) headerView.findViewById(R.id.ll_share);
        tvCommentCount = (TextView) headerView.findViewById(R.id.tv_comment_count);

        mLvComment.addHeaderView(headerView);
    }

    //<editor-fold desc="上传多张图片">
    private void uploadImages() {
        // Reuses or creates mediaIds so ids from an earlier upload never carry over into this one.
        if (mediaIds != null && mediaIds.size() > 0){
            mediaIds.clear();
        } else {
            mediaIds = new ArrayList<>();
        }
        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_upload_file));
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        List<Thumb> thumbs = new ArrayList<>();
        // Asks the server for one 500x500 thumbnail for each uploaded image.
        thumbs.add(new Thumb().setHeight(500).setWidth(500));
        map.put("thumbs", thumbs);
        String params = JsonUtils.toJson(map);

        requestParams.addParameter("params", params);
        // The headers carry the device IP, client key and login token. The params are sent as a
        // plain parameter, next to the multipart file parts.
        requestParams.addHeader("ip", DeviceUtils.getIpAddress());
        requestParams.addHeader("clientKey", ClientKeyUtils.getClientKey());
        requestParams.addHeader("token", UserInfo.token);
        // Each selected photo becomes a file part named by its index: image0, image1 and so on, up
        // to the picker's limit of 3.
        for (int i = 0; i < selectedPhotos.size(); i++) {
            requestParams.addBodyParameter("image" + i, new File(selectedPhotos.get(i)));
        }
        requestParams.setMultipart(true);

        x.http().post(requestParams,
                new Callback.ProgressCallback<String>() {
                    @Override
                    public void onWaiting() {
                    }

                    @Override
                    public void onStarted() {
                        // A horizontal progress dialog is created when the request starts; the
                        // progress and end callbacks update and dismiss it.
                        progressDialog = new ProgressDialog(SquareDetailActivity.this);

                        progressDialog.setTitle("请稍等...");
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setCancelable(true);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {
                        // Only upload progress is shown, as a percentage. For 250 of 1000 bytes:
                        // 250 / 1000 = 0.25, times 100 gives 25.
                        if (!isDownloading) {
                            progressDialog.setProgress((int) (((float) ((int) current) / total) * 100));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        progressDialog.dismiss();
                        System.out.println(result);
                        ListJson files = JsonUtils.parseList(
                                context,
                                result,
                                Media.class);
                        // The ids of the returned media are collected into mediaIds, which
                        // submitComment sends as medias. Clearing uploading lets a pending send go
                        // through.
                        medias = files.getObjs();
                        if (medias != null) {
                            for (Media media : medias) {
                                mediaIds.add(media.getId());
                            }
                        }
                        uploading = false;

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // On error no ids are added, so a comment sent now goes out without
                        // pictures.
                        uploading = false;
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }
    //</editor-fold>

    /**
     * 应用文本风格
     */
    private void applyTextSizes() {
        // Sets font sizes from the shared text-size settings and gives the header a 100dp avatar
        // and fixed margins. The three action items share styleActionItem.
        ViewUtils.setTextSize(tvName, TextSizeUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(tvCommunity, TextSizeUtils.getInteger(R.integer.label_text_size));
        ViewUtils.setTextSize(tvTime, TextSizeUtils.getInteger(R.integer.text_hint_size));
        ViewUtils.setTextSize(tvSeekHelp, TextSizeUtils.getInteger(R.integer.text_hint_size));
        ViewUtils.setTextSize(seekContent, TextSizeUtils.getInteger(R.integer.text_content_big_size));
        ViewUtils.setTextSize(tvCommentCount, TextSizeUtils.getInteger(R.integer.text_title_size));
        // 设置头像
        ViewUtils.setHeight(ivHead, DimenUtils.dip2px(context, 100));
        ViewUtils.setWidth(ivHead, DimenUtils.dip2px(context, 100));
        // 设置头像边距
        LayoutSizer.setViewMargins(ivHead, 27, 16, 10, 16);
        // 设置姓名边距
        LayoutSizer.setViewMargins(tvName, 0, 34, 0, 10);
        // 设置赞
        styleActionItem(llFabulous, ivFabulous, tvFabulous);
        // 设置留言
        styleActionItem(llLeavingMessage, ivLeavingMessage, tvLeavingMessage);
        // 设置分享
        styleActionItem(llShare, ivShare, tvShare);
        // 设置回复数量
        LayoutSizer.setViewPadding(tvCommentCount, 27, 10, 0, 10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. ButterKnife must bind the list before initTitleBar adds the header,
        // and the header views must exist before bindListeners and bindContent use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_detail);
        ButterKnife.bind(this);

        showLoading();
        initTitleBar();
        bindListeners();
        //设置初始数据
        if (getIntent().hasExtra("content")) {
            // A Content passed in the intent is shown at once, and its like state and comment
            // count are kept for finish. bindContent also sets contentId for loading the comments.
            content = (Content) getIntent().getSerializableExtra("content");
            if (content != null){
                originalCanUp = content.isCanUp();
                originalCommentCount = content.getCommentCount();
                bindContent(content);
            }
        }

        // Without a Content, the post is fetched by its id; loading stays visible until that
        // request ends.
        if (content == null && getIntent().hasExtra("contentId")){
            contentId = getIntent().getStringExtra("contentId");
            if (contentId != null && content == null){
                loadContentDetail();
            }
        }
        // 加载评论
        loadComments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initTitleBar() {
        // Besides the base title bar, builds the header, applies sizes and sets up the reply
        // adapter. The adapter gets the input manager so it can work with the reply box.
        super.initTitleBar();
        initHeaderView();
        applyTextSizes();
        // Starts with an empty list, so the adapter has items before the first page arrives.
        comments = new ArrayList<>();

        replyAdapter = new SquareReplyAdapter(this, comments);
        replyAdapter.setInputManager(mImInput);
        mLvComment.setAdapter(replyAdapter);
    }

    /**
     * Wires load more, photo picking, sending, and the like, comment and share actions. The last
     * three use header views, so initHeaderView must have run.
     */
    protected void bindListeners() {
        /* 加载更多评论 */
        mLvComment.setOnRefreshListener(new LoadingMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fetches the next page only when none is in flight and more pages remain. With
                // currentPage 1 and totalPage 3 it asks for page "2"; returned comments are
                // appended and the page fields updated.
                if (!loadingMore && currentPage < totalPage){
                    loadingMore = true;
                    Map<String, String> map = new HashMap<>();
                    map.put("siteId", UserInfo.siteId);
                    map.put("contentId", contentId);
                    map.put("currentPage", "" + (currentPage + 1));
                    String params = JsonUtils.buildParams(map);
                    RequestParams requestParams = new RequestParams(
                            ServerConfig.baseUrl + context.getString(R.string.url_comment_page_list));
                    requestParams.addBodyParameter("params", params);
                    HttpUtils.post(context, requestParams, new HttpCallback(context) {
                                @Override
                                public void onFailure(Message msg) {
                                    loadingMore = false;
                                    showToastResource(R.string.loading_error, Toast.LENGTH_LONG);
                                }

                                @Override
                                public void onSuccess(Message msg) {
                                    loadingMore = false;
                                    PageJson result = JsonUtils.parsePage(
                                            context,
                                            msg.obj.toString(),
                                            Comment.class);
                                    if (result != null) {
                                        currentPage = result.getCurrentPage();
                                        pageSize = result.getPageSize();
                                        totalCount = result.getTotalCount();
                                        totalPage = result.getTotalPage();
                                        List<Comment> objs = result.getObjs();

                                        if (objs != null && objs.size() > 0) {
                                            comments.addAll(objs);
                                            refreshComments();
                                        }
                                    }
                                }
                            },
                            false
                    );
                } else if (!loadingMore && comments != null && comments.size() > 10) {
                    // With all pages loaded and more than 10 comments shown, the end-of-list toast
                    // appears. Shorter lists stay silent.
                    showToastResource(R.string.in_the_end, Toast.LENGTH_LONG);
                }
                // The list's loading state ends right away, before any request returns; the
                // loadingMore flag guards repeats instead.
                mLvComment.onLoadComplete();
            }
        });

        mImInput.setOnClickAddImagesListener(new InputManager.AddImagesListener() {
            @Override
            public void onClickAddImages() {
                // Opens the picker only once both storage permissions are granted. It allows up to
                // 3 photos and preselects the current ones, so a pick edits the earlier selection.
                if (requestWriteStoragePermission() && requestReadStoragePermission()) {
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setShowGif(true)
                            .setSelected((ArrayList<String>) selectedPhotos)
                            .start((Activity) context, PhotoPicker.REQUEST_CODE);
                }
            }
        });

        mImInput.setOnBtnClickListener(new InputManager.SendListener() {
            @Override
            public void onSendClick(String text) {
                // A send runs when no upload is in progress or no photos are selected. This keeps
                // a comment from going out before its picture ids arrive.
                if (!uploading || selectedPhotos.isEmpty()) {
                    submitComment();
                }
            }
        });

        // 点赞
        llFabulous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Nothing happens until a post is loaded, since toggleFabulous needs its id and
                // like state.
                if (content == null) {
                    return;
                }
                toggleFabulous(content);
            }
        });

        // 留言
        llLeavingMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears any reply target so the next send is a top-level comment, then focuses
                // the input and shows the keyboard with the comment hint.
                replyTo = null;
                if (mImInput.getEditText() != null) {
                    mImInput.getEditText().setFocusable(true);
                    mImInput.getEditText().setFocusableInTouchMode(true);
                    mImInput.getEditText().requestFocus();
                    mImInput.getEditText().setHint(getString(R.string.leaving_message_hint));
                    InputMethodManager inputManager = (InputMethodManager) mImInput.getEditText().getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mImInput.getEditText(), 0);
                }
            }
        });

        // 分享
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the loaded post for its summary, id and pictures, so taps before
                // it loads are ignored.
                if (content == null) {
                    return;
                }
                shareContent();
            }
        });
    }

    @Override
    public void finish() {

        // Sends an "update_content" broadcast with the live post if its like state or comment
        // count differs from what was passed in. For example, liking a post opened with canUp true
        // flips it to false and triggers the broadcast.
        if(content != null && (originalCanUp != content.isCanUp() || originalCommentCount != content.getCommentCount())) {
            Intent intent = new Intent("update_content");
            intent.putExtra("content", content);
            context.sendBroadcast(intent);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or empty results are ignored, so the previous selection and uploaded ids stay.
        if (data == null || resultCode != RESULT_OK) return;

        switch (requestCode) {
            // 选取图片
            case PhotoPicker.REQUEST_CODE:
                // A new pick replaces the whole selection. The input gets its own copy of the list
                // for its previews.
                selectedPhotos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                mImInput.setPicturesList(new ArrayList<>(selectedPhotos));
                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                    // Uploading starts right after a non-empty pick. The flag is set after the
                    // call, because the upload result comes back later in a callback.
                    uploadImages();
                    uploading = true;
                }
                break;
        }

    }
}
