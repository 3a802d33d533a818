package com.lge.lmc;

/**
 * The signed-in account: user id, nickname and the country and language of the service.
 */
public class AccountInfo {

	private final String mUserId;
	private final String mNickName;
	private final String mCountry;
	private final String mLanguage;

	/**
	 * Package-private. Lmc passes null for the user fields before a session is open.
	 */
	AccountInfo(String userId, String nickName, String country, String language) {
		mUserId = userId;
		mNickName = nickName;
		mCountry = country;
		mLanguage = language;
	}

	@Override
	public String toString() {
		return String.format("AccountInfo [userId(%s),nickName(%s),country(%s),language(%s)]", mUserId, mNickName, mCountry, mLanguage);
	}
}
