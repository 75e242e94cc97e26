/*
 * Shows the user's repair reports in a pull-to-refresh list that loads pages from the server and
 * lets the user open or delete an entry. A single loader serves three modes kept in loadMode: 0
 * refresh, 1 load more and 3 full load, the last used at start and after a delete. Each request
 * carries the status filter, site, user and client key. The response's page counters are kept so
 * load-more can ask for the next page. Refresh and full load replace errorList while load-more
 * appends to it, and refreshAdapter hands the list to the adapter.
 */
package com.rensatra.ics.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.domain.Error;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.RepairDetailActivity;
import com.rensatra.ics.ui.adapter.RepairAdapter;
import com.rensatra.ics.ui.view.listView.RefreshListView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.io.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * 类描述：我的报修
 */
public class MyRepairFragment extends BasisFragment {

    private Context mContext;
    @BindView(R.id.rlv_repair)
    RefreshListView mRlvRepair;
    private RepairAdapter adapter;
    private List<Error> errorList;
    /**
     * Read when a request is built and again when its response arrives, so a load started before
     * an earlier answer changes how that answer is handled.
     */
    public int loadMode;
    /**
     * Passed as the last argument of HttpUtils.request; set to true only in mode 3.
     */
    private boolean showLoading = false;
    /**
     * Copied from each successful response; load-more asks for currentPage + 1.
     */
    private int currentPage;
    private int totalPages;
    private int totalCount;
    private int pageSize;
    /**
     * 0 asks for all statuses, 1 for status "1" and 2 for status "5"; any other value sends no
     * status key.
     */
    private int statusFilter;

    private void setListeners() {
        // Pull-down sets mode 0 and load-more sets mode 1, and both go through the same loader.
        mRlvRepair.setOnRefreshListener(new RefreshListView.PullRefreshListener() {
            @Override
            public void onRefresh() {
                loadMode = 0;
                loadErrors();
            }

            @Override
            public void onLoadMore() {
                loadMode = 1;
                loadErrors();
            }
        });

        /*
         * 设置列表的点击事件 */
        mRlvRepair.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the list view's own adapter at the clicked position and is
                // cast to Error; a null item opens nothing.
                Error error = (Error) parent.getAdapter().getItem(position);
                if (error != null) {
                    Intent intent = new Intent(mContext, RepairDetailActivity.class);
                    // The detail screen receives only the error's id, under the key "errorId".
                    intent.putExtra("errorId", error.getId());
                    startActivity(intent);

                }
            }
        });

        // On confirm, deletes the list entry of the row that was tapped.
        adapter.setActionListener(new RepairAdapter.ActionListener() {
            @Override
            public void onConfirm(int position) {
                deleteError(position);
            }
        });
    }

    /**
     * errorList and the adapter must exist before setListeners, which attaches the delete listener
     * to the adapter. The first load runs in mode 3.
     */
    private void initList() {
        errorList = new ArrayList<>();
        adapter = new RepairAdapter(errorList, mContext);
        mRlvRepair.setAdapter(adapter);
        loadMode = 3;
        loadErrors();
    }

    /**
     * largeTypeId is the row position from the adapter's confirm callback and indexes errorList
     * directly, so it must be below the list's current size.
     */
    private void deleteError(int largeTypeId) {
        Error error = errorList.get(largeTypeId);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("errorId", error.getId());
        // The id goes as a JSON object in a single "params" body field, the same form loadErrors
        // uses.
        String jsonParams = JsonUtils.toJson(paramsMap);
        String url = mContext.getString(R.string.url_ims_base) + mContext.getString(R.string.url_ims_get_delete_error_list);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("params", jsonParams);
        HttpUtils.request(mContext, params, new HttpCallback(mContext) {
            // A failed delete adds nothing here and leaves the list as it is.
            @Override
            public void onFailure(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                showToastDuration("删除成功", 1);
                // Reloads from the first page (after a load-more, that mode would only append).
                loadMode = 3;
                loadErrors();
            }
        }, true);
    }

    private void loadErrors() {
        Map<String, String> paramsMap = new HashMap<>();
        switch (loadMode) {
            case 0://刷新
                showLoading = false;
                break;
            case 1://加载更多
                showLoading = false;
                // Load-more stops with the end-of-list toast only when currentPage is past
                // totalPages and more than ten items are loaded. With currentPage 2 and totalPages
                // 3 it sends currentPage "3". With currentPage 4, totalPages 3 and 8 items it
                // still sends "5".
                if (currentPage > totalPages && errorList.size() > 10) {
                    showToastResource(R.string.in_the_end, 1);
                    return;
                }
                paramsMap.put("currentPage", "" + (currentPage + 1));
                break;
            case 3:
                showLoading = true;
                break;
            default:
                break;

        }

        // Refresh and full load add no currentPage key, so the page requested is left to the
        // server.
        switch (statusFilter) {
            case 0://全部
                paramsMap.put("errorStatus", "0,1,2,3,4,5,6,7");
                break;
            case 1:
                paramsMap.put("errorStatus", "1");
                break;
            case 2:
                paramsMap.put("errorStatus", "5");
                break;
            default:
                break;
        }

        // Site and user come from the static UserInfo fields, which must be set before any load.
        paramsMap.put("siteId", UserInfo.siteId);
        paramsMap.put("userId", UserInfo.userId);
        paramsMap.put("clientKey", DeviceUtils.getClientKey());

        String jsonParams = JsonUtils.toJson(paramsMap);
        String url = mContext.getString(R.string.url_ims_base) + mContext.getString(R.string.url_ims_get_page_error_list);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("params", jsonParams);
        HttpUtils.request(mContext, params, new HttpCallback(mContext) {
            @Override
            public void onFailure(Message message) {
                // Refresh and load-more each show their own error toast and end the list's pull
                // state, with true and false respectively. Mode 3 only sets showLoading back to
                // true.
                switch (loadMode) {
                    case 0:
                        showToastResource(R.string.refresh_error, 1);
                        mRlvRepair.onRefreshComplete(true);
                        break;
                    case 1:
                        showToastResource(R.string.loading_error, 1);
                        mRlvRepair.onRefreshComplete(false);
                        break;
                    case 3:
                        showLoading = true;
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void onSuccess(Message message) {
                // The raw response text is parsed into a page of Error objects. A null result
                // leaves the list and the counters untouched.
                PageJson pageJson = JsonUtils.parsePage(mContext, message.obj.toString(), Error.class);
                if (pageJson != null) {
                    currentPage = pageJson.getCurrentPage();
                    totalPages = pageJson.getTotalPage();
                    totalCount = pageJson.getTotalCount();
                    pageSize = pageJson.getPageSize();
                    switch (loadMode) {
                        case 0:
                            // Refresh and full load replace the list object with the page's own
                            // list, which refreshAdapter then passes to the adapter.
                            errorList = pageJson.getObjs();
                            refreshAdapter();
                            showToastResource(R.string.refresh_success, 0);
                            mRlvRepair.onRefreshComplete(true);
                            break;
                        case 1:
                            // An empty or missing page appends nothing, but the load-more state is
                            // still completed.
                            if (pageJson.getObjs() != null && pageJson.getObjs().size() > 0) {
                                errorList.addAll(pageJson.getObjs());
                                refreshAdapter();
                            }
                            mRlvRepair.onRefreshComplete(false);
                            break;
                        case 3:
                            errorList = pageJson.getObjs();
                            refreshAdapter();
                            break;
                        default:
                            break;

                    }

                }

            }
        }, showLoading);
    }

    /**
     * Passing errorList every time matters because refresh and full load swap in a new list
     * object.
     */
    private void refreshAdapter() {
        adapter.setItems(errorList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Read by the next load. Since onCreateView starts the first load, it must be called before
     * the view is created for the first page to use it.
     */
    public void setStatusFilter(int largeTypeId) {
        this.statusFilter = largeTypeId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myrepair, null);
        mContext = getActivity();
        // Binding comes first because initList gives the adapter to the bound list view.
        ButterKnife.bind(this, view);
        initList();
        setListeners();
        return view;
    }

}
