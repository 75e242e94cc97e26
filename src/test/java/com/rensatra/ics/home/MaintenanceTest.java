/*
 * Covers the two repair paths from home grid slot 2. Family repair is a paged list of services,
 * each opening a housekeeping detail of type 2. The public fault report must have equipment found
 * by a scanned QR code and at least one picture or clip before it submits. The test checks each
 * refusal toast in turn, then the saved `errors` row with its equipment, state and media types.
 */
package com.rensatra.ics.home;

import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rensatra.ics.AppTest;
import com.rensatra.ics.ui.activity.HousekeepingDetailActivity;
import com.rensatra.ics.ui.activity.MainActivity;
import com.rensatra.ics.ui.activity.MaintenanceFamilyActivity;
import com.rensatra.ics.ui.activity.MaintenancePublicActivity;

import org.junit.Test;

import java.util.Arrays;

import host.QrPhotos;

import static org.junit.Assert.assertEquals;

/** E-maintenance from the home grid: family repair services, and a public equipment fault report. */
public class MaintenanceTest extends AppTest {

    @Test
    public void familyRepairListsServicesPageByPage() {
        loginResident();
        host.item("gv_fragment_home_operate", 2);
        host.tap("家庭维修");
        top(MaintenanceFamilyActivity.class);
        ListView list = (ListView) host.find("rlv_activity_maintenance_item");
        // The adapter count includes 2 extra rows beside the services: 10 services on the first
        // page, and scrolling loads 2 more for 12.
        assertEquals(10, list.getAdapter().getCount() - 2);
        host.scroll("rlv_activity_maintenance_item");
        assertEquals(12, list.getAdapter().getCount() - 2);
        host.item("rlv_activity_maintenance_item", 1);
        HousekeepingDetailActivity detail = top(HousekeepingDetailActivity.class);
        // The detail gets type 2 and the content id of the service 家具组装.
        assertEquals(2, detail.getIntent().getIntExtra("type", 0));
        assertEquals("家具组装", server.store.findBy("contents", "id",
                detail.getIntent().getStringExtra("contentId")).get("title").getAsString());
    }

    @Test
    public void publicFaultIsReportedWithItsEquipmentAndMedia() {
        loginResident();
        host.item("gv_fragment_home_operate", 2);
        host.tap("公共设施报修");
        top(MaintenancePublicActivity.class);
        host.tap("btn_activity_maintenance_submit");
        // Submitting before any scan is refused.
        assertEquals(Arrays.asList("请先扫描设备二维码"), host.newToasts());
        QrPhotos.take("EQ-9999", 1000000);
        host.tap("ll_activity_maintenance_scan");
        // With code EQ-9999 the scan finds no equipment in the store, so a toast is shown and no
        // name is filled in.
        assertEquals(Arrays.asList("未找到该设备"), host.newToasts());
        QrPhotos.take("EQ-1001", 2000000);
        host.tap("ll_activity_maintenance_scan");
        // EQ-1001 is found, and its name fills the equipment field.
        assertEquals("设备名称 | 3号楼电梯", host.textOf(host.find("activity_maintenance_public_name")));
        host.tap("btn_activity_maintenance_submit");
        // Equipment alone is not enough; a picture or a voice clip is required.
        assertEquals(Arrays.asList("请添加图片或语音"), host.newToasts());

        host.tap("btn_activity_maintenance_picture");
        host.item("list", 0);
        host.tap("完成");
        host.tap("btn_activity_maintenance_audio");
        // Holding the record button for 2000 ms records one clip before going back to the form.
        host.hold("btn_audio_activity_recording", 2000);
        host.back();
        host.type("et_activity_maintenance_remark", "三楼按钮没反应");
        host.tap("btn_activity_maintenance_submit");
        assertEquals(Arrays.asList("报修提交成功"), host.newToasts());
        top(MainActivity.class);
        JsonObject error = server.store.findBy("errors", "description", "三楼按钮没反应");
        assertEquals("EQ-1001", error.get("equipmentId").getAsString());
        // The new report is stored with state "1".
        assertEquals("1", error.get("state").getAsString());
        JsonArray files = error.getAsJsonArray("files");
        assertEquals(2, files.size());
        assertEquals(0, files.get(0).getAsJsonObject().get("type").getAsInt());
        // The two files are the picture, type 0, then the clip, type 2.
        assertEquals(2, files.get(1).getAsJsonObject().get("type").getAsInt());
    }
}
