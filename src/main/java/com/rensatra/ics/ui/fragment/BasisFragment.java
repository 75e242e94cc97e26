/*
 * Fragment base whose toast helpers all go through the shared ToastUtils instance and do nothing
 * while the fragment has no activity.
 */
package com.rensatra.ics.ui.fragment;

import android.support.v4.app.Fragment;

import com.rensatra.ics.utils.ToastUtils;

public class BasisFragment extends Fragment  {

    protected void showToastResource(int resId, int duration){
        // The check also guards getResources, which throws when the fragment is not attached.
        if (getActivity() != null) {
            ToastUtils.getInstance().showWithIcon(getActivity(),getResources().getString(resId),duration);
        }
    }

    protected void showToast(String msg) {
        if (getActivity() != null) {
            ToastUtils.getInstance().show(getActivity(), msg);
        }
    }

    protected void showToastDuration(String msg,int duration) {
        if (getActivity() != null) {
            ToastUtils.getInstance().showWithIcon(getActivity(), msg,duration);
        }
    }
}
