/*
 * Prefixes a path with the configured server base URL, returning null for empty input.
 */
package com.rensatra.ics.utils;

import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.utils.io.StringUtils;

public class UrlUtils {
    public static String buildUrl(String url) {
        if (StringUtils.isEmpty(url))
            return null;
        return ServerConfig.baseUrl + url;
    }
}
