/*
 * OkHttp callback that turns the server's JSON response into a typed result. A transport failure,
 * code 401 (as TokenException), any code other than 1, or a parse error goes to onError, while
 * code 1 maps data to T. Both outcomes are posted to the main looper, so subclass methods run on
 * the UI thread even though parsing happens on OkHttp's thread. T is read from the generic
 * superclass, so instances must be anonymous subclasses with a concrete type argument, such as new
 * JsonCallback<CchOrder>() {…}.
 */
package com.norrazo.lib.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.suny.libs.net.exception.TokenException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 解析服务器应答 {"code":1,"msg":"…","data":…}，在主线程回调
 */
public abstract class JsonCallback<T> implements Callback {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void onResponse(T response);

    public abstract void onError(Exception e);

    @Override
    public void onFailure(Call call, IOException e) {
        error(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // If the "code" key is missing, json.get returns null, and the resulting exception is
            // caught below and reported through onError.
            JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
            int code = json.get("code").getAsInt();
            String msg = json.has("msg") ? json.get("msg").getAsString() : "";
            if (code == 401) {
                error(new TokenException(msg));
            } else if (code != 1) {
                error(new Exception(msg));
            } else {
                JsonElement data = json.get("data");
                // For example, new JsonCallback<CchOrder>() {…} yields CchOrder.class here.
                Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                final T result;
                // For String results: {"code":1,"msg":"ok"} gives "ok", "data":"abc" gives abc,
                // and "data":{"a":1} gives the raw JSON text {"a":1}.
                if (type == String.class) {
                    result = (T) (data == null || data.isJsonNull() ? msg
                            : data.isJsonPrimitive() ? data.getAsString() : data.toString());
                } else {
                    // Gson returns null for a null or JSON-null data, so onResponse can receive
                    // null.
                    result = new Gson().fromJson(data, type);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResponse(result);
                    }
                });
            }
        } catch (Exception e) {
            error(e);
        } finally {
            // Closes the response on every path, including errors thrown while parsing.
            response.close();
        }
    }

    /**
     * Posted to the main looper so onError runs on the UI thread, whether the failure came from
     * OkHttp's network callback or from parsing.
     */
    private void error(final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onError(e);
            }
        });
    }
}
