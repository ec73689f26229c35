/*
 * Checks layered settings and their per-thread copies. Local values must win over base values, and
 * a change made with setProperty must stay on the calling thread until set() reloads it.
 */
package com.dp.web.utils;

import static org.testng.Assert.assertEquals;

import java.util.Properties;
import java.util.concurrent.CompletableFuture;

import org.testng.annotations.Test;

public class ConfigurationManagerTest {

	@Test
	public void localOverridesBase() {
		Properties config = ConfigurationManager.instance().get();
		// The expected values are those left after the local file overrides the base one.
		assertEquals(config.getProperty("WAIT_PAGE_LOAD"), "30");
		assertEquals(config.getProperty("WAIT_ELEMENT_VISIBILITY"), "10");
		assertEquals(config.getProperty("CHROME_DRIVER"), "/usr/bin/chromedriver");
	}

	@Test
	public void setPropertyChangesOnlyTheCallingThread() throws Exception {
		// Calls get() first so this thread holds its own copy before it is changed.
		ConfigurationManager.instance().get();
		ConfigurationManager.instance().setProperty("POLLING_TIME", "7");
		assertEquals(ConfigurationManager.instance().get().getProperty("POLLING_TIME"), "7");
		// A pool thread reads its own copy and still sees the loaded value "1".
		String otherThread = CompletableFuture.supplyAsync(
				() -> ConfigurationManager.instance().get().getProperty("POLLING_TIME")).get();
		assertEquals(otherThread, "1");
		// set() reloads the files, which drops the "7".
		ConfigurationManager.instance().set();
		assertEquals(ConfigurationManager.instance().get().getProperty("POLLING_TIME"), "1");
	}
}
