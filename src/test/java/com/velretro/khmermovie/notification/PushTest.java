/*
 * Checks the push services. FMService is expected to turn a message that has a notification part
 * into a posted notification. That notification carries the message's title and body, the brand
 * colour, the notification logo, and channel my_channel_01, which must also exist on the manager;
 * tapping it opens LunchScreen. A data-only message must post nothing, and FirebaseIDService must
 * log the new token under its own tag.
 */
package com.velretro.khmermovie.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.velretro.khmermovie.LunchScreen;
import com.velretro.khmermovie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void messageIsNotifiedOnTheChannelOpeningLunchScreenAndARefreshedTokenIsLogged() {
        FMService service = Robolectric.buildService(FMService.class).create().get();
        service.onMessageReceived(new RemoteMessage("sender", "New episode", "Moonlit River 10"));
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        // The notification is expected under id 0.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("New episode", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Moonlit River 10", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(service.getColor(R.color.colorBrandRed), shown.color);
        assertEquals(R.drawable.logo_notification, shown.getSmallIcon().getResId());
        assertEquals("my_channel_01", shown.getChannelId());
        assertNotNull(manager.getNotificationChannel("my_channel_01"));
        // The shadow of the PendingIntent gives back the Intent it wraps.
        assertEquals(LunchScreen.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        Robolectric.buildService(FirebaseIDService.class).create().get().onTokenRefresh();
        assertEquals("Refreshed token: " + FirebaseInstanceId.getInstance().getToken(),
                ShadowLog.getLogsForTag("FirebaseIDService").get(0).msg);
    }

    @Test
    public void aDataOnlyMessageShowsNoNotification() {
        FMService service = Robolectric.buildService(FMService.class).create().get();
        service.onMessageReceived(new RemoteMessage("sender"));
        assertEquals(0, shadowOf(service.getSystemService(NotificationManager.class)).size());
    }
}
