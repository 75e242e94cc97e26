/*
 * Binds an exercise registration form into its activity: seven EtKeyValueView rows for title,
 * number, total price, phone, user name, address and contact title, plus a submit Button. Unbind
 * nulls the eight fields and its own target, and may run only once.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.EtKeyValueView;

public class ExerciseRegisterActivityBinding<T extends ExerciseRegisterActivity> implements Unbinder {
    protected T target;

    public ExerciseRegisterActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        // The rows are looked up by ekv_ prefixed ids. Because they share one class, a wrong id
        // pairing would bind silently to the wrong row.
        target.ekvTitle = finder.findRequiredViewAsType(source, R.id.ekv_user_exercise_title, "field 'ekvTitle'", EtKeyValueView.class);
        target.ekvNum = finder.findRequiredViewAsType(source, R.id.ekv_user_exercise_num, "field 'ekvNum'", EtKeyValueView.class);
        target.ekvTotalPrice = finder.findRequiredViewAsType(source, R.id.ekv_user_exercise_total_price, "field 'ekvTotalPrice'", EtKeyValueView.class);
        target.ekvTel = finder.findRequiredViewAsType(source, R.id.ekv_user_exercise_tel, "field 'ekvTel'", EtKeyValueView.class);
        target.ekvUserName = finder.findRequiredViewAsType(source, R.id.ekv_user_name, "field 'ekvUserName'", EtKeyValueView.class);
        target.ekvAddress = finder.findRequiredViewAsType(source, R.id.ekv_user_exercise_address, "field 'ekvAddress'", EtKeyValueView.class);
        target.btnSubmit = finder.findRequiredViewAsType(source, R.id.btn_register_exercise_submit, "field 'btnSubmit'", Button.class);
        // ekvContactTitle is bound last but is an ordinary required row; its place in the binding
        // order has no effect.
        target.ekvContactTitle = finder.findRequiredViewAsType(source, R.id.ekv_user_contact_title, "field 'ekvContactTitle'", EtKeyValueView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ekvTitle = null;
        target.ekvNum = null;
        target.ekvTotalPrice = null;
        target.ekvTel = null;
        target.ekvUserName = null;
        target.ekvAddress = null;
        target.btnSubmit = null;
        target.ekvContactTitle = null;

        this.target = null;
    }
}
