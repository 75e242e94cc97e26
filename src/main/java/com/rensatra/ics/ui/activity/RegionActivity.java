/*
 * A three-column region picker fed by UserStore. showCities loads the cities of one province and
 * always ends with showAreas(0), so choosing a province also resets the city and area columns.
 * provinceIndex and cityIndex remember the highlighted rows, and regionName reads them when a city
 * or area tap finishes the activity. The city and area lists are swapped for new instances on each
 * change, and the click handlers read the fields, so they always index the rows on display.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rensatra.ics.R;
import com.rensatra.ics.domain.Area;
import com.rensatra.ics.domain.City;
import com.rensatra.ics.domain.Province;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.RegionAdapter;
import com.rensatra.ics.utils.dbcache.UserStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Region picker: provinces, cities and areas side by side from the local region database. Tapping
 * an area (or a city without areas) returns the joined names as "regionName" with result code 1,
 * the code its callers test.
 */
public class RegionActivity extends BaseActivity {
    /**
     * Value 1, the same number as Activity.RESULT_FIRST_USER, rather than RESULT_OK.
     */
    public static final int RESULT_REGION = 1;

    /**
     * Loaded once in onCreate and never replaced; a null from the store becomes an empty list.
     */
    private List<Province> provinces;
    /**
     * Starts empty and is replaced by showCities. The adapters are handed the new list each time
     * through setItems.
     */
    private List<City> cities = new ArrayList<>();
    private List<Area> areas = new ArrayList<>();
    private RegionAdapter provinceAdapter;
    private RegionAdapter cityAdapter;
    private RegionAdapter areaAdapter;
    /**
     * The province row last chosen, 0 at first. regionName takes the province name from it.
     */
    private int provinceIndex;
    /**
     * The city row last chosen, reset to 0 on every province change. Area taps read the city name
     * through it.
     */
    private int cityIndex;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        if (titleBar != null) {
            titleBar.setMiddleText("选择地区");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region);
        initTitleBar();
        provinces = UserStore.getProvinces();
        if (provinces == null) {
            provinces = new ArrayList<>();
        }
        provinceAdapter = new RegionAdapter(context, provinces);
        cityAdapter = new RegionAdapter(context, cities);
        areaAdapter = new RegionAdapter(context, areas);
        ListView lvProvince = (ListView) findViewById(R.id.lv_region_province);
        ListView lvCity = (ListView) findViewById(R.id.lv_region_city);
        ListView lvArea = (ListView) findViewById(R.id.lv_region_area);
        // All three adapters are attached before showCities(0), whose updates then reach the
        // lists.
        lvProvince.setAdapter(provinceAdapter);
        lvCity.setAdapter(cityAdapter);
        lvArea.setAdapter(areaAdapter);
        // The adapters highlight row 0 at first, so the first province's cities are shown.
        showCities(0);

        lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCities(position);
            }
        });
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showAreas(position);
                // showAreas has just refreshed areas for this city. If the city has none, the city
                // itself is the final choice and the area is passed as "".
                if (areas.isEmpty()) {
                    returnRegion(regionName(cities.get(position).getName(), ""));
                }
            }
        });
        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // cityIndex comes from the last city tap, or is 0 when only a province was tapped
                // since.
                returnRegion(regionName(cities.get(cityIndex).getName(), areas.get(position).getName()));
            }
        });
    }

    private void showCities(int provincePosition) {
        provinceIndex = provincePosition;
        provinceAdapter.setSelectedPosition(provincePosition);
        // Cleared first, so both an out-of-range position and a null from the store end as an
        // empty list.
        cities = null;
        // With an empty province list, position 0 fails this test and the city column stays empty.
        if (provincePosition < provinces.size()) {
            cities = UserStore.getCities(provinces.get(provincePosition).getId());
        }
        if (cities == null) {
            cities = new ArrayList<>();
        }
        cityAdapter.setItems(cities);
        cityAdapter.notifyDataSetChanged();
        // Changing province always highlights the first city and shows its areas.
        showAreas(0);
    }

    private void showAreas(int cityPosition) {
        cityIndex = cityPosition;
        cityAdapter.setSelectedPosition(cityPosition);
        areas = null;
        // Guards the default position 0 when the province has no cities.
        if (cityPosition < cities.size()) {
            areas = UserStore.getAreas(cities.get(cityPosition).getId());
        }
        if (areas == null) {
            areas = new ArrayList<>();
        }
        areaAdapter.setItems(areas);
        areaAdapter.notifyDataSetChanged();
    }

    /**
     * Joins province, city and area; a city named like its province (a municipality) is not
     * repeated.
     */
    private String regionName(String cityName, String areaName) {
        String provinceName = provinces.get(provinceIndex).getName();
        // Example: province 北京市, city 北京市, area 朝阳区 give 北京市朝阳区. Province 广东省, city 广州市 with no
        // area give 广东省广州市.
        return provinceName + (cityName.equals(provinceName) ? "" : cityName) + areaName;
    }

    private void returnRegion(String regionName) {
        Intent intent = new Intent();
        intent.putExtra("regionName", regionName);
        // The joined name is the only extra; callers get neither ids nor indices.
        setResult(RESULT_REGION, intent);
        finish();
    }
}
