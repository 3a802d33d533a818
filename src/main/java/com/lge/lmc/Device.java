/*
 * Holds one device entry as the LMC client builds it, either from the server's list or after
 * registering a device; its fields are fixed at creation. Equality and hash use only the id, so
 * two entries with the same id but other names or states count as one device in lists and sets.
 */
package com.lge.lmc;

/**
 * A device registered to a user's account on the LMC server. Devices are equal when their ids are.
 */
public class Device {

	/**
	 * The numeric codes are the "deviceType" values of the server.
	 */
	public enum DeviceType {
		PHONE(1),
		ARCH(2),
		LIGHT(3);

		private final int type;

		DeviceType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}

	private final User mUser;
	private final String mId;
	private final String mModelName;
	private final String mSubModelName;
	private final String mNickName;
	private final int mType;
	private final int mState;

	private Device(User user, String deviceId, String modelName, String subModelName, String nickName, int deviceType, int deviceState) {
		mUser = user;
		mId = deviceId;
		mModelName = modelName;
		mSubModelName = subModelName;
		mNickName = nickName;
		mType = deviceType;
		mState = deviceState;
	}

	/**
	 * The factory has package access, so only code in this package creates devices.
	 */
	static Device createDevice(User user, String deviceId, String modelName, String subModelName, String nickName, int deviceType, int deviceState) {
		return new Device(user, deviceId, modelName, subModelName, nickName, deviceType, deviceState);
	}

	public String getId() {
		return mId;
	}

	public String getModelName() {
		return mModelName;
	}

	public String getNickName() {
		return mNickName;
	}

	public int getType() {
		return mType;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Device)) return false;
		Device other = (Device) o;
		// Two devices with null ids count as equal.
		return mId == null ? other.mId == null : mId.equals(other.mId);
	}

	@Override
	public int hashCode() {
		return mId == null ? 0 : mId.hashCode();
	}

	@Override
	public String toString() {
		// Only the user's id is written, not the whole user.
		return String.format("Device [id(%s),model(%s),subModel(%s),nickName(%s),type(%d),state(%d),user(%s)]",
				mId, mModelName, mSubModelName, mNickName, mType, mState, mUser == null ? null : mUser.getId());
	}
}
