/*
 * Checks the resident's order list, reached from the Me tab. openMyOrders logs in and navigates
 * there, rows and row from ShopAppTest read the list, and status reads an order's state straight
 * from the server store. The expected counts follow the seeded orders: ten per page and twelve in
 * all under 全部. The other tabs hold the waiting, shipped and finished orders.
 */
package com.rensatra.ics.shop;

import com.rensatra.ics.db.MyOrderDbHelper;
import com.rensatra.ics.ui.activity.MyOrderActivity;
import com.rensatra.ics.ui.activity.PublishedEvaluationActivity;
import com.rensatra.ics.ui.activity.SearchResultActivity;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Me → 我的订单: the tabs by state, paging, row actions, the search. */
public class MyOrdersTest extends ShopAppTest {
    /**
     * The list on every tab is found by this one id, so the same helpers serve after each tab
     * switch.
     */
    private static final String LIST = "rlv_fragment_order_content";

    private void openMyOrders() {
        loginResident();
        host.tap("我的");
        host.tap("siv_fragment_water");
        top(MyOrderActivity.class);
    }

    private String status(String id) {
        return stored("orders", id).get("orderStatus").getAsString();
    }

    @Test
    public void tabsListTheOrdersInTheirStateAndLoadMore() {
        openMyOrders();
        // Ten rows fill the first page and a scroll loads the last two. A further scroll only
        // toasts 已经到底了, and pulling down reloads page one, so the count drops back to ten.
        assertEquals(10, rows(LIST));
        assertTrue(row(LIST, 1).contains("农夫山泉 18.9L | ￥20.0 | x2 | 共2件商品  合计  ￥40.0  含运费  (￥0.0) | 取消订单"));
        host.scroll(LIST);
        assertEquals(12, rows(LIST));
        // Drains earlier toasts so the next check sees only the end-of-list one.
        host.newToasts();
        host.scroll(LIST);
        assertEquals("[已经到底了]", host.newToasts().toString());
        host.pull(LIST);
        assertEquals(10, rows(LIST));
        // Switching the ViewPager to tabs 1, 2 and 3 shows two, one and one orders by state.
        host.item("vp_activity_my_order_content", 1);
        assertEquals(2, rows(LIST));
        assertTrue(row(LIST, 2).contains("买家已付款，待发货 | 山泉水2号"));
        host.item("vp_activity_my_order_content", 2);
        assertEquals(1, rows(LIST));
        assertTrue(row(LIST, 1).contains("卖家已发货 | 山泉水3号 | ￥21.0 | x3"));
        host.item("vp_activity_my_order_content", 3);
        assertEquals(1, rows(LIST));
        assertTrue(row(LIST, 1).contains("交易完成 | 山泉水4号"));
    }

    @Test
    public void rowButtonsCancelDeleteAndConfirmAfterTheConfirm() {
        openMyOrders();
        // Each row action asks for confirmation. 取消 must leave o1 CONFIRMED, and 确定 cancels it and
        // puts its quantity back: 5 in stock plus the 2 ordered gives 7.
        tapInRow(LIST, 1, "btn_item_order_cancel");
        host.tap("取消");
        assertEquals("CONFIRMED", status("o1"));
        tapInRow(LIST, 1, "btn_item_order_cancel");
        host.tap("确定");
        assertTrue(host.newToasts().contains("订单已取消"));
        assertEquals("CANCELLED", status("o1"));
        assertEquals(7, stored("products", "p1").get("availableStock").getAsInt());
        assertTrue(row(LIST, 1).contains("交易关闭 | 农夫山泉 18.9L"));
        // Deleting o1 removes it from the server and the list, so the former second order moves up
        // and o3 sits at position 2.
        tapInRow(LIST, 1, "btn_item_order_delete");
        host.tap("确定");
        assertTrue(host.newToasts().contains("删除成功"));
        assertNull(stored("orders", "o1"));
        assertTrue(row(LIST, 1).contains("山泉水2号"));
        tapInRow(LIST, 2, "btn_item_order_confirm");
        host.tap("确定");
        assertTrue(host.newToasts().contains("确认收货成功"));
        assertEquals("COMPLETED", status("o3"));
        assertTrue(row(LIST, 2).contains("交易完成 | 山泉水3号"));
        tapInRow(LIST, 2, "btn_item_order_evaluate");
        top(PublishedEvaluationActivity.class);
    }

    @Test
    public void searchListsTheOrdersThatMatchAndKeepsItsKeywords() {
        openMyOrders();
        // The first tap on 搜索 opens the search screen. The second, with no keyword, must only
        // toast 请输入关键字.
        host.tap("搜索");
        host.newToasts();
        host.tap("搜索");
        assertTrue(host.newToasts().contains("请输入关键字"));
        host.type("search_key", "农夫");
        host.tap("搜索");
        top(SearchResultActivity.class);
        assertEquals(1, rows(LIST));
        assertTrue(row(LIST, 1).contains("农夫山泉 18.9L"));
        // After two searches the history lists the newest keyword first. Tapping an entry reruns
        // it, and clearing empties both the local keyword database and the shown list.
        host.back();
        host.type("search_key", "山泉水3");
        host.tap("搜索");
        host.back();
        host.back();
        host.tap("搜索");
        assertEquals("山泉水3 | 农夫", host.textOf(host.find("search_history")));
        host.tap("农夫");
        top(SearchResultActivity.class);
        assertTrue(row(LIST, 1).contains("农夫山泉 18.9L"));
        host.back();
        host.tap("search_history_clear");
        assertEquals(Collections.emptyList(), new MyOrderDbHelper(host.app()).getKeywords());
        assertEquals("", host.textOf(host.find("search_history")));
    }
}
