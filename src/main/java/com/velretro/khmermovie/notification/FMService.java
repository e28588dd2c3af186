/*
 * Turns each incoming Firebase message that carries a notification payload into a system
 * notification that opens LunchScreen when tapped. onMessageReceived logs the sender of every
 * message but passes only those with a notification part on to showNotification. showNotification
 * builds the notification from the payload's title and body, creates its channel on Android 8.0
 * and later, and posts it under a fixed id.
 */
package com.velretro.khmermovie.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velretro.khmermovie.LunchScreen;
import com.velretro.khmermovie.R;

/**
 * <b>FMService</b> is a firebase messaging service which shows received messages as notifications.
 */
public class FMService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FCM Service", "From: " + remoteMessage.getFrom());

        // Data-only messages have no notification part and stop here after the sender is logged.
        if (remoteMessage.getNotification() != null) {
            Log.d("FCM Service", "Notification Message Body: " + remoteMessage.getNotification().getBody());

            showNotification(remoteMessage);
        }
    }

    private void showNotification(RemoteMessage remoteMessage) {

        RemoteMessage.Notification notificationPayload = remoteMessage.getNotification();

        NotificationManager notifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        Intent mainIntent = new Intent(this, LunchScreen.class);
        // A service has no activity task of its own, so starting an activity from its intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, whose intent is updated rather than a new one created.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        int smallIconColor = ContextCompat.getColor(getApplicationContext(), R.color.colorBrandRed);

        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.logo);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);

        mBuilder.setColor(smallIconColor);
        mBuilder.setSmallIcon(R.drawable.logo_notification);
        mBuilder.setLargeIcon(largeIcon);
        // Auto-cancel removes the notification once the user taps it.
        mBuilder.setAutoCancel(true);
        mBuilder.setContentTitle(notificationPayload.getTitle());
        mBuilder.setContentText(notificationPayload.getBody());
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setContentIntent(pendingIntent);



        // With a fixed id of 0, each new message replaces the notification already shown instead
        // of adding another.
        int notificationId = 0;
        String channelId = "my_channel_01";
        // This id must match the channel created below, or the notification is not shown on
        // Android 8.0 and later.
        mBuilder.setChannelId(channelId);
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        // Notification channels exist only from Android 8.0; creating one whose id already exists
        // keeps its first importance and sound, so repeat calls change nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            CharSequence name = "Khmer Movie";

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            // IMPORTANCE_HIGH lets notifications on this channel make a sound and appear as
            // heads-up banners.
            NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);

            notifyMgr.createNotificationChannel(channel);

        }

        // Posting after the channel is created ensures the channel exists when the notification
        // names it.
        notifyMgr.notify(notificationId, mBuilder.build());
    }
}
