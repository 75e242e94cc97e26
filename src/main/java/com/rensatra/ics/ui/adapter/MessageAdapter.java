/*
 * Fills one list row per Message. getView inflates item_message only when the list has no row to
 * recycle, binds a ViewHolder to it through Butter Knife and keeps that holder in the view's tag.
 * On every call it then writes the title, content and formatted creation date into the holder's
 * views. The icon is chosen in two steps: applyOpenTypeIcon switches on the message attribute's
 * open type, and for type "2" passes the channel path on to applyChannelIcon. Text sizes, padding
 * and icon size are set in the holder's setupViews, which runs when a row is first built, not on
 * each bind.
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
import com.rensatra.ics.domain.Message;
import com.rensatra.ics.domain.MessageAttr;
import com.rensatra.ics.ui.adapter.base.SimpleListAdapter;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.CircleImageView;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class MessageAdapter extends SimpleListAdapter<Message> {
    public MessageAdapter(Context context, List<Message> list) {
        super(context, list);
    }


    /**
     * Holds a row's child views; because it is built only for a freshly inflated row, the sizing
     * work in setupViews runs once per row view rather than once per bind.
     */
    class ViewHolder {
        @BindView(R.id.rl_message)
        RelativeLayout mRlMessage;

        @BindView(R.id.iv_message)
        CircleImageView mIvMessage;

        @BindView(R.id.tv_message_title)
        TextView mTvMessageTitle;

        @BindView(R.id.tv_message_date)
        TextView mTvMessageDate;

        @BindView(R.id.tv_message_content)
        TextView mTvMessageContent;

        /**
         * Butter Knife must fill the annotated fields before setupViews reads them.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);

            setupViews();
            view.setTag(this);
        }

        private void setupViews(){
            ViewUtils.setTextSize(mTvMessageTitle, TextSizeUtils.getSize(R.integer.text_title_size));
            ViewUtils.setTextSize(mTvMessageContent, TextSizeUtils.getSize(R.integer.text_content_big_size));
            ViewUtils.setTextSize(mTvMessageDate, TextSizeUtils.getSize(R.integer.text_hint_size));

            LayoutSizer.setViewPadding(mRlMessage, 16, 20, 24, 20);
            // The icon gets the same DimenUtils.toPx value for 100 on both axes, so it stays
            // square; context is the enclosing adapter's, reached because this is a non-static
            // inner class.
            ViewUtils.setWidth(mIvMessage, DimenUtils.toPx(context, 100f));
            ViewUtils.setHeight(mIvMessage, DimenUtils.toPx(context, 100f));

            LayoutSizer.setViewMargins(mTvMessageTitle, 24, 8, 0, 14);
        }
    }

    @Override
    public List getItems() {
        return super.getItems();
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null contentView means there is no row to reuse, so one is inflated and given a new
        // holder; otherwise the holder stored in the tag is reused, and each text below is
        // rewritten because the recycled row may still show an earlier message.
        if (contentView == null) {
            contentView=inflater.inflate(R.layout.item_message,null);
            viewHolder = new ViewHolder(contentView);
            contentView.setTag(viewHolder);
        } else {
            viewHolder =(ViewHolder) contentView.getTag();
        }
        List<Message> messageList=getItems();
        Message message=messageList.get(position);

        // A SimpleDateFormat made without a pattern formats with the default pattern and symbols
        // of the default locale; a new instance is created on each bind.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat();
        String date=simpleDateFormat.format(message.getCreateDate());
        applyOpenTypeIcon(message,viewHolder.mIvMessage);

        if (message == null) {
            viewHolder.mTvMessageTitle.setText("eee");
            viewHolder.mTvMessageContent.setText("ddd");
        } else {
            viewHolder.mTvMessageTitle.setText(message.getTitle());
            viewHolder.mTvMessageContent.setText(message.getContent());
            viewHolder.mTvMessageDate.setText(date);
        }

        return contentView;
    }

    /**
     * Open types "1", "3" and "4" map straight to fixed icons, while "2" depends on the channel
     * path; any other value leaves the image view's current drawable as it is. Switching on a
     * String calls equals on it, so a null open type throws NullPointerException.
     */
    private void applyOpenTypeIcon(Message message, ImageView imageView) {
        MessageAttr attr = message.getAttr();
        switch (attr.getOpenType()) {
            case "1":
                imageView.setImageResource(R.mipmap.news_advertiser);
                break;
            case "2":
                applyChannelIcon(attr.getChannelPath(), imageView);
                break;
            case "3":
                imageView.setImageResource(R.mipmap.news_bill);
                break;
            case "4":
                imageView.setImageResource(R.mipmap.news_order);
                break;
        }
    }

    /**
     * familyRepair and domesticService share the repair icon; unlisted paths leave the image
     * unchanged, and a null path throws as in the switch above.
     */
    private void applyChannelIcon(String channelPath, ImageView imageView) {
        switch (channelPath) {
            case "activityCenter":
                imageView.setImageResource(R.mipmap.news_activity);
                break;
            case "announcement":
                imageView.setImageResource(R.mipmap.news_announcement);
                break;
            case "familyRepair":
                imageView.setImageResource(R.mipmap.news_repair);
                break;
            case "domesticService":
                imageView.setImageResource(R.mipmap.news_repair);
                break;
            case "square":
                imageView.setImageResource(R.mipmap.news_content);
                break;
        }
    }
}
