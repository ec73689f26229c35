/*
 * Plain data holder for one device or browser capability set, filled by Gson from the capabilities
 * JSON files or set directly in code. Field names double as JSON keys, underscores included. The
 * constructor gives the basic fields empty-string or false defaults and sets deviceName to
 * Android. Fields absent from the JSON keep those defaults, while the other String and Boolean
 * fields stay null.
 */
package Models;

import java.util.HashMap;

public class Capability {

    public String os;
    public String os_version;
    public String device;
    public Boolean real_mobile;
    public Boolean mobile_stf;
    public  String resolution;
    public  String browser;
    public String browser_version;

    public String deviceName;
    public String w3c;
    public String platformName;
    public String platform;
    public String webStorageEnabled;
    public boolean javascriptEnabled;
    public boolean networkConnectionEnabled;
    public String databaseEnabled;
    public String locationContextEnabled;
    public boolean acceptSslCert;
    public String browserName;
    public String buildNumber;
    public String deviceSerial;
    public String dashboardName;
    public String projectId;

    public String clearSystemFiles;

    public String wdaStartupRetries;
    public String wdaStartupRetryInterval;

    public String newCommandTimeout;

    public String nativeWebScreenshot;

    public String pageLoadStrategy;

    /**
     * Extra capabilities keyed by their full name, such as appium:automationName; it starts as an
     * empty map so entries can be put without a null check.
     */
    public HashMap<String, String> appiumCapabilities = new HashMap<String, String>();

    public Capability(){
        this.os = "";
        this.os_version = "";
        this.device = "";
        this.real_mobile = false;
        this.resolution = "";
        this.browser = "";
        this.browser_version = "";
        this.deviceName = "Android";
    }
}
