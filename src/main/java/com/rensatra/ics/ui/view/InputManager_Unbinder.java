/*
 * Binds InputManager's picture button, send button, message box, picture grid and send row from
 * its layout. unbind later sets those fields back to null.
 */
package com.rensatra.ics.ui.view;

import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

/**
 * Binds the five views of layout_input into InputManager. A missing id or a wrong type fails the
 * binding.
 */
public class InputManager_Unbinder<T extends InputManager> implements Unbinder {
    /**
     * Holds the bound target. When it is null, the bindings have been cleared.
     */
    protected T target;

    public InputManager_Unbinder(T target, Finder finder, Object source) {
        this.target = target;
        // The quoted field name is used only in the error text when a lookup fails.
        target.mIvAddPicture = finder.findRequiredViewAsType(source, R.id.iv_add_picture, "field 'mIvAddPicture'", ImageView.class);
        target.mBtnSendOut = finder.findRequiredViewAsType(source, R.id.btn_send_out, "field 'mBtnSendOut'", Button.class);
        target.mEtLeavingMessage = finder.findRequiredViewAsType(source, R.id.et_leaving_message, "field 'mEtLeavingMessage'", EditText.class);
        target.mGvCommentPicture = finder.findRequiredViewAsType(source, R.id.gv_comment_picture, "field 'mGvCommentPicture'", GridView.class);
        target.mLlSendOut = finder.findRequiredViewAsType(source, R.id.ll_send_out, "field 'mLlSendOut'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the fields lets the views be collected even while the InputManager stays alive.
        target.mIvAddPicture = null;
        target.mBtnSendOut = null;
        target.mEtLeavingMessage = null;
        target.mGvCommentPicture = null;
        target.mLlSendOut = null;
        // Dropping the reference also releases the InputManager itself.
        this.target = null;
    }
}
