/*
 * Drives Browser's actions against small local pages and checks what the pages report back. Each
 * test gets fresh settings from the base class, so a wait shortened in one test never leaks into
 * the next.
 */
package com.dp.web.utils;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.testng.annotations.Test;

public class BrowserActionsTest extends BrowserTestBase {

	@Test
	public void clickFallsBackToJavaScriptWhenInterceptedOrNotVisible() {
		open("click.html");
		browser.click(byId("plain"));
		browser.click(byId("covered"));
		// The locator overload is exercised as well as the element overload; both must end in a
		// click on the covered button.
		browser.click(By.id("covered"));
		// Shortens the visibility wait to one second for this thread, so the hidden element's wait
		// gives up quickly and click still registers.
		ConfigurationManager.instance().setProperty("WAIT_ELEMENT_VISIBILITY", "1");
		browser.click(byId("hidden"));
		browser.click(By.id("hidden"));
		// Each of the five clicks appends its element's name, so the order shows every click went
		// through.
		assertEquals(browser.getText(byId("out")), "plain covered covered hidden hidden");
	}

	@Test
	public void typeReadAndSubmit() {
		open("form.html");
		browser.clear(byId("q"));
		browser.type(byId("q"), "typed");
		assertEquals(byId("q").getAttribute("value"), "typed");
		browser.clearAndType(byId("q"), "new");
		browser.pressKey(Keys.ENTER);
		// Waits for the submitted query to show in the URL before the URL is read.
		browser.waitForURLChange("q=new");
		assertTrue(browser.url().endsWith("form.html?q=new"));
		assertTrue(browser.isDisplayed(byId("q")));
		byId("change").click();
		assertEquals(browser.getText(byId("query")), "changed");
		// Reloading runs the page again with q=new in the URL, so the script's "changed" text is
		// replaced by "new".
		browser.refresh();
		assertEquals(browser.getText(byId("query")), "new");
	}

	@Test
	public void selectClicksTheOptionInsideTheGivenDropdown() {
		open("dropdown.html");
		By to = By.cssSelector("#to button");
		// select gets the dropdown's own button and list, so only the "to" dropdown changes and
		// "from" stays empty.
		browser.select(ctx.driver.findElement(to), ctx.driver.findElement(By.cssSelector("#to ul")), "Oslo");
		assertEquals(browser.getText(ctx.driver.findElement(By.cssSelector("#to p"))), "Oslo");
		assertEquals(ctx.driver.findElement(By.cssSelector("#from p")).getText(), "");
	}

	@Test
	public void selectDateByLabelInShownAndNextMonth() {
		open("calendar.html");
		browser.selectDateByLabel("December 15, 2026");
		assertEquals(browser.getText(byId("picked")), "December 15, 2026");
		// January is not the shown month, so the picker must move forward one month to find the
		// label.
		browser.selectDateByLabel("January 28, 2027");
		assertEquals(browser.getText(byId("picked")), "January 28, 2027");
	}

	@Test
	public void alertIsReadAndAccepted() {
		open("alert.html");
		browser.click(By.id("confirm"));
		assertEquals(browser.getAlertText(), "Saved");
		browser.handleAlert();
		assertEquals(browser.getText(byId("answer")), "true");
		ConfigurationManager.instance().setProperty("WAIT_ELEMENT_VISIBILITY", "1");
		// No alert is open now; within the one-second wait this second call must return without
		// failing the test.
		browser.handleAlert();
	}

	@Test
	public void tableToJson() {
		open("table.html");
		JSONObject json = browser.getJsonFromTableData("orders", "//div[@id='orders']");
		// An empty cell comes back as "" and not as a missing key.
		assertEquals(json, Map.of("orders",
				List.of(Map.of("Order", "A-1", "Status", "Shipped"), Map.of("Order", "A-2", "Status", ""))));
	}

	@Test
	public void mouseActionClicksSubmenuShownOnHover() {
		open("menu.html");
		browser.mouseAction(byId("menu"), byId("item"));
		assertEquals(browser.getText(byId("out")), "opened");
	}

	@Test
	public void switchIntoFramesAndBack() {
		open("frames.html");
		browser.switchtoframebyid("first-id");
		assertEquals(byId("where").getText(), "first");
		browser.switchToParent();
		browser.switchtoframebyName("second-name");
		assertEquals(byId("where").getText(), "second");
		browser.switchToParent();
		browser.switchtoframebyWebElement(byId("second-id"));
		assertEquals(byId("where").getText(), "second");
		browser.switchToParent();
		// Index 0 is the first frame, the same one as "first-id".
		browser.switchtoframebyIndex(0);
		assertEquals(byId("where").getText(), "first");
		browser.switchToParent();
		assertEquals(byId("where").getText(), "top");
	}
}
