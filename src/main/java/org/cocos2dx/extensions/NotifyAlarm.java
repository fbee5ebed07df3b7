/*
 * Schedules wake-up alarms that deliver a message to AlarmBroadCastReceiver, and cancels them all.
 * Each alarm takes the next id from a static counter shared across calls, used both as the
 * broadcast request code and inside the extras; clearAll walks the same id range and resets the
 * counter.
 */
package org.cocos2dx.extensions;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.qdhssg.game;

public class NotifyAlarm 
{
	private static int notifyID = 0;
	private static int maxID = 25;
    public static void setNotifyAlarm(game NotifyAct,long triggerAtTime,String msg,boolean sound)
    {
    	AlarmManager am = (AlarmManager)NotifyAct.getSystemService(Context.ALARM_SERVICE);   	
    	notifyID ++;
    	// Ids run 1 to 25; from the 26th call on, the id stays 25, so each new alarm updates the
    	// same pending intent and replaces the alarm waiting on it.
    	if(notifyID>maxID)notifyID = maxID;
    	
    	Intent intent = new Intent();
    	Bundle bundle = new Bundle();
    	bundle.putInt("id", notifyID);
    	bundle.putString("msg", msg);
    	bundle.putBoolean("sound", sound);
    	intent.putExtras(bundle);
 	   	intent.setClass(NotifyAct, AlarmBroadCastReceiver.class);
 	   	
 	   	// FLAG_UPDATE_CURRENT puts the new extras into an existing pending intent with the same
 	   	// request code.
 	   	PendingIntent pendingIntent = PendingIntent.getBroadcast(NotifyAct,notifyID,intent,PendingIntent.FLAG_UPDATE_CURRENT);
 	   	am.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent);
 	   	
 	   	// Seconds until the alarm, truncated; for example, a trigger 90500 ms ahead logs 90.
 	   	int delay = (int)((triggerAtTime - System.currentTimeMillis())/1000);
 	   	Log.d("notify","send notification "+msg+" in time "+ delay );
    }
    
    public static void clearAll(game NotifyAct)
    {
    	AlarmManager am = (AlarmManager)NotifyAct.getSystemService(Context.ALARM_SERVICE); 
    	for(int i = 1; i<=maxID; i++)
    	{
    		Intent intent = new Intent();
    		intent.setClass(NotifyAct, AlarmBroadCastReceiver.class);
  	   	
    		// Matches each scheduled alarm by class and request code; extras take no part in the
    		// match, so an intent without them is enough.
    		PendingIntent pi = PendingIntent.getBroadcast(NotifyAct,i,intent,0);
    		am.cancel(pi);
    	}
    	
    	NotificationManager notiManager = (NotificationManager)NotifyAct.getSystemService(Context.NOTIFICATION_SERVICE);
    	// Also removes notifications already shown; ids start again from 1.
    	notiManager.cancelAll();
    	notifyID = 0;
    }
}
