package com.rensatra.ics.net;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.utils.io.ClientKeyUtils;

import org.xutils.http.RequestParams;

/**
 * Adds the ip, clientKey and token headers that the server reads from every request.
 */
public class RequestSigner {

    public static RequestParams sign(RequestParams params) {
        setHeader(params, "ip", ClientKeyUtils.getIp());
        setHeader(params, "clientKey", ClientKeyUtils.getClientKey());
        setHeader(params, "token", UserInfo.token);
        return params;
    }

    // Android's connection drops a header whose value is null (no token before login, no IP
    // address offline).
    private static void setHeader(RequestParams params, String name, String value) {
        if (value != null) {
            params.setHeader(name, value);
        }
    }
}
