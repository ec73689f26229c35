/*
 * Static helpers that format today's date and recognise values written as a ${NAME} placeholder.
 * Callers first test a value with isPattern and then pull out the NAME with getPattern, so a
 * keyword can be handled apart from literal text.
 */
package com.dp.web.utils;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Helper {

	/**
	 * Anchored at both ends and needs at least one character between the braces, so "${}" and
	 * "a${X}" do not match.
	 */
	private static final Pattern PATTERN = Pattern.compile("^\\$\\{(.+)\\}$");

	/**
	 * Today's date in the given DateTimeFormatter pattern; "dd" gives the day of the month.
	 */
	public static String getCurrentDate(String format) {
		return LocalDate.now().format(DateTimeFormatter.ofPattern(format));
	}

	/**
	 * True when the value is written ${NAME}; false for null or any other text.
	 */
	public static boolean isPattern(String value) {
		return value != null && PATTERN.matcher(value).matches();
	}

	/**
	 * The NAME of a value written ${NAME}.
	 */
	public static String getPattern(String value) {
		Matcher matcher = PATTERN.matcher(value);
		// matches() must run before group(1) can be read; on a value that does not match, group(1)
		// throws, so check isPattern first.
		matcher.matches();
		return matcher.group(1);
	}
}
