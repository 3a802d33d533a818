/*
 * Holds a push notification from the gateway, with every JSON field kept as a string. The
 * ReportType enum lists known report kinds as constant cluster, attribute and data-type numbers
 * plus a group flag. Nothing shown here links the string fields to an enum value, so any matching
 * needs cid, aid and dt parsed to int first.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;

public class GatewayNotificationEntity
{
	private static final String TAG = GatewayNotificationEntity.class.getName();
	
	public enum ReportType
	{
		/**
		 * REACHABLE, ADD_BULB and REMOVE_BULB share cid 0xf100 and differ only by aid (0x00, 0x01,
		 * 0x02), so cid alone cannot pick one of them.
		 */
		ON_OFF(0x0006, 0x00, 0x10, false),
		LEVEL(0x0008, 0x00, 0x20, false),
		REACHABLE(0xf100, 0x00, 0x10, false),
		ADD_BULB(0xf100, 0x01, 0x10, false),
		REMOVE_BULB(0xf100, 0x02, 0x10, false),
		/**
		 * MODIFY_BULB and MOFIFY_GROUP share cid, aid and dt; only the group flag tells them
		 * apart.
		 */
		MODIFY_BULB(0xf101, 0x00, 0x20, false),
		MOFIFY_GROUP(0xf101, 0x00, 0x20, true), 
		;
		private ReportType(int cid, int aid, int dt, boolean group)
		{
			this.cid = cid;
			this.aid = aid;
			this.dt = dt;
			this.group = group;
		}
		final public int cid;
		final public int aid;
		final public int dt;	
		final public boolean group;
	}
	
	/**
	 * These mirror the enum's numbers as strings; no conversion is done in this class.
	 */
	@SerializedName("cmd")
	public String cmd;
	@SerializedName("type")
	public String type;
	@SerializedName("report")
	public String report;
	@SerializedName("cid")
	public String cid;
	@SerializedName("aid")
	public String aid;
	@SerializedName("dt")
	public String dt;
	@SerializedName("value")
	public String value;
	@SerializedName("group")
	public String group;
	@SerializedName("id")
	public String id;
	
	/**
	 *	Constructor. 
	 */
	public GatewayNotificationEntity()
	{
	}

	@Override
	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("\n");
		stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
		stringBuilder.append("// GatewayNotificationEntity\n");
		stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("cmd = " + cmd + "\n");
        stringBuilder.append("type = " + type + "\n");
        stringBuilder.append("report = " + report + "\n");
        stringBuilder.append("cid = " + cid + "\n");
        stringBuilder.append("aid = " + aid + "\n");
        stringBuilder.append("dt = " + dt + "\n");
        stringBuilder.append("value = " + value + "\n");
        stringBuilder.append("group = " + group + "\n");
        stringBuilder.append("id = " + id + "\n");
		stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
		stringBuilder.append("\n");
		
		return stringBuilder.toString();
	}
}
