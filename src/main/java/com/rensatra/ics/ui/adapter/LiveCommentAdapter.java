/*
 * Produces rows for a live comment list from the item_live layout, recycling convertView when one
 * is passed. A ViewHolder is created with each new row. It binds the header, avatar, name, time,
 * community and content views, applies their text sizes and spacing, and stores itself as the
 * row's tag.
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
import com.rensatra.ics.ui.adapter.base.SimpleListAdapter;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;

public class LiveCommentAdapter extends SimpleListAdapter {
    public LiveCommentAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the list has none to recycle. The holder created here
        // tags the row, and recycled rows keep the styling applied at that time.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_live,null);
            new ViewHolder(convertView);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        return convertView;
    }
    /**
     * Holds the views of one live comment row and is created once per inflated row.
     */
    class ViewHolder  {
        @BindView(R.id.rl_title)
        RelativeLayout mRlTitle;

        @BindView(R.id.iv_head)
        ImageView mIvHead;

        @BindView(R.id.tv_name)
        TextView mTvName;

        @BindView(R.id.tv_time)
        TextView mTvTime;

        @BindView(R.id.tv_community)
        TextView mTvCommunity;

        @BindView(R.id.tv_content)
        TextView mTvContent;

        ViewHolder(View view) {
            // Binding must come before applyLayout, because the sizing calls use the bound fields.
            ButterKnife.bind(this, view);
            applyLayout();
            view.setTag(this);
        }

        /**
         * 设置控件的属性
         */
        private void applyLayout() {
            //名字/标题
            ViewUtils.setTextSize(mTvName, TextSizeUtils.getTextSize(R.integer.text_content_normal_size));

            //地址
            ViewUtils.setTextSize(mTvCommunity, TextSizeUtils.getTextSize(R.integer.label_text_size));
            //时间
            ViewUtils.setTextSize(mTvTime, TextSizeUtils.getTextSize(R.integer.text_hint_size));
            //内容
            ViewUtils.setTextSize(mTvContent, TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
            // The avatar is a 100 dp square. Margins for the avatar, name and content are passed
            // to LayoutSizer without dp conversion.
            ViewUtils.setHeight(mIvHead, DimenUtils.dpToPx(context, 100.0F));
            ViewUtils.setWidth(mIvHead, DimenUtils.dpToPx(context, 100.0F));
            LayoutSizer.setViewMargins(mIvHead, 27, 16, 10, 16);
            LayoutSizer.setViewMargins(mTvName, 0, 34, 0, 10);
            LayoutSizer.setViewMargins(mTvContent, 27, 25, 6, 26);
        }
    }
}
