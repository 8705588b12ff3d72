package com.me.commlib.http;

import com.google.gson.GsonBuilder;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** JSON request body of the parameters, in their order (the same text the sign is computed on). */
public class ReqBodyWrapper {

    public static RequestBody getReqBody(Map<String, Object> params) {
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(params);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
