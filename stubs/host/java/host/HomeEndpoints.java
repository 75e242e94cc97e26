package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Part of the server stand-in (StandInServer).
 * Home tab: the channel tree, ads, headlines, the service grid, door access and visitors, and the
 * maintenance server's equipment, uploads and fault reports.
 */
class HomeEndpoints {

    static void register(final StandInServer server) {
        final StandInServer.Store store = server.store;

        // The children of parentId; without one, the top-level channels.
        server.on("url_channel_list", call -> {
            String parentId = call.str("parentId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : store.table("channels")) {
                String rowParent = ContentEndpoints.str(row, "parentId");
                if (parentId == null || parentId.isEmpty() ? rowParent.isEmpty() : parentId.equals(rowParent)) {
                    out.add(row);
                }
            }
            return StandInServer.list(out);
        });

        // The site's ads of one ad space.
        server.on("url_advertisement_list", call -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : store.where("ads", "siteId", call.str("siteId"))) {
                if (ContentEndpoints.str(row, "adSpaceName").equals(call.str("adSpaceName"))) {
                    out.add(row);
                }
            }
            return StandInServer.list(out);
        });

        // Headlines: a channel's contents, newest first; channelOption "1" takes its children's too.
        server.on("url_get_content_list", call -> {
            String viewer = call.userId();
            List<String> channels = new ArrayList<>();
            channels.add(call.str("channelId"));
            if ("1".equals(call.str("channelOption"))) {
                for (JsonObject c : store.where("channels", "parentId", call.str("channelId"))) {
                    channels.add(c.get("id").getAsString());
                }
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : ContentEndpoints.newestFirst(store.table("contents"))) {
                if (channels.contains(ContentEndpoints.str(row, "channelId"))
                        && ContentEndpoints.inSite(row, call.str("siteId"))) {
                    out.add(ContentEndpoints.view(store, row, viewer));
                }
            }
            return StandInServer.list(out);
        });

        server.on("url_get_operate_list", call -> StandInServer.list(store.where("operateItems", "siteId", call.str("siteId"))));

        // The site's doors, each with the rooms behind it that are the caller's.
        server.on("url_access_list", call -> {
            JsonObject user = call.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : store.where("accesses", "siteId", call.str("siteId"))) {
                JsonObject access = row.deepCopy();
                access.add("rooms", userRooms(row, user));
                out.add(access);
            }
            return StandInServer.list(out);
        });

        server.on("url_visitor_check_in", call -> {
            JsonObject user = call.user();
            String visitor = call.str("visitor");
            if (visitor == null || visitor.trim().isEmpty()) {
                throw new StandInServer.Refused("请填写访客姓名");
            }
            if (room(store, user, call.str("roomId")) == null) {
                throw new StandInServer.Refused("房间不存在");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", store.newId());
            row.addProperty("userId", user.get("id").getAsString());
            row.addProperty("roomId", call.str("roomId"));
            row.addProperty("visitor", visitor);
            row.addProperty("arriveTime", Long.parseLong(call.str("arriveTime")));
            row.addProperty("car", Boolean.parseBoolean(call.str("car")));
            row.addProperty("createDate", System.currentTimeMillis());
            store.table("visitors").add(row);
            return StandInServer.ok();
        });

        // The maintenance server: its replies have their own shapes ({device}, {success, ids}).
        server.on("url_ims_equipment_info", call -> {
            JsonObject device = store.findBy("devices", "deviceId", call.str("equipmentId"));
            if (device == null) {
                return StandInServer.status(404, "设备不存在");
            }
            JsonObject reply = StandInServer.ok();
            reply.add("device", device);
            return reply;
        });

        // Pictures come as image0.., voice clips as sound0..; the file's type is 0 or 2.
        server.on("url_ims_file_upload", call -> {
            JsonObject reply = new JsonObject();
            JsonArray ids = new JsonArray();
            for (String name : new TreeSet<>(call.files.keySet())) {
                JsonObject info = store.saveFile(call.files.get(name));
                info.addProperty("type", name.startsWith("sound") ? 2 : 0);
                ids.add(info.get("id").getAsString());
            }
            reply.addProperty("success", ids.size() > 0);
            reply.addProperty("message", ids.size() > 0 ? "上传成功" : "没有文件");
            reply.add("ids", ids);
            return reply;
        });

        // A fault report on a piece of equipment, with its uploaded media; it waits to be confirmed.
        server.on("url_submit_error", call -> {
            JsonObject user = call.user();
            JsonObject device = store.findBy("devices", "deviceId", call.str("equipmentId"));
            if (device == null) {
                throw new StandInServer.Refused("设备不存在");
            }
            JsonArray files = new JsonArray();
            JsonElement mediaIds = call.params.get("mediaIds");
            if (mediaIds != null && mediaIds.isJsonArray()) {
                for (JsonElement id : mediaIds.getAsJsonArray()) {
                    JsonObject file = store.findBy("files", "id", id.getAsString());
                    if (file == null) {
                        throw new StandInServer.Refused("文件不存在");
                    }
                    files.add(file);
                }
            }
            if (files.size() == 0) {
                throw new StandInServer.Refused("请添加图片或语音");
            }
            JsonObject error = new JsonObject();
            error.addProperty("id", store.newId());
            error.addProperty("userId", user.get("id").getAsString());
            error.addProperty("siteId", call.str("siteId"));
            error.addProperty("equipmentId", call.str("equipmentId"));
            error.addProperty("deviceName", ContentEndpoints.str(device, "name"));
            error.addProperty("brandName", ContentEndpoints.str(device, "brand"));
            error.addProperty("deviceTypeName", ContentEndpoints.str(device, "deviceType"));
            error.addProperty("areaName", ContentEndpoints.str(device, "location"));
            if (call.str("description") != null) {
                error.addProperty("description", call.str("description"));
            }
            error.add("files", files);
            error.addProperty("reportPersonName", ContentEndpoints.str(user, "nickname"));
            error.addProperty("reportPersonTel", ContentEndpoints.str(user, "username"));
            error.addProperty("state", "1");
            error.addProperty("createDate", System.currentTimeMillis());
            store.table("errors").add(error);
            return StandInServer.ok();
        });
    }

    /** The rooms behind a door that are the user's; none while the user is not recognised. */
    private static JsonArray userRooms(JsonObject access, JsonObject user) {
        JsonArray out = new JsonArray();
        if (!user.get("recognised").getAsBoolean()) {
            return out;
        }
        for (JsonElement e : access.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            if (ContentEndpoints.str(room, "userId").equals(user.get("id").getAsString())) {
                out.add(room);
            }
        }
        return out;
    }

    private static JsonObject room(StandInServer.Store store, JsonObject user, String roomId) {
        for (JsonObject access : store.table("accesses")) {
            for (JsonElement e : userRooms(access, user)) {
                if (ContentEndpoints.str(e.getAsJsonObject(), "id").equals(roomId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
