/*
 * Builds report data for an event's online registrations by picking one of a set of fixed SQL
 * statements, binding request parameters in the order its placeholders appear, and copying each
 * result row into a string map. getTransactionInfo covers paid transactions of one transaction
 * type, and getZeroTransactionInfo covers those with a grand total below 0.01. Both switch to
 * agent-filtered statements when the request carries a numeric agentid. getTicketInfo gathers
 * ticket rows keyed by the same transaction id that the report rows carry, while rowdisplay and
 * getDisplayValue help render them. Each query method opens and closes its own connection, so
 * calls share no database state.
 */
package com.braridex.partnernetwork;

import com.eventbee.general.DBManager;
import com.eventbee.general.DbUtil;
import com.eventbee.general.EbeeConstantsF;
import com.eventbee.general.EventbeeConnection;
import com.eventbee.general.GenUtil;
import com.eventbee.general.StatusObj;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds no per-request state apart from process_vendor, so one instance can serve several report
 * calls in turn.
 */
public class RegistrationReports {

	/**
	 * Read from the cardvendor setting when the object is built, falling back to PAYPALPRO.
	 * getZeroTransactionInfo takes a parameter of the same name, which hides this field inside
	 * that method.
	 */
	public String process_vendor=EbeeConstantsF.get("cardvendor","PAYPALPRO");
	/**
	 * Paid reports keep only online registrations with a grandtotal above zero, a status of
	 * Completed, CHARGED or Pending, and the primary attendee row. This gives one row per
	 * transaction. Ordered queries sort on trandatetime, the raw trandate, since the trandate
	 * alias is mm/dd/yyyy text.
	 */
	public static final String GET_REGISTRATIONS_TILLDATE = "select distinct a.agentid,a.transactionid,firstname,lastname,transactiontype,firstname || ' ' || lastname  as name,"
			+ "to_char(trandate,'mm/dd/yyyy') as trandate,trandate as trandatetime,grandtotal,totalamount,ebeefee,mgrfee,attendeefee,cardfee,agentcommission,discount,payment_status from "
			+ "transaction a, eventattendee b where  refid=? and purpose='EVENT_REGISTRATION' and CAST(grandtotal as float8)>0 and a.transactionid=b.transactionid "
			+ "and priattendee='Y' and transactiontype=? and source='online' and payment_status in ('Completed','CHARGED','Pending') order by trandatetime desc ";

	/**
	 * Placeholders in order are refid, start date, end date and transactiontype.
	 * getTransactionInfo binds both dates as hyphen-joined month-day-year text, and both bounds
	 * are inclusive.
	 */
	public static final String GET_REGISTRATIONS_BETWEENDATES = "select distinct a.agentid,a.transactionid,firstname,lastname,transactiontype,firstname || ' ' || lastname as name, "
			+ "to_char(trandate,'mm/dd/yyyy') as trandate,trandate as trandatetime,grandtotal,totalamount,ebeefee,mgrfee,attendeefee,cardfee,agentcommission,a.discount,payment_status  from transaction a, eventattendee b  where refid=? and purpose='EVENT_REGISTRATION' "
			+ "and a.transactionid=b.transactionid and  priattendee='Y'  and trandate>=? and trandate<=? and transactiontype =? and source='online' and payment_status in ('Completed','CHARGED','Pending') "
			+ " and CAST(grandtotal as float8)>0 order by trandatetime desc";
	/**
	 * Placeholders are refid, transactionid and transactiontype, so at most the one transaction's
	 * primary attendee row comes back.
	 */
	public static final String GET_TRANSACTION_DETAILS = "select distinct a.agentid,a.transactionid,firstname,lastname,transactiontype,firstname || ' ' || lastname as name, "
			+ "to_char(trandate,'mm/dd/yyyy') as trandate,trandate as trandatetime,grandtotal,totalamount,ebeefee,mgrfee,attendeefee,cardfee,agentcommission,a.discount, payment_status  from transaction a, eventattendee b  where refid=? and purpose='EVENT_REGISTRATION' "
			+ "and a.transactionid=b.transactionid and  priattendee='Y'  and a.transactionid=? and transactiontype=? and source='online'  and CAST(grandtotal as float8)>0  and payment_status in ('Completed','CHARGED','Pending') order by trandatetime desc";
	/**
	 * Placeholders are refid, a LIKE pattern matched against the first and last name joined by one
	 * space, and transactiontype.
	 */
	public static final String GET_ATTENDEE_DETAILS = "select distinct a.agentid,a.transactionid,firstname,lastname,transactiontype,firstname || ' ' || lastname as name, "
			+ "to_char(trandate,'mm/dd/yyyy') as trandate,trandate as trandatetime,grandtotal,totalamount,ebeefee,mgrfee,attendeefee,cardfee,agentcommission,a.discount,payment_status  from transaction a, eventattendee b  where refid=? and purpose='EVENT_REGISTRATION' "
			+ "and a.transactionid=b.transactionid and  priattendee='Y'  and firstname||' '||lastname like ? and transactiontype =? and source='online' and  CAST(grandtotal as float8)>0 "
			+ "and payment_status in ('Completed','CHARGED','Pending') order by trandatetime desc";
	/**
	 * Placeholders are refid, an exact payment_status and transactiontype. Only rows whose status
	 * is also one of the three kept by the other paid queries can match, since no IN filter
	 * applies here.
	 */
	public static final String GET_PAYMENT_STATUS_DETAILS = "select distinct a.agentid,a.transactionid,firstname,lastname,transactiontype,firstname || ' ' || lastname as name, "
			+ "to_char(trandate,'mm/dd/yyyy') as trandate,grandtotal,totalamount,ebeefee,mgrfee,attendeefee,cardfee,agentcommission,a.discount,payment_status  from transaction a, eventattendee b  where refid=? and purpose='EVENT_REGISTRATION' "
			+ "and a.transactionid=b.transactionid and  priattendee='Y'  and  payment_status=? and transactiontype=? and  source='online' " + " and CAST(grandtotal as float8)>0";
	/**
	 * Agent variants keep the same report columns and filters and add an agentid placeholder just before
	 * transactiontype.
	 */
	public static final String GET_REGISTRATIONS_TILLDATE_AGENT = "select distinct a.agentid,a.transactionid,firstname,lastname,transactiontype,firstname || ' ' || lastname as name, "
			+ "to_char(trandate,'mm/dd/yyyy') as trandate,grandtotal,totalamount,ebeefee,mgrfee,attendeefee,cardfee,agentcommission,discount,payment_status from "
			+ "transaction a, eventattendee b where  refid=? and purpose='EVENT_REGISTRATION' and a.transactionid=b.transactionid and  priattendee='Y'  and  a.agentid=? and transactiontype=? and source='online' "
			+ "and CAST(grandtotal as float8)>0 and payment_status in ('Completed','CHARGED','Pending')";

	/**
	 * Placeholders are refid, start date, end date, agentid and transactiontype. This list has no
	 * trandatetime column, which the row maps do not read anyway.
	 */
	public static final String GET_REGISTRATIONS_BETWEENDATES_AGENT = "select distinct a.agentid,a.transactionid,firstname,lastname,transactiontype,firstname || ' ' || lastname as name,"
			+ "to_char(trandate,'mm/dd/yyyy') as trandate,grandtotal,totalamount,ebeefee,mgrfee,attendeefee,cardfee,agentcommission,discount,payment_status from transaction a, eventattendee b where "
			+ "refid=? and purpose='EVENT_REGISTRATION' and a.transactionid=b.transactionid and priattendee='Y' and  trandate>=? and trandate<=? and agentid=? and transactiontype =? and source='online'"
			+ " and CAST(grandtotal as float8)>0 and payment_status in ('Completed','CHARGED','Pending')";

	/**
	 * Placeholders are refid, transactionid, agentid and transactiontype.
	 */
	public static final String GET_TRANSACTION_DETAILS_AGENT = "select distinct a.agentid,a.transactionid,firstname,lastname,transactiontype,firstname || ' ' || lastname as name, "
			+ "to_char(trandate,'mm/dd/yyyy') as trandate,trandate as trandatetime,grandtotal,totalamount,ebeefee,mgrfee,attendeefee,cardfee,agentcommission,a.discount, payment_status  from transaction a, eventattendee b  where refid=? and purpose='EVENT_REGISTRATION' "
			+ "and a.transactionid=b.transactionid and  priattendee='Y'  and a.transactionid=? and agentid=? and transactiontype=? and source='online' and CAST(grandtotal as float8)>0  and payment_status in ('Completed','CHARGED','Pending') order by trandatetime desc";
	/**
	 * Placeholders are refid, the name LIKE pattern, agentid and transactiontype.
	 */
	public static final String GET_ATTENDEE_DETAILS_AGENT = "select distinct a.agentid,a.transactionid,firstname,lastname,transactiontype,firstname || ' ' || lastname as name, "
			+ "to_char(trandate,'mm/dd/yyyy') as trandate,grandtotal,totalamount,ebeefee,mgrfee,attendeefee,cardfee,agentcommission,a.discount,payment_status  from transaction a, eventattendee b  where refid=? and purpose='EVENT_REGISTRATION' "
			+ "and a.transactionid=b.transactionid and  priattendee='Y'  and firstname||' '||lastname like ? and agentid=? and transactiontype=? and  source='online' and CAST(grandtotal as float8)>0"
			+ " and payment_status in ('Completed','CHARGED','Pending')";
	/**
	 * Placeholders are refid, payment_status, agentid and transactiontype.
	 */
	public static final String GET_PAYMENT_STATUS_DETAILS_AGENT = "select distinct a.agentid,a.transactionid,firstname,lastname,transactiontype,firstname || ' ' || lastname as name, "
			+ "to_char(trandate,'mm/dd/yyyy') as trandate,grandtotal,totalamount,ebeefee,mgrfee,attendeefee,cardfee,agentcommission,a.discount,payment_status  from transaction a, eventattendee b  where refid=? and purpose='EVENT_REGISTRATION' "
			+ "and a.transactionid=b.transactionid and  priattendee='Y'  and  payment_status=? and agentid=? and transactiontype=? and  source='online' and CAST(grandtotal as float8)>0 ";
	/**
	 * Zero-payment queries keep rows whose grandtotal is below 0.01 and filter on neither
	 * transactiontype nor payment_status. Their select lists also lack those two columns, so their
	 * row maps omit both keys. This one binds only refid.
	 */
	public static final String GET_ZERO_PAYMENT_REGISTRATIONS_TILLDATE = "select distinct a.agentid,a.transactionid,firstname,lastname,firstname || ' ' || lastname as name, "
			+ "to_char(trandate,'mm/dd/yyyy') as trandate,trandate as trandatetime,grandtotal,totalamount,ebeefee,mgrfee,attendeefee,cardfee,agentcommission,discount  from transaction a, eventattendee b where  refid=? and purpose='EVENT_REGISTRATION' "
			+ "and a.transactionid=b.transactionid and  priattendee='Y' and a.source='online' and grandtotal<0.01 order by trandatetime desc";
	/**
	 * Placeholders are refid, start date and end date.
	 */
	public static final String GET_ZERO_PAYMENT_REGISTRATIONS_BETWEENDATES = "select distinct a.agentid,a.transactionid,firstname,lastname,firstname || ' ' || lastname as name, "
			+ "to_char(trandate,'mm/dd/yyyy') as trandate,trandate as trandatetime,grandtotal,totalamount,ebeefee,mgrfee,attendeefee,cardfee,agentcommission,a.discount from transaction a, eventattendee b  where refid=? and purpose='EVENT_REGISTRATION' "
			+ "and a.transactionid=b.transactionid and  priattendee='Y'and a.source='online' and grandtotal<0.01 and  trandate>=? and trandate<=?  order by trandatetime desc";
	/**
	 * Placeholders are refid and transactionid.
	 */
	public static final String GET_ZERO_PAYMENT_TRANSACTION_DETAILS = "select distinct a.agentid,a.transactionid,firstname,lastname,firstname || ' ' || lastname as name, "
			+ "to_char(trandate,'mm/dd/yyyy') as trandate,trandate as trandatetime,grandtotal,totalamount,ebeefee,mgrfee,attendeefee,cardfee,agentcommission,a.discount  from transaction a, eventattendee b  where refid=? and purpose='EVENT_REGISTRATION' "
			+ "and a.transactionid=b.transactionid and  priattendee='Y' and a.source='online' and grandtotal<0.01  and a.transactionid=?  order by trandatetime desc";
	/**
	 * Placeholders are refid and the name LIKE pattern.
	 */
	public static final String GET_ZERO_PAYMENT_ATTENDEE_DETAILS = "select distinct a.agentid,a.transactionid,firstname,lastname,firstname || ' ' || lastname as name, "
			+ "to_char(trandate,'mm/dd/yyyy') as trandate,trandate as trandatetime,grandtotal,totalamount,ebeefee,mgrfee,attendeefee,cardfee,agentcommission,a.discount   from transaction a, eventattendee b  where refid=? and purpose='EVENT_REGISTRATION' "
			+ "and a.transactionid=b.transactionid and  priattendee='Y' and a.source='online' and grandtotal<0.01 and firstname||' '||lastname like ?  order by trandatetime desc";

	/**
	 * Placeholders are refid and agentid.
	 */
	public static final String GET_ZERO_PAYMENT_REGISTRATIONS_TILLDATE_AGENT = "select distinct a.agentid,a.transactionid,firstname,lastname,firstname || ' ' || lastname as name, "
			+ "to_char(trandate,'mm/dd/yyyy') as trandate,grandtotal,totalamount,ebeefee,mgrfee,attendeefee,cardfee,agentcommission,discount  from transaction a, eventattendee b  where "
			+ " refid=? and purpose='EVENT_REGISTRATION' and a.transactionid=b.transactionid and  priattendee='Y'  and a.source='online' and grandtotal<0.01 and  a.agentid=? ";
	/**
	 * Placeholders are refid, start date, end date and agentid.
	 */
	public static final String GET_ZERO_PAYMENT_REGISTRATIONS_BETWEENDATES_AGENT = "select distinct a.agentid,a.transactionid,firstname,lastname,firstname || ' ' || lastname as name,"
			+ "to_char(trandate,'mm/dd/yyyy') as trandate,grandtotal,totalamount,ebeefee,mgrfee,attendeefee,cardfee,agentcommission,discount from transaction a, eventattendee b"
			+ " where refid=? and purpose='EVENT_REGISTRATION' and a.transactionid=b.transactionid and priattendee='Y'  and a.source='online' and grandtotal<0.01"
			+ " and trandate>=? and trandate<=? and agentid=? ";
	/**
	 * Placeholders are refid, transactionid and agentid.
	 */
	public static final String GET_ZERO_PAYMENT_TRANSACTION_DETAILS_AGENT = "select distinct a.agentid,a.transactionid,firstname,lastname,firstname || ' ' || lastname as name,"
			+ "to_char(trandate,'mm/dd/yyyy') as trandate,grandtotal,totalamount,ebeefee,mgrfee,attendeefee,cardfee,agentcommission,a.discount  from transaction a, eventattendee b"
			+ " where refid=? and purpose='EVENT_REGISTRATION' and a.transactionid=b.transactionid and priattendee='Y'  and a.source='online' and grandtotal<0.01 and a.transactionid=? and agentid=? ";
	/**
	 * Placeholders are refid, the name LIKE pattern and agentid.
	 */
	public static final String GET_ZERO_ATTENDEE_DETAILS_AGENT = "select distinct a.agentid,a.transactionid,firstname,lastname,firstname || ' ' || lastname as name,to_char(trandate,'mm/dd/yyyy') as trandate,"
			+ "grandtotal,totalamount,ebeefee,mgrfee,attendeefee,cardfee,agentcommission,a.discount from transaction a, eventattendee b where refid=? and purpose='EVENT_REGISTRATION' "
			+ "and a.transactionid=b.transactionid and priattendee='Y'  and a.source='online' and grandtotal<0.01 and firstname||' '||lastname like ? and agentid=? ";
	// Ticket rows of an event
	public static final String GET_TICKETS_INFO = "select ticketqty,ticketname,ticketid,transactiontype,transactionid,ticketprice,couponcode "
			+ " from attendeeticket where eventid=? order by ticketid";

	/**
	 * Picks a row style from the row index. For example, i=0 gives oddbase and i=1 gives evenbase,
	 * and the leading space lets the result be appended inside an HTML tag.
	 */
	public String rowdisplay(int i) {
		if (i % 2 == 0)
			return " class='oddbase'";
		else
			return " class='evenbase'";
	}

	/**
	 * The type code selects the query: 1 lists everything so far, 2 a date range, 3 one
	 * transaction id from "key", 4 a name search from "attendee", and 5 a payment status from
	 * "paymentstaus". Returns null when nothing matches or the query fails before the first row.
	 */
	public Vector getTransactionInfo(String eventid, int type, HttpServletRequest request, String ebeeTransactionType) {
		Connection con = null;
		Vector<HashMap<String, String>> vec = null;
		HashMap reghm = null;
		PreparedStatement st = null;
		ResultSet rs = null;

		// Array order must follow the type codes, because index type-1 chooses the statement.
		String[] queries = { GET_REGISTRATIONS_TILLDATE, GET_REGISTRATIONS_BETWEENDATES, GET_TRANSACTION_DETAILS, GET_ATTENDEE_DETAILS, GET_PAYMENT_STATUS_DETAILS };
		String agentid = request.getParameter("agentid");
		// A numeric agentid such as "42" switches to the agent statements. A value such as "abc"
		// fails the parse, so agentid is cleared and the plain statements run as if no agent were
		// given.
		if (agentid != null) {
			try {
				Integer.parseInt(agentid);
				queries = new String[] { GET_REGISTRATIONS_TILLDATE_AGENT, GET_REGISTRATIONS_BETWEENDATES_AGENT, GET_TRANSACTION_DETAILS_AGENT, GET_ATTENDEE_DETAILS_AGENT,
						GET_PAYMENT_STATUS_DETAILS_AGENT };
			} catch (Exception e) {
				agentid = null;
			}
		}
		try {
			con = EventbeeConnection.getConnection();
			// A type outside 1 to 5 makes this index throw, and the catch below then leaves vec
			// null.
			st = con.prepareStatement(queries[type - 1]);
			st.setString(1, eventid);
			// Every branch binds parameters in the placeholder order of its statement. With an
			// agent present, the agentid shifts transactiontype one slot later, so every position
			// after it changes.
			if (type == 2) {
				// Parameters are joined with hyphens in month-day-year order. A missing parameter
				// becomes the text "null" through string concatenation.
				String start = request.getParameter("startMonth") + "-" + request.getParameter("startDay") + "-" + request.getParameter("startYear");
				String end = request.getParameter("endMonth") + "-" + request.getParameter("endDay") + "-" + request.getParameter("endYear");
				st.setString(2, start);
				st.setString(3, end);
				if (agentid != null) {
					st.setString(4, agentid);
					st.setString(5, ebeeTransactionType);
				} else
					st.setString(4, ebeeTransactionType);

			} else if (type == 3) {
				st.setString(2, request.getParameter("key"));
				if (agentid != null) {
					st.setString(3, agentid);
					st.setString(4, ebeeTransactionType);
				} else
					st.setString(3, ebeeTransactionType);
			} else if (type == 4) {
				// Wrapping the term in % lets it match anywhere in "first last". For example,
				// "ann" matches "Joanne Smith". A missing parameter becomes the pattern "%null%".
				String key = request.getParameter("attendee");
				st.setString(2, "%" + key + "%");
				if (agentid != null) {
					st.setString(3, agentid);
					st.setString(4, ebeeTransactionType);
				} else
					st.setString(3, ebeeTransactionType);
			} else if (type == 5) {
				st.setString(2, request.getParameter("paymentstaus"));
				if (agentid != null) {
					st.setString(3, agentid);
					st.setString(4, ebeeTransactionType);
				} else
					st.setString(3, ebeeTransactionType);
			} else {
				// Only type 1 reaches this branch, because any other value failed at the array
				// index or matched an earlier branch.
				if (agentid != null) {
					st.setString(2, agentid);
					st.setString(3, ebeeTransactionType);
				} else
					st.setString(2, ebeeTransactionType);
			}

			rs = st.executeQuery();
			// The list is created only on the first row, so callers must treat a null result as no
			// registrations.
			if (rs != null && rs.next()) {

				vec = new Vector<HashMap<String, String>>();
				do {
					// Each row gets a fresh map keyed by column name. trandate holds the
					// mm/dd/yyyy text, not the raw timestamp.
					reghm = new HashMap<String, String>();
					reghm.put("transactionid", rs.getString("transactionid"));
					reghm.put("trandate", rs.getString("trandate"));
					reghm.put("firstname", rs.getString("firstname"));
					reghm.put("lastname", rs.getString("lastname"));
					reghm.put("totalamount", rs.getString("totalamount"));
					reghm.put("grandtotal", rs.getString("grandtotal"));
					reghm.put("ebeefee", rs.getString("ebeefee"));
					reghm.put("mgrfee", rs.getString("mgrfee"));
					reghm.put("cardfee", rs.getString("cardfee"));
					reghm.put("attendeefee", rs.getString("attendeefee"));
					reghm.put("agentcommission", rs.getString("agentcommission"));
					reghm.put("agentid", rs.getString("agentid"));
					reghm.put("discount", rs.getString("discount"));
					reghm.put("transactiontype", rs.getString("transactiontype"));
					reghm.put("payment_status", rs.getString("payment_status"));
					reghm.put("name", rs.getString("name"));
					vec.add(reghm);

				} while (rs.next());
			}
		} catch (Exception e) {
			// The error is only printed. Rows already added before the failure stay in vec and are
			// still returned.
			System.out.println("There is an error in registration_report:" + e);
			reghm = null;
		} finally {
			// Cleanup runs in reverse order of opening, and any close error is swallowed.
			try {
				if (rs != null)
					rs.close();
				if (st != null)
					st.close();
				if (con != null)
					con.close();
			} catch (Exception e) {
			}
		}
		return vec;
	}
	/**
	 * A null value becomes an empty string. When needEncode is true, the value is passed through
	 * GenUtil.AllXMLEncode before it is shown.
	 */
	public String getDisplayValue(String parameterval,boolean needEncode){
		if(parameterval==null)
			return "";
		else
		{
		if(needEncode){
			return  GenUtil.AllXMLEncode(parameterval);
		}
		return parameterval;
		}
	}

	/**
	 * Returns a map from transaction id to a map with TYPE, discountcode, Count, Price, DESC and
	 * TicketId. An event with no ticket rows, or a failed query, gives an empty map.
	 */
	public HashMap getTicketInfo(String eventid) {

		HashMap<String, HashMap<String, String>> hm = new HashMap<String, HashMap<String, String>>();
		String transid = "";
		String price = "";
		String count = "";
		String desc = "";
		String type = "";
		String ticketid = "";
		HashMap<String, String> temphm = null;
		DBManager dbm = new DBManager();
		StatusObj sb = null;
	
		// Rows come sorted by ticketid, so the comma lists built below follow ticketid order
		// within each transaction.
		sb = dbm.executeSelectQuery(GET_TICKETS_INFO, new String[] { eventid });
		if (sb.getStatus()) {

			for (int i = 0; i < sb.getCount(); i++) {
				String ticketLabel = "";
				transid = dbm.getValue(i, "transactionid", null);
				// Missing quantity or price default to "0", and a missing ticket name defaults to
				// an empty label.
				count = dbm.getValue(i, "ticketqty", "0");
				price = dbm.getValue(i, "ticketprice", "0");
				desc = dbm.getValue(i, "ticketname", "");
				ticketid = dbm.getValue(i, "ticketid", "");
				// Runs one extra lookup per ticket row to find the ticket's group name through
				// group_tickets.
				String groupName = DbUtil.getVal("select groupname from event_ticket_groups where ticket_groupid=(select ticket_groupid from group_tickets where price_id=?)", new String[]{ticketid});
				// A null or empty group leaves the label as the plain ticket name. Otherwise it
				// becomes "group - ticket", such as "VIP - Dinner".
				if(!("".equals(groupName)) && groupName!=null){
					ticketLabel = groupName+" - "+desc;
				}else{
					ticketLabel = desc;
				}
				type = dbm.getValue(i, "transactiontype", null);
				String discountCode = dbm.getValue(i, "couponcode", null);
				
				// A later row of the same transaction is appended to the stored values. For
				// example, tickets of qty 2 at 10 and qty 1 at 5 end as Count "2, 1" and Price
				// "10, 5", with labels and ids joined the same way.
				if (hm.get(transid) != null) {
					temphm = hm.get(transid);
					ticketLabel = temphm.get("DESC") + ", " + ticketLabel;
					count = temphm.get("Count") + ", " + count;
					price = temphm.get("Price") + ", " + price;
					ticketid = temphm.get("TicketId")+", "+ticketid;
				} else {
					// TYPE and discountcode are taken from the first row seen for a transaction
					// and are never updated by later rows.
					temphm = new HashMap<String, String>();
					temphm.put("TYPE", type);
					temphm.put("discountcode",discountCode);
				}
				temphm.put("Count", count);
				temphm.put("Price", price);
				temphm.put("DESC", ticketLabel);
				temphm.put("TicketId", ticketid);
				// Re-putting the same map is harmless and also stores a newly created map the
				// first time.
				hm.put(transid, temphm);
			}
		}
		return hm;
	}

	/**
	 * Same flow as getTransactionInfo, but for registrations whose grandtotal is below 0.01, and
	 * with no transaction type bound. Type codes 1 to 4 mean the same as there. Returns null when
	 * no rows match or the query fails before the first row.
	 */
	public Vector getZeroTransactionInfo(String eventid, int type, HttpServletRequest request, String process_vendor) {
		Connection con = null;
		Vector<HashMap<String, String>> vec = null;
		HashMap reghm = null;
		PreparedStatement st = null;
		ResultSet rs = null;

		// there is no zero-payment query for type 5
		if (type == 5)
			return vec;

		// Index type-1 selects from these four, so a type outside 1 to 4 throws at the array
		// lookup and is caught, giving null.
		String[] queries = { GET_ZERO_PAYMENT_REGISTRATIONS_TILLDATE, GET_ZERO_PAYMENT_REGISTRATIONS_BETWEENDATES, GET_ZERO_PAYMENT_TRANSACTION_DETAILS,
				GET_ZERO_PAYMENT_ATTENDEE_DETAILS };

		// The agentid rule matches getTransactionInfo: only a value that parses as an int switches
		// to the agent statements.
		String agentid = request.getParameter("agentid");
		if (agentid != null) {
			try {
				Integer.parseInt(agentid);
				queries = new String[] { GET_ZERO_PAYMENT_REGISTRATIONS_TILLDATE_AGENT, GET_ZERO_PAYMENT_REGISTRATIONS_BETWEENDATES_AGENT, GET_ZERO_PAYMENT_TRANSACTION_DETAILS_AGENT,
						GET_ZERO_ATTENDEE_DETAILS_AGENT };
			} catch (Exception e) {
				agentid = null;
			}
		}
		try {
			if ("PAYPALPRO".equals(process_vendor)) {
				process_vendor = "SKIPJACK";
			}

			con = EventbeeConnection.getConnection();
			st = con.prepareStatement(queries[type - 1]);

			// Because these statements have no transactiontype placeholder, agentid, when present,
			// is always bound last.
			st.setString(1, eventid);
			if (type == 2) {
				String start = request.getParameter("startMonth") + "-" + request.getParameter("startDay") + "-" + request.getParameter("startYear");
				String end = request.getParameter("endMonth") + "-" + request.getParameter("endDay") + "-" + request.getParameter("endYear");
				st.setString(2, start);
				st.setString(3, end);
				if (agentid != null) {
					st.setString(4, agentid);
				}
			} else if (type == 3) {
				// The transaction id comes from the raw "key" parameter, as in type 3 of the paid
				// report.
				st.setString(2, request.getParameter("key"));
				if (agentid != null) {
					st.setString(3, agentid);
				}
			} else if (type == 4) {
				// Same %term% name match as the paid report, so a missing attendee parameter
				// searches for "null".
				String key = request.getParameter("attendee");
				st.setString(2, "%" + key + "%");
				if (agentid != null) {
					st.setString(3, agentid);
				}
			} else {
				// Only type 1 reaches this branch, and it binds just agentid after refid when one
				// is given.
				if (agentid != null) {
					st.setString(2, agentid);
				}
			}

			rs = st.executeQuery();
			// The list exists only once a first row is read, so an empty result stays null.
			if (rs.next()) {
				vec = new Vector<HashMap<String, String>>();
				do {
					reghm = new HashMap<String, String>();
					reghm.put("transactionid", rs.getString("transactionid"));
					reghm.put("trandate", rs.getString("trandate"));
					reghm.put("firstname", rs.getString("firstname"));
					reghm.put("lastname", rs.getString("lastname"));
					reghm.put("totalamount", rs.getString("totalamount"));
					reghm.put("grandtotal", rs.getString("grandtotal"));
					reghm.put("ebeefee", rs.getString("ebeefee"));
					reghm.put("mgrfee", rs.getString("mgrfee"));
					reghm.put("cardfee", rs.getString("cardfee"));
					reghm.put("attendeefee", rs.getString("attendeefee"));
					reghm.put("agentcommission", rs.getString("agentcommission"));
					reghm.put("agentid", rs.getString("agentid"));
					reghm.put("discount", rs.getString("discount"));
					reghm.put("name", rs.getString("name"));
					vec.add(reghm);

				} while (rs.next());
			}
			// Closing here on success and nulling st leaves the finally block to close only the
			// connection.
			rs.close();
			st.close();
			st = null;
		} catch (Exception e) {
			// Only the message is printed. Rows added before a failure mid-loop remain in vec and
			// are returned.
			System.out.println("There is an error in registration_report in zer payment get Info:"+e.getMessage());
			rs = null;
			reghm = null;
		} finally {
			try {
				if (st != null)
					st.close();
				if (con != null)
					con.close();
			} catch (Exception e) {
			}
		}
		// Holds null, a full list, or a partial list if reading failed partway through.
		return vec;
	}
}
