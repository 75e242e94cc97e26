package com.rensatra.ics.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Car;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.manager.AlertHelper;
import com.rensatra.ics.ui.activity.MyCarsActivity;
import com.rensatra.ics.ui.activity.PropertyPayActivity;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * Single parking card: the first of the user's cars, or "no car". The pager version that the home
 * screen shows is ParkingFragment1; both use the car list request and pay button below.
 */
public class ParkingFragment extends BasisFragment {

    @BindView(R.id.tv_fragment_access_title)
    TextView tvTitle;
    @BindView(R.id.tv_license_plate_number)
    TextView tvLicensePlateNumber;
    @BindView(R.id.tv_fragment_parking_remain_days)
    TextView tvRemainDays;
    @BindView(R.id.ll_remain_days)
    LinearLayout llRemainDays;
    @BindView(R.id.tv_title_remain)
    TextView tvTitleRemain;
    @BindView(R.id.tv_title_day)
    TextView tvTitleDay;
    @BindView(R.id.tv_period_of_validity)
    TextView tvPeriodOfValidity;
    @BindView(R.id.ll_license_plate)
    LinearLayout llLicensePlate;
    @BindView(R.id.btn_fragment_parking_immediate_payment)
    Button btnPay;

    private Context context;
    private Car car;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parking, container, false);
        context = getActivity();
        ButterKnife.bind(this, view);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so before the reply arrives, or with no cars, car
                // is null and pay opens MyCarsActivity.
                pay(context, car);
            }
        });
        requestCars(context, new HttpCallback(context) {
            @Override
            public void onSuccess(Message msg) {
                List<Car> cars = parseCars(context, msg);
                // Only the first car is shown; a null or empty list leaves car null and shows the
                // no-car text.
                car = cars != null && !cars.isEmpty() ? cars.get(0) : null;
                showCar();
            }
        });
        return view;
    }

    private void showCar() {
        // The car_null text stands in for a plate number whenever there is no car.
        tvLicensePlateNumber.setText(car != null ? car.getCarNo() : context.getString(R.string.car_null));
    }

    /**
     * Posts the car list request of the current site.
     */
    static void requestCars(Context context, HttpCallback callback) {
        Map<String, String> map = new HashMap<>();
        // The site is read from UserInfo when the request is built, so a later site change needs a
        // new request.
        map.put("siteId", UserInfo.siteId);
        RequestParams params = new RequestParams(ServerConfig.baseUrl + context.getString(R.string.url_car_list));
        // The server takes its arguments as one JSON object in the "params" body field.
        params.addBodyParameter("params", JsonUtils.stringMapToJson(map));
        HttpUtils.request(context, params, callback, false);
    }

    /**
     * The cars of a car list reply, or null when the reply is not a good list.
     */
    @SuppressWarnings("unchecked")
    static List<Car> parseCars(Context context, Message msg) {
        // Returns null for a reply that does not parse as a list; callers must accept that.
        ListJson listJson = JsonUtils.parseList(context, msg.obj.toString(), Car.class);
        // The cast holds because the list was parsed with Car.class as its element type.
        return listJson != null ? (List<Car>) listJson.getObjs() : null;
    }

    /**
     * Parking fees are paid among the home's bills; without a car the user is sent to add one.
     * Users whose address is not recognised get the alert, as on the home grid.
     */
    static void pay(Context context, Car car) {
        // The recognition check comes first, so an unrecognised user gets the alert even when they
        // have a car.
        if (!UserInfo.recognised) {
            AlertHelper.showNoRecognisedAlert(context);
        } else if (car == null) {
            ActivityNavigator.navigate(context, MyCarsActivity.class);
        } else {
            ActivityNavigator.navigate(context, PropertyPayActivity.class);
        }
    }
}
