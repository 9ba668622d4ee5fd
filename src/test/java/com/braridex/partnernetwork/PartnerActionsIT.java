/*
 * Drives the partner pages over HTTP and then checks the group_partner and group_agent rows
 * directly in the database. Each test starts with no rows for the test user and signs in through
 * signin.jsp, so the client's session cookie carries that user into later posts. Each outcome is
 * read from the page's h1 of success, fail or nologin.
 */
package com.braridex.partnernetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eventbee.general.DbUtil;

import org.junit.Before;
import org.junit.Test;

public class PartnerActionsIT {

	static final String USER = "777001";

	WebTestSupport web = new WebTestSupport();

	@Before
	public void clean() {
		// Clearing both tables before every test keeps a row left by an earlier test from matching
		// the lookups by userid.
		DbUtil.executeUpdateQuery("delete from group_partner where userid=?", new String[] { USER });
		DbUtil.executeUpdateQuery("delete from group_agent where userid=?", new String[] { USER });
	}

	/**
	 * Signs in, submits the partner form and returns the new row's partnerid, which later posts
	 * use to name the partnership.
	 */
	String becomePartner() throws Exception {
		web.get("/signin.jsp?userid=" + USER);
		assertTrue(web.post("/confirmpartner.do", "title", "Fair Deals", "message", "Join us", "url", "http://example.com").contains("<h1>success</h1>"));
		return WebTestSupport.val("select partnerid from group_partner where userid=? and title='Fair Deals'", USER);
	}

	@Test
	public void becomePartnerInsertsActiveRowForSignedInUser() throws Exception {
		String partnerid = becomePartner();
		assertEquals("Active", WebTestSupport.val("select status from group_partner where partnerid=?", partnerid));
		assertEquals("http://example.com", WebTestSupport.val("select url from group_partner where partnerid=?", partnerid));
	}

	@Test
	public void editPartnerUpdatesRow() throws Exception {
		String partnerid = becomePartner();
		assertTrue(web.post("/updatepartner.do", "partnerid", partnerid, "title", "Better Deals", "message", "Still here", "url", "http://example.org").contains("<h1>success</h1>"));
		assertEquals("Better Deals|Still here|http://example.org", WebTestSupport.val("select title||'|'||message||'|'||url from group_partner where partnerid=?", partnerid));
	}

	@Test
	public void editWithoutPartnerIdFails() throws Exception {
		assertTrue(web.post("/updatepartner.do", "title", "Nothing").contains("<h1>fail</h1>"));
	}

	@Test
	public void closePartnershipDeactivatesPartnerAndSuspendsAgents() throws Exception {
		String partnerid = becomePartner();
		// The agent row is laid by hand under the same user, so closing the partnership has an
		// agent to suspend.
		DbUtil.executeUpdateQuery("insert into group_agent (userid,status) values (?,'Active')", new String[] { USER });
		assertTrue(web.post("/closepartnership.do", "partnerid", partnerid).contains("<h1>success</h1>"));
		assertEquals("InActive", WebTestSupport.val("select status from group_partner where partnerid=?", partnerid));
		assertEquals("Suspend", WebTestSupport.val("select status from group_agent where userid=?", USER));
	}

	@Test
	public void closingAnotherUsersPartnershipFailsAndChangesNothing() throws Exception {
		String partnerid = becomePartner();
		WebTestSupport other = new WebTestSupport();
		// A second client has its own cookie store, so it signs in as another user while the first
		// session stays signed in as USER.
		other.get("/signin.jsp?userid=777002");
		assertTrue(other.post("/closepartnership.do", "partnerid", partnerid).contains("<h1>fail</h1>"));
		assertEquals("Active", WebTestSupport.val("select status from group_partner where partnerid=?", partnerid));
	}

	@Test
	public void notSignedInGetsNologinAndChangesNothing() throws Exception {
		assertTrue(web.post("/confirmpartner.do", "title", "Fair Deals", "message", "m", "url", "u").contains("<h1>nologin</h1>"));
		assertNull(WebTestSupport.val("select partnerid from group_partner where userid=?", USER));

		String partnerid = becomePartner();
		// A client that never visits signin.jsp posts with no session; it must be refused without
		// changing the row's status.
		WebTestSupport stranger = new WebTestSupport();
		assertTrue(stranger.post("/closepartnership.do", "partnerid", partnerid).contains("<h1>nologin</h1>"));
		assertEquals("Active", WebTestSupport.val("select status from group_partner where partnerid=?", partnerid));
	}
}
