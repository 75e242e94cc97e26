/*
 * Binds the complaints and suggestions form into its activity: the TitleBar, the content EditText,
 * the submit Button, the picture and audio ImageButtons, and four TextViews for picture and audio
 * counts. Unbind clears all nine fields and may be called only once.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.TitleBar;

public class ComplaintsSuggestionsActivityBinding<T extends ComplaintsSuggestionsActivity> implements Unbinder {
    protected T target;

    public ComplaintsSuggestionsActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mEtContent = finder.findRequiredViewAsType(source, R.id.et_activity_complaints_suggestions_content, "field 'mEtContent'", EditText.class);
        target.mBtnSubmit = finder.findRequiredViewAsType(source, R.id.btn_activity_complaints_suggestions_submit, "field 'mBtnSubmit'", Button.class);
        // Each ImageButton is followed by its count TextView; the ids pair picture with
        // num_picture and audio with num_audio.
        target.mBtnPicture = finder.findRequiredViewAsType(source, R.id.btn_activity_complaints_suggestions_picture, "field 'mBtnPicture'", ImageButton.class);
        target.mTvNumPicture = finder.findRequiredViewAsType(source, R.id.tv_activity_complaints_suggestions_num_picture, "field 'mTvNumPicture'", TextView.class);
        target.mBtnAudio = finder.findRequiredViewAsType(source, R.id.btn_activity_complaints_suggestions_audio, "field 'mBtnAudio'", ImageButton.class);
        target.mTvNumAudio = finder.findRequiredViewAsType(source, R.id.tv_activity_complaints_suggestions_num_audio, "field 'mTvNumAudio'", TextView.class);
        // A second pair of count views, num_picture1 and num_audio1, is bound separately, so the
        // layout must hold both pairs or the constructor throws.
        target.mTvNumPicture1 = finder.findRequiredViewAsType(source, R.id.tv_activity_complaints_suggestions_num_picture1, "field 'mTvNumPicture1'", TextView.class);
        target.mTvNumAudio1 = finder.findRequiredViewAsType(source, R.id.tv_activity_complaints_suggestions_num_audio1, "field 'mTvNumAudio1'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Reading the field once and checking it for null makes a repeated unbind throw instead of
        // nulling fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Fields are cleared in the order they were bound. The order carries no meaning; what
        // matters is that every bound field is reset.
        target.mTitleBar = null;
        target.mEtContent = null;
        target.mBtnSubmit = null;
        target.mBtnPicture = null;
        target.mTvNumPicture = null;
        target.mBtnAudio = null;
        target.mTvNumAudio = null;
        target.mTvNumPicture1 = null;
        target.mTvNumAudio1 = null;

        this.target = null;
    }
}
