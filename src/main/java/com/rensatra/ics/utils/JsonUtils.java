/*
 * Gson parsing of server replies that carry a code, a message and a payload, with the status
 * handling kept in one place. The parse methods that check the code return the parsed object only
 * for code 200. For some error codes they show a toast on the top activity or the offline alert,
 * and they return null for every other code, so callers test for null. parameterizedType builds
 * the generic type, such as ObjectResponse of clazz, that Gson needs to fill the payload with
 * clazz objects. The file also builds JSON request bodies from maps with org.json. The many short
 * public methods are aliases of these, and the synchronized static parsers share one class lock.
 */
package com.rensatra.ics.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.rensatra.ics.config.ErrorMessages;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.ObjectResponse;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.json.StatusResponse;
import com.rensatra.ics.manager.ActivityStack;
import com.rensatra.ics.manager.AlertHelper;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Returns the response only for code 200. Codes 404 and 405 toast the server message, 406
     * shows the offline alert, and any other code returns null silently. Malformed JSON returns
     * null after logging. A missing or non-numeric code returns null like any other code.
     */
    public synchronized static ObjectResponse parseResponse(Context context, String json, Class clazz) {
        Gson gson = new Gson();
        ObjectResponse response = null;
        try {
            // Gson returns null for null or empty input, which the switch maps to -1 and then to
            // null.
            response = gson.fromJson(json, parameterizedType(ObjectResponse.class, clazz));
            switch (response == null ? -1 : codeOf(response.getCode())) {
                case 200:
                    break;
                case 404:
                case 405:
                    // The toast uses TextSizeUtils.getContext rather than the passed context; only
                    // the 406 alert uses the context.
                    showMessage(response);
                    response = null;
                    break;
                case 406:
                    AlertHelper.showOfflineAlert(context);
                    response = null;
                    break;
                default:
                    response = null;
                    break;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * @describe 解析只含状态码和消息的响应
     */
    public synchronized static StatusResponse parseErrorResponse(Context context, String json) {
         StatusResponse response = null;
        try {
            response = new Gson().fromJson(json, StatusResponse.class);
            // The same code switch as parseResponse, plus a 500 case.
            switch (response == null ? -1 : codeOf(response.getCode())) {
                case 200:
                    break;
                case 404:
                    // The 404 toast shows the server's message, while 405 and 500 show the
                    // ErrorMessages text; all appear on the activity at the top of ActivityStack.
                    ToastUtils.getInstance().showWithIcon(ActivityStack.getInstance().peek(),
                            response.getMessage(), Toast.LENGTH_LONG);
                    response = null;
                    break;
                case 405:
                    ToastUtils.getInstance().showWithIcon(ActivityStack.getInstance().peek(),
                            ErrorMessages.getErrorMessage(405),
                            Toast.LENGTH_LONG);
                    response = null;
                    break;
                case 406:
                    AlertHelper.showOfflineAlert(context);
                    response = null;
                    break;
                case 500:
                    ToastUtils.getInstance().showWithIcon(ActivityStack.getInstance().peek(),
                            ErrorMessages.getErrorMessage(500),
                            Toast.LENGTH_LONG);
                    response = null;
                    break;
                default:
                    response = null;
                    break;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return response;
    }

    public synchronized static Object fromJson2(String json, Class clazz) {
        Gson gson = new Gson();
        Object obj = null;
        try {
            // There is no code check: the payload type is parsed directly, and bad syntax gives
            // null.
            obj = gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 将对象(Object)转换成对应的json
     */
    public synchronized static String toJson2(Object obj) {
        Gson gson = new Gson();
        // An empty string, not null, is returned when serialization throws.
        String jsonString = "";
        try {
            jsonString = gson.toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }


    public static String mapToJsonString(Map<String, String> map) {
        JSONObject object;
        try {
            object = new JSONObject();
            for (String string : map.keySet()) {
                String value = map.get(string);
                // A value containing a comma becomes an array: "1,2" becomes ["1","2"]. Because
                // split drops trailing empty strings, "1,2," gives the same two items, while ",a"
                // gives ["","a"].
                if (!TextUtils.isEmpty(value) && value.contains(",")) {
                    String[] split = value.split(",");
                    JSONArray array = new JSONArray();
                    for (String item : split) {
                        array.put(item);
                    }
                    object.put(string, array);
                } else {
                    // Values without a comma are stored as strings; org.json's put removes the key
                    // for a null value, so null values are left out.
                    object.put(string, value);
                }
            }
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 封装一个ParameterizedType，能把自定义Class生成带结构（数据和Class类型组合）的对象
     */
    public static ParameterizedType parameterizedType(final Class raw,
                                                      final Type... args) {
        // For example, parameterizedType(ListJson.class, clazz) stands for ListJson of clazz; Gson
        // uses the raw type and the arguments to fill the generic field.
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }

    private static void showMessage(ObjectResponse response) {
        Context context = TextSizeUtils.getContext();
        ToastUtils.getInstance().showWithIcon(context,
                response.getMessage(), Toast.LENGTH_LONG);
    }

    /**
     * @describe 解析列表响应
     */
    public synchronized static ListJson parseListResponse(Context context, String json, Class clazz) {
        Gson gson = new Gson();
        ListJson response = null;
        try {
            // Unlike parseResponse, the 404 case here toasts the ErrorMessages text instead of the
            // server message.
            response = gson.fromJson(json, parameterizedType(ListJson.class, clazz));
            switch (response == null ? -1 : codeOf(response.getCode())) {
                case 200:
                    break;
                case 404:
                    ToastUtils.getInstance().showWithIcon(ActivityStack.getInstance().peek(),
                            ErrorMessages.getErrorMessage(404),
                            Toast.LENGTH_LONG);
                    response = null;
                    break;
                case 405:
                    ToastUtils.getInstance().showWithIcon(ActivityStack.getInstance().peek(),
                            ErrorMessages.getErrorMessage(405),
                            Toast.LENGTH_LONG);
                    response = null;
                    break;
                case 406:
                    AlertHelper.showOfflineAlert(context);
                    response = null;
                    break;
                default:
                    response = null;
                    break;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * @describe 解析响应，不处理状态码
     */
    public synchronized static ObjectResponse parseResponseWithoutContext(String json, Class clazz) {
        Gson gson = new Gson();
        ObjectResponse response = null;
        try {
            // Does no code check and shows no UI, so an error reply comes back as a parsed object.
            response = gson.fromJson(json, parameterizedType(ObjectResponse.class, clazz));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return response;
    }

    public static String toJsonString(Map<String, Object> params) {
        try {
            // Relies on org.json's map constructor; any exception gives null.
            return new JSONObject(params).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将分页数据(String)转换为PageJson
     */
    public static PageJson parsePageResponse(Context context, String json, Class clazz) {
        // Reads message, code and obj with org.json, then Gson parses the obj text as PageJson
        // with clazz as its type argument. A reply without message or obj (an error reply) still
        // reaches the code check; a missing or non-numeric code returns null without logging.
        Gson gson = new Gson();
        PageJson response = null;
        try {

            JSONObject jsonObject = new JSONObject(json);
            String message = jsonObject.optString("message");
            int rspCode = jsonObject.getInt("code");
            String obj = jsonObject.optString("obj", null);
            // The payload is parsed before the switch, so bad payload text throws
            // JsonSyntaxException and no toast is shown. For code 200 with no obj, Gson receives
            // null and the result is null.
            response = gson.fromJson(obj, parameterizedType(PageJson.class, clazz));
            switch (rspCode) {
                case 200:
                    break;
                case 404:
                    ToastUtils.getInstance().showWithIcon(ActivityStack.getInstance().peek(),
                            message, Toast.LENGTH_LONG);
                    response = null;
                    break;
                case 405:
                    ToastUtils.getInstance().showWithIcon(ActivityStack.getInstance().peek(),
                            message, Toast.LENGTH_LONG);
                    response = null;
                    break;
                case 406:
                    AlertHelper.showOfflineAlert(context);
                    response = null;
                    break;
                default:
                    response = null;
                    break;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            response = null;
        } catch (JSONException e) {
            response = null;
        }
        return response;
    }

    /**
     * The reply code as a number, or -1 when it is missing or not numeric.
     */
    private static int codeOf(String code) {
        try {
            // Trims first, so " 200 " gives 200; a null code throws NullPointerException, which is
            // caught as a RuntimeException and gives -1.
            return Integer.parseInt(code.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    // Names the screens call for the parsers and serializers above.

    public static ObjectResponse parseObject(Context context, String json, Class clazz) {
        return parseResponse(context, json, clazz);
    }

    public static ObjectResponse fromJson(Context context, String json, Class clazz) {
        return parseResponse(context, json, clazz);
    }

    public static ObjectResponse parseObject(String json, Class clazz) {
        return parseResponseWithoutContext(json, clazz);
    }

    /**
     * The overloads differ by arity: with a Class the call goes to the ObjectResponse parser, and
     * without one to the StatusResponse parser.
     */
    public static StatusResponse parseResponse(Context context, String json) {
        return parseErrorResponse(context, json);
    }

    public static StatusResponse parseStatus(Context context, String json) {
        return parseErrorResponse(context, json);
    }

    public static StatusResponse parse(Context context, String json) {
        return parseErrorResponse(context, json);
    }

    public static Object checkResponse(Context context, String json) {
        // Returns the StatusResponse typed as Object.
        return parseErrorResponse(context, json);
    }

    /**
     * The reply itself when its code is 200, else null.
     */
    public static String parseResult(Context context, String json) {
        // The raw reply text is handed back, not the parsed status; a reply with code 404 shows
        // its toast and gives null.
        return parseErrorResponse(context, json) != null ? json : null;
    }

    public static ListJson parseList(Context context, String json, Class clazz) {
        // The aliases through 1053 forward unchanged to the list and page parsers.
        return parseListResponse(context, json, clazz);
    }

    public static ListJson parseListJson(Context context, String json, Class clazz) {
        return parseListResponse(context, json, clazz);
    }

    public static PageJson parsePage(Context context, String json, Class clazz) {
        return parsePageResponse(context, json, clazz);
    }

    public static PageJson parsePageJson(Context context, String json, Class clazz) {
        return parsePageResponse(context, json, clazz);
    }

    public static Object fromJson(String json, Class clazz) {
        // Same as fromJson2: no code check, null on bad syntax.
        return fromJson2(json, clazz);
    }

    public static String toJson(Object obj) {
        return toJson2(obj);
    }

    /**
     * Takes String values only; other value types fail the cast in mapToJsonString.
     */
    @SuppressWarnings("unchecked")
    public static String mapToJson(Map<String, ?> map) {
        return mapToJsonString((Map<String, String>) map);
    }

    public static String stringMapToJson(Map<String, String> map) {
        return mapToJsonString(map);
    }

    public static String buildParams(Map<String, String> map) {
        // Values with commas become arrays, as in mapToJsonString.
        return mapToJsonString(map);
    }

    public static String objectMapToJson(Map<String, Object> params) {
        // The aliases through 1097 all forward to toJsonString.
        return toJsonString(params);
    }

    public static String toParamsJson(Map<String, Object> params) {
        return toJsonString(params);
    }

    public static String toJsonParams(Map<String, Object> params) {
        return toJsonString(params);
    }

    public static String paramsToJson(Map<String, Object> params) {
        return toJsonString(params);
    }

    public static String buildObjectParams(Map<String, Object> params) {
        return toJsonString(params);
    }

    /**
     * No encryption is known for these parameters; they are sent as plain JSON.
     */
    public static String toEncryptedJson(Map<String, Object> params) {
        return toJsonString(params);
    }

}
