/*
 * Loads test settings once per thread: each thread gets its own instance, whose Properties are
 * read lazily on the first get. base.properties is loaded first and the file named by the
 * RUN_CONFIG environment variable (default local) second, so keys in that file override the base
 * values.
 */
package com.dp.web.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class ConfigurationManager  {

	private ConfigurationManager() {}

	private static ThreadLocal<ConfigurationManager> local = new ThreadLocal<ConfigurationManager>() {
		@Override
		protected ConfigurationManager initialValue() {
			return new ConfigurationManager();
		}
	};

	public static ConfigurationManager instance() {
		return local.get();
	}


	/**
	 * Null until get or set runs, so calling setProperty first throws NullPointerException.
	 */
	private Properties prop;

	public Properties get() {
		if(prop == null) set();
		return prop;
	}

	public void set() {	
		Log.info("Reading Configuration Files");
		prop = new Properties();

		try {
			try (FileInputStream baseProp = new FileInputStream(new File("./resources/configs/base.properties"))) {
				prop.load(baseProp);
			}

			String configFilePath = getPropertiesFilePath();
			try (FileInputStream fis = new FileInputStream(new File(configFilePath))) {
				prop.load(fis);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setProperty(String key, String value) {
		prop.setProperty(key, value);
	}

	private String getPropertiesFilePath() {
		String runConfig = System.getenv().getOrDefault("RUN_CONFIG", "local");
		return "./resources/configs/" + runConfig + ".properties";
	}

}
