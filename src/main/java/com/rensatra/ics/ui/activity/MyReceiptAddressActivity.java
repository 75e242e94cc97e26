/*
 * Shows the user's receipt addresses in a pull-to-refresh list and lets them delete one, make one
 * the default, or open the screen that adds a new one. Each server change (set default, delete,
 * promote a fallback default) ends in fetchAddressList, which replaces the shared addresses list
 * and hands it to the adapter. The same list later picks the fallback default after a delete and
 * decides whether a new address starts as default. onCreate must bind views before initTitleBar
 * builds the adapter, and the adapter must exist before bindListeners registers its callbacks; the
 * list is fetched on create and on every restart.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.manager.LoadingDialog;
import com.rensatra.ics.domain.ReceiptAddress;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.StatusResponse;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.ReceiptAdapter;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertDismissListener;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.ui.view.listView.RefreshListView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.UrlUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyReceiptAddressActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.rlv_receipt)
    RefreshListView mRlvReceipt;
    @BindView(R.id.btn_activity_my_receipt_address_add_address)
    Button mBtnActivityMyReceiptAddressAddAddress;
    ReceiptAdapter adapter;

    /**
     * Replaced wholesale by fetchAddressList and the pull-refresh callback, so it may stop being
     * the instance first given to the adapter; setItems keeps the adapter in step.
     * fetchAddressList stores whatever getObjs returns, so its readers check for null.
     */
    private List<ReceiptAddress> addresses; // 保存地址列表，用于默认选择和刷新

    /**
     * 将指定地址设为默认地址
     */
    private void setAsDefaultAddress(final ReceiptAddress address) {
        // The add-or-edit endpoint is reused: sending the existing addressId with its current
        // fields and choose set to true makes that address the default. The map goes out as one
        // JSON string in the "params" body field.
        Map<String, Object> params = new HashMap<>();
        params.put("addressId", address.getId());
        params.put("address", address.getAddress());
        params.put("receiver", address.getReceiver());
        params.put("tel", address.getTel());
        params.put("choose", true);
        String json = JsonUtils.toJson(params);
        org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(ServerConfig.baseUrl + getString(R.string.url_add_or_edit_receipt_address));
        requestParams.addBodyParameter("params", json);
        HttpUtils.send(context, requestParams, new HttpCallback(context) {
            @Override
            public void onError(Message msg) {
                // 错误时无操作
            }

            @Override
            public void onSuccess(Message msg) {
                StatusResponse status = JsonUtils.parseStatus(context, msg.obj.toString());
                // Only code "200" counts as success; on success the list is reloaded so the new
                // default shows. Errors and other codes leave the screen unchanged.
                if (status != null && status.getCode().equals("200")) {
                    showToastResource(R.string.change_success, 0);
                    fetchAddressList();
                }
            }
        }, true);
    }

    private void bindListeners() {
        // Delete requests from a row go straight to deleteReceiptAddress; no confirmation is asked
        // here, unlike setting a default.
        adapter.setDeleteListener(new ReceiptAdapter.OnDeleteAddressListener() {
            @Override
            public void onDeleteRequested(ReceiptAddress item) {
                deleteReceiptAddress(item);
            }
        });
        mRlvReceipt.setOnRefreshListener(new RefreshListView.PullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh sends its own list request instead of calling fetchAddressList,
                // so it can stop the refresh indicator and show a toast.
                org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(ServerConfig.baseUrl + getString(R.string.url_receipt_address_list));
                HttpUtils.send(context, requestParams, new HttpCallback(context) {
                    @Override
                    public void onError(Message msg) {
                        mRlvReceipt.onRefreshComplete(true);
                        showToastResource(R.string.refresh_error, 1);
                    }

                    @Override
                    public void onSuccess(Message msg) {
                        ListJson listJson = JsonUtils.parseList(context, msg.obj.toString(), ReceiptAddress.class);
                        // The indicator stops and the success toast shows for any response that
                        // arrives; the list is replaced only when the code is "200" and objs is
                        // non-null, so an empty or bad reply keeps the old rows.
                        mRlvReceipt.onRefreshComplete(true);
                        showToastResource(R.string.refresh_success, 0);
                        if (listJson != null && listJson.getCode().equals("200")) {
                            List<ReceiptAddress> objs = listJson.getObjs();
                            if (objs != null) {
                                addresses = objs;
                                adapter.setItems(addresses);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, false);
            }

            @Override
            public void onLoadMore() {
                // There is no paging; load-more just ends the indicator.
                mRlvReceipt.onRefreshComplete(true);
            }
        });
        adapter.setDefaultListener(new ReceiptAdapter.OnDefaultAddressListener() {
            @Override
            public void onDefaultSelected(final ReceiptAddress item) {
                // Confirm is the single entry in the others array, so it is reported as position 0
                // and is the only choice that sets the default.
                AlertView defaultView = new AlertView(context.getString(R.string.remind), context.getString(R.string.change_address), context.getString(R.string.cancel), new String[]{context.getString(R.string.confirm)}, null, context, AlertView.Style.Alert, new OnAlertItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            setAsDefaultAddress(item);
                        }
                    }
                }).setCancelable(true).setOnDismissListener(new OnAlertDismissListener() {
                    @Override
                    public void onDismiss(Object o) {

                    }
                });
                defaultView.show();
            }
        });
    }

    /**
     * 删除指定收货地址
     */
    private void deleteReceiptAddress(final ReceiptAddress address) {
        // The loading dialog opened here is closed on error, on a non-"200" reply, on the fallback
        // request's error, or by the dismiss at the end of fetchAddressList on the other paths.
        LoadingDialog.show(context);
        Map<String, Object> params = new HashMap<>();
        params.put("addressId", address.getId());
        String json = JsonUtils.toJson(params);
        org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(UrlUtils.buildUrl(getString(R.string.url_delete_receipt)));
        requestParams.addBodyParameter("params", json);
        HttpUtils.send(context, requestParams, new HttpCallback(context) {
            @Override
            public void onError(Message msg) {
                LoadingDialog.dismiss();
                showToastResource(R.string.delete_error, 1);
            }

            @Override
            public void onSuccess(Message msg) {
                StatusResponse status = JsonUtils.parseStatus(context, msg.obj.toString());
                // Only a "200" code counts as success; anything else closes the dialog and reports
                // an error.
                if (status != null && "200".equals(status.getCode())) {
                    showToastResource(R.string.delete_success, 0);
                    // The deleted address was the default, so another one has to be promoted
                    // before reloading.
                    if (address.isChoose()) {
                        selectFallbackAddress(address);
                    } else {
                        fetchAddressList();
                    }
                } else {
                    LoadingDialog.dismiss();
                    showToastResource(R.string.delete_error, 1);
                }
            }
        }, true);
    }

    /**
     * 删除默认地址后，将另一条地址设为默认，或重新拉取列表
     */
    private void selectFallbackAddress(ReceiptAddress deleted) {
        // Uses the list as last fetched, which still holds the deleted default: the first other
        // address becomes the default. With only one address there is nothing to promote, so it
        // just reloads.
        if (addresses != null && addresses.size() > 1) {
            // Skips the deleted entry if it sits first. Example: list [A id 5, B id 7, C id 9] and
            // A deleted: index 0 matches, so index 1 (B) is promoted. If C were deleted, index 0
            // does not match and A is promoted.
            ReceiptAddress second = addresses.get(addresses.get(0).getId().equals(deleted.getId()) ? 1 : 0);
            Map<String, Object> params = new HashMap<>();
            params.put("addressId", second.getId());
            params.put("address", second.getAddress());
            params.put("receiver", second.getReceiver());
            params.put("tel", second.getTel());
            params.put("choose", true);
            String json = JsonUtils.toJson(params);
            org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(ServerConfig.baseUrl + getString(R.string.url_add_or_edit_receipt_address));
            requestParams.addBodyParameter("params", json);
            HttpUtils.send(context, requestParams, new HttpCallback(context) {
                @Override
                public void onError(Message msg) {
                    // On error the dialog closes but the list is not reloaded, so the deleted row
                    // stays on screen until the next fetch.
                    LoadingDialog.dismiss();
                }

                @Override
                public void onSuccess(Message msg) {
                    // parseStatus reports a failed status; the list is reloaded either way.
                    JsonUtils.parseStatus(context, msg.obj.toString());
                    fetchAddressList();
                }
            }, true);
        } else {
            fetchAddressList();
        }
    }

    /**
     * 刷新地址列表显示
     */
    private void loadAddressList() {
        // Thin wrapper used by onCreate; it adds nothing to fetchAddressList.
        fetchAddressList();
    }

    /**
     * 从服务器拉取收货地址列表
     */
    private void fetchAddressList() {
        org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(ServerConfig.baseUrl + getString(R.string.url_receipt_address_list));
        HttpUtils.send(context, requestParams, new HttpCallback(context) {
            @Override
            public void onError(Message msg) {
                // 错误时无操作
            }

            @Override
            public void onSuccess(Message msg) {
                // Unlike the pull-refresh path, the code is not checked here: any parsed reply
                // replaces the list and the adapter items.
                ListJson listJson = JsonUtils.parseList(context, msg.obj.toString(), ReceiptAddress.class);
                if (listJson != null) {
                    addresses = listJson.getObjs();
                    adapter.setItems(addresses);
                    adapter.notifyDataSetChanged();
                }
            }
        }, true);
        // Runs after send returns, outside the callbacks, so every path that reaches
        // fetchAddressList closes the loading dialog opened by a delete.
        LoadingDialog.dismiss();
    }

    /**
     * 初始化TitleBar
     * 初始化RefreshListView
     * 初始化Adapter
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Starts empty rather than null, so addReceiptAddress before the first fetch sees size 0.
        addresses = new ArrayList<>();
        adapter = new ReceiptAdapter(context, addresses);
        mRlvReceipt.setAdapter(adapter);
        LayoutSizer.applyBottomButtonLayout(this, mBtnActivityMyReceiptAddressAddAddress);
    }

    /**
     * 添加收货地址
     */
    public void addReceiptAddress(View v) {
        Intent intent = new Intent(context, AddOrEditReceiptAddressActivity.class);
        intent.putExtra("type", getString(R.string.create_receipt_address));
        // isDefault true is added only when there are no addresses yet (null or empty); otherwise
        // the extra is absent.
        if (addresses == null || addresses.size() <= 0) {
            intent.putExtra("isDefault", true);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_receipt_address);
        // Views must be bound before initTitleBar, which sets the adapter on the bound list view.
        ButterKnife.bind(this);
        initTitleBar();
        bindListeners();
        loadAddressList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen, for example from the add screen, reloads the list so new or
        // edited addresses appear.
        fetchAddressList();
    }
}
