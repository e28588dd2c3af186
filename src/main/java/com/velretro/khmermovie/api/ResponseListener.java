/*
 * Outcome callbacks from which ApiCallback picks for each response or failure.
 */
package com.velretro.khmermovie.api;

import com.google.gson.JsonObject;

public interface ResponseListener {
    void onSuccess(JsonObject response);
    void onEmpty(String message);
    void onError(Throwable error);
    void onServerError(String message);
}
