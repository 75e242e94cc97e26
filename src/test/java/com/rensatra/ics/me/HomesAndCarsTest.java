/*
 * Covers the Me tab's homes and cars screens. Each test checks the visible list rows, the toasts
 * and the records in `server.store`. `openHomes` logs in and opens the homes list, and `pickHome`
 * walks the site, building, unit and room pickers one row per level. The add and edit forms are
 * driven field by field. Each form's refusals are checked in the order the tests submit them, and
 * every refusal leaves its form on screen.
 */
package com.rensatra.ics.me;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.rensatra.ics.AppTest;
import com.rensatra.ics.ui.activity.AddCarActivity;
import com.rensatra.ics.ui.activity.AddOrEditAddressActivity;
import com.rensatra.ics.ui.activity.DetailAddressActivity;
import com.rensatra.ics.ui.activity.MyCarsActivity;
import com.rensatra.ics.ui.activity.MyCellActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My homes (cells) and my cars, from the Me tab. */
public class HomesAndCarsTest extends AppTest {

    /**
     * Joins the text of each row the `ListView` currently has as a child, one row per line.
     * `getChildCount` counts only laid-out rows, not the adapter's total, so rows off screen are
     * left out.
     */
    private String rows(String list) {
        ListView lv = (ListView) host.find(list);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getChildCount(); i++) {
            sb.append(host.textOf(lv.getChildAt(i))).append('\n');
        }
        return sb.toString();
    }

    private void openHomes() {
        loginResident();
        host.tap("我的");
        host.tap("siv_fragment_cell");
        top(MyCellActivity.class);
    }

    /** Picks site, building, unit and room on SelectAddressActivity, by row. */
    private void pickHome(int... rows) {
        host.tap("siv_cell_name");
        for (int row : rows) {
            host.item("lv_list", row);
        }
    }

    @Test
    public void homesListDeleteAddAndEdit() {
        openHomes();
        assertTrue(rows("rlv_activity_my_cell_address").contains("翠湖小区1号楼1单元101"));
        // Deleting needs the confirm tap. The record `c1` must then be gone from the store, not
        // just hidden in the list.
        host.tap("删除");
        host.tap("确定");
        assertEquals(Collections.singletonList("删除成功"), host.newToasts());
        assertTrue(!rows("rlv_activity_my_cell_address").contains("阳光花园1栋1单元101"));
        assertNull(server.store.findBy("cells", "id", "c1"));

        // Province row 2 and area row 0, then site 0, building 1, unit 0, room 0, give the home
        // shown as 阳光花园2栋1单元301 and stored with `roomId` "2301".
        host.tap("btn_activity_my_cell_add_address");
        host.tap("siv_region");
        host.item("lv_region_province", 2);
        host.item("lv_region_area", 0);
        pickHome(0, 1, 0, 0);
        host.type("ekv_householder", "王五");
        host.type("ekv_contact_number", "13900000005");
        host.tap("btn_activity_add_or_edit_add_address");
        assertEquals(Collections.singletonList("添加成功"), host.newToasts());
        top(MyCellActivity.class);
        assertTrue(rows("rlv_activity_my_cell_address").contains("阳光花园2栋1单元301"));
        JsonObject added = server.store.findBy("cells", "roomId", "2301");
        assertEquals("王五", added.get("householderName").getAsString());

        // The edit form saves the changed phone into `householderTel` of record `c2`, with its own
        // success message.
        host.tap("编辑");
        top(AddOrEditAddressActivity.class);
        host.type("ekv_contact_number", "13900000006");
        host.tap("btn_activity_add_or_edit_add_address");
        assertEquals(Collections.singletonList("修改成功!"), host.newToasts());
        assertEquals("13900000006", server.store.findBy("cells", "id", "c2").get("householderTel").getAsString());
    }

    @Test
    public void homeFormRefusesMissingFieldsABadPhoneAndAHomeAlreadyAdded() {
        openHomes();
        // Submitting an empty form fails on the address check. The next attempt has no province
        // pick, and its 7-digit phone "1390000" fails the format check.
        host.tap("btn_activity_my_cell_add_address");
        host.tap("btn_activity_add_or_edit_add_address");
        assertEquals(Collections.singletonList("请完善地址信息"), host.newToasts());
        host.tap("siv_region");
        host.item("lv_region_area", 0);
        pickHome(0, 0, 0, 0);
        host.type("ekv_householder", "王五");
        host.type("ekv_contact_number", "1390000");
        host.tap("btn_activity_add_or_edit_add_address");
        assertEquals(Collections.singletonList("手机号码格式不正确"), host.newToasts());
        // A valid 11-digit phone then reaches the duplicate check, which refuses this home because
        // it is already in the list.
        host.type("ekv_contact_number", "13900000005");
        host.tap("btn_activity_add_or_edit_add_address");
        assertEquals(Collections.singletonList("该住宅已添加"), host.newToasts());
        top(AddOrEditAddressActivity.class);
    }

    @Test
    public void carsListDeleteAndAdd() {
        loginResident();
        host.tap("我的");
        host.tap("siv_fragment_car");
        top(MyCarsActivity.class);
        assertTrue(rows("rlv_activity_my_cars_cars").contains("粤B12345"));
        host.tap("删除");
        host.tap("确定");
        assertEquals(Collections.singletonList("删除成功"), host.newToasts());
        // The deletion is checked on the list after leaving the screen and opening it again from
        // the Me tab.
        host.back();
        host.tap("siv_fragment_car");
        assertTrue(!rows("rlv_activity_my_cars_cars").contains("粤B12345"));

        host.tap("btn_activity_my_cars_add_car");
        top(AddCarActivity.class);
        host.type("kv_license_plate_number", "粤B11111");
        host.type("kv_brand_car", "比亚迪");
        host.tap("btn_activity_my_cars_save_car");
        assertEquals(Collections.singletonList("添加成功"), host.newToasts());
        top(MyCarsActivity.class);
        assertTrue(rows("rlv_activity_my_cars_cars").contains("粤B11111"));
        // The new car is stored with `userId` "1" for the logged-in resident.
        assertEquals("1", server.store.findBy("cars", "carNo", "粤B11111").get("userId").getAsString());
    }

    @Test
    public void carFormRefusesAnEmptyPlateAndOneAlreadyRegistered() {
        loginResident();
        host.tap("我的");
        host.tap("siv_fragment_car");
        host.tap("btn_activity_my_cars_add_car");
        // Only the brand is filled at first, so the plate check fires. "粤B24680" is already
        // registered, which gives two toasts in this order.
        host.type("kv_brand_car", "比亚迪");
        host.tap("btn_activity_my_cars_save_car");
        assertEquals(Collections.singletonList("请输入车牌号"), host.newToasts());
        host.type("kv_license_plate_number", "粤B24680");
        host.tap("btn_activity_my_cars_save_car");
        assertEquals(Arrays.asList("该车牌已登记", "添加失败"), host.newToasts());
        top(AddCarActivity.class);
    }

    @Test
    public void noCarsShowsTheEmptyState() {
        // The `cars` table is emptied before login, so the cars screen opens with no rows.
        server.store.table("cars").clear();
        loginResident();
        host.tap("我的");
        host.tap("siv_fragment_car");
        assertEquals("暂无车辆", host.textOf(host.find("tv_common")));
    }

    @Test
    public void theSiteListOpensTheTappedSitesBuildingPicker() {
        // Launched directly without logging in. Tapping site row 0 must show the building picker's
        // `siv_building`.
        launch(new Intent(RuntimeEnvironment.getApplication(), DetailAddressActivity.class));
        host.item("lv_list", 0);
        assertNotNull(host.find("siv_building"));
    }
}
