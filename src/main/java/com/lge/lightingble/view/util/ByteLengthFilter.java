package com.lge.lightingble.view.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

/**
 * Limits a text field by the encoded length of its text in bytes, not by its character count.
 */
public class ByteLengthFilter implements InputFilter {

	private final int mMaxBytes;
	private final String mCharsetName;

	public ByteLengthFilter(int maxBytes, String charsetName) {
		mMaxBytes = maxBytes;
		mCharsetName = charsetName;
	}

	/**
	 * Keeps as many leading characters of the new input as still fit, whole characters only.
	 */
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// The field's text without the replaced range dstart..dend; the new input must fit in the
		// bytes it leaves.
		String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
		int room = mMaxBytes - getByteLength(kept);
		if (room <= 0) {
			return "";
		}
		CharSequence input = source.subSequence(start, end);
		if (getByteLength(input.toString()) <= room) {
			// null keeps the input as it is, spans included.
			return null;
		}
		int keep = 0;
		while (keep < input.length()) {
			// Steps one code point at a time so a surrogate pair is never split. In UTF-8 with 2
			// bytes of room, a 3-byte character is dropped whole.
			int next = Character.offsetByCodePoints(input, keep, 1);
			if (getByteLength(input.subSequence(0, next).toString()) > room) {
				break;
			}
			keep = next;
		}
		return input.subSequence(0, keep);
	}

	private int getByteLength(String text) {
		try {
			return text.getBytes(mCharsetName).length;
		} catch (UnsupportedEncodingException e) {
			// An unknown charset falls back to counting chars.
			return text.length();
		}
	}
}
