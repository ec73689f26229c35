/*
 * Carries a plain message as an unchecked failure, and the tests compare that message text word
 * for word.
 */
package com.dp.web.utils;

/**
 * Unchecked, so Browser's waits can throw it without declaring it and click's catch-all takes it.
 */
public class CustomException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CustomException(String message) {
		super(message);
	}
}
