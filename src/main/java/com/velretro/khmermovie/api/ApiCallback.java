/*
 * Turns each Retrofit JSON response into one ResponseListener call. A successful HTTP response is
 * parsed again with org.json to read its status flag and message. A true status passes the body to
 * onSuccess. A false status whose message contains "no data" goes to onEmpty, and any other
 * message is only shown as a toast. HTTP errors pass the error body's message to onServerError,
 * and transport failures go to onError.
 */
package com.velretro.khmermovie.api;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.velretro.khmermovie.BaseActivity;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCallback implements Callback<JsonObject> {
    private ResponseListener listener;
    private Boolean isDebug = false;
    private String logTag = "APICallback";

    public ApiCallback(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        /* Success case */
        if (response.isSuccessful()) {
            try {
                // The Gson body is serialized and reparsed; a missing status or message key throws
                // JSONException and ends in the generic server-error call.
                JSONObject jsonObject = new JSONObject(response.body().toString());

                boolean status = jsonObject.getBoolean("status");
                String message = jsonObject.getString("message");
                if (status) {
                    listener.onSuccess(response.body());
                } else {
                    // The match is a case-sensitive substring test, so "no data found" counts but
                    // "No data" does not.
                    if (message.contains("no data")) {
                        listener.onEmpty("No data");
                    }else{
                        Toast.makeText(BaseActivity.getInstance().getContext(),message,Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onServerError("Something went wrong from server!");
            }
        } else {
            /* Error case */
            ResponseBody errorBody = response.errorBody();

            // When there is no error body, no listener method is called.
            if (errorBody != null) {
                try {
                    // string() consumes the body; non-JSON text or a missing message key falls
                    // through to the generic message.
                    String message = new JSONObject(errorBody.string()).getString("message");
                    listener.onServerError(message);
                } catch (Exception e) {
                    Log.e(e.getClass().getName(), e.getMessage());
                    listener.onServerError("Something went wrong from server!");
                }
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        listener.onError(t);
    }
}
