/*
 * Fragment holding a nested ViewPager with one page per Access in accessList, each page reusing
 * the fragment_access layout. Callers hand the list in through setAccessList; the adapter reads
 * the field on every getCount and instantiateItem call, so a new list is seen when the pager next
 * asks. The page buttons run a shared onClick that first checks UserInfo.recognised, then whether
 * Access data exists, and either alerts, toasts or opens VisitorAuthorizationActivity with the
 * Access in view.
 */
package com.rensatra.ics.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.rensatra.ics.manager.AlertHelper;
import com.rensatra.ics.domain.Access;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ui.activity.MyCellActivity;
import com.rensatra.ics.ui.activity.VisitorAuthorizationActivity;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertDismissListener;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.ui.view.viewpager.NestViewPager;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;
import java.util.Locale;

public class AccessFragment1 extends BasisFragment {

    @BindView(R.id.nvp_fragment_access_access)
    NestViewPager nvpAccess;

    private Context context;
    private ViewPageAdapter pageAdapter;

    private void setupPlaceholder() {

    }


    private void setupPager() {
        nvpAccess.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Null until setAccessList is called; the adapter treats null as a single page with no data.
     */
    private List<Access> accessList;

    public void setAccessList(List<Access> accessList) {
        // Only stores the reference; pages already built keep their old text until the pager
        // rebuilds them.
        this.accessList = accessList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_nest_view_page, null);
        // Held for the adapter's inflation, alerts and intents, which run after onCreateView
        // returns.
        context = getActivity();
        ButterKnife.bind(this, view);
        setupPlaceholder();
        setupPager();

        // The adapter is an inner class, so it reads accessList, context and nvpAccess straight
        // from this fragment.
        pageAdapter = new ViewPageAdapter();
        nvpAccess.setAdapter(pageAdapter);

        return view;
    }

    /**
     * Pager adapter that builds each page view on demand and serves as the click listener for both
     * buttons on every page.
     */
    class ViewPageAdapter extends PagerAdapter implements View.OnClickListener {
        /**
         * Holds the Access of the most recently instantiated page, not the visible one; the pager
         * also pre-builds neighbouring pages, so the guest button reads the page in view.
         */
        private Access access = null;

        /**
         * Holds the views of one page; ButterKnife fills the fields in the constructor from that
         * page's root view.
         */
        class ViewHolder {
            @BindView(R.id.tv_fragment_access_local)
            TextView tvLocal;
            @BindView(R.id.tv_remark)
            TextView tvName;
            @BindView(R.id.img_fragment_access)
            ImageView img;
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

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        private void showUnrecognisedAlert() {
            // Alert with the remind title and toast_no_recognised message; only item position 0
            // opens MyCellActivity, and any other position does nothing.
            new AlertView(context.getString(R.string.remind), getString(R.string.toast_no_recognised), getString(R.string.next_time), new String[]{getString(R.string.now)}, null, context, AlertView.Style.Alert, new OnAlertItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0) {
                        ActivityNavigator.navigate(context, MyCellActivity.class);
                    }
                }
            }).setCancelable(true).setOnDismissListener(new OnAlertDismissListener() {
                @Override
                public void onDismiss(Object o) {
                }
            }).show();

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views are the page keys returned by instantiateItem, so the object can be removed
            // from the container directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // With no list the pager still shows one page, so the buttons stay reachable and lead
            // to showUnrecognisedAlert when the user is recognised; an empty list gives zero
            // pages.
            return accessList == null ? 1 : accessList.size();
        }

        private void bindData(Access access, ViewHolder holder) {
            // Formatting with %s turns a null description or name into the text "null" instead of
            // throwing.
            holder.tvLocal.setText(String.format(Locale.CHINA, "%s", access.getDescription()));
            holder.tvName.setText(String.format(Locale.CHINA, "%s", access.getName()));
        }

        private void applyStyles(ViewHolder holder) {
            // tvName gets a fixed size of 48 rather than a resource size; the rest repeats the
            // values of AccessFragment.applyLayoutSizes.
            ViewUtils.setTextSize(holder.tvName, 48.0F);
            ViewUtils.setTextSize(holder.tvLocal, TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
            ViewUtils.setTextSize(holder.tvTitle, TextSizeUtils.getTextSize(R.integer.title_middle_text_size));

            ViewUtils.setMargins(holder.llTitle, DimenUtils.dpToPx(getActivity(), 12.0F), DimenUtils.dpToPx(getActivity(), 24.0F),
                    DimenUtils.dpToPx(getActivity(), 12.0F), DimenUtils.dpToPx(getActivity(), 12.0F));

            ViewUtils.setHeight(holder.img, DimenUtils.dpToPx(getActivity(), 34.0F));
            ViewUtils.setWidth(holder.img, DimenUtils.dpToPx(getActivity(), 34.0F));

            ViewUtils.setHeight(holder.btnSwitch, DimenUtils.dpToPx(getActivity(), 64.0F));
            ViewUtils.setHeight(holder.rlAccessSwitch, DimenUtils.dpToPx(getActivity(), 90.0F));
            ViewUtils.setWidth(holder.btnSwitch, DimenUtils.dpToPx(getActivity(), 97.0F));

            ViewUtils.setHeight(holder.btnGuestAccess, DimenUtils.dpToPx(getActivity(), 48.0F));
            ViewUtils.setWidth(holder.btnGuestAccess, DimenUtils.dpToPx(getActivity(), 162.0F));
            ViewUtils.setMargins(holder.btnGuestAccess, DimenUtils.dpToPx(getActivity(), 0.0F),
                    DimenUtils.dpToPx(getActivity(), 19.0F),
                    DimenUtils.dpToPx(getActivity(), 12.0F),
                    DimenUtils.dpToPx(getActivity(), 0.0F));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every page inflates a fresh view; no views are recycled between positions.
            View view = View.inflate(context, R.layout.fragment_access, null);
            ViewHolder holder = new ViewHolder(view);
            applyStyles(holder);
            // The view is added before data binding, so a null list entry still leaves a visible,
            // unfilled page.
            container.addView(view);
            if (accessList != null) {
                // Overwrites the shared access field, so it ends up holding the last page built,
                // which onClick checks only for null.
                access = accessList.get(position);
                if (access != null) {
                    bindData(access, holder);
                }
            }

            // Both buttons share this adapter as listener; onClick tells them apart by view id.
            holder.btnSwitch.setOnClickListener(this);
            holder.btnGuestAccess.setOnClickListener(this);

            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return arg0 == arg1;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_fragment_access_switch:
                    // Unrecognised users get AlertHelper's alert before any data check, for both
                    // buttons.
                    if (!UserInfo.recognised) {
                        AlertHelper.showNoRecognisedAlert(context);
                    } else {
                        // Recognised users with no list or no last-built Access get
                        // showUnrecognisedAlert instead.
                        if (accessList == null || access == null) {
                            showUnrecognisedAlert();
                        } else {
                            // With data present, the switch button only shows the item_building
                            // toast.
                            ToastUtils.getInstance().show(context, getString(R.string.item_building));
                        }
                    }
                    break;
                case R.id.btn_fragment_access_guest_access:
                    if (!UserInfo.recognised) {
                        AlertHelper.showNoRecognisedAlert(context);
                    } else {
                        if (accessList == null || access == null) {
                            showUnrecognisedAlert();
                        } else {
                            Intent intent = new Intent(context, VisitorAuthorizationActivity.class);
                            // The door of the page in view, not the last page built (the
                            // pager builds its neighbours too). Access is Serializable.
                            intent.putExtra("access", accessList.get(nvpAccess.getCurrentItem()));
                            // Starts from the stored activity context, so it relies on
                            // onCreateView having run.
                            context.startActivity(intent);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
