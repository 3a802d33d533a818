/*
 * Plain holder for one schedule: id, name and on flag, on/off times and day-of-week as strings, a
 * date range, a target ids array, level, rgb and a random flag.
 */
package com.lge.lightingble.domain.type;

public class Schedule {
	private static final String TAG = Schedule.class.getName();
	
	public int sid;
	public String name;
	public boolean on;
	public String ontime;
	public String offtime;
	public String dayofweek;
	public int trtime;
	public String sdate;
	public String edate;
	public String[] ids;
	public int level;
	public String rgb;
	public boolean random;
}
