package com.eventbee.general;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs a select with its values bound as parameters and keeps the rows, so that callers read
 * each cell by row number and column name.
 */
public class DBManager {

	private List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

	public StatusObj executeSelectQuery(String query, String[] params) {
		rows = new ArrayList<HashMap<String, String>>();
		try (Connection con = EventbeeConnection.getReadConnection();
				PreparedStatement st = prepare(con, query, params);
				ResultSet rs = st.executeQuery()) {
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				HashMap<String, String> row = new HashMap<String, String>();
				for (int c = 1; c <= md.getColumnCount(); c++)
					row.put(md.getColumnLabel(c), rs.getString(c));
				rows.add(row);
			}
			return new StatusObj(true, rows.size());
		} catch (SQLException e) {
			EventbeeLogger.log("com.eventbee.main", EventbeeLogger.ERROR, "DBManager.java", "select failed: " + e, "", null);
			return new StatusObj(false, 0);
		}
	}

	/** The cell as text, or the default where the row, the column or the value is missing. */
	public String getValue(int row, String column, String defaultValue) {
		if (row < 0 || row >= rows.size())
			return defaultValue;
		String value = rows.get(row).get(column);
		return value == null ? defaultValue : value;
	}

	static PreparedStatement prepare(Connection con, String query, String[] params) throws SQLException {
		PreparedStatement st = con.prepareStatement(query);
		for (int i = 0; params != null && i < params.length; i++)
			st.setString(i + 1, params[i]);
		return st;
	}
}
