package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** Part of the server stand-in (StandInServer). Accounts: login, SMS codes, register, password reset, profile edits, uploads, logout. */
public class AccountEndpoints {
    /** SMS codes sent, by phone number: the stand-in prints them in place of the SMS. */
    public static final Map<String, String> codes = new HashMap<>();

    static void register(final StandInServer server) {
        final StandInServer.Store store = server.store;

        server.on("url_login", call -> {
            JsonObject user = store.findBy("users", "username", call.str("username"));
            if (user == null || !user.get("password").getAsString().equals(call.str("password"))) {
                // The app shows its own login error for a reply without a user.
                return StandInServer.status(200, "用户名或密码错误");
            }
            user.addProperty("token", UUID.randomUUID().toString());
            return StandInServer.object(view(store, user));
        });

        server.on("url_get_verification", call -> {
            String tel = call.str("tel");
            if (tel == null || !tel.matches("1\\d{10}")) {
                throw new StandInServer.Refused("手机号码格式不正确");
            }
            boolean known = store.findBy("users", "username", tel) != null;
            if ("REGIST".equals(call.str("template")) && known) {
                throw new StandInServer.Refused("该手机号已注册");
            }
            if ("EDIT_PASSWORD".equals(call.str("template")) && !known) {
                throw new StandInServer.Refused("该手机号未注册");
            }
            String code = String.format("%06d", new Random().nextInt(1000000));
            codes.put(tel, code);
            System.out.println("[短信] " + tel + " 验证码: " + code);
            return StandInServer.ok();
        });

        server.on("url_user_register", call -> {
            String tel = call.str("username");
            checkCode(tel, call.str("randCode"));
            if (store.findBy("users", "username", tel) != null) {
                throw new StandInServer.Refused("该手机号已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", store.newId());
            user.addProperty("username", tel);
            user.addProperty("password", call.str("password"));
            user.addProperty("nickname", tel);
            user.addProperty("photo", "");
            user.addProperty("recognised", false);
            JsonArray sites = new JsonArray();
            sites.add("1");
            user.add("siteIds", sites);
            user.addProperty("createDate", System.currentTimeMillis());
            store.table("users").add(user);
            return StandInServer.ok();
        });

        server.on("url_password_reset", call -> {
            String tel = call.str("username");
            checkCode(tel, call.str("randCode"));
            JsonObject user = store.findBy("users", "username", tel);
            if (user == null) {
                throw new StandInServer.Refused("该手机号未注册");
            }
            user.addProperty("password", call.str("password"));
            user.remove("token");
            return StandInServer.ok();
        });

        server.on("url_client_user_edit", call -> {
            JsonObject user = call.user();
            if (call.str("nickname") != null) {
                user.addProperty("nickname", call.str("nickname"));
            }
            if (call.str("password") != null) {
                user.addProperty("password", call.str("password"));
            }
            if (call.str("mediaId") != null) {
                JsonObject file = store.findBy("files", "id", call.str("mediaId"));
                if (file == null) {
                    throw new StandInServer.Refused("文件不存在");
                }
                user.addProperty("photo", file.get("path").getAsString());
            }
            return StandInServer.object(view(store, user));
        });

        server.on("url_upload_file", call -> {
            if (call.files.isEmpty()) {
                throw new StandInServer.Refused("没有文件");
            }
            List<JsonObject> saved = new ArrayList<>();
            for (String name : new java.util.TreeSet<>(call.files.keySet())) {
                saved.add(store.saveFile(call.files.get(name)));
            }
            return StandInServer.list(saved);
        });

        server.on("url_log_out", call -> {
            call.user().remove("token");
            return StandInServer.ok();
        });
    }

    private static void checkCode(String tel, String code) {
        if (code == null || !code.equals(codes.get(tel))) {
            throw new StandInServer.Refused("验证码错误");
        }
        codes.remove(tel);
    }

    /** The user as the app reads it: its sites in full, no password. */
    static JsonObject view(StandInServer.Store store, JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("password");
        out.remove("siteIds");
        JsonArray sites = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("siteIds")) {
            sites.add(store.findBy("sites", "id", id.getAsString()));
        }
        out.add("sites", sites);
        return out;
    }
}
