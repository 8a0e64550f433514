/*
 * Receives Firebase Cloud Messaging messages. A message that carries a notification payload has
 * its body posted as an "Updates" system notification, which opens VTUWEBVIEW when tapped. A data
 * payload is only logged and then passed to handleNow, which itself only logs.
 */
package aptitude.master.preparations;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{

    private static final String TAG = "MyFirebaseMsgService";



    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {

        // Data-only messages carry no notification payload
        if (remoteMessage.getNotification() != null)
        {
            // The body goes to sendNotification, which posts it to the system tray.
            String msg = remoteMessage.getNotification().getBody();
            sendNotification(msg);
        }


        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0)
        {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // Runs inside onMessageReceived, so it only suits short work.
            handleNow();

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null)
            {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            }
    }


    private void handleNow()
    {
        Log.d(TAG, "Short lived task is done.");
    }


    /**
     * Create and show a simple notification containing the received FCM message.
     *
     */
    public void sendNotification(String messageBody)
    {
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing VTUWEBVIEW in the task and closes any
        // activities above it. FLAG_ONE_SHOT lets the PendingIntent fire only once.
        Intent intent = new Intent(this, VTUWEBVIEW.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        // The same id names the builder's channel and the channel created for Oreo and later, so
        // the two must match.
        String channelId = "Updates";
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("Updates")
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
            // Creating a channel that already exists changes nothing, so repeating this on every
            // message is harmless; it must happen before notify so the post has a channel.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            }

        // A fixed id of 0 means each new message replaces the notification shown before it rather
        // than adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
