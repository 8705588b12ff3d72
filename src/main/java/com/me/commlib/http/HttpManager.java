/*
 * Wraps Retrofit's asynchronous enqueue. execute registers the call under its optional requestId
 * and calls onStart. Every outcome then goes through post, which moves to the main looper, drops
 * cancelled calls, unregisters the call and invokes onSuccess or onFailure, followed by onFinish.
 * The calls map is shared by caller threads, cancel and the main thread, so each access holds its
 * lock.
 */
package com.me.commlib.http;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs Retrofit calls and reports them on the main thread. Calls tagged with a requestId can be
 * cancelled together; a cancelled call reports nothing.
 */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();
    private final Map<Object, List<Call<?>>> calls = new HashMap<>();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public <T> void execute(Call<T> call, BaseResultCallBack<T> cb) {
        execute(call, null, cb);
    }

    /**
     * The call is registered before it is enqueued, so a cancel made right after execute already
     * finds it.
     */
    public <T> void execute(Call<T> call, Object requestId, BaseResultCallBack<T> cb) {
        if (requestId != null) {
            synchronized (calls) {
                List<Call<?>> list = calls.get(requestId);
                if (list == null) {
                    list = new ArrayList<>();
                    calls.put(requestId, list);
                }
                list.add(call);
            }
        }
        cb.onStart();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                T body = response.body();
                // Example: HTTP 500 reports onFailure(500) with a message that includes the code.
                // A 200 with an empty body reports 200 with the empty-data message. A non-null
                // body reports onSuccess.
                if (!response.isSuccessful()) {
                    post(call, requestId, cb, null, response.code(), "服务器错误(" + response.code() + ")");
                } else if (body == null) {
                    post(call, requestId, cb, null, response.code(), "服务器返回数据为空");
                } else {
                    post(call, requestId, cb, body, 0, null);
                }
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                // -1 marks a transport failure, because no HTTP status was received.
                post(call, requestId, cb, null, -1, "网络连接失败，请稍后重试");
            }
        });
    }

    public void cancel(Object requestId) {
        List<Call<?>> list;
        synchronized (calls) {
            // The whole list is detached under the lock and cancelled outside it. Calls registered
            // later under the same id start a new list.
            list = calls.remove(requestId);
        }
        if (list != null) {
            for (Call<?> call : list) {
                call.cancel();
            }
        }
    }

    private <T> void post(Call<T> call, Object requestId, BaseResultCallBack<T> cb, T body, int code, String msg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // This is checked on the main thread, so a cancel issued after the reply arrived but
            // before this runs still suppresses it, onFinish included.
            if (call.isCanceled()) {
                return;
            }
            if (requestId != null) {
                synchronized (calls) {
                    List<Call<?>> list = calls.get(requestId);
                    // The id is dropped once its last call has reported, so the map holds only ids
                    // that still have calls in flight.
                    if (list != null && list.remove(call) && list.isEmpty()) {
                        calls.remove(requestId);
                    }
                }
            }
            if (body != null) {
                cb.onSuccess(body);
            } else {
                cb.onFailure(code, msg);
            }
            cb.onFinish();
        });
    }
}
