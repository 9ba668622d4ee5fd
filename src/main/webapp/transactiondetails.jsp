<%@ page import="java.util.*, com.braridex.partnernetwork.TransactionReports, com.eventbee.general.GenUtil" %>
<%
TransactionReports report = new TransactionReports();
String transactionid = request.getParameter("transactionid");
String eventid = request.getParameter("eventid");
HashMap info = report.getTransactionInfo(transactionid, eventid);
Vector tickets = report.getTicketInfo(transactionid, eventid, eventid);
List questions = report.getAttributes(eventid);
%>
<html><head><title>Transaction details</title></head>
<body>
<h1>Transaction <%= GenUtil.AllXMLEncode(String.valueOf(transactionid)) %></h1>
<% if (info == null) { %>
<p>No such transaction.</p>
<% } else { %>
<table id="transaction">
<tr><th>Date</th><td><%= info.get("trandate") %></td></tr>
<tr><th>Time</th><td><%= info.get("transactiontime") %></td></tr>
<tr><th>Amount</th><td><%= info.get("totalamount") %></td></tr>
<tr><th>Service fee</th><td><%= info.get("ebeefee") %></td></tr>
<tr><th>Card fee</th><td><%= info.get("cardfee") %></td></tr>
<tr><th>Service and card fees</th><td><%= info.get("ebeefee") == null || info.get("cardfee") == null ? "" : report.convert((String) info.get("ebeefee"), (String) info.get("cardfee")) %></td></tr>
<tr><th>Manager fee</th><td><%= info.get("mgrfee") %></td></tr>
<tr><th>Attendee fee</th><td><%= info.get("attendeefee") %></td></tr>
<tr><th>Agent commission</th><td><%= info.get("agentcommission") %></td></tr>
<tr><th>Total</th><td><%= info.get("grandtotal") %></td></tr>
</table>
<% } %>

<h2>Tickets</h2>
<table id="tickets">
<tr><th>Ticket</th><th>Price paid</th><th>Ticket price</th><th>Quantity</th><th>Coupon</th><th>Discount</th><th>Payment type</th><th>Booked via</th></tr>
<% for (int i = 0; tickets != null && i < tickets.size(); i++) { HashMap t = (HashMap) tickets.get(i); %>
<%= report.rowdisplay(i) %>
<% for (String key : new String[] {"ticketname", "price", "tktprice", "qty", "couponcode", "discount", "paymenttype", "booking"}) { %><td><%= t.get(key) == null ? "" : GenUtil.AllXMLEncode((String) t.get(key)) %></td><% } %>
</tr>
<% } %>
</table>

<h2>Questions</h2>
<ul>
<% for (Object name : questions) { %><li><%= GenUtil.AllXMLEncode((String) name) %></li><% } %>
</ul>
</body></html>
