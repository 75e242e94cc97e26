/*
 * Fills the eight view fields of one comment reply row holder by id, using the Finder to resolve
 * each id within the source object. Unbind nulls all eight fields plus its own target. Binding
 * happens in the constructor, so each binding object is tied to one holder and can be unbound only
 * once.
 */
package com.rensatra.ics.ui.activity;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

public class CommentReplyViewHolderBinding<T extends CommentReplyActivity.CommentReplyAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    public CommentReplyViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each required lookup throws, naming the quoted field, if the id is missing from source
        // or the view is of another class, so layout mistakes surface when the row is bound.
        target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        // mRlReply is filled from the id rl_title, so the field and that id must be renamed
        // together.
        target.mRlReply = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlReply'", RelativeLayout.class);
        target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.llReply = finder.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
        target.mGvPicture = finder.findRequiredViewAsType(source, R.id.gv_picture, "field 'mGvPicture'", GridView.class);
        target.tvCommunity = finder.findRequiredViewAsType(source, R.id.tv_community, "field 'tvCommunity'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvHead = null;
        target.mTvName = null;
        target.mTvTime = null;
        target.mRlReply = null;
        target.mTvContent = null;
        target.llReply = null;
        target.mGvPicture = null;
        target.tvCommunity = null;

        this.target = null;
    }
}
