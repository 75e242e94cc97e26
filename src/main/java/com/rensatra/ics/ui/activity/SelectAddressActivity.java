/*
 * Lets the user drill down through site, building, unit and room and returns the chosen four
 * objects to the caller as extras with RESULT_OK. The level string records the current depth and
 * picks both the request loadItems sends and the list type its callback parses. Each item tap
 * stores the chosen object, pushes it on navigationStack, advances the level and loads the next
 * list. Back pops the stack and shows a cached site, building or unit list instead of fetching
 * again. The items list, the adapter and the cached lists are shared by the click handler, the key
 * handler and the HTTP callback.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Building;
import com.rensatra.ics.domain.Room;
import com.rensatra.ics.domain.Site;
import com.rensatra.ics.domain.Unit;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.ItemAddressAdapter;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class SelectAddressActivity extends BaseActivity {
    @BindView(R.id.lv_list)
    ListView mLvList;
    /**
     * Raw list that holds whatever level is on screen; updateItems replaces the reference, so it
     * can be the same object as one of the cached lists.
     */
    private List items;
    ItemAddressAdapter adapter;
    private Site selectedSite;
    private Unit selectedUnit;
    private Building selectedBuilding;
    private Room selectedRoom;
    /**
     * Must hold one of the four strings, since every branch in the click handler, loadItems and
     * onSuccess compares against them.
     */
    private String level = "site";//site、building、unit、room
    /**
     * Caches filled by successful loads and reused by back navigation; rooms are not cached
     * because back never returns to the room list.
     */
    private List<Site> sites = new ArrayList<>();
    private List<Building> buildings = new ArrayList<>();
    private List<Unit> units = new ArrayList<>();
    /**
     * Static, so the stack outlives this activity and is shared by every instance; each visit
     * clears it in onCreate.
     */
    private static ArrayList<Object> navigationStack = new ArrayList<>();


    /**
     * Creates the list and adapter here, so this must run after ButterKnife.bind and before
     * loadItems, whose callback calls updateItems on the adapter.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        items = new ArrayList();
        adapter = new ItemAddressAdapter(context, items);
        mLvList.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        ButterKnife.bind(this);
        // Clears entries left by an earlier visit, so the stack depth matches this screen's fresh
        // "site" level.
        navigationStack.clear();
        initTitleBar();
        setItemClickListener();
        // Starts at the site level, which sends no parameters.
        loadItems();

    }

    /**
     * The adapter gets the same list object, so later changes to that list show after the next
     * notify.
     */
    private void updateItems(List items) {
        this.items = items;
        adapter.setItems(this.items);
        adapter.notifyDataSetChanged();
    }

    private void setItemClickListener() {
        mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The instanceof check ignores a tap that arrives while the list still shows the
                // previous level's objects, for example before the next load returns.
                if (level.equals("site") && items.get(position) instanceof Site) {
                    selectedSite = (Site) items.get(position);
                    level = "building";
                    navigationStack.add(selectedSite);
                    loadItems();
                } else if (level.equals("building") && items.get(position) instanceof Building) {
                    selectedBuilding = (Building) items.get(position);
                    level = "unit";
                    navigationStack.add(selectedBuilding);
                    loadItems();
                } else if (level.equals("unit") && items.get(position) instanceof Unit) {
                    selectedUnit = (Unit) items.get(position);
                    navigationStack.add(selectedUnit);
                    level = "room";
                    loadItems();
                } else if (level.equals("room") && items.get(position) instanceof Room) {
                    selectedRoom = (Room) items.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("Site", selectedSite);
                    intent.putExtra("Building", selectedBuilding);
                    intent.putExtra("Unit", selectedUnit);
                    intent.putExtra("Room", selectedRoom);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, not auto-repeats. With the stack [site, building]
        // and level "unit", one back pops the building, finds the site on top, sets level
        // "building" and shows the cached buildings. A second back empties the stack and shows the
        // sites, and a third falls through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (navigationStack.size() > 0) {
                navigationStack.remove(navigationStack.size() - 1);
                if (navigationStack.size() > 0) {
                    Object top = navigationStack.get(navigationStack.size() - 1);
                    if (top instanceof Site) {
                        level = "building";
                        updateItems(buildings);
                    } else if (top instanceof Building) {
                        level = "unit";
                        updateItems(units);
                    }
                } else {
                    level = "site";
                    updateItems(sites);
                }
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Builds the request for the current level; below the site level the parent id goes as JSON in
     * the "params" body field, e.g. {"siteId": id} for buildings. The matching selectedSite,
     * selectedBuilding or selectedUnit must already be set, which the click handler does before
     * changing level.
     */
    private void loadItems() {
        RequestParams params = null;
        Map<String, String> paramMap = new HashMap<>();
        if (level.equals("site")) {
            params = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_site_list));
        } else if (level.equals("building")) {
            params = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_building_list));
            paramMap.put("siteId", selectedSite.getId());
            params.addBodyParameter("params", JsonUtils.toJson(paramMap));
        } else if (level.equals("unit")) {
            params = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_unit_list));
            paramMap.put("buildingId", selectedBuilding.getId());
            params.addBodyParameter("params", JsonUtils.toJson(paramMap));
        } else if (level.equals("room")) {
            params = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_room_list));
            paramMap.put("unitId", selectedUnit.getId());
            params.addBodyParameter("params", JsonUtils.toJson(paramMap));
        }

        HttpUtils.send(context, params, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {

            }

            @Override
            public void onSuccess(Message msg) {
                ListJson listJson = null;
                // The level is read when the response arrives, not when the request was sent, so
                // it picks the class used to parse the body.
                if (level.equals("site")) {
                    listJson = JsonUtils.parseList(context, msg.obj.toString(), Site.class);
                    if (listJson != null) sites = listJson.getObjs();

                } else if (level.equals("building")) {
                    listJson = JsonUtils.parseList(context, msg.obj.toString(), Building.class);
                    if (listJson != null) buildings = listJson.getObjs();
                } else if (level.equals("unit")) {
                    listJson = JsonUtils.parseList(context, msg.obj.toString(), Unit.class);
                    if (listJson != null) units = listJson.getObjs();
                } else if (level.equals("room")) {
                    // Room results are shown but not kept in a field.
                    listJson = JsonUtils.parseList(context, msg.obj.toString(), Room.class);
                }
                // A null parse result leaves the current list on screen.
                if (listJson != null) {
                    updateItems(listJson.getObjs());
                }
            }
        }, true);
    }
}
