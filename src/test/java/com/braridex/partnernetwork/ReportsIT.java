/*
 * Lays fixed rows from reports.sql once for the class, then checks the three report pages through
 * the running webapp and calls the report classes directly. Direct calls get a request built as a
 * proxy that answers only getParameter, and each result is read back as one column of the returned
 * rows.
 */
package com.braridex.partnernetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.junit.BeforeClass;
import org.junit.Test;

/** The three report pages over HTTP, then the rules of the report classes, on event 9001's rows. */
public class ReportsIT {

	@BeforeClass
	public static void loadRows() throws Exception {
		WebTestSupport.loadReportRows();
	}

	static void assertShows(String page, String... texts) {
		for (String text : texts)
			assertTrue(text + " missing from " + page, page.contains(text));
	}

	@Test
	public void attendeeListPage() throws Exception {
		assertShows(new WebTestSupport().get("/attendeelist.jsp?eventid=9001&source=1&sortby=fn_az"),
				"Spring Fair", "Hall A", "1 Main St", "Springfield, US", "VIP", "alice@example.com", "phone", "T-shirt size", "Dietary needs");
	}

	@Test
	public void registrationReportPage() throws Exception {
		String page = new WebTestSupport().get("/registrationreport.jsp?eventid=9001&type=1&transactiontype=Card");
		// The page is split at the element with id zero: the paid transaction RT9001-1 must show
		// before it and the zero-payment RT9001-3 after it.
		assertShows(page.substring(0, page.indexOf("id=\"zero\"")), "RT9001-1", "Alice Zed", "General, Main floor - VIP", "2, 1", "47.50");
		assertShows(page.substring(page.indexOf("id=\"zero\"")), "RT9001-3", "Carol Xu");
		assertShows(new WebTestSupport().get("/registrationreport.jsp?eventid=9001&type=9"), "Zero-payment registrations");
	}

	@Test
	public void transactionDetailsPage() throws Exception {
		assertShows(new WebTestSupport().get("/transactiondetails.jsp?transactionid=RT9001-1&eventid=9001"),
				"01/10/2026", "10:30", "47.50", "<td>2.5</td>", "VIP", "T-shirt size", "Dietary needs");
	}

	static HttpServletRequest request(String... params) {
		Map<String, String> map = new HashMap<String, String>();
		// Names and values are read two at a time, so an odd count of strings throws
		// ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < params.length; i += 2)
			map.put(params[i], params[i + 1]);
		return (HttpServletRequest) Proxy.newProxyInstance(ReportsIT.class.getClassLoader(), new Class[] { HttpServletRequest.class },
				(proxy, method, args) -> "getParameter".equals(method.getName()) ? map.get(args[0]) : null);
	}

	static List<String> column(Vector rows, String key) {
		List<String> values = new ArrayList<String>();
		// A null result counts as no rows and gives an empty list.
		for (Object row : rows == null ? new Vector() : rows)
			values.add((String) ((Map) row).get(key));
		return values;
	}

	@Test
	public void attendeeSourcesAndSort() {
		AttendeeListReports report = new AttendeeListReports();
		// Expects source 1 to list all four attendees, sources 2 and 3 to split them three and
		// one, and source 4 with 9102 to narrow to Alice.
		assertEquals(Arrays.asList("Alice", "Bob", "Carol", "Dan"), column(report.getAttendeeListInfo("9001", "1", "", "fn_az"), "firstname"));
		assertEquals(Arrays.asList("Alice", "Bob", "Carol"), column(report.getAttendeeListInfo("9001", "2", "", "fn_az"), "firstname"));
		assertEquals(Arrays.asList("Dan"), column(report.getAttendeeListInfo("9001", "3", "", "fn_az"), "firstname"));
		assertEquals(Arrays.asList("Alice"), column(report.getAttendeeListInfo("9001", "4", "9102", "fn_az"), "firstname"));
		// With bookdate_new the expected order is Bob, Dan, Carol, Alice instead of alphabetical.
		assertEquals(Arrays.asList("Bob", "Dan", "Carol", "Alice"), column(report.getAttendeeListInfo("9001", "1", "", "bookdate_new"), "firstname"));
		// The one-argument call is expected to return a name column ordered by last name: Wolf,
		// Xu, Young, Zed.
		assertEquals(Arrays.asList("Dan Wolf", "Carol Xu", "Bob Young", "Alice Zed"), column(report.getAttendeeListInfo("9001"), "name"));
	}

	@Test
	public void registrationFilterTypesWithAndWithoutAgent() {
		RegistrationReports report = new RegistrationReports();
		// type, its own parameters, the transactions found event-wide, then those found for agent 7
		Object[][] cases = {
				{ 1, new String[] {}, "RT9001-2,RT9001-1", "RT9001-1" },
				{ 2, new String[] { "startMonth", "1", "startDay", "1", "startYear", "2026", "endMonth", "3", "endDay", "31", "endYear", "2027" }, "RT9001-2,RT9001-1", "RT9001-1" },
				{ 3, new String[] { "key", "RT9001-1" }, "RT9001-1", "RT9001-1" },
				{ 4, new String[] { "attendee", "Young" }, "RT9001-2", "" },
				{ 5, new String[] { "paymentstaus", "Completed" }, "RT9001-1", "RT9001-1" } };
		// Each case runs twice, once with its own parameters and once with agentid 7 appended, so
		// for type 3 withAgent becomes { "key", "RT9001-1", "agentid", "7" }.
		for (Object[] c : cases) {
			String[] params = (String[]) c[1];
			String[] withAgent = Arrays.copyOf(params, params.length + 2);
			withAgent[params.length] = "agentid";
			withAgent[params.length + 1] = "7";
			// String.join turns the transactionid column into one comma list, so order matters and
			// no rows compares as "".
			assertEquals("type " + c[0], c[2], String.join(",", column(report.getTransactionInfo("9001", (Integer) c[0], request(params), "Card"), "transactionid")));
			assertEquals("type " + c[0] + " agent", c[3], String.join(",", column(report.getTransactionInfo("9001", (Integer) c[0], request(withAgent), "Card"), "transactionid")));
		}
		// A non-numeric agentid is expected to give the same result as no agentid: both
		// transactions, in the same order.
		assertEquals(Arrays.asList("RT9001-2", "RT9001-1"), column(report.getTransactionInfo("9001", 1, request("agentid", "abc"), "Card"), "transactionid"));
	}

	@Test
	public void zeroPaymentRowsKeptApartFromPaid() {
		RegistrationReports report = new RegistrationReports();
		assertEquals(Arrays.asList("RT9001-3"), column(report.getZeroTransactionInfo("9001", 1, request(), report.process_vendor), "transactionid"));
		assertEquals(Arrays.asList("RT9001-3"), column(report.getZeroTransactionInfo("9001", 1, request("agentid", "7"), report.process_vendor), "transactionid"));
		// Type 5 is expected to give null; column would turn that into an empty list, so
		// assertNull checks it directly.
		assertNull(report.getZeroTransactionInfo("9001", 5, request(), report.process_vendor));
	}

	@Test
	public void ticketRowsOfOneTransactionShownTogether() {
		Map tickets = (Map) new RegistrationReports().getTicketInfo("9001").get("RT9001-1");
		// The two ticket rows of RT9001-1 are joined in matching order, so the first count, price
		// and description belong together: 2 at 10.00 General, then 1 at 25.00 Main floor - VIP.
		assertEquals("2, 1", tickets.get("Count"));
		assertEquals("10.00, 25.00", tickets.get("Price"));
		assertEquals("General, Main floor - VIP", tickets.get("DESC"));
	}
}
