/*
 * Holder for the WebDriver and the configuration that Browser copies when it is built.
 */
package com.dp.web.utils;

import java.util.Properties;

import org.openqa.selenium.WebDriver;

public class Context {

	public WebDriver driver;
	public Properties config; 
}
