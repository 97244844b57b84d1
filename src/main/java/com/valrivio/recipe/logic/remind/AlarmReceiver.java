/*
 * Turns each reminder broadcast into a notification that opens SplashActivity when tapped. Every
 * alarm posts under notification id 100, so a new reminder replaces one still shown.
 */
package com.valrivio.recipe.logic.remind;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.valrivio.recipe.R;
import com.valrivio.recipe.ui.activity.SplashActivity;

public class AlarmReceiver extends BroadcastReceiver {
	NotificationCompat.Builder mBuilder;
	public NotificationManager mNotificationManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		// initService must run first, since initBuilder posts through mNotificationManager.
		initService(context);
		initBuilder(context);
	}

	private void initService(Context context) {
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	/**
	 * Wraps an empty Intent in an activity PendingIntent with request code 1 and the given flags.
	 */
	public PendingIntent getDefalutIntent(Context context, int flags) {
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 1,
				new Intent(), flags);
		return pendingIntent;
	}

	private void initBuilder(Context context) {

		mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setContentTitle("都市医药网").setContentText("吃药时间到咯！")
				.setContentIntent(getDefalutIntent(context,Notification.FLAG_AUTO_CANCEL))
				.setWhen(System.currentTimeMillis())
				.setPriority(Notification.PRIORITY_DEFAULT)
				.setAutoCancel(true).setOngoing(false)
				.setDefaults(Notification.DEFAULT_ALL)
				.setSmallIcon(R.drawable.ic_launcher);
		Intent intent = new Intent(context, SplashActivity.class);
		// SINGLE_TOP reuses SplashActivity if it is already on top instead of starting another
		// copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// FLAG_UPDATE_CURRENT keeps an existing request-code-0 PendingIntent but updates it with
		// this intent's extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// The later setContentIntent wins, so a tap opens SplashActivity, not the empty intent set
		// above.
		mBuilder.setContentIntent(pendingIntent);
		mNotificationManager.notify(100,mBuilder.build());
	}
}
