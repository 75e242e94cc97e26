/*
 * Drives the fee-accounts screens through `host` and checks visible text, toasts and the server
 * store's `families` table. Each test starts in `openAccounts`, which logs in as the resident,
 * opens the first home grid slot and clears pending toasts. The tests rely on the seeded families
 * "我家" and "父母", in that tab order and at different addresses. The adding tests walk the address
 * picker one level per list tap and check the saved `roomId`. The editing test renames one family
 * and then deletes the other.
 */
package com.rensatra.ics.fees;

import com.google.gson.JsonObject;
import com.rensatra.ics.AppTest;
import com.rensatra.ics.ui.activity.AddOrDeleteFamilyActivity;
import com.rensatra.ics.ui.activity.ConfirmPaymentInformationActivity;
import com.rensatra.ics.ui.activity.FamilyBillActivity;
import com.rensatra.ics.ui.activity.PrePaymentActivity;
import com.rensatra.ics.ui.activity.PropertyPayActivity;
import com.rensatra.ics.ui.activity.SelectAddressActivity;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Fee accounts: one tab per family with its bills; adding, editing and deleting a family. */
public class FeeAccountsTest extends AppTest {

    /** Home slot 0: the fee accounts of the resident's families. */
    private void openAccounts() {
        loginResident();
        host.item("gv_fragment_home_operate", 0);
        top(PropertyPayActivity.class);
        // Clearing toasts here means each later `toast` check sees only messages caused by the
        // test itself, not ones left over from login.
        host.newToasts();
    }

    private String text(String key) {
        return host.textOf(host.find(key));
    }

    private void toast(String expected) {
        // Passes only when exactly one toast appeared since the last drain, so no toast or two
        // toasts both fail.
        assertEquals(Collections.singletonList(expected), host.newToasts());
    }

    @Test
    public void eachFamilyHasATabWithItsBills() {
        openAccounts();
        // Tabs read in store order, with the resident's own family first.
        assertEquals("我家 | 父母", text("tab_activity_property_pay_title"));
        assertEquals("阳光花园1栋1单元101", text("tv_address"));
        String bills = text("lv_pay");
        assertTrue(bills, bills.startsWith("物业费 | 需缴：360.0元 | 水费 | 需缴：45.5元 | 停车费 | 需缴：300.0元 | 水费 | 已缴费"));
        // Row 1 is the unpaid water bill and row 2 the parking fee, so the kind of bill decides
        // whether confirmation or prepayment opens.
        host.item("lv_pay", 1);
        top(ConfirmPaymentInformationActivity.class);
        host.back();
        host.item("lv_pay", 2);
        top(PrePaymentActivity.class);
        host.back();
        // Page 1 of the pager is the second family, so the address and bill list switch to its
        // home.
        host.item("vp_payment_item", 1);
        assertEquals("阳光花园2栋1单元301", text("tv_address"));
        assertEquals("物业费 | 已缴费", text("lv_pay"));
        // Tapping the text "账单" finds the bill button by its label rather than by id.
        host.tap("账单");
        top(FamilyBillActivity.class);
    }

    @Test
    public void addAFamilyWithItsOwnNameAtAPickedHome() {
        openAccounts();
        host.tap("btn_activity_property_pay_add_payment");
        top(AddOrDeleteFamilyActivity.class);
        host.tap("btn_save");
        // Saving an empty form is refused before any address or relation is set.
        toast("请完善信息！");
        host.tap("siv_cell_name");
        // Rows 0, 0, 1, 0 pick the first site, first building, second unit and first room. That
        // room shows door number 201 and is stored as room 1201.
        for (int row : new int[]{0, 0, 1, 0}) {
            host.item("lv_list", row);
        }
        assertEquals("门牌号 | 201", text("ekv_door_number"));
        // The picker opens on its prompt, 请选择, which names no relation.
        host.tap("siv_family");
        // Confirming while the prompt is still selected leaves the relation unset, so the next
        // save is refused the same way.
        host.tap("OK");
        host.tap("btn_save");
        toast("请完善信息！");
        host.tap("siv_family");
        // The "其他" relation needs a name of its own, so saving now asks for a name instead.
        host.tap("其他");
        host.tap("OK");
        host.tap("btn_save");
        toast("请输入名称！");
        host.type("et_add_family_nickName", "外婆家");
        host.tap("btn_save");
        toast("添加成功");
        assertEquals("我家 | 父母 | 外婆家", text("tab_activity_property_pay_title"));
        // The new family is stored against the room picked above, not the resident's own room.
        assertEquals("1201", server.store.findBy("families", "familyName", "外婆家").get("roomId").getAsString());
    }

    @Test
    public void backStepsUpTheAddressLevelsAndASecondVisitStartsAtTheTop() {
        openAccounts();
        host.tap("btn_activity_property_pay_add_payment");
        host.tap("siv_cell_name");
        host.item("lv_list", 0);
        host.item("lv_list", 0);
        // After two picks the list is at the unit level, and each back press climbs one level
        // instead of leaving the picker.
        assertEquals("1单元 | 2单元", text("lv_list"));
        host.back();
        assertEquals("1栋 | 2栋", text("lv_list"));
        host.back();
        assertEquals("阳光花园 | 翠湖小区", text("lv_list"));
        // Rows 1, 0, 0, 0 pick the second site, 翠湖小区, and walk down to a room so the picker
        // closes.
        for (int row : new int[]{1, 0, 0, 0}) {
            host.item("lv_list", row);
        }
        assertEquals("小区名称 | 翠湖小区", text("siv_cell_name"));
        // Reopening the picker starts again at the site level, and one back press returns to the
        // form.
        host.tap("siv_cell_name");
        top(SelectAddressActivity.class);
        host.back();
        top(AddOrDeleteFamilyActivity.class);
    }

    @Test
    public void editAndDeleteAFamily() {
        openAccounts();
        host.item("vp_payment_item", 1);
        host.tap("ll_location");
        top(AddOrDeleteFamilyActivity.class);
        // The form opens filled with the second family's relation.
        assertEquals("家庭关系 | 父母", text("siv_family"));
        host.tap("siv_family");
        host.tap("房东");
        host.tap("OK");
        host.tap("保存");
        toast("保存成功");
        // Saving the new relation renames that family's tab in place.
        assertEquals("我家 | 房东", text("tab_activity_property_pay_title"));
        host.tap("ll_location");
        host.tap("删除家庭");
        host.tap("删除");
        toast("删除成功");
        // Only the family with id 2, now named 房东, is left; id 1 is gone from the store.
        assertEquals("房东", text("tab_activity_property_pay_title"));
        JsonObject left = server.store.findBy("families", "id", "2");
        assertEquals("房东", left.get("familyName").getAsString());
        assertNull(server.store.findBy("families", "id", "1"));
    }
}
