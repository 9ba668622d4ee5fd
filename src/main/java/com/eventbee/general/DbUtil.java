/*
 * Runs one parameterised statement per call on its own connection, which try-with-resources
 * closes, binding values through DBManager.prepare. An SQLException is logged and returned as a
 * failed StatusObj or a null rather than thrown.
 */
package com.eventbee.general;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DbUtil {

	public static StatusObj executeUpdateQuery(String query, String[] params) {
		try (Connection con = EventbeeConnection.getConnection();
				PreparedStatement st = DBManager.prepare(con, query, params)) {
			// The count is executeUpdate's row count, so a delete that matches no row still
			// reports status true with count 0.
			return new StatusObj(true, st.executeUpdate());
		} catch (SQLException e) {
			EventbeeLogger.log("com.eventbee.main", EventbeeLogger.ERROR, "DbUtil.java", "update failed: " + e, "", null);
			return new StatusObj(false, 0);
		}
	}

	/** The first column of the first row, or null when there is no row or the query fails. */
	public static String getVal(String query, String[] params) {
		try (Connection con = EventbeeConnection.getReadConnection();
				PreparedStatement st = DBManager.prepare(con, query, params);
				ResultSet rs = st.executeQuery()) {
			return rs.next() ? rs.getString(1) : null;
		} catch (SQLException e) {
			EventbeeLogger.log("com.eventbee.main", EventbeeLogger.ERROR, "DbUtil.java", "lookup failed: " + e, "", null);
			return null;
		}
	}
}
