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
     * null after logging. A non-numeric code throws NumberFormatException to the caller.
     */
    public synchronized static ObjectResponse parseResponse(Context context, String json, Class clazz) {
        Gson gson = new Gson();
        ObjectResponse response = null;
        try {
            // Lets Gson build ObjectResponse with clazz as its type argument, so the nested
            // payload is typed.
            response = gson.fromJson(json, parameterizedType(ObjectResponse.class, clazz));
            switch (Integer.valueOf(response.getCode())) {
                case 200:
                    break;
                case 404:
                case 405:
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
         // Toasts go to the activity on top of ActivityStack. Code 404 shows the server message,
         // while 405 and 500 show local ErrorMessages text. Only 200 returns the response.
         StatusResponse response = null;
        try {
            response = new Gson().fromJson(json, StatusResponse.class);
            switch (Integer.valueOf(response.getCode())) {
                case 200:
                    break;
                case 404:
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

    /**
     * Returns null when the JSON is malformed.
     */
    public synchronized static Object fromJson2(String json, Class clazz) {
        Gson gson = new Gson();
        Object obj = null;
        try {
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
        // Returns "" rather than null when serialization fails.
        Gson gson = new Gson();
        String jsonString = "";
        try {
            jsonString = gson.toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }


    /**
     * A value containing a comma becomes an array of strings. For example, "1,2" gives ["1","2"],
     * and "1,2," also gives ["1","2"] because split drops trailing empty parts. Returns null if
     * org.json rejects an entry.
     */
    public static String mapToJsonString(Map<String, String> map) {
        JSONObject object;
        try {
            object = new JSONObject();
            for (String string : map.keySet()) {
                String value = map.get(string);
                if (!TextUtils.isEmpty(value) && value.contains(",")) {
                    String[] split = value.split(",");
                    JSONArray array = new JSONArray();
                    for (String anInt : split) {
                        array.put(anInt);
                    }
                    object.put(string, array);
                } else {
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
        // A minimal ParameterizedType for Gson. The owner type is null, so raw should be a
        // top-level class.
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
        // Uses the context from TextSizeUtils, not the one passed to the caller.
        Context context = TextSizeUtils.getContext();
        ToastUtils.getInstance().showWithIcon(context,
                response.getMessage(), Toast.LENGTH_LONG);
    }

    /**
     * @describe 解析列表响应
     */
    public synchronized static ListJson parseListResponse(Context context, String json, Class clazz) {
        // Unlike parseResponse, both 404 and 405 show local ErrorMessages text rather than the
        // server message.
        Gson gson = new Gson();
        ListJson response = null;
        try {
            response = gson.fromJson(json, parameterizedType(ListJson.class, clazz));
            switch (Integer.valueOf(response.getCode())) {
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
        // No code check: any parsed response is returned, including error codes. Malformed JSON
        // gives null.
        Gson gson = new Gson();
        ObjectResponse response = null;
        try {
            response = gson.fromJson(json, parameterizedType(ObjectResponse.class, clazz));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return response;
    }

    public static String toJsonString(Map<String, Object> params) {
        try {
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
        // with clazz as its type argument. A missing field throws JSONException, which returns
        // null without logging.
        Gson gson = new Gson();
        PageJson response = null;
        try {

            JSONObject jsonObject = new JSONObject(json);
            String message = jsonObject.getString("message");
            int rspCode = jsonObject.getInt("code");
            String obj = jsonObject.getString("obj");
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

}
