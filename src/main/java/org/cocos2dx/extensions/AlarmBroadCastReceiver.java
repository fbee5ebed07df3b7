/*
 * Posts a status-bar notification when an alarm set by NotifyAlarm fires, using the id, message
 * and sound flag from the intent's extras. The id is both the notification id and the request code
 * of the tap intent, so a later alarm with the same id replaces the earlier notification, and
 * tapping it opens the game activity.
 */
package org.cocos2dx.extensions;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.funclick.wow.baidu.R;

import org.cocos2dx.qdhssg.game;

public class AlarmBroadCastReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String msg = bundle.getString("msg");
		boolean sound = bundle.getBoolean("sound");
		int id = bundle.getInt("id");
		
		NotificationManager notiManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		   Notification notification = new Notification(R.drawable.icon, msg, System.currentTimeMillis());
		   // The notification disappears once the user taps it.
		   notification.flags = Notification.FLAG_AUTO_CANCEL;
		   
		   // Sound is added only when requested; a missing extra reads as false.
		   if(sound) notification.defaults |= Notification.DEFAULT_SOUND;
		   
		   Intent notifyIntent = new Intent(context, game.class);
		   PendingIntent contentIntent = PendingIntent.getActivity(context, id, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		   notification.setLatestEventInfo(context, context.getText(R.string.app_name), msg, contentIntent);
		   
		   notiManager.notify(id, notification);
	}
}
