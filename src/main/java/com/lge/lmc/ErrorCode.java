/*
 * Gives readable text for the codes the LMC client raises itself. Codes the server returns in a
 * response's errorCode pass through the same method.
 */
package com.lge.lmc;

/**
 * Error codes of the LMC calls and the text shown for them.
 */
public final class ErrorCode {

	public static final int NO_RESPONSE_BODY = 400;
	public static final int NOT_SIGNED_IN = 401;
	public static final int NO_SUCH_DEVICE = 434;
	public static final int BAD_RESPONSE = 500;
	public static final int NO_SERVER = 600;
	public static final int IO_ERROR = 610;
	public static final int GATEWAY_UNREACHABLE = 620;

	private ErrorCode() {
	}

	public static String getErrorMessage(int code) {
		switch (code) {
			case NO_RESPONSE_BODY:
				return "no response body";
			case NOT_SIGNED_IN:
				return "not signed in";
			case NO_SUCH_DEVICE:
				return "device is not registered";
			case BAD_RESPONSE:
				return "bad response";
			case NO_SERVER:
				return "no server address set";
			case IO_ERROR:
				return "network error";
			case GATEWAY_UNREACHABLE:
				return "gateway unreachable";
			// Any other code, such as one sent by the server, is written with its number, e.g.
			// "error 402".
			default:
				return "error " + code;
		}
	}
}
