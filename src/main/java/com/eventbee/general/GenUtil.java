/*
 * Static helpers for escaping text into XML, reading a map entry with a default, and joining
 * non-blank strings.
 */
package com.eventbee.general;

import java.util.Map;

public class GenUtil {

	/** Escapes the five XML special characters. */
	public static String AllXMLEncode(String value) {
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * A non-null value is turned to text with toString, so a stored Integer 5 gives "5"; an absent
	 * key or a null value gives the default.
	 */
	public static String getHMvalue(Map map, String key, String defaultValue) {
		Object value = map.get(key);
		return value == null ? defaultValue : value.toString();
	}

	/** Joins the values that are neither null nor blank with ", ". */
	public static String getCSVData(String[] values) {
		StringBuilder sb = new StringBuilder();
		for (String value : values) {
			if (value == null || value.trim().length() == 0)
				continue;
			// The separator goes only between kept values, so { "a", " ", "b" } gives "a, b".
			if (sb.length() > 0)
				sb.append(", ");
			sb.append(value);
		}
		return sb.toString();
	}
}
