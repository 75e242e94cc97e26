/*
 * Fragment for a single access screen: it inflates fragment_access, binds the views with
 * ButterKnife, sets their text sizes, margins and dimensions in code, and makes the guest button
 * open VisitorAuthorizationActivity. All setup runs inside onCreateView, so the views are sized
 * before the fragment first shows.
 */
package com.rensatra.ics.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.activity.VisitorAuthorizationActivity;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

public class AccessFragment extends Fragment {

    @BindView(R.id.tv_fragment_access_local)
    TextView tvLocal;
    @BindView(R.id.img_fragment_access)
    ImageView imgTitle;
    @BindView(R.id.btn_fragment_access_guest_access)
    Button btnGuestAccess;
    @BindView(R.id.btn_fragment_access_switch)
    ImageButton btnSwitch;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.rl_access_switch)
    RelativeLayout rlAccessSwitch;
    @BindView(R.id.tv_fragment_access_title)
    TextView tvTitle;

    /**
     * Set to the hosting activity in onCreateView and read later by the guest button's click
     * handler.
     */
    private Context context;

    private void bindListeners() {
        btnGuestAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the target class is passed, so the opened activity gets no Access extra,
                // unlike the guest button in AccessFragment1.
                ActivityNavigator.navigate(context, VisitorAuthorizationActivity.class);
            }
        });
    }

    private void applyLayoutSizes() {
        // Text sizes are read from integer resources through TextSizeUtils.
        ViewUtils.setTextSize(tvLocal, TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(tvTitle, TextSizeUtils.getTextSize(R.integer.title_middle_text_size));

        // Each size below is a dp figure passed through DimenUtils.dpToPx with the host activity,
        // so getActivity must be non-null here; that holds because this method runs only from
        // onCreateView, while the fragment is attached.
        ViewUtils.setMargins(llTitle, DimenUtils.dpToPx(getActivity(), 12.0F), DimenUtils.dpToPx(getActivity(), 24.0F),
                DimenUtils.dpToPx(getActivity(), 12.0F), DimenUtils.dpToPx(getActivity(), 12.0F));

        ViewUtils.setHeight(imgTitle, DimenUtils.dpToPx(getActivity(), 34.0F));
        ViewUtils.setWidth(imgTitle, DimenUtils.dpToPx(getActivity(), 34.0F));

        ViewUtils.setHeight(btnSwitch, DimenUtils.dpToPx(getActivity(), 64.0F));
        ViewUtils.setHeight(rlAccessSwitch, DimenUtils.dpToPx(getActivity(), 90.0F));
        ViewUtils.setWidth(btnSwitch, DimenUtils.dpToPx(getActivity(), 97.0F));

        ViewUtils.setHeight(btnGuestAccess, DimenUtils.dpToPx(getActivity(), 48.0F));
        ViewUtils.setWidth(btnGuestAccess, DimenUtils.dpToPx(getActivity(), 162.0F));
        ViewUtils.setMargins(btnGuestAccess, DimenUtils.dpToPx(getActivity(), 0.0F),
                DimenUtils.dpToPx(getActivity(), 19.0F),
                DimenUtils.dpToPx(getActivity(), 12.0F),
                DimenUtils.dpToPx(getActivity(), 0.0F));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_access, null);

        // Stored before anything reads it; the click listener uses it after onCreateView returns.
        context = getActivity();

        // Binding must come before the two calls below, which dereference the bound fields and
        // would throw NullPointerException on unbound ones.
        ButterKnife.bind(this, view);

        applyLayoutSizes();

        bindListeners();

        return view;
    }
}
