/*
 * Binds a custom exercise publishing screen: a root LinearLayout, a TitleBar, a model container
 * LinearLayout, a title EtKeyValueView, a content EditText and a ScrollGridView of pictures.
 * Unbind nulls these six fields and may run only once.
 */
package com.rensatra.ics.ui.activity;

import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.listView.ScrollGridView;

public class ExercisePublishCustomActivityBinding<T extends ExercisePublishCustomActivity> implements Unbinder {
    protected T target;

    public ExercisePublishCustomActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        // The root, title, content and picture grid use the same ids as
        // ExercisePublishActivityBinding. This activity's layout must define those ids alongside
        // title_bar and ll_publish_exercise_model.
        target.mRoot = finder.findRequiredViewAsType(source, R.id.activity_publish_exercise, "field 'mRoot'", LinearLayout.class);
        target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        // Apart from the title bar, the model container is the only view bound here whose id
        // ExercisePublishActivityBinding does not also use.
        target.llModelView = finder.findRequiredViewAsType(source, R.id.ll_publish_exercise_model, "field 'llModelView'", LinearLayout.class);
        target.etkvTitle = finder.findRequiredViewAsType(source, R.id.etkv_activity_publish_exercise_title, "field 'etkvTitle'", EtKeyValueView.class);
        target.etContent = finder.findRequiredViewAsType(source, R.id.et_activity_publish_exercise_detail, "field 'etContent'", EditText.class);
        target.gvPicture = finder.findRequiredViewAsType(source, R.id.gv_exercise_publish_add_picture, "field 'gvPicture'", ScrollGridView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRoot = null;
        target.titleBar = null;
        target.llModelView = null;
        target.etkvTitle = null;
        target.etContent = null;
        target.gvPicture = null;

        this.target = null;
    }
}
