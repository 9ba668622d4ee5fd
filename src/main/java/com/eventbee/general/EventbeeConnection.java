package com.eventbee.general;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Opens JDBC connections to the PostgreSQL database named in the settings. Values are bound as
 * text and the server infers each parameter's type (stringtype=unspecified), so ids and dates can
 * be bound with setString.
 */
public class EventbeeConnection {

	static {
		try {
			Class.forName("org.postgresql.Driver");
		} catch (ClassNotFoundException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public static Connection getConnection() throws SQLException {
		Properties props = new Properties();
		props.setProperty("user", EbeeConstantsF.get("db.user", "postgres"));
		props.setProperty("password", EbeeConstantsF.get("db.password", ""));
		props.setProperty("stringtype", "unspecified");
		return DriverManager.getConnection(EbeeConstantsF.get("db.url", "jdbc:postgresql://localhost:5432/partnernetwork"), props);
	}

	/** There is no read replica here, so reads use the same database. */
	public static Connection getReadConnection() throws SQLException {
		return getConnection();
	}
}
