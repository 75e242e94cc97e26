/*
 * Shows the user's cars as swipeable parking cards on a nested pager. onCreateView sets the
 * adapter first and then starts the car list request that ParkingFragment also uses. The reply
 * fills the cars field, which the adapter reads for its count and pages. Each page gets its own
 * plate, remaining days, validity date and pay button. The pay button hands its page's car to
 * ParkingFragment.pay.
 */
package com.rensatra.ics.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.domain.Car;
import com.rensatra.ics.ui.view.viewpager.NestViewPager;
import com.rensatra.ics.utils.io.DateUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Pager version of the parking card on the home screen: one page per car of the user, or a single
 * "no car" page until the list has loaded or when it is empty.
 */
public class ParkingFragment1 extends BasisFragment {

    @BindView(R.id.nvp_fragment_access_access)
    NestViewPager nvp;

    private Context context;
    private List<Car> cars;
    private ViewPageAdapter pageAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root's layout params from the XML are
        // not applied.
        View view = inflater.inflate(R.layout.item_nest_view_page, null);
        context = getActivity();
        ButterKnife.bind(this, view);

        pageAdapter = new ViewPageAdapter();
        nvp.setAdapter(pageAdapter);
        // The adapter must be set before this call, because the reply calls notifyDataSetChanged
        // on it.
        loadCars();
        return view;
    }

    private void loadCars() {
        ParkingFragment.requestCars(context, new HttpCallback(context) {
            @Override
            public void onSuccess(Message msg) {
                // parseCars returns null for a bad reply, and the pager then keeps its single
                // placeholder page.
                cars = ParkingFragment.parseCars(context, msg);
                // This works together with getItemPosition returning POSITION_NONE: the
                // placeholder page built before the reply is destroyed and rebuilt with the real
                // car.
                pageAdapter.notifyDataSetChanged();
            }
        });
    }

    class ViewPageAdapter extends PagerAdapter {

        class ViewHolder {
            @BindView(R.id.tv_fragment_access_title)
            TextView tvTitle;
            @BindView(R.id.tv_license_plate_number)
            TextView tvLicensePlateNumber;
            @BindView(R.id.ll_license_plate)
            LinearLayout llLicensePlate;
            @BindView(R.id.tv_title_remain)
            TextView tvTitleRemain;
            @BindView(R.id.tv_fragment_parking_remain_days)
            TextView tvRemainDays;
            @BindView(R.id.tv_title_day)
            TextView tvTitleDay;
            @BindView(R.id.ll_remain_days)
            LinearLayout llRemainDays;
            @BindView(R.id.btn_fragment_parking_immediate_payment)
            Button btnPay;
            @BindView(R.id.tv_period_of_validity)
            TextView tvPeriodOfValidity;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public int getCount() {
            // With no list or an empty list there is still one page, showing the no-car text. For
            // example, three cars give three pages.
            return cars == null || cars.isEmpty() ? 1 : cars.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is rebuilt when the car list arrives, the placeholder page included.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated fresh and the holder is not kept, so nothing from an earlier
            // page is reused.
            View view = View.inflate(context, R.layout.fragment_parking, null);
            ViewHolder holder = new ViewHolder(view);
            // Positions run from 0 to cars.size()-1, which matches getCount when the list is
            // non-empty.
            final Car car = cars == null || cars.isEmpty() ? null : cars.get(position);
            holder.tvLicensePlateNumber.setText(car != null ? car.getCarNo() : context.getString(R.string.car_null));
            // A car with no end date (0 or less) keeps the layout's own remaining-days and
            // validity text.
            if (car != null && car.getEndDate() > 0) {
                // Days left of the lease, a part day counting as a day; none once it has ended.
                long left = car.getEndDate() - System.currentTimeMillis();
                long day = TimeUnit.DAYS.toMillis(1);
                // This is a ceiling division. With 1.5 days left, (1.5d + d - 1) / d gives 2. With
                // exactly 1 day left it gives 1. With 0 or a negative time left it gives 0.
                holder.tvRemainDays.setText(String.valueOf(left > 0 ? (left + day - 1) / day : 0));
                holder.tvPeriodOfValidity.setText(context.getString(R.string.parking_validity, DateUtils.formatDate(car.getEndDate())));
            }
            holder.btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page's car is captured, so a null car sends the user to add a car rather
                    // than to pay.
                    ParkingFragment.pay(context, car);
                }
            });
            // The view itself is the page's key object, which isViewFromObject compares by
            // identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
