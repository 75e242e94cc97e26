/*
 * Registers handlers on the server, keyed by URL name, that read the call's parameters and work on
 * the shared store's contents, ups, collections, comments, files, users, channels, sites and
 * content-type tables. Lists are sorted newest first by createDate, commentTime or replyTime, then
 * paged with page 1 and size 10 as defaults. Every content goes out through view, which copies the
 * row and adds its author, names, up count, top-level comment count and whether the viewer may
 * still up or collect it. Ups and collections toggle: a second call for the same content and user
 * removes the row the first call added. Replies are comments carrying a commentId, kept in the
 * same table and left out of top-level lists and counts. A missing content, comment, channel or
 * file, or empty text or title, throws Refused with a message.
 */
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the server stand-in (StandInServer).
 * Contents (notices, activities, services, posts) and what users do with them: comments and
 * replies, ups (likes and sign-ups), collections, publishing, content types and models.
 */
class ContentEndpoints {

    static void register(final StandInServer server) {
        final StandInServer.Store store = server.store;

        // A channel's contents, newest first: channelOption "1" takes its children's too; a
        // userId keeps that user's own.
        server.on("url_get_content_page_list", call -> {
            String viewer = call.userId();
            List<String> channels = channels(store, call.str("channelId"), call.str("channelOption"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : newestFirst(store.table("contents"))) {
                if (channels.contains(str(row, "channelId")) && inSite(row, call.str("siteId"))
                        && (call.str("userId") == null || call.str("userId").equals(str(row, "userId")))) {
                    rows.add(view(store, row, viewer));
                }
            }
            return StandInServer.page(rows, call.num("currentPage", 1), call.num("pageSize", 10));
        });

        server.on("url_get_content_detail", call -> StandInServer.object(
                view(store, content(store, call.str("contentId")), call.userId())));

        // Contents the user upped (joined, liked) in a channel (with channelOption "1", its children too).
        server.on("url_up_page_list", call -> {
            List<String> channels = channels(store, call.str("channelId"), call.str("channelOption"));
            String userId = call.str("userId") != null ? call.str("userId") : call.userId();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : newestFirst(store.table("contents"))) {
                if (channels.contains(str(row, "channelId")) && find(store, "ups", str(row, "id"), userId) != null) {
                    rows.add(view(store, row, userId));
                }
            }
            return StandInServer.page(rows, call.num("currentPage", 1), call.num("pageSize", 10));
        });

        // Up (like a post, sign up for an activity) or take the up back.
        server.on("url_content_up", call -> {
            String userId = call.userId();
            JsonObject row = content(store, call.str("contentId"));
            JsonObject up = find(store, "ups", str(row, "id"), userId);
            if (up != null) {
                store.table("ups").remove(up);
                return StandInServer.ok();
            }
            JsonElement noe = row.has("attr") ? row.getAsJsonObject("attr").get("noe") : null;
            if (noe != null && !noe.getAsString().isEmpty()
                    && store.where("ups", "contentId", str(row, "id")).size() >= Double.parseDouble(noe.getAsString())) {
                throw new StandInServer.Refused("名额已满");
            }
            up = new JsonObject();
            up.addProperty("contentId", str(row, "id"));
            up.addProperty("userId", userId);
            up.addProperty("createDate", System.currentTimeMillis());
            store.table("ups").add(up);
            return StandInServer.ok();
        });

        // Who upped a content, in the order they did; createDate is when.
        server.on("url_content_up_page_list", call -> {
            call.userId();
            return StandInServer.page(upUsers(store, call.str("contentId")), call.num("currentPage", 1),
                    call.num("pageSize", 10));
        });

        server.on("url_get_up_user_list", call -> {
            call.userId();
            return StandInServer.list(upUsers(store, call.str("contentId")));
        });

        // Collect a service or take it back.
        server.on("url_content_collection", call -> {
            String userId = call.userId();
            JsonObject row = content(store, call.str("contentId"));
            JsonObject collection = find(store, "collections", str(row, "id"), userId);
            if (collection != null) {
                store.table("collections").remove(collection);
            } else {
                collection = new JsonObject();
                collection.addProperty("contentId", str(row, "id"));
                collection.addProperty("userId", userId);
                collection.addProperty("createDate", System.currentTimeMillis());
                store.table("collections").add(collection);
            }
            return StandInServer.ok();
        });

        // The user's collections in a channel, last collected first.
        server.on("url_collection_page_list", call -> {
            String userId = call.userId();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject collection : newestFirst(store.where("collections", "userId", userId))) {
                JsonObject row = store.findBy("contents", "id", str(collection, "contentId"));
                if (row != null && str(row, "channelId").equals(call.str("channelId"))) {
                    rows.add(view(store, row, userId));
                }
            }
            return StandInServer.page(rows, call.num("currentPage", 1), call.num("pageSize", 10));
        });

        // A content's comments, newest first, each with its first replies.
        server.on("url_comment_page_list", call -> {
            call.userId();
            content(store, call.str("contentId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : newestFirst(store.where("comments", "contentId", call.str("contentId")))) {
                if (!c.has("commentId")) {
                    rows.add(comment(store, c));
                }
            }
            return StandInServer.page(rows, call.num("currentPage", 1), call.num("pageSize", 10));
        });

        // A comment on a content, or with commentId a reply to one of its comments.
        server.on("url_comment_add_or_reply", call -> {
            String userId = call.userId();
            JsonObject row = content(store, call.str("contentId"));
            String text = call.str("commentContent");
            if (text == null || text.trim().isEmpty()) {
                throw new StandInServer.Refused("评论内容不能为空");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", store.newId());
            c.addProperty("contentId", str(row, "id"));
            c.addProperty("userId", userId);
            c.addProperty("commentContent", text);
            c.addProperty("commentTime", System.currentTimeMillis());
            c.add("medias", medias(store, call.params.get("medias")));
            if (call.str("commentId") != null) {
                JsonObject parent = store.findBy("comments", "id", call.str("commentId"));
                if (parent == null) {
                    throw new StandInServer.Refused("评论不存在");
                }
                c.addProperty("commentId", str(parent, "id"));
            }
            store.table("comments").add(c);
            return StandInServer.ok();
        });

        // A comment and a page of its replies, oldest first.
        server.on("url_get_comment_detail_page_list", call -> {
            call.userId();
            JsonObject parent = store.findBy("comments", "id", call.str("commentId"));
            if (parent == null) {
                throw new StandInServer.Refused("评论不存在");
            }
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject r : replies(store, parent)) {
                JsonObject reply = new JsonObject();
                reply.add("user", person(store, str(r, "userId")));
                reply.add("replyContent", r.get("commentContent"));
                reply.add("replyTime", r.get("commentTime"));
                reply.add("medias", r.get("medias"));
                replies.add(reply);
            }
            JsonObject obj = new JsonObject();
            obj.add("user", person(store, str(parent, "userId")));
            obj.add("commentContent", parent.get("commentContent"));
            obj.add("commentTime", parent.get("commentTime"));
            obj.add("obj", StandInServer.page(replies, call.num("currentPage", 1), call.num("pageSize", 10)).get("obj"));
            return StandInServer.object(obj);
        });

        // What others said to the user: comments on the user's contents and replies to the user's comments.
        server.on("url_get_reply_page_list", call -> {
            String userId = call.userId();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : newestFirst(store.table("comments"))) {
                JsonObject to = c.has("commentId") ? store.findBy("comments", "id", str(c, "commentId"))
                        : store.findBy("contents", "id", str(c, "contentId"));
                if (to != null && userId.equals(str(to, "userId")) && !userId.equals(str(c, "userId"))) {
                    rows.add(comment(store, c));
                }
            }
            return StandInServer.page(rows, call.num("currentPage", 1), call.num("pageSize", 10));
        });

        server.on("url_content_type_list", call -> StandInServer.list(store.where("contentTypes", "group", call.str("group"))));

        server.on("url_get_content_model_item", call -> StandInServer.list(store.where("modelItems", "modelId", call.str("modelId"))));

        // A new content in a channel by the user: a post, or an activity with the model's attributes.
        server.on("url_publish_content", call -> {
            String userId = call.userId();
            if (store.findBy("channels", "id", call.str("channelId")) == null) {
                throw new StandInServer.Refused("栏目不存在");
            }
            String title = call.str("title");
            if (title == null || title.trim().isEmpty()) {
                throw new StandInServer.Refused("标题不能为空");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", store.newId());
            for (String f : new String[]{"channelId", "siteId", "contentTypeId", "title", "txt"}) {
                row.addProperty(f, call.str(f));
            }
            row.addProperty("summary", call.str("txt"));
            row.addProperty("userId", userId);
            row.addProperty("createDate", System.currentTimeMillis());
            row.add("pictures", medias(store, call.params.get("images")));
            if (call.params.get("attr") instanceof JsonArray) {
                JsonObject attr = new JsonObject();
                for (JsonElement a : call.params.getAsJsonArray("attr")) {
                    attr.add(str(a.getAsJsonObject(), "key"), a.getAsJsonObject().get("value"));
                }
                row.add("attr", attr);
            }
            store.table("contents").add(row);
            return StandInServer.ok();
        });
    }

    static List<String> channels(StandInServer.Store store, String channelId, String option) {
        List<String> channels = new ArrayList<>();
        channels.add(channelId);
        if ("1".equals(option)) {
            for (JsonObject c : store.where("channels", "parentId", channelId)) {
                channels.add(c.get("id").getAsString());
            }
        }
        return channels;
    }

    static List<JsonObject> upUsers(StandInServer.Store store, String contentId) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject up : store.where("ups", "contentId", content(store, contentId).get("id").getAsString())) {
            JsonObject user = person(store, str(up, "userId"));
            user.add("createDate", up.get("createDate"));
            users.add(user);
        }
        return users;
    }

    /** A comment as the app reads it: its author, pictures, first three replies and their number. */
    static JsonObject comment(StandInServer.Store store, JsonObject c) {
        JsonObject out = c.deepCopy();
        out.add("user", person(store, str(c, "userId")));
        List<JsonObject> replies = c.has("commentId") ? new ArrayList<JsonObject>() : replies(store, c);
        JsonArray first = new JsonArray();
        for (JsonObject r : replies.subList(0, Math.min(3, replies.size()))) {
            JsonObject reply = new JsonObject();
            reply.add("replier", person(store, str(r, "userId")).get("nickname"));
            reply.add("replyContent", r.get("commentContent"));
            first.add(reply);
        }
        out.add("replies", first);
        out.addProperty("replyNumber", replies.size());
        return out;
    }

    static List<JsonObject> replies(StandInServer.Store store, JsonObject parent) {
        List<JsonObject> out = newestFirst(store.where("comments", "commentId", str(parent, "id")));
        Collections.reverse(out);
        return out;
    }

    /** The uploaded files of these ids as pictures: path, and location/title/extend for thumbnails. */
    static JsonArray medias(StandInServer.Store store, JsonElement ids) {
        JsonArray out = new JsonArray();
        if (ids instanceof JsonArray) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject file = store.findBy("files", "id", id.getAsString());
                if (file == null) {
                    throw new StandInServer.Refused("文件不存在");
                }
                String path = str(file, "path");
                String name = path.substring(path.lastIndexOf('/') + 1);
                JsonObject media = new JsonObject();
                media.addProperty("id", str(file, "id"));
                media.addProperty("path", path);
                media.addProperty("location", path.substring(0, Math.max(0, path.lastIndexOf('/'))));
                media.addProperty("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
                media.addProperty("extend", name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
                out.add(media);
            }
        }
        return out;
    }

    static JsonObject content(StandInServer.Store store, String id) {
        JsonObject row = store.findBy("contents", "id", id);
        if (row == null) {
            throw new StandInServer.Refused("内容不存在");
        }
        return row;
    }

    /** A content as the app reads it: its author, type, channel and site, and the viewer's counts. */
    static JsonObject view(StandInServer.Store store, JsonObject row, String viewer) {
        JsonObject out = row.deepCopy();
        out.add("user", person(store, str(row, "userId")));
        JsonObject type = store.findBy("contentTypes", "id", str(row, "contentTypeId"));
        out.add("contentType", type == null ? new JsonObject() : type);
        if (type != null) {
            out.addProperty("typeName", str(type, "name"));
        }
        JsonObject channel = store.findBy("channels", "id", str(row, "channelId"));
        if (channel != null) {
            out.addProperty("channelName", str(channel, "name"));
        }
        JsonObject site = store.findBy("sites", "id", str(row, "siteId"));
        if (site != null) {
            out.addProperty("siteName", str(site, "name"));
        }
        String id = str(row, "id");
        int ups = store.where("ups", "contentId", id).size();
        out.addProperty("upCount", ups);
        out.addProperty("canUp", find(store, "ups", id, viewer) == null);
        out.addProperty("canCollect", find(store, "collections", id, viewer) == null);
        int comments = 0;
        for (JsonObject c : store.where("comments", "contentId", id)) {
            comments += c.has("commentId") ? 0 : 1;
        }
        out.addProperty("commentCount", comments);
        return out;
    }

    /** A user as others see them. */
    static JsonObject person(StandInServer.Store store, String userId) {
        JsonObject user = store.findBy("users", "id", userId);
        JsonObject out = new JsonObject();
        if (user != null) {
            for (String f : new String[]{"id", "username", "nickname", "photo", "createDate"}) {
                out.add(f, user.get(f));
            }
        }
        return out;
    }

    /** The row of a table that ties this content to this user (an up, a collection). */
    static JsonObject find(StandInServer.Store store, String table, String contentId, String userId) {
        for (JsonObject row : store.where(table, "contentId", contentId)) {
            if (str(row, "userId").equals(userId)) {
                return row;
            }
        }
        return null;
    }

    static boolean inSite(JsonObject row, String siteId) {
        return !row.has("siteId") || siteId == null || siteId.equals(str(row, "siteId"));
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(time(b), time(a));
            }
        });
        return out;
    }

    private static long time(JsonObject row) {
        for (String f : new String[]{"createDate", "commentTime", "replyTime"}) {
            if (row.has(f)) {
                return row.get(f).getAsLong();
            }
        }
        return 0;
    }

    static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
