/*
 * Holds a fixed table of server base URLs keyed by index, plus the active base URL, which is
 * persisted through CacheUtils2 under "base_url". getBaseUrls builds the table once. On every call
 * it also reloads baseUrl from the cache and falls back to the index 0 entry when nothing is
 * cached. selectServer picks an entry by index and writes it back to the cache.
 */
package com.rensatra.ics.config;

import android.util.SparseArray;

import com.rensatra.ics.utils.CacheUtils2;
import com.rensatra.ics.utils.io.StringUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;

/**
 * 描述: 服务器的通道配置Url
 */

public class ServerConfig {

    /**
     * Only a starting value: the first getBaseUrls or selectServer call overwrites it.
     */
    public static String baseUrl = "http://203.0.113.10:9999/ic/";


    public static SparseArray<String> baseUrls;

    public static SparseArray<String> getBaseUrls() {
        if (baseUrls == null) {
            baseUrls = new SparseArray<>();
            baseUrls.put(0, "http://192.168.0.194:8080/ic/");
            baseUrls.put(3,"http://192.168.0.251:8888/ic/");
            baseUrls.put(10,"http://192.168.0.251:8887/ic/");
            baseUrls.put(1,"http://192.168.0.68:8081/ic/");
            baseUrls.put(2,"http://192.168.0.159:8080/sms/");
            baseUrls.put(11,"http://192.168.0.159:8080/ic/");
            baseUrls.put(4,"http://192.168.0.79:8080/sms/");
            baseUrls.put(5,"http://192.168.0.78:8080/sms/");
            baseUrls.put(6,"http://203.0.113.10:9999/sms/");
            baseUrls.put(7,"http://192.168.0.75:8080/ic/");
            baseUrls.put(8,"http://192.168.0.229:8080/sms/");
            baseUrls.put(9,"http://192.168.0.113:8080/sms/");
            baseUrls.put(12,"http://203.0.113.10:9999/ic/");
            baseUrls.put(13,"http://203.0.113.10:9999/e/");
        }
        //取缓存
        baseUrl = StringUtils.isEmpty(CacheUtils2.get(TextSizeUtils.getContext()).getAsString("base_url")) ?baseUrls.get(0): CacheUtils2.get(TextSizeUtils.getContext()).getAsString("base_url");
        return baseUrls;
    }

    public static void selectServer(int serverIndex){
        // This call makes sure baseUrls is filled before the lookup. An index with no entry makes
        // SparseArray.get return null.
        getBaseUrls();
        baseUrl = baseUrls.get(serverIndex);
        //缓存所选地址及其有效期
        CacheUtils2.get(TextSizeUtils.getContext()).put("base_url",baseUrl, 2592000);
    }
}
