package com.dp.web.utils;

import org.testng.Assert;

public class CommonAssertion {	

	/**
	 * null and empty-string text count as equal in either order. Otherwise a null actual fails and
	 * actual.equals decides, so types must match: Integer 1 against Long 1 fails.
	 */
	public static <T> void compareEquals(T actual, T expected) {
		if(((expected==null) & (actual==null)) || (expected==null && actual.toString().isEmpty()) || (actual==null && expected.toString().isEmpty())) {
			Assert.assertTrue(true);
		} else {
			if(actual==null || !actual.equals(expected)) {
				Assert.fail("Actual end expected String does not match");
			} else {
				Assert.assertTrue(true, "Actual and expected string matches");
			}
		}
	}
	
	/**
	 * Both sides are trimmed first. null on either side gives false. An empty expected matches any
	 * non-null actual.
	 */
	public static boolean isContains(String actual, String expected) {
		if(actual==null || expected==null) return false;

		actual = actual.trim();
		expected = expected.trim();

		return (actual.contains(expected));
	}

	public static boolean isEmptyOrNull(String value) {
		return (value==null || value.isEmpty());
	}

	/**
	 * NON_EMPTY is the only pattern handled. Any other pattern fails the test.
	 */
	public static void validate(String actual, String expected) {
		if(Helper.isPattern(expected)) {
			String pattern = Helper.getPattern(expected);

			if ("NON_EMPTY".equals(pattern)) {
				Assert.assertTrue(!isEmptyOrNull(actual));
			} else {
				Assert.fail("No Pattern exist");
			}
			return;
		}
		compareEquals(actual, expected);
	}
}
