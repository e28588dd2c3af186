/*
 * Firebase calls this service when the device's instance ID token changes; it reads the new token
 * from FirebaseInstanceId, logs it and hands it to sendRegistrationToServer.
 */
package com.velretro.khmermovie.notification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIDService extends FirebaseInstanceIdService{

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("FirebaseIDService", "Refreshed token: " + refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
        // Not implemented; the token is not sent anywhere.
    }
}
