/*
 * Sends HTTP requests to the running webapp and offers database shortcuts for the tests. Each
 * instance has its own cookie store, so a session started by a get of signin.jsp carries into that
 * instance's later posts; val and loadReportRows go straight to the database.
 */
package com.braridex.partnernetwork;

import com.eventbee.general.DbUtil;
import com.eventbee.general.EventbeeConnection;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Statement;

/** Talks to the webapp that failsafe's Jetty runs on localhost, and lays the report rows. */
class WebTestSupport {

	/**
	 * The port comes from the jetty.http.port system property and falls back to 8080 when it is
	 * unset.
	 */
	static final String BASE = "http://localhost:" + System.getProperty("jetty.http.port", "8080");

	final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	String get(String path) throws Exception {
		return client.send(HttpRequest.newBuilder(URI.create(BASE + path)).build(), HttpResponse.BodyHandlers.ofString()).body();
	}

	/** Posts name, value pairs as a form and returns the page. */
	String post(String path, String... form) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < form.length; i += 2)
			body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
		HttpRequest request = HttpRequest.newBuilder(URI.create(BASE + path)).header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(body.toString())).build();
		return client.send(request, HttpResponse.BodyHandlers.ofString()).body();
	}

	static String val(String sql, String... params) {
		return DbUtil.getVal(sql, params);
	}

	static void loadReportRows() throws Exception {
		try (Connection con = EventbeeConnection.getConnection(); Statement st = con.createStatement()) {
			// The whole script is sent as one statement string, which PostgreSQL runs as several
			// commands; the path is resolved against the working directory.
			st.execute(new String(Files.readAllBytes(Paths.get("src/test/resources/reports.sql")), StandardCharsets.UTF_8));
		}
	}
}
