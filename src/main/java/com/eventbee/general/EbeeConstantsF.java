/*
 * Loads key and value settings once, when the class is first used, and answers each lookup with
 * the caller's default where the key is absent.
 */
package com.eventbee.general;

import java.io.InputStream;
import java.util.Properties;

/**
 * Settings of the module, read once from partnernetwork.properties on the classpath.
 */
public class EbeeConstantsF {

	private static final Properties SETTINGS = new Properties();

	static {
		try (InputStream in = EbeeConstantsF.class.getResourceAsStream("/partnernetwork.properties")) {
			// A missing file is skipped, leaving every lookup to fall back to its default.
			if (in != null)
				SETTINGS.load(in);
		} catch (Exception e) {
			EventbeeLogger.log("com.eventbee.main", EventbeeLogger.ERROR, "EbeeConstantsF.java", "settings not read: " + e, "", null);
		}
	}

	public static String get(String key, String defaultValue) {
		return SETTINGS.getProperty(key, defaultValue);
	}
}
