/*
 * Shows the site's cars in a pull-to-refresh list, with adding and per-item deletion. onCreate
 * binds views, builds the adapter in initTitleBar and registers listeners, then shows a cached
 * list response if one exists or else requests it; onRestart always requests again. Every list
 * response passes through carListCallback, which caches the raw JSON under the list URL string and
 * hands it to showCarList, which replaces the shared cars field and switches between the list and
 * the empty-state image and text. Deletion asks for confirmation in an alert, posts the car id
 * and, on code 200, drops the cache and removes the car from the list.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Car;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.StatusResponse;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.CarsAdapter;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertDismissListener;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.ui.view.listView.RefreshListView;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.CacheUtils2;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.io.StringUtils;
import com.rensatra.swiperefreshlistview.utils.RefreshTimeStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * 类名称：MyCarsActivity
 */

public class MyCarsActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.rlv_activity_my_cars_cars)
    RefreshListView mRlvCars;
    @BindView(R.id.btn_activity_my_cars_add_car)
    Button mBtnAddCar;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.tv_common)
    TextView tvCommon;

    private CarsAdapter carsAdapter;
    /**
     * Replaced on every showCarList call and shrunk by deleteCar; the adapter is given this list
     * again through setItems after each change.
     */
    private List<Car> cars;
    private Handler handler;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The adapter is created before any list has been parsed and receives its items later
        // through setItems in showCarList or deleteCar.
        carsAdapter = new CarsAdapter(context, cars);
        mRlvCars.setAdapter(carsAdapter);
        LayoutSizer.applyBottomButtonLayout(this, mBtnAddCar);
    }

    public void addCar(View view) {
        ActivityNavigator.startActivity(context, AddCarActivity.class);
    }

    /**
     * Shared by every list request from loadCars; onFailure does nothing, so the list on screen
     * stays as it was.
     */
    private HttpCallback carListCallback = new HttpCallback(context) {
        @Override
        public void onFailure(Message msg) {
        }

        @Override
        public void onSuccess(Message msg) {
            // The cache key is the list URL string, the same key onCreate reads and deleteCar
            // removes, so a later onCreate can show this response without a request while the
            // entry lasts.
            CacheUtils2.getInstance(context).put(getString(R.string.url_car_list), msg.obj.toString(), 60);
            showCarList(msg.obj.toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cars);
        ButterKnife.bind(this);
        initTitleBar();
        // Created before setupListeners, whose refresh handler posts the delayed completion on it.
        handler = new Handler();
        // Must follow initTitleBar, because it sets the delete listener on carsAdapter, which is
        // created there.
        setupListeners();
        // use the cached car list if there is one, else load it from the server
        String jsonStr = CacheUtils2.getInstance(context).getString(getString(R.string.url_car_list));
        if (StringUtils.isEmpty(jsonStr)) {
            loadCars();
        } else {
            showCarList(jsonStr);
        }
    }

    private void setupListeners() {
        mRlvCars.setOnRefreshListener(new RefreshListView.PullRefreshListener() {
            @Override
            public void onRefresh() {
                loadCars();
                // Completion runs after a fixed 1000 ms, whether or not the request has answered
                // yet; it stores the time as month-day hour:minute and ends the refresh.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
                                Locale.getDefault());
                        RefreshTimeStore.saveRefreshTime(getApplicationContext(), format.format(new Date()));
                        mRlvCars.onRefreshComplete(true);
                    }
                }, 1000L);
            }

            @Override
            public void onLoadMore() {
                // Nothing more is loaded; the load-more state ends at once, with false where
                // refresh passes true.
                mRlvCars.onRefreshComplete(false);
            }
        });

        carsAdapter.setDeleteListener(new CarsAdapter.CarsItemDeleteListener() {
            @Override
            public void onDelete(final Car car) {
                new AlertView(context.getString(R.string.remind), context.getString(R.string.delete_car), context.getString(R.string.cancel),
                        new String[]{context.getString(R.string.confirm)},
                        null, context, AlertView.Style.Alert, new OnAlertItemClickListener() {
                    @Override
                    public void onItemClick(Object o, final int position) {
                        // The alert has one extra button, confirm, so only position 0 deletes; any
                        // other position does nothing.
                        switch (position) {
                            case 0:
                                deleteCar(car);
                                break;
                        }

                    }
                }).setCancelable(true).setOnDismissListener(new OnAlertDismissListener() {
                    @Override
                    public void onDismiss(Object o) {

                    }
                }).show();

            }
        });
    }

    private void deleteCar(Car car) {
        Map<String, String> users = new HashMap<>();
        users.put("id", car.getId());
        RequestParams params = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_delete_car));
        // The server takes one "params" body field holding the JSON map, here with the single key
        // "id".
        params.addBodyParameter("params", JsonUtils.stringMapToJson(users));

        HttpUtils.request(context, params, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {
            }

            @Override
            public void onSuccess(Message msg) {
                StatusResponse res = JsonUtils.parseStatus(context, msg.obj.toString());

                // Success means the status code parses to 200; a code string that is not an
                // integer makes Integer.valueOf throw NumberFormatException.
                if (res != null && 200 == Integer.valueOf(res.getCode())) {
                    showToastResource(R.string.delete_success, Toast.LENGTH_SHORT);
                    // The cached list still holds the car: the next visit loads the list anew.
                    CacheUtils2.getInstance(context).remove(getString(R.string.url_car_list));
                    // Removal goes through Car equality and happens only when the car is still in
                    // the list.
                    if (cars.contains(car)) {
                        cars.remove(car);
                    }
                    // Same view switch as showCarList, so deleting the last car shows the
                    // empty-state image and text.
                    if (cars.size() > 0) {
                        ivCommon.setVisibility(View.GONE);
                        tvCommon.setVisibility(View.GONE);
                        mRlvCars.setVisibility(View.VISIBLE);
                        carsAdapter.setItems(cars);
                        carsAdapter.notifyDataSetChanged();
                    } else {
                        mRlvCars.setVisibility(View.GONE);
                        ivCommon.setVisibility(View.VISIBLE);
                        tvCommon.setVisibility(View.VISIBLE);
                        tvCommon.setText(R.string.car_null);
                        ivCommon.setImageResource(R.mipmap.no_car);
                    }
                } else {
                    showToastResource(R.string.delete_error, Toast.LENGTH_LONG);
                }
            }
        }, true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Requests the list each time the screen comes back, for example after AddCarActivity,
        // which also refreshes the cache through carListCallback.
        loadCars();
    }

    private void loadCars() {
        Map<String, String> carsMap = new HashMap<>();
        // The list is filtered by the site id held statically in UserInfo, sent as JSON in the
        // "params" field.
        carsMap.put("siteId", UserInfo.siteId);
        String params = JsonUtils.stringMapToJson(carsMap);

        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_car_list));
        requestParams.addBodyParameter("params", params);

        HttpUtils.request(context, requestParams, carListCallback, true);
    }

    private void showCarList(String json) {
        // A null parse result leaves cars and the views as they were; a null or empty list of
        // objects shows the empty state instead.
        ListJson listJson = JsonUtils.parseList(context, json, Car.class);

        if (listJson != null) {
            cars = listJson.getObjs();
            if (cars != null && cars.size() > 0) {
                ivCommon.setVisibility(View.GONE);
                tvCommon.setVisibility(View.GONE);
                mRlvCars.setVisibility(View.VISIBLE);
                carsAdapter.setItems(cars);
                carsAdapter.notifyDataSetChanged();
            } else {
                mRlvCars.setVisibility(View.GONE);
                ivCommon.setVisibility(View.VISIBLE);
                tvCommon.setVisibility(View.VISIBLE);
                tvCommon.setText(R.string.car_null);
                ivCommon.setImageResource(R.mipmap.no_car);
            }
        }
    }
}
