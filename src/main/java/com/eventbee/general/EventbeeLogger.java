/*
 * Maps the module's DEBUG and ERROR names onto java.util.logging levels and hands each message,
 * with its source, method and one parameter, to the named logger.
 */
package com.eventbee.general;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes the module's log lines through java.util.logging.
 */
public class EventbeeLogger {

	public static final Level DEBUG = Level.FINE;
	public static final Level ERROR = Level.SEVERE;

	public static void log(String logger, Level level, String source, String message, String method, Object param) {
		Logger.getLogger(logger).logp(level, source, method, message, param);
	}
}
