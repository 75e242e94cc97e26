package com.rensatra.ics.ui.listener;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Click listener that calls a public method(View) by name on the context of the target view,
 * the way android:onClick does for plain views.
 */
public class MethodClickListener implements View.OnClickListener {

    private final View target;
    private final String methodName;

    private Method method;
    private Context receiver;

    public MethodClickListener(View target, String methodName) {
        this.target = target;
        this.methodName = methodName;
    }

    @Override
    public void onClick(View v) {
        // The method is looked up on the first click and cached for every later click.
        if (method == null) {
            resolveMethod();
        }
        try {
            // An exception thrown by the called method arrives wrapped in
            // InvocationTargetException and is rethrown as IllegalStateException.
            method.invoke(receiver, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Could not execute non-public method " + methodName, e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Could not execute method " + methodName, e);
        }
    }

    /**
     * Looks through the context and the contexts it wraps, so a themed wrapper still reaches the
     * activity.
     */
    private void resolveMethod() {
        Context context = target.getContext();
        while (context != null) {
            try {
                // getMethod finds only public methods, inherited ones included, whose one
                // parameter is exactly View.
                method = context.getClass().getMethod(methodName, View.class);
                receiver = context;
                return;
            } catch (NoSuchMethodException e) {
                // A context that wraps nothing ends the search, which then fails below.
                context = context instanceof ContextWrapper
                        ? ((ContextWrapper) context).getBaseContext() : null;
            }
        }
        throw new IllegalStateException("Could not find method " + methodName
                + "(View) in a context of view " + target.getClass().getSimpleName());
    }
}
