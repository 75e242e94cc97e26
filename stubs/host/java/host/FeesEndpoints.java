/*
 * Registers handlers that read the address tree and the families from the shared store, naming
 * each room through address, which walks from room to unit to building to site. Families are
 * listed for the caller only, and own throws Refused unless the family is the caller's, so edits
 * and deletes touch only the caller's rows. A room's bills are listed only when the caller has a
 * family on that room. Paid bills are found by paidBy, which bill then drops from what it returns.
 */
package host;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the server stand-in (StandInServer).
 * Property fees: the address tree (sites, buildings, units, rooms), the user's families (one home
 * each) and the bills of their rooms. A bill has state 0 (unpaid) or 1 (paid, with paidBy and its
 * paymentResults); nothing here marks a bill paid, as no call of the app reports a payment.
 */
class FeesEndpoints {

    static void register(final StandInServer server) {
        final StandInServer.Store store = server.store;

        server.on("url_site_list", call -> StandInServer.list(store.table("sites")));
        server.on("url_building_list", call -> StandInServer.list(store.where("buildings", "siteId", need(call, "siteId"))));
        server.on("url_unit_list", call -> StandInServer.list(store.where("units", "buildingId", need(call, "buildingId"))));
        server.on("url_room_list", call -> StandInServer.list(store.where("rooms", "unitId", need(call, "unitId"))));

        server.on("url_get_family_list", call -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject family : store.where("families", "userId", call.userId())) {
                JsonObject view = family(store, family);
                if (view.get("siteId").getAsString().equals(call.str("siteId"))) {
                    out.add(view);
                }
            }
            return StandInServer.list(out);
        });

        server.on("url_add_family", call -> {
            String userId = call.userId();
            String name = call.str("familyName");
            JsonObject room = store.findBy("rooms", "id", call.str("roomId"));
            if (name == null || name.trim().isEmpty() || room == null) {
                throw new StandInServer.Refused("请完善信息！");
            }
            JsonObject family;
            if (call.str("id") != null) {
                family = own(store, userId, call.str("id"));
            } else {
                family = new JsonObject();
                family.addProperty("id", store.newId());
                family.addProperty("userId", userId);
                store.table("families").add(family);
            }
            family.addProperty("familyName", name);
            family.addProperty("roomId", room.get("id").getAsString());
            return StandInServer.ok();
        });

        server.on("url_delete_family", call -> {
            store.table("families").remove(own(store, call.userId(), call.str("id")));
            return StandInServer.ok();
        });

        server.on("url_get_payment_list", call -> {
            String roomId = need(call, "roomId");
            String userId = call.userId();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject family : store.where("families", "roomId", roomId)) {
                if (family.get("userId").getAsString().equals(userId) && out.isEmpty()) {
                    for (JsonObject bill : store.where("payments", "roomId", roomId)) {
                        out.add(bill(store, bill));
                    }
                }
            }
            return StandInServer.list(out);
        });

        server.on("url_get_payment_detail", call -> {
            JsonObject bill = store.findBy("payments", "id", call.str("id"));
            if (bill == null) {
                throw new StandInServer.Refused("账单不存在");
            }
            return StandInServer.object(bill(store, bill));
        });

        // The user's paid bills in the site, newest first; searchContent matches type, room or note.
        server.on("url_get_my_payment_page_list", call -> {
            String key = call.str("searchContent");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject bill : store.where("payments", "paidBy", call.userId())) {
                JsonObject view = bill(store, bill);
                String text = view.get("paymentType").getAsString() + view.get("roomName").getAsString()
                        + view.get("description").getAsString();
                if (view.get("siteId").getAsString().equals(call.str("siteId")) && (key == null || text.contains(key))) {
                    out.add(view);
                }
            }
            Collections.sort(out, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Long.compare(b.get("createDate").getAsLong(), a.get("createDate").getAsLong());
                }
            });
            return StandInServer.page(out, call.num("currentPage", 1), call.num("pageSize", 10));
        });
    }

    private static String need(StandInServer.Call call, String name) {
        String value = call.str(name);
        if (value == null || value.isEmpty()) {
            throw new StandInServer.Refused("请完善信息！");
        }
        return value;
    }

    private static JsonObject own(StandInServer.Store store, String userId, String id) {
        JsonObject family = store.findBy("families", "id", id);
        if (family == null || !family.get("userId").getAsString().equals(userId)) {
            throw new StandInServer.Refused("家庭不存在");
        }
        return family;
    }

    /** A room's address: site, building, unit and room ids and names. */
    private static JsonObject address(StandInServer.Store store, String roomId) {
        JsonObject room = store.findBy("rooms", "id", roomId);
        JsonObject unit = store.findBy("units", "id", room.get("unitId").getAsString());
        JsonObject building = store.findBy("buildings", "id", unit.get("buildingId").getAsString());
        JsonObject site = store.findBy("sites", "id", building.get("siteId").getAsString());
        JsonObject out = new JsonObject();
        out.addProperty("siteId", site.get("id").getAsString());
        out.addProperty("siteName", site.get("name").getAsString());
        out.addProperty("buildingId", building.get("id").getAsString());
        out.addProperty("buildingName", building.get("buildingName").getAsString());
        out.addProperty("unitId", unit.get("id").getAsString());
        out.addProperty("unitName", unit.get("unitName").getAsString());
        out.addProperty("roomId", roomId);
        out.addProperty("roomName", room.get("roomName").getAsString());
        return out;
    }

    private static JsonObject family(StandInServer.Store store, JsonObject family) {
        JsonObject out = address(store, family.get("roomId").getAsString());
        out.addProperty("id", family.get("id").getAsString());
        out.addProperty("familyName", family.get("familyName").getAsString());
        return out;
    }

    /** A bill as the app reads it: its room named in full (building, unit, room). */
    private static JsonObject bill(StandInServer.Store store, JsonObject bill) {
        JsonObject address = address(store, bill.get("roomId").getAsString());
        JsonObject out = bill.deepCopy();
        out.remove("paidBy");
        out.addProperty("siteId", address.get("siteId").getAsString());
        out.addProperty("roomName", address.get("buildingName").getAsString()
                + address.get("unitName").getAsString() + address.get("roomName").getAsString());
        return out;
    }
}
