/*
 * Shows one comment and its replies: the comment's author, text, time and avatar sit in a list
 * header, and the replies fill the rows of a load-more list. onCreate binds views, inflates the
 * header, then calls initTitleBar, whose styling uses the header's views; it then reads the
 * commentId extra and requests the first page. Each response is parsed into detailPage and handed
 * to showDetail, which copies the paging numbers and rebuilds the adapter over the shared replies
 * list. Scrolling to the end asks for the next page, while loadingMore keeps one such request in
 * flight.
 */
package com.rensatra.ics.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Comment;
import com.rensatra.ics.domain.CommentDetailPage;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.PictureGridAdapter;
import com.rensatra.ics.ui.adapter.base.SimpleListAdapter;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.listView.LoadingMoreListView;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.UrlUtils;
import com.rensatra.ics.utils.io.DateUtils;
import com.rensatra.ics.utils.io.StringUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Listens for clicks only on the header's return view; reply rows are drawn by the inner
 * CommentReplyAdapter over replies.
 */
public class CommentReplyActivity extends BaseActivity implements View.OnClickListener {

    private TextView returnUpView;//返回

    /**
     * Backing list of the reply rows: the first page's list replaces it and later pages are
     * appended to it, and each adapter in this class is built over it.
     */
    private List<CommentDetailPage.ObjX.Obj.Objs> replies;

    private CommentReplyAdapter adapter;

    private CommentDetailPage detailPage;//评论

    private ImageView headImage;//头像

    private TextView nameView;//昵称

    private TextView communityView;//小区名

    private TextView contentView;//评论内容

    private TextView timeView;//评论时间

    @BindView(R.id.lmlv_reply_comment_list)
    LoadingMoreListView lmlvReplyCommentList;

    /**
     * Read from the intent extra of the same name and sent with every request; when it is missing
     * or empty nothing is requested.
     */
    private String commentId;

    /**
     * Paging state of the latest response, written only in showDetail; onLoadMore compares
     * currentPage with totalPage to decide whether another page exists.
     */
    private int currentPage;// 当前页

    private int pageSize;// 显示的行数

    private int totalCount;// 总行数

    private int totalPage;// 总页数

    /**
     * Filled from load-more responses by JsonUtils.parsePage; onLoadMore's page decision reads
     * currentPage and totalPage instead.
     */
    private int loadedCurrentPage;// 当前页

    private int loadedPageSize;// 显示的行数

    private int loadedTotalCount;// 总行数

    private int loadedTotalPage;// 总页数

    /**
     * Set before a load-more request and cleared in both of its callbacks, so another scroll to
     * the end while one is pending only ends the footer's loading state.
     */
    private boolean loadingMore;// 是否正在加载下一页

    @BindView(R.id.activity_comment_reply)
    LinearLayout mRoot;

    private RelativeLayout commentDetailLayout;

    /**
     * Inflates a separate copy of activity_comment_reply as the list header and keeps its views in
     * fields; it needs lmlvReplyCommentList already bound, and must run before initTitleBar and
     * showDetail, which use these fields.
     */
    private void initHeaderView() {
        View headerView = LayoutInflater.from(context).inflate(R.layout.activity_comment_reply, null);
        headImage = (ImageView) headerView.findViewById(R.id.iv_head);
        nameView = (TextView) headerView.findViewById(R.id.tv_name);
        communityView = (TextView) headerView.findViewById(R.id.tv_community);
        contentView = (TextView) headerView.findViewById(R.id.tv_content);
        timeView = (TextView) headerView.findViewById(R.id.tv_time);
        returnUpView = (TextView) headerView.findViewById(R.id.tv_return_up);
        commentDetailLayout = (RelativeLayout) headerView.findViewById(R.id.rl_comment_detail);
        // The header is added here, before initTitleBar sets the first adapter.
        lmlvReplyCommentList.addHeaderView(headerView);

    }

    /**
     * Requests the default page: unlike onLoadMore it sends no currentPage. The map travels as one
     * JSON string in the body field params.
     */
    private void loadCommentDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("commentId", commentId);
        String jsonParams = JsonUtils.toJson(params);
        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + context
                .getString(R.string.url_get_comment_detail_page_list));
        requestParams.addBodyParameter("params", jsonParams);
        HttpUtils.request(context, requestParams, new HttpCallback(context) {

            @Override
            public void onFailure(Message message) {
                // Only the loading view is hidden on failure; the header and list stay as they
                // were, which is empty on first load.
                hideLoading();
            }

            @Override
            public void onSuccess(Message message) {
                System.out.println(message.obj.toString());
                System.out.println(message.obj.toString());
                Gson gson = new Gson();
                // The whole response replaces any earlier detailPage; showDetail runs before
                // hideLoading so the data is in place when the loading view goes.
                detailPage = gson.fromJson(message.obj.toString(), CommentDetailPage.class);
                showDetail();
                hideLoading();
            }
        }, false);
    }

    /**
     * Safe to call before any response arrives, because it returns early while detailPage or its
     * obj is null. When reply data is present it swaps in a new adapter over the replies: the
     * first page replaces them, a later page is added after them.
     */
    private void showDetail() {
        if (detailPage != null && detailPage.getObj() != null) {
            // The title reads as "<count>条回复" and is set only when a reply page is present.
            if (detailPage.getObj().getObj() != null) {
                titleBar.setMiddleText(String.format(Locale.CHINA, "%s条回复", detailPage.getObj().getObj().getTotalCount()));
            }
            nameView.setText(detailPage.getObj().getUser().getNickname());
            contentView.setText(detailPage.getObj().getCommentContent());
            timeView.setText(String.format(Locale.CHINA, "%s", DateUtils.format(detailPage.getObj().getCommentTime())));
            ImageOptions imageOptions = new ImageOptions.Builder().setCircular(true).setFadeIn(true)
                    .setImageScaleType
                            (ImageView.ScaleType.FIT_CENTER).setAutoRotate(true).setUseMemCache(true)
                    .setLoadingDrawableId(R.mipmap.head_default).setFailureDrawableId(R.mipmap.head_default).build();
            // The avatar URL is taken from the comment's author.
            x.image().bind(headImage, UrlUtils.buildUrl(detailPage.getObj().getUser().getPhoto()), imageOptions);
            CommentDetailPage.ObjX.Obj obj = detailPage.getObj().getObj();
            if (obj != null) {
                currentPage = obj.getCurrentPage();
                pageSize = obj.getPageSize();
                totalCount = obj.getTotalCount();
                totalPage = obj.getTotalPage();
                // Example: page 1 of 3 with 10 replies makes replies that list; page 2 with 10
                // more appends them, giving 20 rows. Any response whose currentPage is 1 drops
                // what was loaded.
                if (currentPage > 1) {
                    replies.addAll(obj.getObjs());
                } else {
                    replies = obj.getObjs();
                }
                // A new adapter is set on every response instead of updating the old one, so the
                // list is redrawn from replies.
                adapter = new CommentReplyAdapter(this, replies);
                lmlvReplyCommentList.setAdapter(adapter);
            }

        }
    }

    /**
     * Mostly styles the header views from initHeaderView, so it must run after it; it also
     * installs an empty adapter so the list has one before any data arrives.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        //设置主体字体大小
        ViewUtils.setTextSize(nameView, TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(timeView, TextSizeUtils.getTextSize(R.integer.text_hint_size));
        ViewUtils.setTextSize(contentView, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        ViewUtils.setHeight(headImage, DimenUtils.dpToPx(context, 100.0F));
        ViewUtils.setWidth(headImage, DimenUtils.dpToPx(context, 100.0F));
        LayoutSizer.setViewPadding(commentDetailLayout, 27, 16, 27, 0);
        LayoutSizer.setViewMargins(contentView, 0, 10, 27, 0);
        LayoutSizer.setViewMargins(nameView, 15, 0, 0, 0);
        returnUpView.setOnClickListener(this);
        // An empty list keeps replies non-null until the first response replaces it.
        replies = new ArrayList<>();
        adapter = new CommentReplyAdapter(this, replies);
        lmlvReplyCommentList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the header's return view is registered with this listener, and it closes the
        // activity.
        switch (v.getId()) {
            case R.id.tv_return_up:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_loadinglistview);
        ButterKnife.bind(this);
        initHeaderView();
        showLoading();
        initTitleBar();
        // Without a non-empty commentId extra no request is made and the list keeps its empty
        // adapter.
        if (getIntent().hasExtra("commentId")) {
            commentId = getIntent().getStringExtra("commentId");
            if (!StringUtils.isEmpty(commentId)) {
                showDetail();
                loadCommentDetail();
            }
        }
        lmlvReplyCommentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        // Load-more asks for page currentPage + 1 and only runs while pages remain.
        lmlvReplyCommentList.setOnRefreshListener(new LoadingMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A request is already pending: the footer is told loading finished and no second
                // request is sent.
                if (loadingMore) {
                    lmlvReplyCommentList.onLoadComplete();
                    return;
                }
                if (currentPage < totalPage) {
                    loadingMore = true;
                    Map<String, String> params = new HashMap<>();
                    params.put("siteId", UserInfo.siteId);
                    params.put("commentId", commentId);
                    // Example: currentPage 2 and totalPage 3 send currentPage 3; that page becomes
                    // current only when showDetail reads the response.
                    params.put("currentPage", "" + (currentPage + 1));
                    String jsonParams = JsonUtils.toJson(params);
                    RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + context
                            .getString(R.string.url_get_comment_detail_page_list));
                    requestParams.addBodyParameter("params", jsonParams);
                    HttpUtils.request(context, requestParams, new HttpCallback(context) {

                        @Override
                        public void onFailure(Message message) {
                            // Clearing the flag while currentPage stays unchanged lets the next
                            // scroll retry the same page.
                            loadingMore = false;
                            showToastResource(R.string.loading_error, Toast.LENGTH_LONG);
                        }

                        @Override
                        public void onSuccess(Message message) {
                            loadingMore = false;
                            PageJson pages = JsonUtils.parsePage(context, message.obj.toString(), Comment.class);
                            if (pages != null) {
                                // The paging state itself is read by showDetail, from obj.obj.
                                loadedCurrentPage = pages.getCurrentPage();
                                loadedPageSize = pages.getPageSize();
                                loadedTotalCount = pages.getTotalCount();
                                loadedTotalPage = pages.getTotalPage();
                            }
                            Gson gson = new Gson();
                            // The same body is parsed again as a full CommentDetailPage, which
                            // also refreshes the header; as its currentPage is above 1, showDetail
                            // appends its replies.
                            detailPage = gson.fromJson(message.obj.toString(), CommentDetailPage.class);
                            showDetail();
                        }
                    }, false);
                } else {
                    // On the last page the end message appears only once more than 10 replies are
                    // loaded, so short lists end silently.
                    if (replies != null && replies.size() > 10) {
                        showToastResource(R.string.in_the_end, Toast.LENGTH_LONG);
                    }
                }
                // Runs right after the request is issued, not from its callback, and also on the
                // last-page and no-request paths.
                lmlvReplyCommentList.onLoadComplete();
            }
        });

    }

    /**
     * Draws one reply per row; rows are inflated from item_live and keep their ViewHolder in the
     * view tag.
     */
    class CommentReplyAdapter extends SimpleListAdapter {

        public CommentReplyAdapter(Context context, List replys) {
            super(context, replys);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // New rows are inflated without a parent and styled once by the ViewHolder
            // constructor, which also sets the tag; recycled rows keep both.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_live, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            if (items.get(position) != null) {
                bindItem(holder, replies.get(position));
            }

            return convertView;
        }

        /**
         * Fills a row from one reply; the community label shows the current site's name from
         * UserInfo, not a field of the reply.
         */
        private void bindItem(ViewHolder holder, CommentDetailPage.ObjX.Obj.Objs reply) {
            holder.mTvName.setText(reply.getUser().getNickname());
            holder.mTvContent.setText(reply.getReplyContent());
            holder.tvCommunity.setText(UserInfo.siteName);
            holder.mTvTime.setText(String.format(Locale.CHINA, "%s", DateUtils.format(reply.getReplyTime())));
            ImageOptions imageOptions = new ImageOptions.Builder().setCircular(true).setFadeIn(true)
                    .setImageScaleType(ImageView.ScaleType.FIT_CENTER).setAutoRotate(true).setUseMemCache(true)
                    .setLoadingDrawableId(R.mipmap.head_default).setFailureDrawableId(R.mipmap.head_default).build();
            x.image().bind(holder.mIvHead, UrlUtils.buildUrl(reply.getUser().getPhoto()), imageOptions);
            //隐藏掉回复按钮
            holder.llReply.setVisibility(View.GONE);
            // paths is final so the grid's click listener can capture it; it keeps the media
            // order, so the tapped index i points at the same picture in the preview.
            final List paths = new ArrayList();
            if (reply.getMedias() != null) {
                for (CommentDetailPage.ObjX.Obj.Objs.Medias medias : reply.getMedias()) {
                    paths.add(medias.getPath());
                }
            }
            // The grid is shown only when the reply has at least one media item; otherwise it is
            // hidden, so a recycled row does not show another reply's pictures.
            if (reply.getMedias() != null && reply.getMedias().size() > 0) {
                holder.mGvPicture.setVisibility(View.VISIBLE);
                PictureGridAdapter pictureGridAdapter = new PictureGridAdapter(context, paths, "SquareAdapter");
                holder.mGvPicture.setAdapter(pictureGridAdapter);
                holder.mGvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        ActivityNavigator.openImagePreview(context, i, paths.toArray());
                    }
                });
            } else {
                holder.mGvPicture.setVisibility(View.GONE);
            }
        }

        /**
         * Holds a row's views bound by Butter Knife from the item view; styling is applied once
         * per inflated row, not on every bind.
         */
        class ViewHolder {

            @BindView(R.id.tv_content)
            TextView mTvContent;

            @BindView(R.id.gv_picture)
            GridView mGvPicture;

            @BindView(R.id.tv_time)
            TextView mTvTime;
            @BindView(R.id.iv_head)
            ImageView mIvHead;
            @BindView(R.id.tv_name)
            TextView mTvName;

            /**
             * Bound to the rl_title view and given the row's padding in initStyles.
             */
            @BindView(R.id.rl_title)
            RelativeLayout mRlReply;

            @BindView(R.id.tv_community)
            TextView tvCommunity;

            @BindView(R.id.ll_reply)
            LinearLayout llReply;

            ViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
                initStyles();
                itemView.setTag(this);
            }

            private void initStyles() {
                //设置主体字体大小
                ViewUtils.setTextSize(mTvName, TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
                ViewUtils.setTextSize(mTvTime, TextSizeUtils.getTextSize(R.integer.text_hint_size));
                ViewUtils.setTextSize(tvCommunity, TextSizeUtils.getTextSize(R.integer.label_text_size));
                ViewUtils.setTextSize(mTvContent, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
                ViewUtils.setHeight(mIvHead, DimenUtils.dpToPx(context, 100.0F));
                ViewUtils.setWidth(mIvHead, DimenUtils.dpToPx(context, 100.0F));
                LayoutSizer.setViewPadding(mRlReply, 27, 16, 27, 0);
                LayoutSizer.setViewMargins(mTvContent, 0, 10, 27, 10);
                LayoutSizer.setViewMargins(mTvName, 15, 0, 0, 0);
            }

        }
    }
}
