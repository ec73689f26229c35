/*
 * Starts one headless Chromium per test class, using the example's own start-up, and shares it
 * through a Context. Before each test the settings are reloaded and a new Browser is built on
 * them.
 */
package com.dp.web.utils;

import java.nio.file.Paths;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;

import com.dp.web.example.Example;

/**
 * One headless Chromium per test class, started as the example starts it. Each test gets a Browser
 * on freshly read settings, which it may change for its own thread.
 */
public abstract class BrowserTestBase {

	/**
	 * Shared by every test in the class; the driver, and the page it shows, carry over between
	 * tests.
	 */
	protected Context ctx = new Context();
	protected Browser browser;

	@BeforeClass
	public void startChromium() {
		ctx.driver = Example.startChrome(ConfigurationManager.instance().get(), CapabilityManager.get("linux"));
	}

	@BeforeMethod
	public void newBrowser() {
		// Reloading discards any setProperty calls an earlier test made on this thread.
		ConfigurationManager.instance().set();
		ctx.config = ConfigurationManager.instance().get();
		browser = new Browser(ctx);
	}

	@AfterClass(alwaysRun = true)
	public void quitChromium() {
		// alwaysRun makes Chromium quit even after a failed test or set-up method.
		ctx.driver.quit();
	}

	protected void open(String page) {
		// The pages directory exists, so its URI ends in "/" and the page name can simply be
		// appended.
		ctx.driver.get(Paths.get("src/test/resources/pages").toUri() + page);
	}

	protected WebElement byId(String id) {
		return ctx.driver.findElement(By.id(id));
	}
}
