/*
 * Shows the user's messages in a swipe list with pull-to-refresh, load-more and a swipe delete
 * button on each row. onCreate sets up the adapter, the swipe menu and the Handler, attaches the
 * listeners, then fetches messages from url_me_news_cell with siteId as the JSON "params" body
 * field. The messages list and the paging fields are shared: each successful parse overwrites the
 * paging fields, and a refresh replaces the list while load-more appends to it. Tapping a row
 * opens a web page, a channel screen, a payment confirmation or an order detail, chosen by the
 * message's openType.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.domain.Message;
import com.rensatra.ics.domain.MessageAttr;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.MessageAdapter;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.UrlUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.swiperefreshlistview.SwipeRefreshListView;
import com.rensatra.swiperefreshlistview.pulltorefresh.interfaces.IXListViewListener;
import com.rensatra.swiperefreshlistview.swipemenu.bean.SwipeMenu;
import com.rensatra.swiperefreshlistview.swipemenu.bean.SwipeMenuItem;
import com.rensatra.swiperefreshlistview.swipemenu.interfaces.OnMenuItemClickListener;
import com.rensatra.swiperefreshlistview.swipemenu.interfaces.SwipeMenuCreator;
import com.rensatra.swiperefreshlistview.utils.RefreshTimeStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * 消息
 */
public class MessageActivity extends BaseActivity {

    @BindView(R.id.lv_message)
    SwipeRefreshListView mLvMessage;

    private MessageAdapter adapter;
    /**
     * Rows shown by the adapter; deleteMessage indexes into this list by the swiped row's
     * position.
     */
    private List<Message> messages;
    private int currentPage;
    private int pageSize;
    private int totalCount;
    private int totalPage;
    /**
     * Created in initTitleBar on the main thread that runs onCreate, so the delayed refresh and
     * load-more runnables run there and may touch the list view.
     */
    private Handler handler;
    /**
     * Set from the tapped message just before openChannel reads it and passes it on as the
     * "contentId" extra.
     */
    private String contentId;


    //删除消息
    private void deleteMessage(final int position) {
        // position must be a valid index into messages; the id sent to the server is taken from
        // that entry.
        String id = messages.get(position).getId();
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("id", id);
        String params = JsonUtils.objectMapToJson(map);
        String url = UrlUtils.buildUrl(getResources().getString(R.string.url_me_news_delete));

        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("params", params);

        HttpUtils.request(context, requestParams, new HttpCallback(context) {
            @Override
            public void onFailure(android.os.Message msg) {
                // A failed delete keeps the row in place and only shows a toast.
                showToastWithDuration("请求失败", Toast.LENGTH_LONG);
            }

            @Override
            public void onSuccess(android.os.Message msg) {
                // The list is requested again, and the row is also removed locally so it
                // disappears at once; the reloaded page replaces messages when its callback parses
                // it.
                loadMessages();
                messages.remove(position);
                adapter.setItems(messages);
                adapter.notifyDataSetChanged();
            }
        }, true);
    }

    /**
     * 查询消息
     */
    private void loadMessages() {
        // Fetches without currentPage; a failure shows nothing, and a parsed page replaces
        // messages as a whole.
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        String jsonObject = JsonUtils.objectMapToJson(params);
        String url = UrlUtils.buildUrl(getResources().getString(R.string.url_me_news_cell));
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("params", jsonObject);

        HttpUtils.request(context, requestParams, new HttpCallback(context) {
            @Override
            public void onFailure(android.os.Message msg) {

            }

            @Override
            public void onSuccess(android.os.Message msg) {

                //数据解析
                System.out.println(msg.obj.toString());
                // The parsed rows are the app's domain Message type, while the callbacks receive
                // android.os.Message.
                PageJson pageJson = JsonUtils.parsePageJson(context, msg.obj.toString(), Message.class);
                if (pageJson != null) {
                    currentPage = pageJson.getCurrentPage();
                    pageSize = pageJson.getPageSize();
                    totalCount = pageJson.getTotalCount();
                    totalPage = pageJson.getTotalPage();
                    messages = pageJson.getObjs();
                    // Called only when parsing succeeded, so a bad response keeps the old rows.
                    updateList();
                }
            }
        }, false);
    }

    /**
     * 跳转首页频道表
     */
    private void openChannel(String key) {
        // Unknown keys leave intent null, and then nothing is started.
        Intent intent = null;
        switch (key) {
            case "community":
                intent = new Intent(this, SquareDetailActivity.class);
                break;
            // Example: key "join" opens ContentDetailActivity with TYPE 2, the same as "activity"
            // and "activityCenter".
            case "activity":
            case "activityCenter":
            case "join":
                intent = new Intent(context, ContentDetailActivity.class);
                intent.putExtra("TYPE", 2);
                break;
            case "governmentAnnounced":
            case "communityBulletin":
            case "zhenhuaHome":
            case "announcement":
                intent = new Intent(context, ContentDetailActivity.class);
                intent.putExtra("TYPE", 1);
                break;
            case "domesticService":
                intent = new Intent(context, HousekeepingDetailActivity.class);
                intent.putExtra("type", 1);
                break;
            case "familyRepair":
                intent = new Intent(context, HousekeepingDetailActivity.class);
                intent.putExtra("type", 2);
                break;
        }
        if (intent != null) {
            // Every channel screen receives the contentId taken from the tapped message.
            intent.putExtra("contentId", contentId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        }
    }

    /**
     * 点击触发事件
     */
    private void bindListeners() {
        //点击事件
        mLvMessage.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only menu item, the delete button added by the menu creator in
                // initTitleBar.
                switch (index) {
                    case 0:
                        deleteMessage(position);
                        break;
                }
            }
        });


        //ListView单元格点击事件
        mLvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row comes from the list view's own adapter for this position, not from the
                // messages field.
                Message message = (Message) parent.getAdapter().getItem(position);
                MessageAttr attr = message.getAttr();
                String openType = attr.getOpenType();
                // openType "1" opens a web page, "2" a channel by path, "3" a payment and "4" an
                // order; any other value does nothing.
                switch (openType) {
                    case "1":
                        String url = attr.getUrl();
                        String title = attr.getTitle();
                        // AdvertiseActivity gets the title, the url and an "advertise" flag of 1.
                        Intent intent = new Intent(context, AdvertiseActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("url", url);
                        intent.putExtra("advertise", 1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                        break;
                    case "2":
                        // channelPath is a key such as "community" or "familyRepair" that
                        // openChannel maps to a screen.
                        String channelPath = attr.getChannelPath();
                        contentId = attr.getContentId();
                        openChannel(channelPath);
                        break;
                    case "3":
                        String paymentId = attr.getPaymentId();
                        // intent was declared under case "1"; a switch body is one scope, so it is
                        // visible here and is assigned before use.
                        intent = new Intent(context, ConfirmPaymentInformationActivity.class);
                        intent.putExtra("paymentId", paymentId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                        break;
                    case "4":
                        String orderId = attr.getOrderId();
                        intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                        break;
                }

            }
        });

        //listView点击,上下啦刷新
        mLvMessage.setXListViewListener(new IXListViewListener() {
            //刷新
            @Override
            public void onRefresh() {
                // The reload runs 2000 ms after the pull, on the Handler's thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                        // Stores the time as month-day hour:minute, which updateList later shows
                        // as the list's last refresh time.
                        RefreshTimeStore.saveRefreshTime(getApplicationContext(), format.format(new Date()));
                        // Pulling reloads the first page, where new messages arrive.
                        Map<String, Object> params = new HashMap<> ();
                        // Same body as loadMessages, but true is passed as the last argument to
                        // HttpUtils.request.
                        params.put("siteId", UserInfo.siteId);
                        String jsonObject = JsonUtils.objectMapToJson(params);
                        String url = UrlUtils.buildUrl(getResources().getString(R.string.url_me_news_cell));
                        RequestParams requestParams = new RequestParams(url);
                        requestParams.addBodyParameter("params", jsonObject);

                        HttpUtils.request(context, requestParams, new HttpCallback(context) {
                            @Override
                            public void onFailure(android.os.Message msg) {

                            }

                            @Override
                            public void onSuccess(android.os.Message msg) {
                                System.out.println(msg.obj.toString());
                                PageJson pageJson = JsonUtils.parsePageJson(context, msg.obj.toString(), Message.class);
                                if (pageJson != null) {
                                    currentPage = pageJson.getCurrentPage();
                                    pageSize = pageJson.getPageSize();
                                    totalCount = pageJson.getTotalCount();
                                    totalPage = pageJson.getTotalPage();
                                    messages = pageJson.getObjs();
                                    updateList();
                                }
                            }
                        }, true);
                        // The header closes as soon as the request is sent, without waiting for
                        // its response.
                        mLvMessage.stopRefresh();
                    }
                }, 2000);
            }

            //自动加载
            @Override
            public void onLoadMore() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                        RefreshTimeStore.saveRefreshTime(getApplicationContext(), format.format(new Date()));
                        // Example: currentPage 1 of totalPage 3 asks for page "2"; at page 3 of 3
                        // the else branch runs.
                        if (currentPage < totalPage) {
                            Map<String,Object> params = new HashMap<>();
                            params.put("siteId", UserInfo.siteId);
                            // The next page number travels as a string inside the JSON params.
                            params.put("currentPage", (currentPage + 1) + "");
                            String jsonObject = JsonUtils.objectMapToJson(params);
                            String url = UrlUtils.buildUrl(getResources().getString(R.string.url_me_news_cell));
                            RequestParams requestParams = new RequestParams(url);
                            requestParams.addBodyParameter("params", jsonObject);

                            HttpUtils.request(context, requestParams, new HttpCallback(context) {
                                @Override
                                public void onFailure(android.os.Message msg) {

                                }

                                @Override
                                public void onSuccess(android.os.Message msg) {
                                    System.out.println(msg.obj.toString());
                                    PageJson pageJson = JsonUtils.parsePageJson(context, msg.obj.toString(), Message.class);
                                    if (pageJson != null) {
                                        currentPage = pageJson.getCurrentPage();
                                        pageSize = pageJson.getPageSize();
                                        totalCount = pageJson.getTotalCount();
                                        totalPage = pageJson.getTotalPage();
                                        List<Message> items = pageJson.getObjs();
                                        // An empty or null page leaves the rows unchanged, though
                                        // the paging fields were already updated.
                                        if (items != null && items.size() > 0) {
                                            messages.addAll(items);
                                            updateList();
                                        }
                                    }
                                }
                            }, false);
                        } else {
                            // The end-of-list toast appears only with more than 10 loaded
                            // messages; with 8 rows the load ends silently.
                            if (messages != null && messages.size() > 10)
                                showToastResource(R.string.in_the_end, Toast.LENGTH_LONG);
                        }
                        // Like stopRefresh, this runs right after the request is issued or
                        // skipped.
                        mLvMessage.stopLoadMore();
                    }
                }, 2000);
            }
        });
    }

    /**
     * 更新列表
     */
    private void updateList() {
        // A null or empty list leaves the adapter's current rows and the refresh time as they
        // were.
        if (messages != null && messages.size() > 0) {
            // Shows the time saved by the last pull or load-more.
            mLvMessage.setRefreshTime(RefreshTimeStore.getRefreshTime(context));
            adapter.setItems(messages);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // A fresh list exists before the adapter is built, so the adapter starts empty.
        messages = new ArrayList<>();

        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // 创建一个item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // Red background; the width is 132 dp and the title size 30 sp, each converted to
                // pixels for the screen density.
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(DimenUtils.dp2px(context, 132));
                deleteItem.setTitle(getString(R.string.delete));
                deleteItem.setTitleSize(DimenUtils.sp2px(context, 30));
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        handler = new Handler();
        mLvMessage.setMenuCreator(menuCreator);
        // Both pull-to-refresh and load-more are turned on and are handled by the
        // IXListViewListener set in bindListeners.
        mLvMessage.setPullRefreshEnable(true);
        mLvMessage.setPullLoadEnable(true);

        adapter = new MessageAdapter(context, messages);
        mLvMessage.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        // initTitleBar has to run first: it creates the handler and adapter that the listeners and
        // the first load's updateList use.
        initTitleBar();
        bindListeners();
        loadMessages();
    }
}
