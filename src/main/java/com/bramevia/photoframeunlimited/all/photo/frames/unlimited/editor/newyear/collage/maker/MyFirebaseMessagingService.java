/*
 * Posts a local notification for each incoming Firebase Cloud Messaging message. onMessageReceived
 * turns the message's data map into text and passes it to generateNormalNotification. That method
 * lazily creates one NotificationManager and one builder and reuses them, registers the channel on
 * Android O and later, and posts under a fixed id. Tapping the notification opens
 * SplashScreenActivity. Errors in either method are printed and swallowed, so a bad message does
 * not stop the service.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    NotificationCompat.Builder notificationBuilder;
    /**
     * A fixed id, so each new notification replaces the one already shown instead of stacking
     * beside it.
     */
    int notificationId = 1;
    NotificationManager notificationManager;
    /**
     * Used both as the channel id and as the builder's channel, so posted notifications land in
     * the channel created below.
     */
    String channelName = "Photo Frames Unlimited";

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        try {
            // The body text is the data map's toString: a payload with key k and value v shows as
            // {k=v}, and an empty payload shows {}.
            generateNormalNotification(this, remoteMessage.getData().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void generateNormalNotification(Context context, String title) {
        try {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // The builder is kept across messages, so every setter below must run each time to
            // overwrite the previous message's values.
            if (notificationBuilder == null) {
                notificationBuilder = new NotificationCompat.Builder(context, channelName);
            }
            Bitmap bigImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);
            NotificationCompat.BigPictureStyle bigPictureStyle;
            bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(bigImage);
            // Channels exist only from Android O; before that, the builder's channel id has no
            // effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_MAX;
                NotificationChannel notificationChannel = new NotificationChannel(channelName, channelName, importance);
                notificationChannel.setDescription(channelName);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setSmallIcon(R.drawable.app_icon);

            } else {
                notificationBuilder.setSmallIcon(R.drawable.app_icon);

            }
            notificationBuilder.setContentTitle(getString(R.string.app_name));
            notificationBuilder.setStyle(bigPictureStyle);
            notificationBuilder.setContentText(title);
            notificationBuilder.setAutoCancel(true);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notificationBuilder.setSound(alarmSound);

            Intent launchIntent = new Intent(getApplicationContext(), SplashScreenActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a running SplashScreenActivity instead of stacking
            // another one. NEW_TASK is needed because the start comes from a service context.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The fixed request code together with FLAG_UPDATE_CURRENT makes each message reuse
            // the same PendingIntent, with its intent data refreshed.
            PendingIntent pendingIntent = PendingIntent
                    .getActivity(context, notificationId, launchIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

            notificationBuilder.setContentIntent(pendingIntent);
            notificationManager.notify(notificationId, notificationBuilder.build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
