/*
 * Checks which capability CapabilityManager returns for a target name. It covers a list that
 * rotates by day, targets that fall back to built-in defaults, and a mobile target with its Appium
 * map.
 */
package com.dp.web.utils;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.time.LocalDate;

import org.testng.annotations.Test;

import Models.Capability;

public class CapabilityManagerTest {

	@Test
	public void linuxListRotatesByDayOfMonth() {
		// Even days give the first entry and odd days the second, e.g. the 14th gives 1366x768 and
		// the 15th gives 1920x1080.
		String expected = LocalDate.now().getDayOfMonth() % 2 == 0 ? "1366x768" : "1920x1080";
		Capability capability = CapabilityManager.get("linux");
		assertEquals(capability.resolution, expected);
		assertEquals(capability.os, "Linux");
	}

	@Test
	public void targetWithoutFileGivesItsDefaults() {
		// The edge and ios targets have no capability file, so they get built-in defaults.
		Capability capability = CapabilityManager.get("edge");
		assertEquals(capability.browser, "Edge");
		assertEquals(capability.resolution, "1920x1080");
		assertEquals(CapabilityManager.get("ios").device, "iPhone 11 Pro Max");
	}

	@Test
	public void mobileStfGivesDefaultsWithAppiumMap() {
		Capability capability = CapabilityManager.get("linux-mobile-stf");
		assertTrue(capability.mobile_stf);
		assertEquals(capability.platformName, "Android");
		assertEquals(capability.appiumCapabilities.get("appium:automationName"), "UIAutomator2");
		// Exactly nine Appium entries are expected, so adding or removing one breaks this check.
		assertEquals(capability.appiumCapabilities.size(), 9);
	}
}
