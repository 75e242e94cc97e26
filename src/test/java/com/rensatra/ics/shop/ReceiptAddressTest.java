/*
 * Tests the receipt address list and its add and edit form against the two addresses seeded on the
 * server, a1 as the default and a2. openAddresses reaches the list through the profile screen.
 * fill types into form rows, and isDefault reads the choose flag from the server store, so tests
 * check both the list and what was saved.
 */
package com.rensatra.ics.shop;

import com.rensatra.ics.ui.activity.AddOrEditReceiptAddressActivity;
import com.rensatra.ics.ui.activity.MyReceiptAddressActivity;
import com.rensatra.ics.ui.view.EtKeyValueView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Me → BasicData → 我的收货地址: list, add (with the region picker), edit, set default, delete. */
public class ReceiptAddressTest extends ShopAppTest {
    private void openAddresses() {
        loginResident();
        host.tap("我的");
        host.tap("fragment_me_photo");
        host.tap("我的收货地址");
        top(MyReceiptAddressActivity.class);
    }

    private boolean isDefault(String id) {
        return stored("receiptAddresses", id).get("choose").getAsBoolean();
    }

    @Test
    public void newAddressIsAddedWithItsRegion() {
        openAddresses();
        // Two seeded addresses are listed, so the new one becomes the third row.
        assertEquals(2, rows("rlv_receipt"));
        host.tap("btn_activity_my_receipt_address_add_address");
        // The region picker goes province, then city, then area; the three indexes chosen give the
        // region shown in the form.
        host.tap("siv_province");
        host.item("lv_region_province", 2);
        host.item("lv_region_city", 0);
        host.item("lv_region_area", 2);
        assertEquals("所在地区 | 广东省广州市天河区", shown("siv_province"));
        fill("ekv_consignee", "王五");
        fill("ekv_phone_number", "13600000003");
        fill("ekv_detail_address", "天河路1号");
        host.tap("btn_receipt_address");
        assertTrue(host.newToasts().contains("添加成功"));
        top(MyReceiptAddressActivity.class);
        assertEquals(3, rows("rlv_receipt"));
        assertTrue(row("rlv_receipt", 3).contains("王五 | 联系电话： | 13600000003 | 收货地址： | 天河路1号"));
    }

    @Test
    public void formRefusesEmptyFieldsAndABadPhone() {
        openAddresses();
        host.tap("btn_activity_my_receipt_address_add_address");
        // Each submit with a field missing or wrong toasts once and saves nothing. The four toasts
        // arrive in order, the last for the five-digit phone, and the table still has two rows.
        host.newToasts();
        host.tap("btn_receipt_address");
        fill("ekv_consignee", "王五");
        host.tap("btn_receipt_address");
        fill("ekv_phone_number", "12345");
        host.tap("btn_receipt_address");
        fill("ekv_detail_address", "天河路1号");
        host.tap("btn_receipt_address");
        assertEquals("[请输入收货人, 请输入手机号码, 收货地址不能为空, 手机号码格式不正确]", host.newToasts().toString());
        top(AddOrEditReceiptAddressActivity.class);
        assertEquals(2, server.store.table("receiptAddresses").size());
    }

    @Test
    public void editingTheDefaultKeepsItTheDefault() {
        openAddresses();
        // 编辑 opens a1, the default address. After saving, the list and server show the new text
        // and a1 keeps choose true.
        host.tap("编辑");
        fill("ekv_detail_address", "阳光花园1栋102");
        host.tap("btn_receipt_address");
        assertTrue(host.newToasts().contains("修改成功"));
        assertTrue(row("rlv_receipt", 1).contains("阳光花园1栋102"));
        assertEquals("阳光花园1栋102", stored("receiptAddresses", "a1").get("address").getAsString());
        assertTrue(isDefault("a1"));
    }

    @Test
    public void aReceiverLongerThanTheFieldOpensForEditingCut() {
        // The stored receiver has six characters, and the edit form is expected to hold only the
        // first five.
        stored("receiptAddresses", "a1").addProperty("receiver", "欧阳小明同学");
        openAddresses();
        host.tap("编辑");
        top(AddOrEditReceiptAddressActivity.class);
        assertEquals("欧阳小明同", ((EtKeyValueView) host.find("ekv_consignee")).getEditText().getText().toString());
    }

    @Test
    public void defaultIsSetAfterTheConfirmAndDeletingItPromotesAnother() {
        openAddresses();
        // Making a2 the default needs the confirmation and clears a1's flag. Deleting a2 then sets
        // a1 back as default and leaves one row.
        tapInRow("rlv_receipt", 2, "ll_default_receipt_address");
        host.tap("确定");
        assertTrue(isDefault("a2"));
        assertFalse(isDefault("a1"));
        tapInRow("rlv_receipt", 2, "ll_delete");
        host.tap("确定");
        assertTrue(host.newToasts().contains("删除成功"));
        assertEquals(1, rows("rlv_receipt"));
        assertTrue(isDefault("a1"));
    }
}
