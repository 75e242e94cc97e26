/*
 * Opens one order at a time from the my-orders list into OrderDetailActivity and checks what the
 * detail shows and what its buttons change on the server. openOrder picks a tab and its first row,
 * so the tab decides the order: o1 from 全部, o3 from 待收货 and o4 from 待评价. pickPicture and pick
 * drive the photo picker and choice dialogs used by the evaluation and return forms. Each test
 * ends by reading the stored order or review, proving the form's values reached the server.
 */
package com.rensatra.ics.shop;

import android.os.Environment;

import com.google.gson.JsonObject;
import com.rensatra.ics.ui.activity.MainActivity;
import com.rensatra.ics.ui.activity.MyOrderActivity;
import com.rensatra.ics.ui.activity.OperateResultActivity;
import com.rensatra.ics.ui.activity.OrderDetailActivity;
import com.rensatra.ics.ui.activity.PublishedEvaluationActivity;
import com.rensatra.ics.ui.activity.ReturnGoodsActivity;
import com.rensatra.ics.ui.activity.ServiceSelectionActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A row of my orders → OrderDetailActivity: the order, its actions, evaluating, return and refund. */
public class OrderDetailTest extends ShopAppTest {
    private static final String LIST = "rlv_fragment_order_content";

    /** Opens the first order of a tab of my orders (0 全部, 1 待发货, 2 待收货, 3 待评价). */
    private void openOrder(int tab) {
        loginResident();
        host.tap("我的");
        host.tap("siv_fragment_water");
        host.item("vp_activity_my_order_content", tab);
        // Position 1 is the first order row, as in the list checks of the other shop tests.
        host.item(LIST, 1);
        top(OrderDetailActivity.class);
    }

    /** A picture in the phone's pictures folder, picked in the photo picker that the button opens. */
    private void pickPicture(String button) throws IOException {
        // Creates the public pictures directory if absent and writes goods.png there. This gives
        // the picker opened by the button a picture at position 0; 完成 then confirms the pick.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "goods.png"))) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        host.tap(button);
        host.item("list", 0);
        host.tap("完成");
    }

    /**
     * Taps an option by its visible text, then OK to close the choice dialog.
     */
    private void pick(String option) {
        host.tap(option);
        host.tap("OK");
    }

    @Test
    public void detailShowsTheOrderAndCancelsItAfterTheConfirm() {
        openOrder(0);
        // Each pair is a view id and the text host.textOf gives for it. Every field the detail
        // shows for o1 is compared in turn.
        for (String[] shown : new String[][]{{"kv_state", "订单状态： | 等待卖家发货"},
                {"ll_activity_order_detail_people", "张三 | 13800000001"},
                {"tv_activity_order_detail_address", "阳光花园1栋101"},
                {"ll_activity_order_detail_goods", "农夫山泉 18.9L | 规格：默认 | ￥20 | x2"},
                {"siv_activity_order_detail_payment_method", "支付方式 | 货到付款"},
                {"siv_activity_order_detail_real_payment", "实付款 | ￥40.0"},
                {"kv_activity_order_detail_order_number", "订单编号： | 2024000001"}}) {
            assertEquals(shown[1], shown(shown[0]));
        }
        // Cancelling from the detail returns to MyOrderActivity, where o1 is stored CANCELLED and
        // its row shows 交易关闭.
        host.tap("btn_activity_order_detail_cancel");
        host.tap("确定");
        assertTrue(host.newToasts().contains("订单已取消"));
        top(MyOrderActivity.class);
        assertEquals("CANCELLED", stored("orders", "o1").get("orderStatus").getAsString());
        assertTrue(row(LIST, 1).contains("交易关闭 | 农夫山泉 18.9L"));
    }

    @Test
    public void finishedOrderIsEvaluatedWithScoreTextAndPicture() throws IOException {
        openOrder(3);
        host.tap("btn_activity_order_detail_evaluate");
        top(PublishedEvaluationActivity.class);
        // An empty submission must give exactly one toast. A picture, a rating of 4 and the text
        // are then set before the real submission.
        host.newToasts();
        host.tap("btn_evaluation_submit");
        assertEquals("[请填写评价内容]", host.newToasts().toString());
        pickPicture("btn_evaluation_add_picture");
        ((android.widget.RatingBar) host.find("rb_evaluation_score")).setRating(4);
        host.type("et_evaluation_content", "送货很快");
        host.tap("btn_evaluation_submit");
        top(OperateResultActivity.class);
        // The order is marked reviewed with isReview 1. The review is found by product p4 and
        // carries the text, the score and one image.
        assertEquals(1, stored("orders", "o4").get("isReview").getAsInt());
        JsonObject review = server.store.findBy("productComments", "productId", "p4");
        assertEquals("送货很快", review.get("content").getAsString());
        assertEquals(4, review.get("score").getAsInt());
        assertEquals(1, review.getAsJsonArray("reviewImgs").size());
    }

    @Test
    public void returnIsAppliedForWithReasonGoodsStateAndPhoto() throws IOException {
        openOrder(2);
        // A return starts on ServiceSelectionActivity, where 退货退款 opens the form. The first submit
        // without a reason only toasts; then a reason, a goods state and a photo are picked.
        host.tap("申请退货");
        top(ServiceSelectionActivity.class);
        host.tap("退货退款");
        top(ReturnGoodsActivity.class);
        host.newToasts();
        host.tap("btn_submit_application");
        assertEquals("[请选择退货原因]", host.newToasts().toString());
        host.tap("siv_reasons_for_return");
        pick("卖家发错货");
        host.tap("siv_cargo_status");
        pick("已收到货");
        pickPicture("ll_take_photo");
        host.tap("btn_submit_application");
        // On success the app goes to MainActivity. o3's shipping status becomes APPLYRETURNED,
        // with the reason and goods state saved as picked.
        assertTrue(host.newToasts().contains("申请成功"));
        top(MainActivity.class);
        JsonObject order = stored("orders", "o3");
        assertEquals("APPLYRETURNED", order.get("shippingStatus").getAsString());
        assertEquals("卖家发错货", order.get("returnsReason").getAsString());
        assertEquals("已收到货", order.get("goodsStatus").getAsString());
    }

    @Test
    public void returnCanBeSwitchedToARefund() {
        openOrder(2);
        host.tap("申请退货");
        host.tap("退货退款");
        // Switching the service to 仅退款 fills paymentStatus and refundsReason instead of the return
        // fields. This submission succeeds without a photo.
        host.tap("siv_application_services");
        pick("仅退款");
        host.tap("siv_reasons_for_return_money");
        pick("其他");
        host.type("et_max_text_count", "不想要了");
        host.tap("btn_submit_application");
        assertTrue(host.newToasts().contains("申请成功"));
        JsonObject order = stored("orders", "o3");
        assertEquals("APPLYREFUNDS", order.get("paymentStatus").getAsString());
        assertEquals("不想要了", order.get("refundsReason").getAsString());
    }
}
