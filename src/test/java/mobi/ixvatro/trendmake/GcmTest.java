package mobi.ixvatro.trendmake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

/** A push message, from the receiver through the service to the notification. */
public class GcmTest extends ScreenTestBase {
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	/** Sends a push message as the push service does and runs the service that the receiver starts. */
	private void push(String messageType) throws Exception {
		push(messageType, URLEncoder.encode("お知らせ", "UTF-8"), URLEncoder.encode("休診のお知らせ", "UTF-8"),
				URLEncoder.encode("12月29日は休診です & 1/4から診療", "UTF-8"));
	}

	/** The fields go as given; a null one is left out of the message. */
	private void push(String messageType, String ticker, String title, String text) throws Exception {
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
		if (messageType != null) {
			message.putExtra("message_type", messageType);
		}
		if (ticker != null) {
			message.putExtra("ticker", ticker);
		}
		message.putExtra("title", title);
		message.putExtra("text", text);
		app.sendOrderedBroadcast(message, null);
		idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
	}

	@Test
	public void messageBecomesADecodedNotificationThatOpensTheApp() throws Exception {
		push(null);
		Notification notification = shadowOf(manager).getNotification(1);
		assertEquals("お知らせ", notification.tickerText.toString());
		assertEquals("休診のお知らせ", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("12月29日は休診です & 1/4から診療", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(app.getString(R.string.channel_id_default), notification.getChannelId());
		assertEquals(app.getString(R.string.app_name),
				manager.getNotificationChannel(notification.getChannelId()).getName().toString());
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
	}

	@Test
	public void messageWithAMissingFieldOrABarePercentIsStillShown() throws Exception {
		push(null, null, "休診", "本日は100%予約制です");
		Notification notification = shadowOf(manager).getNotification(1);
		assertEquals("休診", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void deletedAndErrorMessagesPostNothing() throws Exception {
		push(GoogleCloudMessaging.MESSAGE_TYPE_DELETED);
		push(GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR);
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
	}
}
