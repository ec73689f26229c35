/*
 * Checks Browser's waits against pages whose content changes after load, covering success, timeout
 * messages and status changes. The settings that bound each wait are shortened per thread, so
 * timeouts end within seconds.
 */
package com.dp.web.utils;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.expectThrows;
import static org.testng.Assert.assertTrue;

import java.time.Duration;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.testng.annotations.Test;

public class BrowserWaitsTest extends BrowserTestBase {

	@Test
	public void waitsPassOnceTheConditionHolds() {
		open("waits.html");
		browser.waitForVisibility(byId("late"));
		assertTrue(byId("late").isDisplayed());
		// The page is reopened before each wait so the delayed elements start hidden again.
		open("waits.html");
		browser.waitForVisibility(List.of(byId("late"), byId("later")));
		assertTrue(byId("later").isDisplayed());
		open("waits.html");
		browser.waitForVisibilityAndClickability(byId("later"));
		assertTrue(byId("later").isDisplayed());
		open("waits.html");
		browser.waitForVisibilityAndClickability(By.id("later"));
		assertTrue(byId("later").isDisplayed());
		open("waits.html");
		browser.waitForElementText(byId("text"), "ready");
		assertEquals(byId("text").getText(), "ready");
		open("waits.html");
		browser.waitForInvisibilityOf(By.id("spinner"));
		assertFalse(byId("spinner").isDisplayed());
		open("waits.html");
		// A fixed pause and not a condition; after one second "late" is already shown.
		browser.waitForSeconds(1);
		assertTrue(byId("late").isDisplayed());
		browser.waitForURLChange("#loaded");
		assertTrue(browser.url().endsWith("#loaded"));
	}

	@Test
	public void timeoutEndsInCustomExceptionNamingTheSeconds() {
		open("waits.html");
		// Element waits take their seconds from WAIT_ELEMENT_VISIBILITY, and the timeout message
		// repeats that number.
		ConfigurationManager.instance().setProperty("WAIT_ELEMENT_VISIBILITY", "1");
		CustomException e = expectThrows(CustomException.class, () -> browser.waitForVisibility(byId("never")));
		assertEquals(e.getMessage(), "Element not found in within 1 seconds");
		// URL waits take their seconds from WAIT_PAGE_LOAD, so this message reads 2 and not 1.
		ConfigurationManager.instance().setProperty("WAIT_PAGE_LOAD", "2");
		e = expectThrows(CustomException.class, () -> browser.waitForURLChange("#never"));
		assertEquals(e.getMessage(), "Element not found in within 2 seconds");
	}

	@Test
	public void statusChangesAfterPageReloads() {
		open("status.html");
		browser.waitForElementValueChange(By.id("status"), "done");
		assertEquals(byId("status").getText(), "Done");
	}

	@Test
	public void statusChangesAfterRefreshButtonClicks() {
		// The #button fragment opens the version of the page where the status changes after the
		// refresh button is clicked.
		open("status.html#button");
		// Polls once a second for up to ten seconds; the condition is also given the refresh
		// button's locator.
		new WebDriverWait(ctx.driver, Duration.ofSeconds(10)).pollingEvery(Duration.ofSeconds(1))
				.until(Browser.elementValueToBeChangeWithAction(By.id("status"), "Done", By.id("refresh")));
		assertEquals(byId("status").getText(), "Done");
	}
}
