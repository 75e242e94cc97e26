/*
 * Supplies comment rows for SquareDetailActivity. getView keeps one row per position in viewCache.
 * bindComment fills the author, content, time, site name, avatar and picture grid, and bindReplies
 * shows up to three reply lines plus a link to the full reply list. Tapping a row or reply line
 * goes through setReplyHint, which puts an "@name" hint in the InputManager's edit text and opens
 * the keyboard, and then the comment is passed to detailActivity.setReplyTo. setInputManager must
 * therefore be called before any tap.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.rensatra.ics.domain.Reply;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ui.activity.CommentReplyActivity;
import com.rensatra.ics.ui.activity.SquareDetailActivity;
import com.rensatra.ics.ui.adapter.base.SimpleListAdapter;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.InputManager;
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
import java.util.Map;

import org.xutils.image.ImageOptions;

/**
 * Description: 评论列表
 */
public class SquareReplyAdapter extends SimpleListAdapter<Comment> {
    /**
     * Comment of the row bound last by getView, overwritten on every call; the row click listener
     * only null-checks it and takes its target from items.get(position).
     */
    private Comment currentComment;
    /**
     * Set by setInputManager; setReplyHint writes the hint into its edit text.
     */
    private InputManager inputManager;
    /**
     * Rows keyed by list position; getView ignores convertView, so a row is reused only for the
     * same position until clearViewCache empties the map.
     */
    private Map<Integer, View> viewCache = new HashMap<>();
    private SquareDetailActivity detailActivity;

    public SquareReplyAdapter(SquareDetailActivity activity, List items) {
        super(activity, items);
        detailActivity = activity;
    }

    /**
     * 建造回复的基本信息
     */
    private SpannableString buildReplyText(Comment comment, int index) {
        // Builds "replier 回复@ nickname: content", with the parent comment's author as nickname and
        // EmojiParser turning emoji aliases into Unicode. first uses String.valueOf, matching what
        // %s prints, so a null replier counts as the four characters of "null". The label after
        // the replier is five characters, so first + 4 is the space before the nickname.
        String fmt = "%s 回复@ %s: %s";
        String txt = String.format(Locale.CHINA, fmt, comment.getReplies().get(index).getReplier(),
                comment.getUser().getNickname(),
                com.vdurmont.emoji.EmojiParser.parseToUnicode(comment.getReplies().get(index).getReplyContent()));
        int first = String.valueOf(comment.getReplies().get(index).getReplier()).length();
        // indexOf finds the first colon after the label, so a colon inside the nickname moves the
        // end of the second span.
        int second = txt.indexOf(":", first + 4);
        SpannableString ss = new SpannableString(txt);
        String color = "#ce3344";
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, first,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Example: replier "Li", nickname "Wu" and content "ok" give "Li 回复@ Wu: ok"; first = 2
        // and indexOf(":", 6) = 9, so [0, 2) colours "Li" and [6, 9) colours " Wu".
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), first + 4, second,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }

    /**设置回复提示
     * @param tv 视图
     * @param isViewGroup 是否点击的回复栏
     */
    private void setReplyHint(TextView tv, boolean isViewGroup) {
        // With isViewGroup true the view is a reply line from buildReplyText, and the name is its
        // text up to the first space; otherwise the view is the row's tv_name and its whole text
        // is the name.
        String fmt = "@%s";
        CharSequence replyUser = tv.getText();
        if (isViewGroup) {
            // The format always puts a space right after the replier, so indexOf never returns -1
            // here; a replier whose name contains a space is cut at that space.
            replyUser = replyUser.subSequence(0, replyUser.toString().indexOf(" "));
            inputManager.getEditText().setHint(String.format(Locale.CHINA, fmt, replyUser));//当点击回复内容则只需要回复的用户名提示即可
        } else {
            inputManager.getEditText().setHint(String.format(Locale.CHINA, fmt, replyUser));
        }
        if (inputManager.getEditText() != null) {
            inputManager.getEditText().setFocusable(true);
            inputManager.getEditText().setFocusableInTouchMode(true);
            inputManager.getEditText().requestFocus();
            // requestFocus only moves focus; showSoftInput with flags 0 then asks the input method
            // to show the keyboard for the edit text.
            InputMethodManager imm = (InputMethodManager) inputManager.getEditText().getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputManager.getEditText(), 0);
        }
    }

    /**
     * 绑定回复
     */
    private void bindReplyClick(final Comment comment, TextView tv) {
        // setOnClickListener replaces any handler left from an earlier bind of the same view. Any
        // reply line sends the parent comment to setReplyTo, while the hint names that line's
        // replier.
        tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setReplyHint((TextView) v, true);
                if (comment != null) {
                    detailActivity.setReplyTo(comment);
                }
            }
        });
    }

    /** 绑定评论的信息
     * @param holder 视图容器
     * @param comment 评论对象
     */
    @SuppressWarnings({"WrongConstant", "ResultOfMethodCallIgnored"})
    private void bindComment(ViewHolder holder, final Comment comment) {
        // Runs on every getView, including cache hits: text fields, then avatar, then bindReplies,
        // then the picture grid. The community label shows the static UserInfo.siteName, not data
        // from the comment.
        holder.mTvName.setText(comment.getUser().getNickname());//用户昵称
        holder.mTvContent.setText(com.vdurmont.emoji.EmojiParser.parseToUnicode(comment.getCommentContent()));//评论内容
        holder.mTvTime.setText(String.format(Locale.CHINA, "%s", DateUtils.formatTime(comment.getCommentTime())));//评论时间
        holder.tvCommunity.setText(UserInfo.siteName);
        //设置用户头像
        ImageOptions options = new ImageOptions.Builder()
                .setCircular(true)
                .setFadeIn(true)//淡入效果
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)//图片填充样式
                .setAutoRotate(true)
                .setUseMemCache(true)//内存中缓存
                .setLoadingDrawableId(R.mipmap.head_default)//加载中默认图
                .setFailureDrawableId(R.mipmap.head_default)//加载错误默认图
                .build();
        // The avatar loads through xUtils as a circle, showing head_default while loading and on
        // failure.
        org.xutils.x.image().bind(holder.mIvHead, UrlUtils.buildUrl(comment.getUser().getPhoto()), options);
        bindReplies(holder, comment);
        //显示图片
        if (comment.getMedias() != null && comment.getMedias().size() > 0) {
            List<String> infos = new ArrayList<>();
            final List<String> photoPaths = new ArrayList<>();
            for (Media m : comment.getMedias()) {
                // Thumbnails use a 500_500 variant: location "img", title "a" and extension ".jpg"
                // give "img/a_500_500.jpg". photoPaths keeps each media's path at the same index,
                // so a tapped grid position opens the preview on the matching picture.
                infos.add(m.getLocation() + "/" + m.getTitle() + "_500_500" + m.getExtend());
                photoPaths.add(m.getPath());
            }
            final PictureGridAdapter pictureGridAdapter = new PictureGridAdapter(context, infos, "SquareAdapter");
            holder.mGvPicture.setAdapter(pictureGridAdapter);
            holder.mGvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ActivityNavigator.openImagePreview(context, position, photoPaths.toArray());//图片预览
                }
            });
        } else {
            holder.mGvPicture.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定该条评论下的回复栏
     */
    private void bindReplies(ViewHolder holder, final Comment comment) {
        TextView tv1 = (TextView) holder.llReply.findViewById(R.id.tv1);
        TextView tv2 = (TextView) holder.llReply.findViewById(R.id.tv2);
        TextView tv3 = (TextView) holder.llReply.findViewById(R.id.tv3);
        TextView tv4 = (TextView) holder.llReply.findViewById(R.id.tv4);
        // A null or empty list hides the whole reply block; otherwise the list size picks how many
        // slots are shown.
        if (comment.getReplies() != null && comment.getReplies().size() > 0) {
            int replyCount = comment.getReplies().size();
            holder.llReply.setVisibility(View.VISIBLE);
            // Three or more replies share one case. Case 0 cannot be reached inside this
            // branch.
            switch (replyCount) {
                case 1:
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.GONE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                    tv1.setText(buildReplyText(comment, 0));
                    bindReplyClick(comment, tv1);
                    break;
                case 2:
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.VISIBLE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                    tv1.setText(buildReplyText(comment, 0));
                    tv2.setText(buildReplyText(comment, 1));
                    bindReplyClick(comment, tv1);
                    bindReplyClick(comment, tv2);
                    break;
                case 3:
                case 4:
                default:
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.VISIBLE);
                    tv3.setVisibility(View.VISIBLE);
                    tv4.setVisibility(View.VISIBLE);
                    tv1.setText(buildReplyText(comment, 0));
                    tv2.setText(buildReplyText(comment, 1));
                    tv3.setText(buildReplyText(comment, 2));
                    // The count comes from getReplyNumber, not the list size; for example, 5 gives
                    // "共5条回复 >". Only the first three list entries are shown, however long the
                    // list is.
                    tv4.setText(String.format(Locale.CHINA, "共%d条回复 >", comment.getReplyNumber()));
                    bindReplyClick(comment, tv1);
                    bindReplyClick(comment, tv2);
                    bindReplyClick(comment, tv3);
                    tv4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the full reply screen, passing this comment's id as the
                            // "commentId" extra.
                            Intent intent = new Intent(context, CommentReplyActivity.class);
                            intent.putExtra("commentId", comment.getId());
                            context.startActivity(intent);
                        }
                    });
                    break;
                case 0:
                    tv1.setVisibility(View.GONE);
                    tv2.setVisibility(View.GONE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                    break;
            }
        } else {
            holder.llReply.setVisibility(View.GONE);
        }
    }

    public void setInputManager(InputManager inputManager) {
        this.inputManager = inputManager;
    }

    /**
     * 清除视图缓存
     */
    public void clearViewCache() {
        // After clearing, the next getView for each position inflates and binds a new row.
        if (viewCache != null && viewCache.size() > 0) {
            viewCache.clear();
        }
    }

    /**
     * 适配器主要代码
     * @return View 视图
     */
    @SuppressWarnings({"ResourceType", "deprecation"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // A miss inflates item_live with no parent and stores it under the position; a hit takes
        // the view back and reads its ViewHolder from the tag.
        if (viewCache.get(position) == null) {
            view = inflater.inflate(R.layout.item_live, null);//从布局文件取出View
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
            viewCache.put(position, view);
        } else {//缓存不为空，从中取view
            view = viewCache.get(position);
            viewHolder = (ViewHolder) view.getTag();
        }
        currentComment = items.get(position);//得到单条评论对象
        if (currentComment != null) {  //绑定内容
            bindComment(viewHolder, currentComment);
        }
        //视图点击事件
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextView tv = (TextView) v.findViewById(R.id.tv_name);//得到用户名提示
                setReplyHint(tv, false);
                if (currentComment != null) {
                    detailActivity.setReplyTo(items.get(position));//对这条评论进行回复
                }
            }
        });
        return view;
    }

    /**
     * 视图容器类
     */
    class ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;//用户名
        @BindView(R.id.tv_content)
        TextView mTvContent;//评论内容
        @BindView(R.id.tv_time)
        TextView mTvTime;//评论时间
        @BindView(R.id.iv_head)
        ImageView mIvHead;//用户头像
        @BindView(R.id.gv_picture)
        GridView mGvPicture;//照片墙
        @BindView(R.id.tv_community)
        TextView tvCommunity;
        @BindView(R.id.rl_title)//回复布局
        RelativeLayout mRlReply;
        @BindView(R.id.ll_reply)//回复信息
        LinearLayout llReply;

        /**
         * bind must run before setupViews, which reads the bound fields; the tag lets getView
         * recover the holder from a cached row.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            setupViews();
            view.setTag(this);
        }

        /**
         * 设置视图样式
         */
        private void setupViews() {
            ViewUtils.setTextSize(mTvName, TextSizeUtils.getTextSize(R.integer.text_content_normal_size));//用户名
            ViewUtils.setTextSize(mTvTime, TextSizeUtils.getTextSize(R.integer.text_hint_size));//提示
            ViewUtils.setTextSize(tvCommunity, TextSizeUtils.getTextSize(R.integer.label_text_size));//小区标签
            ViewUtils.setTextSize(mTvContent, TextSizeUtils.getTextSize(R.integer.text_content_big_size));//内容

            // The avatar is set to a 100 dp square, converted to pixels by DimenUtils.dpToPx.
            ViewUtils.setHeight(mIvHead, DimenUtils.dpToPx(context, 100.0F));//头像
            ViewUtils.setWidth(mIvHead, DimenUtils.dpToPx(context, 100.0F));

            LayoutSizer.setViewPadding(mRlReply, 27, 16, 27, 0);
            LayoutSizer.setViewMargins(mTvContent, 0, 10, 27, 10);
            LayoutSizer.setViewMargins(mTvName, 15, 0, 0, 0);
        }
    }
}
