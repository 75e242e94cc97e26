/*
 * Shows the current site's cells in a pull-to-refresh list and lets the user delete them or open
 * the add-address screen. onCreate binds the views and builds the empty list and CellsAdapter in
 * initTitleBar. It then wires the listeners and posts the first load. The refresh gesture and
 * onRestart post the same siteId request, and each successful response replaces the shared cells
 * list and hands it to the adapter. A delete from the adapter posts the cell id; on a 200 code it
 * removes the cell locally and broadcasts UPDATE_ACCESS. Loads and deletes run asynchronously, so
 * the list changes only in their callbacks.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.net.ContextualHttpCallback;
import com.rensatra.ics.net.RequestSigner;
import com.rensatra.ics.net.ResponseListener;
import com.rensatra.ics.domain.Cell;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.CellsAdapter;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.listView.RefreshListView;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.swiperefreshlistview.utils.RefreshTimeStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyCellActivity extends BaseActivity {


    @BindView(R.id.btn_activity_my_cell_add_address)
    Button btnActivityMyCellAddAddress;

    /**
     * The list the adapter shows. Each successful load replaces it with a new list, and a
     * successful delete removes an entry from it, so it matches what the adapter was last given.
     */
    private List<Cell> cells;
    private CellsAdapter cellsAdapter;

    @BindView(R.id.rlv_activity_my_cell_address)
    RefreshListView mRlvActivityMyCellAddress;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    /**
     * Created in onCreate on the main thread, so the delayed refresh runnable also runs there and
     * may touch views.
     */
    private Handler handler;

    private void setListeners() {
        mRlvActivityMyCellAddress.setOnRefreshListener(new RefreshListView.PullRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh work starts after a fixed delay of 1000 ms.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Formats the current time as month-day hour:minute in the default locale,
                        // and RefreshTimeStore saves it against the application context.
                        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
                                Locale.getDefault());
                        RefreshTimeStore.saveRefreshTime(getApplicationContext(), format.format(new Date()));
                        // This call only posts the request. The list changes later, when the
                        // response arrives, which can be after the refresh indicator is closed on
                        // the next line.
                        fetchCells();
                        // 1秒后通知刷新完成
                        mRlvActivityMyCellAddress.onRefreshComplete(true);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // 不加载更多数据, 立即通知加载更多完成
                mRlvActivityMyCellAddress.onRefreshComplete(false);
            }
        });
        // cellsAdapter is created in initTitleBar, so setListeners must run after it.
        cellsAdapter.setDeleteListener(new CellsAdapter.CellItemDeleteListener() {
            @Override
            public void onDelete(Cell cell) {
                deleteCell(cell);
            }
        });
    }

    /**
     * Sends the cell's id as a JSON object in the params body field. The local list changes only
     * after the server answers.
     */
    private void deleteCell(final Cell cell) {
        Map<String,String> args=new HashMap<>();
        args.put("id",cell.getId());
        final RequestParams params=new RequestParams(ServerConfig.baseUrl + getString(R.string.url_delete_cell));
        params.addBodyParameter("params", JsonUtils.toJson(args));
        HttpUtils.request(context, params, new HttpCallback(context) {

            @Override
            public void onStart(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                try {
                    // Both code and message must be present. If either is missing or the body is
                    // not JSON, the JSONException is printed and the user sees nothing.
                    JSONObject json = new JSONObject(message.obj.toString());
                    String code = json.getString("code");
                    String showMsg = json.getString("message");
                    System.out.println(showMsg);
                    // org.json's getString turns a numeric 200 into the text "200", so either form
                    // counts as success.
                    if (code.equals("200")) {
                        // Broadcasts the UPDATE_ACCESS action so other receivers in the app learn
                        // that a cell was deleted.
                        Intent intent=new Intent("UPDATE_ACCESS");
                        context.sendBroadcast(intent);
                        // Removes the first entry that equals cell by Cell.equals. If none
                        // matches, the list is unchanged but the success toast still appears.
                        cells.remove(cell);
                        cellsAdapter.setItems(cells);
                        cellsAdapter.notifyDataSetChanged();
                        showToastWithDuration("删除成功", Toast.LENGTH_SHORT);
                    }else {
                        showToast(showMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true);
    }

    private void fetchCells() {
        final Map<String,String> args=new HashMap<>();
        args.put("siteId", UserInfo.siteId);
        String json = JsonUtils.toJson(args);
        RequestParams params=new RequestParams(ServerConfig.baseUrl + getString(R.string.url_my_cell));
        params.addBodyParameter("params",json);
        // ContextualHttpCallback wraps the listener below. The signed params carry {"siteId":
        // value} taken from UserInfo.
        x.http().post(RequestSigner.sign(params), new ContextualHttpCallback(context, new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                // The list starts empty so that a response that cannot be parsed clears the list.
                // A ListJson whose getObjs returns null also leaves the list empty.
                cells =new ArrayList<>();
                ListJson listJson = JsonUtils.parseList(MyCellActivity.this, result, Cell.class);
                if (listJson != null && listJson.getObjs() != null) {
                    cells = listJson.getObjs();
                }
                if (cells != null) {
                    cellsAdapter.setItems(cells);
                    cellsAdapter.notifyDataSetChanged();
                }
            }

            // A failed request leaves cells and the adapter as they were.
            @Override
            public void onError(Throwable ex) {

            }

        }));
    }
    /**
     * Called from onRestart, so returning to this screen reloads the list from the server.
     */
    private void refreshCells() {
        final Map<String,String> args=new HashMap<>();
        args.put("siteId", UserInfo.siteId);
        String json = JsonUtils.toJson(args);
        RequestParams params=new RequestParams(ServerConfig.baseUrl + getString(R.string.url_my_cell));
        params.addBodyParameter("params",json);
        x.http().post(RequestSigner.sign(params), new ContextualHttpCallback(context, new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                // Same steps as fetchCells: start from an empty list, take the parsed objects if
                // there are any, then push the list to the adapter.
                cells =new ArrayList<>();
                ListJson listJson = JsonUtils.parseList(MyCellActivity.this, result, Cell.class);
                if (listJson != null && listJson.getObjs() != null) {
                    cells = listJson.getObjs();
                }
                if (cells != null) {
                    cellsAdapter.setItems(cells);
                    cellsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex) {

            }

        }));
    }

    /**
     * First load from onCreate. It sends the same request as the other loaders.
     */
    private void initCells() {
        final Map<String,String> args=new HashMap<>();
        args.put("siteId", UserInfo.siteId);
        String json = JsonUtils.toJson(args);
        RequestParams params=new RequestParams(ServerConfig.baseUrl + getString(R.string.url_my_cell));
        params.addBodyParameter("params",json);
        x.http().post(RequestSigner.sign(params), new ContextualHttpCallback(context, new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                cells =new ArrayList<>();
                ListJson listJson = JsonUtils.parseList(MyCellActivity.this, result, Cell.class);
                if (listJson != null && listJson.getObjs() != null) {
                    cells = listJson.getObjs();
                }
                if (cells != null) {
                    cellsAdapter.setItems(cells);
                    cellsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex) {

            }

        }));



    }

    /**
     * Order matters here. Views are bound before initTitleBar uses them, and the handler and
     * adapter exist before setListeners and the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cell);
        ButterKnife.bind(this);
        initTitleBar();
        handler = new Handler();
        setListeners();
        initCells();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The adapter starts with this empty list until the response to initCells replaces it.
        cells =new ArrayList<>();
        cellsAdapter = new CellsAdapter(context,cells);
        mRlvActivityMyCellAddress.setAdapter(cellsAdapter);
        LayoutSizer.applyBottomButtonLayout(this, btnActivityMyCellAddAddress);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        refreshCells();

    }

    /**
     * Takes a View so it can be bound as a click handler. It only opens AddOrEditAddressActivity,
     * passing the add_address string.
     */
    public void addAddress(View view) {
        ActivityNavigator.startActivity(context,getString(R.string.add_address),AddOrEditAddressActivity.class);
    }
}
