/*
 * Abstract fragment that returns a LoadingPage as its view; the page's createContentView forwards
 * to this fragment's abstract one, so subclasses supply only the content.
 */
package com.rensatra.ics.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensatra.ics.ui.view.LoadingPage;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;

public abstract class BaseFragment extends Fragment {

    private LoadingPage loadingPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built from TextSizeUtils.getContext() rather than getActivity(), so the page uses
        // whatever context that utility holds.
        loadingPage = new LoadingPage(TextSizeUtils.getContext()) {
            @Override
            public View createContentView() {
                return BaseFragment.this.createContentView();
            }

        };
        return loadingPage;
    }

    public abstract View createContentView();



}
