/*
 * Opens a bill by its row in the fee list and walks it through payment. Before each tap on the pay
 * button, `PayTask.setTestResult` decides what Alipay reports back. `payWith` then expects exactly
 * one toast for that outcome. The `@After` hook puts the result back to null so that no outcome
 * carries into the next test.
 */
package com.rensatra.ics.fees;

import com.alipay.sdk.app.PayTask;
import com.rensatra.ics.AppTest;
import com.rensatra.ics.ui.activity.ConfirmPaymentInformationActivity;
import com.rensatra.ics.ui.activity.OrderPayActivity;
import com.rensatra.ics.ui.activity.PrePaymentActivity;

import org.junit.After;
import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A bill and its payment through Alipay: the stand-in answers unpaid unless a test says paid. */
public class PaymentTest extends AppTest {

    private void openBill(int row) {
        loginResident();
        host.item("gv_fragment_home_operate", 0);
        host.item("lv_pay", row);
        // Drains toasts so that each `payWith` sees only the payment's own message.
        host.newToasts();
    }

    private String text(String key) {
        return host.textOf(host.find(key));
    }

    private void payWith(String resultStatus, String toast) {
        // A null status passes no result map at all; otherwise the map holds only `resultStatus`.
        PayTask.setTestResult(resultStatus == null ? null : Collections.singletonMap("resultStatus", resultStatus));
        host.tap("btn_order_pay");
        assertEquals(Collections.singletonList(toast), host.newToasts());
    }

    @After
    public void unpaidAgain() {
        PayTask.setTestResult(null);
    }

    @Test
    public void payABillNotPaidThenPaid() {
        openBill(0);
        assertEquals("物业费 | 360.0 | 缴费房间 | 1栋1单元101 | 创建时间 | 2024-07-01 | 备注 | 2024年第三季度物业费 | 立即缴费",
                text("ll_property_info"));
        host.tap("btn_pay_immediately");
        assertEquals("缴费房间: 1栋1单元101\n备注: 2024年第三季度物业费 | ￥360.00",
                text("tv_order_pay_detail") + " | " + text("tv_order_pay_money"));
        // Without a result the payment fails and the order screen stays open. 6001 is reported as
        // cancelled, and 9000 as success, which returns to the bill confirmation.
        payWith(null, "支付失败");
        top(OrderPayActivity.class);
        payWith("6001", "支付已取消");
        payWith("9000", "支付成功");
        top(ConfirmPaymentInformationActivity.class);
    }

    @Test
    public void aPaidBillShowsItsReceiptWithoutPayButton() {
        // Row 3 is an already-paid water bill, so its receipt layout shows and there is no pay
        // button.
        openBill(3);
        assertEquals("水费 | 缴费已完成 | 缴费单位 | 阳光花园", text("rl_finish_property_info"));
        assertNull(host.find("btn_pay_immediately"));
    }

    @Test
    public void parkingFeeIsPaidFromPrePayment() {
        // Row 4 is a parking fee that is already paid; row 2 below is the unpaid one, paid from
        // the prepayment screen.
        openBill(4);
        assertEquals("缴费房间: 1栋1单元101\n缴费状态: 已缴费\n备注: 地下车位 B-12 6月", text("tv_pre_payment_detail"));
        assertNull(host.find("btn_pre_payment_pay"));
        host.back();
        host.item("lv_pay", 2);
        assertEquals("停车费 | ￥300.00", text("tv_pre_payment_name") + " | " + text("tv_pre_payment_money"));
        host.tap("btn_pre_payment_pay");
        payWith("9000", "支付成功");
        top(PrePaymentActivity.class);
    }
}
