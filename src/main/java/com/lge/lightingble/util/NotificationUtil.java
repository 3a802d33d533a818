/*
 * Posts and removes status-bar notifications through the system NotificationManager.
 * makeNotification posts an ongoing notification that opens a given activity under the caller's
 * id. The download methods share the fixed NOTI_UPDATE_ID slot: makeDownloadNotification builds
 * and stores the notification, updateDownloadNotification reposts it, and the close and fail
 * methods cancel it.
 */
package com.lge.lightingble.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.lge.lightingble.R;

public class NotificationUtil {
	/**
	 * Notification ids; NOTI_UPDATE_ID is the slot for the download notification.
	 */
	public static final int NOTI_CANDLE_ID = 1;
	public static final int NOTI_PLAY_ID = 2;
	public static final int NOTI_UPDATE_ID = 3;

	private static final String TAG = "NotificationUtil";
	
	private Context mContext = null;
	private NotificationManager mNotificationManager = null;

	/**
	 * Set by makeDownloadNotification, which must run before updateDownloadNotification reposts
	 * it.
	 */
	private Notification mDownloadNoti = null;
	

	public NotificationUtil(Context $context) {
		mContext = $context;
		mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	public void makeNotification( int $id, String $content, Class<?> $class ) {
		Intent intent = new Intent( mContext, $class );
		// Using $id as the request code keeps a separate pending intent per id, and
		// FLAG_UPDATE_CURRENT updates a matching one instead of creating another.
		PendingIntent contentIntent = PendingIntent.getActivity( mContext, $id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification noti = new Notification( R.drawable.ic_launcher, $content, System.currentTimeMillis() );
		// The flag is assigned, not ORed, so ongoing is the only flag and the user cannot swipe
		// the notification away.
		noti.flags = Notification.FLAG_ONGOING_EVENT;
		noti.setLatestEventInfo( mContext, mContext.getString(R.string.app_name), $content, contentIntent );
		// Posting again with the same id replaces the earlier notification.
		mNotificationManager.notify( $id, noti );
	}
	
	public void cancel( int $id ) {
		mNotificationManager.cancel($id);
	}
	
	public void makeDownloadNotification(int $max) {
		mDownloadNoti = initOngoingNoti($max);
		mNotificationManager.notify(NOTI_UPDATE_ID, mDownloadNoti);
	}
	
	private Notification initOngoingNoti( int $max ) {
		Notification noti = new Notification();
		noti.icon = R.drawable.ic_launcher;
		noti.when = System.currentTimeMillis();
		noti.flags |= Notification.FLAG_ONGOING_EVENT;
		
		String title = mContext.getString(R.string.app_name);
		noti.tickerText = title;
		
		// The content view is inflated from the intro activity layout.
		RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.activity_intro);
		noti.contentView = contentView;
		// The pending intent wraps an Intent with no target component.
		noti.contentIntent = PendingIntent.getActivity(mContext, NOTI_UPDATE_ID, new Intent(), PendingIntent.FLAG_IMMUTABLE);

		return noti;
	} 
	
	public void updateDownloadNotification(int $maxProgress, int $currentProgress, int $perProgress) {
		mNotificationManager.notify(NOTI_UPDATE_ID, mDownloadNoti);
	}
	
	public void closeDownloadNotification() {
		Log.d( TAG, "closeDownloadNotification" );
		mNotificationManager.cancel(NOTI_UPDATE_ID);
	}
	
	/**
	 * Same removal as closeDownloadNotification; only the logged text differs.
	 */
	public void failDownloadNotification() {
		Log.d( TAG, "failDownloadNotification" );
		mNotificationManager.cancel(NOTI_UPDATE_ID);
	}
}
