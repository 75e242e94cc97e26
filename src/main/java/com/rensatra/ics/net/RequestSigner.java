package com.rensatra.ics.net;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.utils.io.ClientKeyUtils;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

import java.io.File;

/**
 * Adds the ip, clientKey and token headers that the server reads from every request, and sends a
 * body that holds a file as multipart (xUtils would send it url-encoded, without the file).
 */
public class RequestSigner {

    /**
     * This changes params in place and returns the same object. Signing twice only rewrites the
     * same headers.
     */
    public static RequestParams sign(RequestParams params) {
        setHeader(params, "ip", ClientKeyUtils.getIp());
        setHeader(params, "clientKey", ClientKeyUtils.getClientKey());
        // The token is read at signing time, so a request signed before login goes without it even
        // if it is sent later.
        setHeader(params, "token", UserInfo.token);
        // Multipart is switched on if any body value is a File. It is never switched back off
        // here.
        for (KeyValue param : params.getBodyParams()) {
            if (param.value instanceof File) {
                params.setMultipart(true);
            }
        }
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
