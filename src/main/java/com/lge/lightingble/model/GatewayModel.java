/*
 * Parcelable gateway record. writeToParcel and readFromParcel handle the fields in one fixed
 * order: the strings first, then registered and selected as ints, then lmcid. A Parcel is read
 * back by position, so any new field must go at the same spot in both methods. disabled and server
 * are not written, so a copy rebuilt through CREATOR has them false.
 */
package com.lge.lightingble.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GatewayModel implements Parcelable {
	private static final String TAG = GatewayModel.class.getName();
	
	public String type;
	public String model;
	public String role;
	public String factory;
	public String cloud;
	public String fw;
	public String name;
	public String serial;
	public String deviceId;
	public String ip;
	public String ver;
	public String zver;
	public String lmcid;
	public String pincode;
	public boolean registered;
	public boolean selected;
	public boolean disabled;
    public boolean server;

    /*
	 *********************************
	 * PUBLIC METHODS AND OVERRIDDEN METHODS
	 *********************************
	 */
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(model);
		dest.writeString(role);
		dest.writeString(factory);
		dest.writeString(cloud);
		dest.writeString(fw);
		dest.writeString(name);
		dest.writeString(serial);
		dest.writeString(deviceId);
		dest.writeString(ip);
		dest.writeString(ver);
		dest.writeString(zver);
		dest.writeString(pincode);
		// Booleans are written as the ints 1 or 0; the reader treats only 1 as true.
		dest.writeInt((registered) ? 1 : 0);
		dest.writeInt((selected) ? 1 : 0);
		// lmcid is written after the flags even though it is declared earlier; readFromParcel
		// reads it last to match.
		dest.writeString(lmcid);
	}
	
	
	/*
	 *********************************
	 * SUBCLASSES
	 *********************************
	 */
	
	public static final Creator<GatewayModel> CREATOR = new Parcelable.Creator<GatewayModel>() {
		
		@Override
		public GatewayModel createFromParcel(Parcel source) {
			return new GatewayModel(source);
		}
		
		@Override
		public GatewayModel[] newArray(int size) {
			return new GatewayModel[size];
		}
	};
	
	
	/*
	 *********************************
	 * LIFE CYCLE
	 *********************************
	 */
	
	public GatewayModel() {
	}
	
	/**
	 * Used by CREATOR.createFromParcel; fields not in the parcel keep their Java defaults.
	 */
	public GatewayModel(Parcel src) {
		readFromParcel(src);
	}
	
	private void readFromParcel(Parcel src) {
		this.type = src.readString();
		this.model = src.readString();
		this.role = src.readString();
		this.factory = src.readString();
		this.cloud = src.readString();
		this.fw = src.readString();
		this.name = src.readString();
		this.serial = src.readString();
		this.deviceId = src.readString();
		this.ip = src.readString();
		this.ver = src.readString();
		this.zver = src.readString();
		this.pincode = src.readString();
		// Only an int equal to 1 becomes true; the 0 written for false reads back as false.
		this.registered = (src.readInt() == 1);
		this.selected = (src.readInt() == 1);
		this.lmcid = src.readString();
	}
}
