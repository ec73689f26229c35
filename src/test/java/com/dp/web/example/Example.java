/*
 * Shows the library's call order end to end. Settings and a driver are placed on a Context before
 * a Browser is built from it. The driver loads a local file URL, and each data row is typed and
 * added. The page's table is then read back as JSON, its first value is checked against a
 * placeholder, and the driver is quit whether or not any step failed.
 */
package com.dp.web.example;

import java.io.File;
import java.nio.file.Paths;
import java.util.Properties;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;

import Models.Capability;
import com.dp.web.utils.Browser;
import com.dp.web.utils.CapabilityManager;
import com.dp.web.utils.CommonAssertion;
import com.dp.web.utils.ConfigurationManager;
import com.dp.web.utils.Context;
import com.dp.web.utils.DataManager;

/**
 * What a test writer does with the library: settings, a device capability, a browser on headless
 * Chromium, rows from a data file typed into a local page, and the page's table read back as JSON.
 * Run from the project root: mvn -B -q test-compile exec:java
 */
public class Example {

	public static void main(String[] args) {
		Properties config = ConfigurationManager.instance().get();
		Context ctx = new Context();
		ctx.config = config;
		// The "linux" capability decides the window size; its resolution varies with the day of
		// the month.
		ctx.driver = startChrome(config, CapabilityManager.get("linux"));
		try {
			Browser browser = new Browser(ctx);
			ctx.driver.get(Paths.get("src/test/resources/pages/example.html").toUri().toString());
			// Each row is one element of the data file's array, so row[0] holds that element's
			// value, e.g. "Apples".
			for (Object[] row : DataManager.getRows("example")) {
				browser.clearAndType(browser.get("//input[@id='item']"), row[0].toString());
				browser.click(By.id("add"));
			}
			// The result maps the given name to a list of row objects keyed by column header, e.g.
			// {"items":[{"Item":"Apples"},...]}.
			JSONObject json = browser.getJsonFromTableData("items", "//div[@id='items']");
			JSONObject first = (JSONObject) ((JSONArray) json.get("items")).get(0);
			// ${NON_EMPTY} is a placeholder and not literal text: it passes for any non-empty
			// value.
			CommonAssertion.validate((String) first.get("Item"), "${NON_EMPTY}");
			System.out.println(json.toJSONString());
		} finally {
			// Quit in finally so headless Chromium and its driver process do not outlive a failed
			// step.
			ctx.driver.quit();
		}
	}

	/**
	 * ChromeDriver on headless Chromium, binary and driver from the settings, the window sized to the
	 * capability's resolution. The flags keep Chromium from reaching for the network.
	 */
	public static WebDriver startChrome(Properties config, Capability capability) {
		ChromeOptions options = new ChromeOptions();
		options.setBinary(config.getProperty("CHROME_BINARY"));
		options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-background-networking",
				"--disable-component-update", "--disable-sync", "--no-first-run",
				"--window-size=" + capability.resolution.replace('x', ','));
		ChromeDriverService service = new ChromeDriverService.Builder()
				.usingDriverExecutable(new File(config.getProperty("CHROME_DRIVER"))).build();
		return new ChromeDriver(service, options);
	}
}
