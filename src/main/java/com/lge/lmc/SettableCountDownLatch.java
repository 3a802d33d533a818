/*
 * Lets waiting threads pick up an outcome with the count-down. onComplete stores a result with
 * code 0, onError stores a code with a null result, and result() treats only code 0 as success.
 */
package com.lge.lmc;

import java.util.concurrent.CountDownLatch;

class SettableCountDownLatch<T> extends CountDownLatch {

	private T result;
	private int errorCode;

	public SettableCountDownLatch(int count) {
		super(count);
		this.errorCode = 0;
	}

	public void onError(int errorCode) {
		this.errorCode = errorCode;
		this.result = null;
		super.countDown();
	}

	public void onComplete(T result) {
		this.result = result;
		this.errorCode = 0;
		super.countDown();
	}

	public boolean result() {
		return this.errorCode == 0;
	}

	public int getErrorCode() {
		return this.errorCode;
	}

	public T getResult() {
		return this.result;
	}

}
