/*
 * Binds one User per list row: an avatar loaded from the user's photo URL, the nickname, an
 * optional phone line, and the formatted creation date. Each bind first looks up and resizes the
 * row's views, then fills them from the item. Whether the phone line appears depends on
 * currentUser, set through the chainable setCurrentUser, matching the logged-in id in UserInfo. A
 * null item leaves the row's earlier content in place.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rensatra.ics.R;
import com.rensatra.ics.domain.User;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ui.adapter.base.ViewHolder;
import com.rensatra.ics.ui.adapter.base.ViewHolderAdapter;
import com.rensatra.ics.ui.view.CircleImageView;
import com.rensatra.ics.utils.UrlUtils;
import com.rensatra.ics.utils.io.DateUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;

/**
 * Binds one User per row; the view fields are reassigned from the holder on every bindView, so they
 * only point at the row currently being bound.
 */
public class UserListAdapter extends ViewHolderAdapter<User> {

    private CircleImageView headerImage;
    private TextView nameText;
    private TextView telText;
    private TextView timeText;

    /**
     * The owner of the list being shown. While it is null, phone numbers stay hidden.
     */
    private User currentUser;

    public UserListAdapter(Context context, List<User> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    /**
     * Runs on every bind, so the width, height, margins, padding and text sizes are reapplied each
     * time a row is reused.
     */
    private void initViews(ViewHolder holder) {
        headerImage = (CircleImageView) holder.findView(R.id.civ_header_img);
        nameText = (TextView) holder.findView(R.id.tv_name);
        telText = (TextView) holder.findView(R.id.tv_tel);
        timeText = (TextView) holder.findView(R.id.tv_time);

        ViewUtils.setWidth(headerImage, DimenUtils.scale(context, 100f));
        ViewUtils.setHeight(headerImage, DimenUtils.scale(context, 100f));
        ViewUtils.setMargins(headerImage, DimenUtils.scale(context, 28f)
                , DimenUtils.scale(context, 18f)
                , DimenUtils.scale(context, 10f)
                , DimenUtils.scale(context, 18f));
        timeText.setPadding(DimenUtils.scale(context, 0f)
                , DimenUtils.scale(context, 0f)
                , DimenUtils.scale(context, 28f)
                , DimenUtils.scale(context, 0f));
        // COMPLEX_UNIT_PX makes the value from TextSizeUtils count as raw pixels, with no further
        // scaling by density or font scale.
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeUtils.getTextSize(R.integer.text_title_size));
        telText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
    }

    /**
     * Returns the adapter so it can be chained after construction. Rows already bound keep their
     * phone visibility until they are bound again.
     */
    public UserListAdapter setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
        return this;
    }

    @Override
    public void bindView(ViewHolder h, User item) {
        initViews(h);
        if (item != null) {
            // The default head image covers both loading and failure. Glide ties the request to
            // headerImage, so a recycled row's earlier load does not land on the new user.
            Glide.with(context)
                    .load(UrlUtils.buildUrl(item.getPhoto()))
                    .error(R.mipmap.head_default)
                    .placeholder(R.mipmap.head_default)
                    .into(headerImage);
            nameText.setText(item.getNickname());
            // the phone number is only shown when the list belongs to the logged-in user
            if (currentUser != null && TextUtils.equals(UserInfo.userId, currentUser.getId())) {
                // The condition depends only on currentUser, not on item, so every row shows or
                // hides its phone line alike. The shown text is the item's username.
                telText.setVisibility(View.VISIBLE);
                telText.setText(item.getUsername());
            } else
                telText.setVisibility(View.GONE);

            // The creation date goes through DateUtils.formatDate on every bind, with no caching.
            timeText.setText(DateUtils.formatDate(item.getCreateDate()));
        }
    }
}
