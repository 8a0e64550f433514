/*
 * Feeds RemoteMessage bundles to MyFirebaseMessagingService and then checks the app's
 * NotificationManager. A message with a notification body is posted on the "Updates" channel, and
 * its tap opens VTUWEBVIEW on the updates URL. A message that carries only data posts nothing.
 */
package aptitude.master.preparations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyFirebaseMessagingServiceTest extends AppTest {

    /**
     * Each call creates a fresh service, passes it the bundle wrapped as a RemoteMessage, and
     * returns the app's NotificationManager so callers can read what was posted through its
     * shadow.
     */
    private NotificationManager receive(Bundle message) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(message));
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void notificationMessageIsPostedAndItsTapOpensTheUpdatesPage() throws Exception {
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.body", "New online test tomorrow");
        NotificationManager manager = receive(message);

        // Index 0 is the first notification posted, and this message posts only one.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Updates", notification.getChannelId());
        assertEquals("New online test tomorrow", shadowOf(notification).getContentText().toString());

        // Sending the content PendingIntent acts as the tap, and the activity it launches is
        // queued on the application shadow.
        notification.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(VTUWEBVIEW.class.getName(), tap.getComponent().getClassName());
        // The screen is started with the tap intent itself, so every extra the notification put in
        // reaches VTUWEBVIEW.
        VTUWEBVIEW updates = start(VTUWEBVIEW.class, tap);
        // The WebView is taken as the first child of the content frame, which assumes the screen
        // sets it as its whole content view.
        WebView page = (WebView) ((ViewGroup) updates.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.updates_url), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void dataOnlyMessagePostsNoNotification() {
        Bundle message = new Bundle();
        message.putString("topic", "tests");
        assertTrue(shadowOf(receive(message)).getAllNotifications().isEmpty());
    }
}
