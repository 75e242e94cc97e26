/*
 * Checks the paid-bill history reached from the Me tab: paging through 13 bills, refreshing, the
 * receipt a row opens, and the search screen with its stored keywords. rows counts a list's data
 * rows by subtracting header and footer views from getCount. openHistory drains the toasts shown
 * on the way, so later checks see only new ones.
 */
package com.rensatra.ics.fees;

import android.widget.ListView;

import com.rensatra.ics.AppTest;
import com.rensatra.ics.db.FamilyBillDbHelper;
import com.rensatra.ics.ui.activity.ConfirmPaymentInformationActivity;
import com.rensatra.ics.ui.activity.FamilyBillSearchActivity;
import com.rensatra.ics.ui.activity.SearchResultActivity;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The paid-bill history from the Me tab, paged, and its search with a keyword history. */
public class BillHistoryTest extends AppTest {

    private void openHistory() {
        loginResident();
        host.tap("我的");
        host.tap("siv_fragment_bill");
        host.newToasts();
    }

    private int rows(String listId) {
        ListView list = (ListView) host.find(listId);
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void historyPagesToItsEndAndARowOpensTheReceipt() {
        openHistory();
        assertEquals(10, rows("rlv_family_bill"));
        // Child 1 is the first bill row, showing month, weekday, date, the amount as a negative
        // number, and fee type.
        assertEquals("6月 | 周三 | 06-05 | -40.0 | 水费", host.textOf(((ListView) host.find("rlv_family_bill")).getChildAt(1)));
        host.scroll("rlv_family_bill");
        // 13 bills: 10 on the first page and 3 on the second. A further scroll only toasts 已经到底了.
        assertEquals(13, rows("rlv_family_bill"));
        host.scroll("rlv_family_bill");
        assertEquals(Collections.singletonList("已经到底了"), host.newToasts());
        // A pull goes back to the first page of 10, and paging must work again from there.
        host.pull("rlv_family_bill");
        assertEquals(10, rows("rlv_family_bill"));
        host.scroll("rlv_family_bill");
        assertEquals(13, rows("rlv_family_bill"));
        host.item("rlv_family_bill", 1);
        top(ConfirmPaymentInformationActivity.class);
        String receipt = host.textOf(host.find("ll_payment_detail"));
        assertTrue(receipt, receipt.startsWith("缴费状态 | 已缴费 | 缴费金额 | 40.0元 | 缴费类型 | 水费 | 缴费房间 | 1栋1单元101 | 缴费日期"));
        assertTrue(receipt, receipt.contains("缴费订单号"));
        // A paid bill's receipt has no pay button, so find returns null.
        assertNull(host.find("btn_pay_immediately"));
    }

    @Test
    public void searchKeepsItsKeywordsUntilCleared() {
        openHistory();
        host.tap("搜索");
        top(FamilyBillSearchActivity.class);
        host.tap("搜索");
        // An empty keyword is refused with a toast, and the search screen stays open.
        assertEquals(Collections.singletonList("请输入关键字"), host.newToasts());
        host.type("search_key", "停车");
        host.tap("搜索");
        top(SearchResultActivity.class);
        assertEquals(6, rows("search_family_bill"));
        // The regex needs 停车费 to follow the optional refresh header and at most four other fields.
        assertTrue(host.textOf(host.find("search_family_bill")).matches("(下拉刷新)?( \\| [^|]*){0,4}( \\| 停车费)+.*"));
        host.back();
        // After going back, the keyword is kept and listed in the search history.
        assertEquals("停车", host.textOf(host.find("search_history")));
        host.tap("search_history_clear");
        // Clearing must empty the stored keywords in FamilyBillDbHelper, not just the shown list.
        assertEquals(Collections.emptyList(), new FamilyBillDbHelper(host.app()).getKeywords());
    }
}
