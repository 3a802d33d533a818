package com.lge.lmc;

/**
 * SessionInfo class
 */

public class SessionInfo {

	private String mLmcDeviceId;
	private String sessionKey;

	/**
	 * Package-private; instances are built only inside this package.
	 */
	SessionInfo(String lmcDeviceId, String sessionKey) {
		this.mLmcDeviceId = lmcDeviceId;
		this.sessionKey = sessionKey;
	}

	/**
	 * This method is used to get LMC device ID
	 * @return The LMC device ID
	 */
	public String getLmcDeviceId() {
		return mLmcDeviceId;
	}

	/**
	 * This method is used to get SessionKey
	 * @return The key of session 
	 */
	public String getSessionKey() {
		return sessionKey;
	}

	/**
	 * This method is used to check SessionInfo
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The output includes the session key.
		return String.format("SessionInfo [mLmcDeviceId(%s),sessionKey(%s) ", mLmcDeviceId, sessionKey);
	}
}
