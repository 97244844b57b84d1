/*
 * Schedules and cancels reminder alarms for a RemindVo, one AlarmManager alarm per entry in its
 * calendar map, each firing AlarmReceiver. The alarms use elapsed-realtime time, so each
 * wall-clock target is turned into a delay from now and added to the elapsed clock.
 */
package com.valrivio.recipe.logic.remind;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.valrivio.recipe.entity.RemindVo;

import java.util.Calendar;
import java.util.Map;

public class Alarm {
	private static final long DAY = 24 * 60 * 60 * 1000;
	/**
	 * Both constants are computed in int arithmetic; a week is 604,800,000 ms, which still fits in
	 * an int.
	 */
	private static final long WEEK = 7 * 24 * 60 * 60 * 1000;
	public static void addAlarm(Context context, RemindVo vo) {
		long elapsedReal = SystemClock.elapsedRealtime();
		long timeNow = System.currentTimeMillis();
		long timeDelay = 0;
		String cycle = vo.getCycle();
		// The loop below advances the calendars in this map in place, so the vo keeps the
		// rolled-forward targets.
		Map<Integer, Calendar> calendarMap = vo.getCalendarMap();
		for (Integer count : calendarMap.keySet()) {
			Calendar calendar = calendarMap.get(count);
			long temp = calendar.getTimeInMillis();
			// A past target moves on by days (by weeks for a weekly cycle) to its next time: at
			// 08:00 a daily 07:30 target moves to 07:30 tomorrow, a delay of 23.5 hours.
			while (timeNow > temp) {// 已经过了当前时间,就顺延到下一周期同一时间
				calendar.add(cycle.equals("每周") ? Calendar.WEEK_OF_YEAR : Calendar.DAY_OF_MONTH, 1);
				temp = calendar.getTimeInMillis();
			}
			timeDelay = temp - timeNow;
			Intent intent = new Intent(context, AlarmReceiver.class);
			int id = vo.getRemindCode();
			long timeTrigger = elapsedReal + timeDelay;// 触发时间
			// The request code is the remind code plus the map key, e.g. code 10 with keys 0 and 1
			// gives 10 and 11; cancleAlarm rebuilds the same codes to find these alarms.
			PendingIntent pi = PendingIntent.getBroadcast(context, id + count, intent, 0);
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// A cycle other than these three strings schedules nothing, and a null cycle fails at
			// this first equals call.
			if (cycle.equals("单次")) {
				am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeTrigger, pi);
			} else if (cycle.equals("每天")) {
				am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeTrigger, DAY, pi);
			} else if (cycle.equals("每周")) {
				am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeTrigger, WEEK, pi);
			}
		}
	}

	/**
	 * Cancels only the entries whose keys are in the current calendar map, matching each by the
	 * same receiver component and request code used when adding.
	 */
	public static void cancleAlarm(Context context, RemindVo vo) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Map<Integer, Calendar> calendarMap = vo.getCalendarMap();
		for (Integer count : calendarMap.keySet()) {
			Intent intent = new Intent(context, AlarmReceiver.class);
			int id = vo.getRemindCode();
			PendingIntent pi = PendingIntent.getBroadcast(context, id + count, intent, 0);
			am.cancel(pi);
		}
	}
}
