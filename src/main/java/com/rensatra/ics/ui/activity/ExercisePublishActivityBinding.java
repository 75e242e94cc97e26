/*
 * Binds the exercise publishing form into its activity. It covers the root LinearLayout, seven
 * EtKeyValueView rows for title, start and end time, address, number, fee and contact, an EditText
 * for details, and a ScrollGridView for added pictures. The constructor fails on the first id that
 * is missing or of the wrong class, and unbind clears all ten fields once.
 */
package com.rensatra.ics.ui.activity;

import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.listView.ScrollGridView;

public class ExercisePublishActivityBinding<T extends ExercisePublishActivity> implements Unbinder {
    protected T target;

    public ExercisePublishActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mRoot = finder.findRequiredViewAsType(source, R.id.activity_publish_exercise, "field 'mRoot'", LinearLayout.class);
        // All seven rows share the class EtKeyValueView, so only the ids tell them apart. Swapping
        // two ids would bind without error but put each field on the wrong row.
        target.etkvExerciseTitle = finder.findRequiredViewAsType(source, R.id.etkv_activity_publish_exercise_title, "field 'etkvExerciseTitle'", EtKeyValueView.class);
        target.etkvExerciseStartTime = finder.findRequiredViewAsType(source, R.id.etkv_activity_publish_exercise_start_time, "field 'etkvExerciseStartTime'", EtKeyValueView.class);
        target.etkvExerciseEndTime = finder.findRequiredViewAsType(source, R.id.etkv_activity_publish_exercise_end_time, "field 'etkvExerciseEndTime'", EtKeyValueView.class);
        target.etkvExerciseAddress = finder.findRequiredViewAsType(source, R.id.etkv_activity_publish_exercise_address, "field 'etkvExerciseAddress'", EtKeyValueView.class);
        target.etkvExerciseNum = finder.findRequiredViewAsType(source, R.id.etkv_activity_publish_exercise_num, "field 'etkvExerciseNum'", EtKeyValueView.class);
        target.etkvExerciseFee = finder.findRequiredViewAsType(source, R.id.etkv_activity_publish_exercise_fee, "field 'etkvExerciseFee'", EtKeyValueView.class);
        target.etkvExerciseContact = finder.findRequiredViewAsType(source, R.id.etkv_activity_publish_exercise_contact, "field 'etkvExerciseContact'", EtKeyValueView.class);
        target.etExerciseDetail = finder.findRequiredViewAsType(source, R.id.et_activity_publish_exercise_detail, "field 'etExerciseDetail'", EditText.class);
        // The picture grid is requested as a ScrollGridView, so this id must hold that class or a
        // subclass of it.
        target.gvAddPicture = finder.findRequiredViewAsType(source, R.id.gv_exercise_publish_add_picture, "field 'gvAddPicture'", ScrollGridView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is reset, leaving the activity with no view
        // references.
        target.mRoot = null;
        target.etkvExerciseTitle = null;
        target.etkvExerciseStartTime = null;
        target.etkvExerciseEndTime = null;
        target.etkvExerciseAddress = null;
        target.etkvExerciseNum = null;
        target.etkvExerciseFee = null;
        target.etkvExerciseContact = null;
        target.etExerciseDetail = null;
        target.gvAddPicture = null;

        this.target = null;
    }
}
