/*
 * Picks the capability set for a run target string. The target is matched by substring against a
 * fixed order of keywords to choose a JSON file under ./resources/capabilities. When that file is
 * missing, or the target contains mobile-stf, a built-in Capability is returned instead. Otherwise
 * Gson parses the file as a list and one entry is chosen by day of month, so runs on different
 * days spread across the listed devices.
 */
package com.dp.web.utils;

import Models.Capability;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class CapabilityManager {
    public static Capability get(String target) {
        Path path = getPath(target);
        File f = path.toFile();
        // A mobile-stf target never has its file read by this method, even though getPath maps it
        // to one.
        if(target.contains("mobile-stf") || !f.isFile()) {
            return getDefaultCapability(target);
        } else {
            String content = null;
            try {
                content = Files.readString(path, StandardCharsets.UTF_8);
            } catch(Exception e) {
                // Read failures are rethrown unchecked, with the path in the message.
                throw new RuntimeException("Could not read " + path, e);
            }
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the List<Capability> element type at run
            // time, so Gson builds Capability objects rather than generic maps.
            List<Capability> capabilities = gson.fromJson(content, new TypeToken<List<Capability>>() {
						private static final long serialVersionUID = 1L;
            }.getType());
            // Rotate through the configured devices by day of month
            int n = Integer.parseInt(Helper.getCurrentDate("dd"))%capabilities.size();
            // For example, three entries read on day 14 give index 14 % 3 = 2, the third entry; an
            // empty array makes the modulo above divide by zero and throw ArithmeticException.
            return capabilities.get(n);
        }
    }

    /**
     * The first matching keyword wins, so a target that contains both android and mobile-stf maps
     * to the Android file; a target that matches nothing falls back to the Chrome file.
     */
    private static Path getPath(String target) {
        if(target.contains("android")) return Paths.get("./resources/capabilities/android_devices.json");

        if(target.contains("ios")) return Paths.get("./resources/capabilities/ios_devices.json");

        if(target.contains("edge")) return Paths.get("./resources/capabilities/edge_devices.json");

        if(target.contains("mobile-stf")) return Paths.get("./resources/capabilities/android_devices_stf.json");

        if(target.contains("linux")) return Paths.get("./resources/capabilities/chrome_devices_linux.json");

        return Paths.get("./resources/capabilities/chrome_devices.json");
    }

    /**
     * Checks the keywords in the same order as getPath, so the same target precedence applies.
     * Only the mobile-stf branch sets the Appium-style fields and the appiumCapabilities map, and
     * the final branch is the Windows Chrome default. Fields that a branch does not set keep the
     * constructor defaults or null.
     */
    private static Capability getDefaultCapability(String target) {
	Capability capability = new Capability();

        if(target.contains("android")) {
            capability.os = "Android";
            capability.os_version = "9.0";
            capability.device = "OnePlus 7";
            capability.resolution = "412x892";
            capability.real_mobile = true;

        } else if(target.contains("ios")) {
            capability.os = "iOS";
            capability.os_version = "14";
            capability.device = "iPhone 11 Pro Max";
            capability.resolution = "414x896";
            capability.real_mobile = true;
        } else if(target.contains("edge")) {
            capability.browser = "Edge";
            capability.browser_version = "latest";
            capability.os = "Windows";
            capability.os_version = "10";
            capability.resolution = "1920x1080";
        } else if(target.contains("mobile-stf")) {
            capability.deviceName="Android";
            capability.platformName="Android";
            capability.platform = "ANDROID";
            capability.webStorageEnabled = "false";
            capability.javascriptEnabled = true;
            capability.networkConnectionEnabled = true;
            capability.databaseEnabled = "false";
            capability.locationContextEnabled = "false";
            capability.acceptSslCert =  false;
            capability.browserName = "chrome";
            capability.appiumCapabilities.put("appium:automationName", "UIAutomator2");
            capability.appiumCapabilities.put("appium:deviceAvailabilityTimeout", "1800");
            capability.appiumCapabilities.put("appium:deviceRetryInterval", "100");
            capability.appiumCapabilities.put("appium:uiautomator2ServerInstallTimeout","50000");
            capability.appiumCapabilities.put("appium:udid","RZ8N92KNEGY");
            capability.appiumCapabilities.put("appium:uiautomator2ServerLaunchTimeout", "60000");
            capability.appiumCapabilities.put("appium:newCommandTimeout", "420");
            capability.appiumCapabilities.put("appium:pageLoadStrategy", "eager");
            capability.appiumCapabilities.put("appium:adbExecTimeout", "60000");
            capability.nativeWebScreenshot = "true";
            capability.pageLoadStrategy = "eager";
            capability.w3c = "false";
            capability.wdaStartupRetries = "4";
            capability.wdaStartupRetryInterval = "2000";
            capability.mobile_stf = true;
            capability.dashboardName = "Cargoes-Automation";
            capability.clearSystemFiles = "true";
            capability.newCommandTimeout = "420";

        } else {
            capability.browser = "Chrome";
            capability.browser_version = "latest";
            capability.os = "Windows";
            capability.os_version = "10";
            capability.resolution = "1920x1080";
        }

	return capability;
    }
}
