package com.lge.lmc;

/**
 * Failure of an LMC call, carrying the error code that ErrorCode describes.
 */
public class LmcException extends Exception {

	private final int mErrorCode;

	/**
	 * The message is looked up from ErrorCode; getErrorCode keeps the raw code.
	 */
	public LmcException(int errorCode) {
		super(ErrorCode.getErrorMessage(errorCode));
		mErrorCode = errorCode;
	}

	public int getErrorCode() {
		return mErrorCode;
	}
}
