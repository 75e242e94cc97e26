/*
 * Follows an order from a product's detail page through WaterOrdersActivity to the server:
 * quantity, address, payment way, submission, then paying with the Alipay SDK's PayTask.
 * orderFirstProduct logs in the user with the given phone and opens the order form for the first
 * product. newestOrder reads the last order the server stored. PayTask.setTestResult decides the
 * payment outcome, and the @After hook clears it so a success set in one test cannot carry into
 * the next.
 */
package com.rensatra.ics.shop;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.rensatra.ics.ui.activity.AddOrEditReceiptAddressActivity;
import com.rensatra.ics.ui.activity.MainActivity;
import com.rensatra.ics.ui.activity.OperateResultActivity;
import com.rensatra.ics.ui.activity.OrderPayActivity;
import com.rensatra.ics.ui.activity.WaterOrdersActivity;

import org.junit.After;
import org.junit.Test;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A product → WaterOrdersActivity: quantity, address, payment way, url_order_create, paying. */
public class OrderingTest extends ShopAppTest {
    /** The first product (农夫山泉, ￥20, stock 5) on the order form. */
    private void orderFirstProduct(String phone) {
        // The phone picks the user: the first has saved addresses, the second has none. Slot 4 of
        // the home grid is the shop, and row 1 is its first product.
        login(phone, "abc123");
        host.item("gv_fragment_home_operate", 4);
        host.item("lv_classify_more_list", 1);
        host.tap("btn_activity_commodity_detail");
        top(WaterOrdersActivity.class);
    }

    private JsonObject newestOrder() {
        // Relies on new orders being appended, so the last row is the one just created.
        List<JsonObject> orders = server.store.table("orders");
        return orders.get(orders.size() - 1);
    }

    @After
    public void unpaid() {
        PayTask.setTestResult(null);
    }

    @Test
    public void cashOnDeliveryOrderGoesToThePickedAddressAndTakesStock() {
        orderFirstProduct("13800000001");
        assertEquals("收货地址 | 阳光花园1栋101", shown("stv_activity_water_order_address"));
        // One tap on plus makes the quantity 2, so the total is 2 × ￥20 = ￥40.00. Picking row 1 of
        // the address list replaces the shown address.
        host.tap("img_activity_orders_plus");
        assertEquals("合计 | ￥40.00", shown("stv_activity_water_order_total"));
        host.tap("stv_activity_water_order_address");
        host.item("lv_activity_order_address", 1);
        assertEquals("收货地址 | 翠湖小区2栋202", shown("stv_activity_water_order_address"));
        // Cash on delivery is stored as payment method id 2. After submitting, stock falls from 5
        // to 3 by the two ordered.
        host.tap("stv_activity_water_order_pay_way");
        host.tap("货到付款");
        host.tap("btn_submit_order");
        assertTrue(host.newToasts().contains("下单成功"));
        top(MainActivity.class);
        JsonObject order = newestOrder();
        assertEquals("翠湖小区2栋202", order.get("address").getAsString());
        assertEquals(2, order.get("quantity").getAsInt());
        assertEquals("2", order.get("paymentMethodId").getAsString());
        assertEquals(3, stored("products", "p1").get("availableStock").getAsInt());
    }

    @Test
    public void quantityIsBoundedByTheStock() {
        orderFirstProduct("13800000001");
        host.newToasts();
        // Typing 5, equal to the stock, raises no toast and gives 5 × ￥20 = ￥100.00. Typing 9 is
        // refused with a toast naming the stock, and the field stays at 5.
        host.type("et_water_order_num", "5");
        assertEquals("[]", host.newToasts().toString());
        assertEquals("合计 | ￥100.00", shown("stv_activity_water_order_total"));
        host.type("et_water_order_num", "9");
        assertEquals("[数量不能大于库存量:5]", host.newToasts().toString());
        assertEquals("5", shown("et_water_order_num"));
        // Someone else bought meanwhile: the server refuses what is no longer in stock.
        stored("products", "p1").addProperty("availableStock", 2);
        // The form still asks for 5 while the server now has 2. The submission fails with 商品库存不足,
        // the form stays open and the order count stays at 12.
        host.tap("stv_activity_water_order_pay_way");
        host.tap("货到付款");
        host.tap("btn_submit_order");
        assertTrue(host.newToasts().contains("商品库存不足"));
        top(WaterOrdersActivity.class);
        assertEquals(12, server.store.table("orders").size());
    }

    @Test
    public void onlineOrderIsPaidThroughAlipay() {
        orderFirstProduct("13800000001");
        // With no payment way chosen the order goes to online payment. Submitting opens
        // OrderPayActivity with the new order's sn and ￥20.00 for one item.
        host.tap("btn_submit_order");
        top(OrderPayActivity.class);
        assertTrue(shown("tv_order_pay_detail").contains("订单号: " + newestOrder().get("sn").getAsString()));
        assertEquals("￥20.00", shown("tv_order_pay_money"));
        // With no test result set the payment fails and the pay screen stays. resultStatus 9000
        // makes the next attempt reach the result page.
        host.tap("btn_order_pay");
        assertEquals("[支付失败]", host.newToasts().toString());
        top(OrderPayActivity.class);
        PayTask.setTestResult(Collections.singletonMap("resultStatus", "9000"));
        host.tap("btn_order_pay");
        top(OperateResultActivity.class);
        assertEquals("支付金额: 20.0元", shown("tv_activity_order_count"));
        host.tap("返回首页");
        top(MainActivity.class);
    }

    @Test
    public void userWithoutAddressCreatesOneFromTheOrderForm() {
        orderFirstProduct("13800000002");
        assertEquals("收货地址 | 请添加收货地址", shown("stv_activity_water_order_address"));
        // Submitting without an address only toasts. The address row then opens the add form, and
        // the saved address returns selected on the order form and stored with choose true for
        // user 2.
        host.tap("btn_submit_order");
        assertTrue(host.newToasts().contains("收货地址不能为空"));
        host.tap("stv_activity_water_order_address");
        top(AddOrEditReceiptAddressActivity.class);
        fill("ekv_consignee", "李四");
        fill("ekv_phone_number", "13700000002");
        fill("ekv_detail_address", "阳光花园3栋303");
        host.tap("btn_receipt_address");
        assertTrue(host.newToasts().contains("添加成功"));
        top(WaterOrdersActivity.class);
        assertEquals("收货地址 | 阳光花园3栋303", shown("stv_activity_water_order_address"));
        JsonObject address = server.store.findBy("receiptAddresses", "userId", "2");
        assertTrue(address.get("choose").getAsBoolean());
    }
}
