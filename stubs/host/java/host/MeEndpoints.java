package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the server stand-in (StandInServer).
 * The Me tab: messages, the user's homes (cells) and cars, repair reports (errors, on the
 * maintenance server), complaints and suggestions, and feedback. Rows belong to the calling user;
 * a row of someone else is refused as if it did not exist.
 */
class MeEndpoints {
    /** Repair states as the detail shows them; the list gives the code (index). */
    static final String[] ERROR_STATES = {"未提交", "待确认", "已确认", "已驳回", "已分配", "已完成", "合检通过", "已评价"};

    static void register(final StandInServer server) {
        final StandInServer.Store store = server.store;

        server.on("url_me_news_cell", call -> StandInServer.page(
                mine(store, "messages", call), call.num("currentPage", 1), 10));

        server.on("url_me_news_delete", call -> {
            store.table("messages").remove(own(store, "messages", call, "id", "消息不存在"));
            return StandInServer.ok();
        });

        server.on("url_my_cell", call -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject cell : store.where("cells", "userId", call.userId())) {
                out.add(cell(store, cell));
            }
            return StandInServer.list(out);
        });

        server.on("url_delete_cell", call -> {
            store.table("cells").remove(own(store, "cells", call, "id", "住宅不存在"));
            return StandInServer.status(200, "删除成功");
        });

        // Adds a home (waiting for the property office's audit) or edits one of the user's.
        server.on("url_add_or_edit_cell", call -> {
            String userId = call.userId();
            JsonObject room = store.findBy("rooms", "id", call.str("roomId"));
            if (room == null) {
                throw new StandInServer.Refused("请选择住宅");
            }
            for (JsonObject other : store.where("cells", "userId", userId)) {
                if (other.get("roomId").getAsString().equals(room.get("id").getAsString())
                        && !other.get("id").getAsString().equals(call.str("id"))) {
                    throw new StandInServer.Refused("该住宅已添加");
                }
            }
            JsonObject cell = call.str("id") == null ? null : own(store, "cells", call, "id", "住宅不存在");
            if (cell == null) {
                cell = new JsonObject();
                cell.addProperty("id", store.newId());
                cell.addProperty("userId", userId);
                cell.addProperty("state", false);
                store.table("cells").add(cell);
            }
            for (String f : new String[]{"siteId", "buildingId", "unitId", "roomId", "householderName", "householderTel"}) {
                cell.addProperty(f, call.str(f));
            }
            return StandInServer.status(200, "保存成功");
        });

        server.on("url_car_list", call -> StandInServer.list(mine(store, "cars", call)));

        server.on("url_delete_car", call -> {
            store.table("cars").remove(own(store, "cars", call, "id", "车辆不存在"));
            return StandInServer.ok();
        });

        server.on("url_add_car", call -> {
            String carNo = call.str("carNo") == null ? "" : call.str("carNo").trim().toUpperCase();
            if (carNo.isEmpty()) {
                throw new StandInServer.Refused("请输入车牌号");
            }
            if (store.findBy("cars", "carNo", carNo) != null) {
                throw new StandInServer.Refused("该车牌已登记");
            }
            JsonObject car = new JsonObject();
            car.addProperty("id", store.newId());
            car.addProperty("userId", call.userId());
            car.addProperty("siteId", call.str("siteId"));
            car.addProperty("carNo", carNo);
            car.addProperty("carType", call.str("carType"));
            car.addProperty("endDate", 0);
            store.table("cars").add(car);
            return StandInServer.ok();
        });

        // The maintenance server: the list by state codes ("0,1,...,7"), a report's detail, delete.
        server.on("url_ims_get_page_error_list", call -> {
            List<String> states = Arrays.asList(String.valueOf(call.str("errorStatus")).split(","));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject error : mine(store, "errors", call)) {
                if (states.contains(ContentEndpoints.str(error, "state"))) {
                    out.add(error);
                }
            }
            return StandInServer.page(out, call.num("currentPage", 1), 10);
        });

        server.on("url_get_error_detail", call -> {
            JsonObject error = own(store, "errors", call, "errorId", "报修不存在").deepCopy();
            error.addProperty("state", ERROR_STATES[error.get("state").getAsInt()]);
            return StandInServer.object(error);
        });

        server.on("url_ims_get_delete_error_list", call -> {
            store.table("errors").remove(own(store, "errors", call, "errorId", "报修不存在"));
            return StandInServer.ok();
        });

        // A complaint with the uploaded files it names; pictures are type 2, voice clips type 3.
        server.on("url_add_suggestion", call -> {
            JsonObject user = call.user();
            String text = call.str("suggestContent");
            if (text == null || text.trim().isEmpty()) {
                throw new StandInServer.Refused("请输入投诉内容");
            }
            JsonArray medias = new JsonArray();
            JsonElement ids = call.params.get("medias");
            for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
                JsonObject file = store.findBy("files", "id", id.getAsString());
                if (file == null) {
                    throw new StandInServer.Refused("文件不存在");
                }
                JsonObject media = new JsonObject();
                media.addProperty("path", file.get("path").getAsString());
                media.addProperty("type", file.get("name").getAsString().matches("(?i).*\\.(m4a|amr|mp3|aac|3gp|wav)") ? 3 : 2);
                medias.add(media);
            }
            JsonObject suggestion = new JsonObject();
            suggestion.addProperty("id", store.newId());
            suggestion.addProperty("userId", user.get("id").getAsString());
            suggestion.addProperty("siteId", call.str("siteId"));
            suggestion.addProperty("suggestContent", text);
            suggestion.addProperty("suggestName", ContentEndpoints.str(user, "nickname"));
            suggestion.addProperty("createDate", System.currentTimeMillis());
            suggestion.add("medias", medias);
            store.table("suggestions").add(suggestion);
            return StandInServer.ok();
        });

        // Pictures are answered as whole addresses (the app loads them as given), clips relative to the base.
        server.on("url_get_suggest_page_list", call -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : mine(store, "suggestions", call)) {
                JsonObject view = row.deepCopy();
                view.addProperty("suggestTime", row.get("createDate").getAsLong());
                for (JsonElement m : view.getAsJsonArray("medias")) {
                    JsonObject media = m.getAsJsonObject();
                    if (media.get("type").getAsInt() == 2) {
                        media.addProperty("path", StandInServer.BASE_URL + media.get("path").getAsString());
                    }
                }
                out.add(view);
            }
            return StandInServer.page(out, call.num("currentPage", 1), 10);
        });

        server.on("url_feedback", call -> {
            String text = call.str("opinionContent");
            if (text == null || text.trim().isEmpty()) {
                throw new StandInServer.Refused("请输入反馈内容");
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", call.userId());
            row.addProperty("opinionContent", text);
            row.addProperty("createDate", System.currentTimeMillis());
            store.table("feedback").add(row);
            return StandInServer.ok();
        });
    }

    /** The caller's rows of a table in the site asked for, newest first. */
    private static List<JsonObject> mine(StandInServer.Store store, String table, StandInServer.Call call) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : store.where(table, "userId", call.userId())) {
            if (ContentEndpoints.inSite(row, call.str("siteId"))) {
                out.add(row);
            }
        }
        return ContentEndpoints.newestFirst(out);
    }

    /** The caller's row whose id the request names (in the given field), else refused. */
    private static JsonObject own(StandInServer.Store store, String table, StandInServer.Call call,
                                  String idField, String missing) {
        JsonObject row = store.findBy(table, "id", call.str(idField));
        if (row == null || !row.get("userId").getAsString().equals(call.userId())) {
            throw new StandInServer.Refused(missing);
        }
        return row;
    }

    /** A home with the names of its site, building, unit and room. */
    private static JsonObject cell(StandInServer.Store store, JsonObject cell) {
        JsonObject out = cell.deepCopy();
        String[][] parts = {{"sites", "siteId", "name", "siteName"}, {"buildings", "buildingId", "buildingName", "buildingName"},
                {"units", "unitId", "unitName", "unitName"}, {"rooms", "roomId", "roomName", "roomName"}};
        for (String[] p : parts) {
            JsonObject row = store.findBy(p[0], "id", ContentEndpoints.str(cell, p[1]));
            out.addProperty(p[3], row == null ? "" : ContentEndpoints.str(row, p[2]));
        }
        return out;
    }
}
