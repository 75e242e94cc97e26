/*
 * Shows one level of an address hierarchy (sites, buildings, units or rooms), chosen by the "type"
 * string in the fragment's arguments. For every level except sites, the parent "object" argument
 * supplies the id that filters the level. onViewCreated reads the arguments, attaches an adapter
 * over an empty list, then requests the level; the reply is parsed into the class matching type
 * and replaces the adapter's items. Tapping an item puts it under "object" in a Bundle and shows a
 * SelectBuildingFragment in ll_container. The fragment is reused if the host DetailAddressActivity
 * already holds one tagged "SelectBuilding", and the host must be that activity.
 */
package com.rensatra.ics.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.rensatra.ics.ui.activity.DetailAddressActivity;
import com.rensatra.ics.ui.adapter.ItemAddressAdapter;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

@Deprecated
public class ListAddressFragment extends Fragment {

    @BindView(R.id.lv_list)
    ListView mLvList;

    private Context context;

    /**
     * Raw list whose element class follows type. The click handler casts by the same type test, so
     * type and items must stay matched.
     */
    private List items;
    /**
     * Picks the endpoint, the parse class and the parent's cast: "building" expects a Site parent,
     * "unit" a Building, "room" a Unit, and "site" uses no parent.
     */
    private String type;
    private Object parentObject;
    ItemAddressAdapter adapter;

    /**
     * For "site" no body is posted. For the other types, the parent's id goes into one "params"
     * field; for example, a unit list sends it under buildingId. A null parse result keeps the
     * current items, and failures are ignored.
     */
    private void loadItems(){
        Map<String,String> map = new HashMap<>();
        RequestParams requestParams = null;
        if (type.equals("site")) {
            requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_site_list));
        } else if (type.equals("building")) {
            requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_building_list));
            map.put("siteId",((Site)parentObject).getId());
            requestParams.addBodyParameter("params", JsonUtils.buildParams(map));
        } else if (type.equals("unit")){
            requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_unit_list));
            map.put("buildingId",((Building)parentObject).getId());
            requestParams.addBodyParameter("params",JsonUtils.buildParams(map));
        } else if (type.equals("room")) {
            requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_room_list));
            map.put("unitId",((Unit)parentObject).getId());
            requestParams.addBodyParameter("params",JsonUtils.buildParams(map));
        }
        HttpUtils.request(context, requestParams, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {

            }

            @Override
            public void onSuccess(Message msg) {
                ListJson listJson = null;
                if (type.equals("site")) {
                    listJson = JsonUtils.parseList(context,msg.obj.toString(),Site.class);
                } else if (type.equals("building")) {
                    listJson = JsonUtils.parseList(context,msg.obj.toString(),Building.class);
                } else if (type.equals("unit")) {
                    listJson = JsonUtils.parseList(context,msg.obj.toString(),Unit.class);
                } else if (type.equals("room")) {
                    listJson = JsonUtils.parseList(context,msg.obj.toString(),Room.class);
                }
                if (listJson != null) {
                    items = listJson.getObjs();
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
            }
        },true);
    }

    private void setupItemClick() {
        mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up an existing picker by tag through the activity and creates one only if
                // none is found. The picker then gets a Bundle carrying the tapped item, cast by
                // the same type test used when parsing.
                SelectBuildingFragment buildingFragment = (SelectBuildingFragment)((DetailAddressActivity)context).findFragmentByTag("SelectBuilding");
                if (buildingFragment == null) {
                    buildingFragment = new SelectBuildingFragment();
                }
                Bundle args = new Bundle();
                if (type.equals("site")) {
                    args.putSerializable("object", (Site) items.get(position));
                } else if (type.equals("building")) {
                    args.putSerializable("object", (Building) items.get(position));
                } else if (type.equals("unit")) {
                    args.putSerializable("object", (Unit) items.get(position));
                } else if (type.equals("room")) {
                    args.putSerializable("object", (Room) items.get(position));
                }
                // Shows the picker for the tapped item in place of this list.
                buildingFragment.setArguments(args);
                ((DetailAddressActivity) context).replaceFragment(R.id.ll_container, buildingFragment, "SelectBuilding");
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // context is taken here so the adapter and the request in onViewCreated have it; bind
        // fills mLvList.
        View v = inflater.inflate(R.layout.fragment_list_address, null);
        context = getActivity();
        ButterKnife.bind(this,v);
        return v;
    }

    /**
     * Needs arguments with "type" and, except for "site", a serializable "object". The adapter and
     * click handler are set up before loading so the reply has an adapter to fill.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        items = new ArrayList<>();
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        parentObject = bundle.getSerializable("object");
        adapter = new ItemAddressAdapter(context, items);
        mLvList.setAdapter(adapter);
        setupItemClick();
        loadItems();
    }
}
