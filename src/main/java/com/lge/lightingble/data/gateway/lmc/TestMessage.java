/*
 * Holds a JSON message together with optional sender and receiver ids, a time stamp and a
 * Config.TextType. Instances come only from the three createTestMessage factories, which differ in
 * whether the caller supplies the time stamp and whether the ids are set. Sender, receiver and
 * message can be replaced later; the time stamp and text type cannot.
 */
package com.lge.lightingble.data.gateway.lmc;

import java.util.Calendar;

import org.json.JSONObject;

public class TestMessage {
	private Calendar timeStamp;
	private String sender_id;
	private String receiver_id;
	private JSONObject messageObj;
	private Config.TextType textType;

	/**
	 * Can not access to the Constructor. Create new TestMessage object by
	 * factory methods.
	 */
	private TestMessage(Calendar timeStamp, String senderId,
			String receiverId, JSONObject messageObj, Config.TextType textType) {
		this.timeStamp = timeStamp;
		this.sender_id = senderId;
		this.receiver_id = receiverId;
		this.messageObj = messageObj;
		this.textType = textType;
	}

	public static TestMessage createTestMessage(Calendar timeStamp,
			String senderId, String receiverId, JSONObject messageObj,
			Config.TextType textType) {
		return new TestMessage(timeStamp, senderId, receiverId, messageObj,
				textType);
	}

	/**
	 * The time stamp is Calendar.getInstance(), the current time in the default time zone and
	 * locale.
	 */
	public static TestMessage createTestMessage(String senderId,
			String receiverId, JSONObject messageObj, Config.TextType textType) {
		return new TestMessage(Calendar.getInstance(), senderId, receiverId,
				messageObj, textType);
	}

	/**
	 * Leaves both ids null. setSender_id and setReceiver_id can fill them in afterwards, and
	 * toString prints "null" for any id still unset.
	 */
	public static TestMessage createTestMessage(JSONObject messageObj,
			Config.TextType textType) {
		return new TestMessage(Calendar.getInstance(), null, null, messageObj,
				textType);
	}

	public Calendar getTimeStamp() {
		return timeStamp;
	}

	public String getSender_id() {
		return sender_id;
	}

	public void setSender_id(String senderId) {
		this.sender_id = senderId;
	}

	public String getReceiver_id() {
		return receiver_id;
	}

	public void setReceiver_id(String receiverId) {
		this.receiver_id = receiverId;
	}

	public JSONObject getMessage() {
		return messageObj;
	}

	public void setMessage(JSONObject messageObj) {
		this.messageObj = messageObj;
	}

	public Config.TextType getTextType() {
		return textType;
	}

	@Override
	public String toString() {
		return "TestMessage: senderId " + sender_id + ", receiverId: "
				+ receiver_id + "messageObj: " + messageObj + ", textType: "
				+ textType;
	}
}
