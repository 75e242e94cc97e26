/*
 * Supplies rows for a live-stream list. Position 0 gets a preview row from item_square_show0 that
 * opens SquareShowLiveActivity when tapped. Every other position gets an item_square_show row
 * whose tap only shows a toast with its position. getView keeps one row per position in viewCache
 * and recovers the row's holder from the view tag. The holders only set sizes and spacing, and no
 * entry of items is read here.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.activity.SquareShowLiveActivity;
import com.rensatra.ics.ui.adapter.base.SimpleListAdapter;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Description: 直播列表
 */
public class SquareShowAdapter extends SimpleListAdapter {
    /**
     * Rows keyed by position; convertView is ignored, and nothing in this class removes entries,
     * so each position keeps its first inflated row and holder.
     */
    HashMap<Integer, View> viewCache = new HashMap<>();

    public SquareShowAdapter(Context context, List items) {
        super(context, items);
    }

    @SuppressWarnings("all")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ViewHolder2 holder;
        View view;//如果位置是第一个就放入直播预览
        // The layout is chosen by position alone, so the view cached under 0 always carries a
        // ViewHolder and every other cached view a ViewHolder2, which keeps the casts on cache
        // hits consistent.
        if (position == 0) {
            //缓存复用
            if (viewCache.get(position) == null) {
                view = inflater.inflate(R.layout.item_square_show0, null);
                // The holder constructor tags the view with itself, which is what lets the
                // cache-hit branch read it back with getTag.
                viewHolder = new ViewHolder(view);

                viewCache.put(position, view);
            } else {
                view = viewCache.get(position);
                viewHolder = (ViewHolder) view.getTag();

            }
            // The listener is set again on every call, replacing the previous one on the cached
            // view.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openActivity(context, SquareShowLiveActivity.class);

                }
            });
        } else {//才插入评论
            if (viewCache.get(position) == null) {
                view = inflater.inflate(R.layout.item_square_show, null);
                holder = new ViewHolder2(view);

                viewCache.put(position, view);
            } else {
                view = viewCache.get(position);
                holder = (ViewHolder2) view.getTag();

            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message uses the captured position; for example, a tap on the row at
                    // position 3 shows "这是评论3".
                    ToastUtils.getInstance().show(context, "这是评论" + position);
                }
            });
        }
        return view;
    }

    /**
     * 直播预览
     */
    class ViewHolder {
        /**
         * Bound by ButterKnife from an item_square_show0 row; setupViews then fixes sizes and
         * spacing, and nothing here sets their text or image.
         */
        @BindView(R.id.tv_show_title)
        TextView mTvShowTitle;//直播标题
        @BindView(R.id.tv_show_people_count)
        TextView mTvShowPeopleCount;//直播人数
        @BindView(R.id.tv_show_live)
        TextView mTvShowLive;//直播状态
        @BindView(R.id.rl_show_live)
        RelativeLayout mRlShowLive;
        @BindView(R.id.v_split)
        View mVSplit;
        @BindView(R.id.iv_show)
        ImageView mIvShow;
        @BindView(R.id.tv_live_preview)
        TextView mTvLivePreview;//直播预览状态

        /**
         * Binding must come before setupViews, which reads the bound fields.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            setupViews();
            view.setTag(this);
        }

        private void setupViews() {
            ViewUtils.setTextSize(mTvShowTitle, TextSizeUtils.getTextSize(R.integer.text_content_big_size));//设置大小
            ViewUtils.setTextSize(mTvLivePreview, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
            ViewUtils.setTextSize(mTvShowLive, TextSizeUtils.getTextSize(R.integer.text_hint_size));
            ViewUtils.setTextSize(mTvShowPeopleCount, TextSizeUtils.getTextSize(R.integer.text_hint_size));

            ViewUtils.setHeight(mTvShowPeopleCount, DimenUtils.dpToPx(context, 40.0F));//设置长宽高
            ViewUtils.setHeight(mTvShowLive, DimenUtils.dpToPx(context, 40.0F));
            ViewUtils.setWidth(mTvShowLive, DimenUtils.dpToPx(context, 100.0F));

            LayoutSizer.setViewPadding(mTvShowTitle, 20, 8, 0, 5);//设置填充和边距
            LayoutSizer.setViewMargins(mTvShowLive, 20, 0, 10, 0);
            ViewUtils.setHeight(mRlShowLive, DimenUtils.dpToPx(context, 100.0F));

            // The preview image is sized 750 by 420 dp, converted through DimenUtils.dpToPx.
            ViewUtils.setHeight(mIvShow, DimenUtils.dpToPx(context, 420.0F));
            ViewUtils.setWidth(mIvShow, DimenUtils.dpToPx(context, 750.0F));

            ViewUtils.setHeight(mVSplit, DimenUtils.dpToPx(context, 20.0F));
            LayoutSizer.setViewPadding(mTvLivePreview, 20, 16, 0, 16);

        }
    }

    /**
     *直播列表
     */
    class ViewHolder2 {
        /**
         * Bound from an item_square_show row; as with the first holder, setupViews only sets
         * sizes, text sizes and margins.
         */
        @BindView(R.id.iv_live)
        ImageView mIvLive;//直播图
        @BindView(R.id.tv_show_title)
        TextView mTvShowTitle;//标题
        @BindView(R.id.tv_show_content)
        TextView mTvShowContent;//内容

        ViewHolder2(View view) { //构造函数
            ButterKnife.bind(this, view);
            setupViews();
            view.setTag(this);
        }

        /**
         * 设置样式
         */
        private void setupViews() {
            ViewUtils.setWidth(mIvLive, DimenUtils.dpToPx(context, 160.0F));//长宽高
            ViewUtils.setHeight(mIvLive, DimenUtils.dpToPx(context, 120.0F));

            ViewUtils.setTextSize(mTvShowTitle, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
            ViewUtils.setTextSize(mTvShowContent, TextSizeUtils.getTextSize(R.integer.text_content_big_size));

            LayoutSizer.setViewMargins(mIvLive, 28, 28, 18, 28);//设置边距
            LayoutSizer.setViewMargins(mTvShowTitle, 0, 48, 0, 10);

        }


    }
}
