/*
 * Posts a notification that opens MainActivity when tapped, using the platform builder and a
 * notification channel on API 26 and above and the support-library builder below that.
 * sendNotification() is the entry point: it creates the channel when needed, builds the
 * notification and posts it through a NotificationManager fetched lazily from the wrapped context.
 */
package com.cyralio.buibui.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.cyralio.buibui.MainActivity;
import com.cyralio.buibui.R;

public class NotificationUtil extends ContextWrapper {

    //Constant
    public static final String sID = "channel_1";
    /**
     * Channel name shown to the user in system settings; the id above must match the one the API
     * 26 builder uses.
     */
    public static final String sName = "channel_name_1";

    private NotificationManager mManager;

    public NotificationUtil(Context context) {
        super(context);
    }

    /**
     * Always posts with id 1, so each call replaces the previous notification from this class
     * rather than adding another. On API 26 and above the channel is created on every call, which
     * Android allows for an existing channel without resetting the user's settings for it.
     */
    public void sendNotification(String titile, String content, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification notification = getNotification_26(titile, content, context).build();
            getmManager().notify(1, notification);
        } else {
            Notification notification = getNotification_25(titile, content, context).build();
            getmManager().notify(1, notification);

        }
    }

    /**
     * Fetches the service on first use and reuses it afterwards.
     */
    private NotificationManager getmManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        // IMPORTANCE_HIGH lets notifications on this channel make sound and appear as heads-up.
        NotificationChannel channel = new NotificationChannel(sID, sName, NotificationManager.IMPORTANCE_HIGH);
        getmManager().createNotificationChannel(channel);
    }

    /**
     * Builder for devices below API 26, where no channel is needed.
     */
    public NotificationCompat.Builder getNotification_25(String title, String content, Context context) {
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle("BigContentTitle");
        bigPictureStyle.setSummaryText("SummaryText");
        bigPictureStyle.bigPicture(BitmapFactory.decodeResource(getResources(), R.mipmap.builogo));

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(content);

        Intent notificationIntent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the top and hands it the
        // intent through onNewIntent instead of starting a second copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 and flags 0 mean every notification from here shares one PendingIntent.
        PendingIntent resultIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, 0);
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(resultIntent)
                .setSmallIcon(R.mipmap.builogo)
                .setAutoCancel(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getNotification_26(String title, String content, Context context) {
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent resultIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, 0);

        return new Notification.Builder(getApplicationContext(), sID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.builogo)
                .setContentIntent(resultIntent)
                .setNumber(1)
                .setAutoCancel(true);
    }
}
