package mobi.ixvatro.trendmake;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class GcmIntentService extends IntentService {

	public GcmIntentService() {

		super("GcmIntentService");
	}

	protected void onHandleIntent(Intent intent) {

		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty()) {
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				// Message Errorの場合
			}else {
				if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
					// Serverで削除されたMessageの場合
				}else {
					if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
						// GCMから送信されたMessageを受信した場合
						String ticker = "";
						String title = "";
						String text = "";

						try {
							ticker = URLDecoder.decode(extras.getString("ticker", ""),"utf-8");
							title = URLDecoder.decode(extras.getString("title", ""),"utf-8");
							text = URLDecoder.decode(extras.getString("text", ""),"utf-8");

						} catch (UnsupportedEncodingException | IllegalArgumentException e) {
							e.printStackTrace();
						}
						
						sendNotification(ticker, title, text);
					}
				}
			}
		}

		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	private void sendNotification(String ticker, String title, String text) {

		// 通知時に起動するアクティビティの生成
		PendingIntent pendingIntent = null;
		Intent intent = new Intent(this, MainActivity.class);
		pendingIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Resources res = getResources();
		Bitmap largeIconBmp = BitmapFactory
				.decodeResource(res, R.drawable.ic_launcher);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				getApplicationContext());
		builder.setContentIntent(pendingIntent);
		builder.setTicker(ticker);
		// 小さいアイコン
		builder.setSmallIcon(R.drawable.ic_launcher);
		// タイトル
		builder.setContentTitle(title);
		// 本文
		builder.setContentText(text);
		builder.setLargeIcon(largeIconBmp);
		// 時間
		builder.setWhen(System.currentTimeMillis());
		builder.setDefaults(Notification.DEFAULT_SOUND
				| Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
		builder.setAutoCancel(true);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //オレオ以降はチャンネルIDの登録が必要
            builder.setChannelId(getString(R.string.channel_id_default));
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(
                    getString(R.string.channel_id_default), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
		final Notification notification = builder.build();

		// Notificationの生成
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
				.notify(1, notification);
	}
}
