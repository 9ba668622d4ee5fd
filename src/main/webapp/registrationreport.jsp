<%@ page import="java.util.*, com.braridex.partnernetwork.RegistrationReports" %>
<%
RegistrationReports report = new RegistrationReports();
String eventid = request.getParameter("eventid");
int type = 1;
try { type = Integer.parseInt(request.getParameter("type")); } catch (NumberFormatException e) { }
Vector paid = report.getTransactionInfo(eventid, type, request, request.getParameter("transactiontype"));
HashMap ticketInfo = report.getTicketInfo(eventid);
Vector zero = report.getZeroTransactionInfo(eventid, type, request, report.process_vendor);
String[] columns = {"transactionid", "trandate", "name", "totalamount", "discount", "ebeefee", "cardfee", "mgrfee", "attendeefee", "agentcommission", "grandtotal", "payment_status"};
%>
<html><head><title>Registration report</title></head>
<body>
<h1>Registration report</h1>
<% for (int t = 0; t < 2; t++) { Vector rows = t == 0 ? paid : zero; %>
<h2><%= t == 0 ? "Paid registrations" : "Zero-payment registrations" %></h2>
<table id="<%= t == 0 ? "paid" : "zero" %>">
<tr><th>Transaction</th><th>Date</th><th>Name</th><th>Amount</th><th>Discount</th><th>Service fee</th><th>Card fee</th><th>Manager fee</th><th>Attendee fee</th><th>Agent commission</th><th>Total</th><th>Status</th><th>Tickets</th><th>Quantities</th><th>Prices</th></tr>
<% for (int i = 0; rows != null && i < rows.size(); i++) {
	HashMap row = (HashMap) rows.get(i);
	HashMap tickets = (HashMap) ticketInfo.get(row.get("transactionid"));
	if (tickets == null) tickets = new HashMap(); %>
<tr<%= report.rowdisplay(i) %>>
<% for (String key : columns) { %><td><%= report.getDisplayValue((String) row.get(key), true) %></td><% } %>
<td><%= report.getDisplayValue((String) tickets.get("DESC"), true) %></td>
<td><%= report.getDisplayValue((String) tickets.get("Count"), true) %></td>
<td><%= report.getDisplayValue((String) tickets.get("Price"), true) %></td>
</tr>
<% } %>
</table>
<% } %>
</body></html>
