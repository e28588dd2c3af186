package com.velretro.khmermovie.api;

import com.google.gson.t;

public interface ResponseListener {
    void onSuccess(t response);
    void onEmpty(String message);
    void onError(Throwable error);
    void onServerError(String message);
}
