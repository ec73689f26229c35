/*
 * Sends every message through one named java.util.logging logger, so the level and handler set for
 * that name govern all output.
 */
package com.dp.web.utils;

import java.util.logging.Logger;

/**
 * Static logging front over java.util.logging.
 */
public class Log {

	private static final Logger logger = Logger.getLogger("com.dp.web.utils");

	public static void info(String message) {
		logger.info(message);
	}

	public static void warn(String message) {
		logger.warning(message);
	}

	public static void error(String message) {
		logger.severe(message);
	}
}
