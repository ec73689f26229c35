/*
 * Pins down CommonAssertion's rules: which placeholders validate accepts, how null compares to
 * empty, and how isContains treats padding and null.
 */
package com.dp.web.utils;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertThrows;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

public class CommonAssertionTest {

	@Test
	public void validateHandlesNonEmptyPatternOnly() {
		CommonAssertion.validate("text", "${NON_EMPTY}");
		assertThrows(AssertionError.class, () -> CommonAssertion.validate("", "${NON_EMPTY}"));
		// ${NUMBER} does not accept "text", so only ${NON_EMPTY} counts as a known placeholder
		// here.
		assertThrows(AssertionError.class, () -> CommonAssertion.validate("text", "${NUMBER}"));
		CommonAssertion.validate("text", "text");
		// Two nulls count as equal and do not fail.
		CommonAssertion.validate(null, null);
		assertThrows(AssertionError.class, () -> CommonAssertion.validate("text", "other"));
	}

	@Test
	public void compareEqualsTakesNullAsEmpty() {
		CommonAssertion.compareEquals(null, "");
		CommonAssertion.compareEquals("", null);
		CommonAssertion.compareEquals(null, null);
		assertThrows(AssertionError.class, () -> CommonAssertion.compareEquals("a", "b"));
	}

	@Test
	public void isContainsTrimsAndRejectsNull() {
		// Both sides are trimmed, so "order 42" is searched for "42".
		assertTrue(CommonAssertion.isContains("  order 42 ", "42 "));
		assertFalse(CommonAssertion.isContains(null, "42"));
		assertFalse(CommonAssertion.isContains("42", null));
		assertTrue(CommonAssertion.isEmptyOrNull(null));
	}
}
