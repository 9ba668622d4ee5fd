<%@ page import="java.util.*, com.braridex.partnernetwork.AttendeeListReports" %>
<%
AttendeeListReports report = new AttendeeListReports();
String eventid = request.getParameter("eventid");
HashMap event = report.getEventDetails(eventid);
List address = (List) event.get("address");
Vector tickets = report.getTicketDetails(eventid);
Vector attendees = report.getAttendeeListInfo(eventid, request.getParameter("source"), request.getParameter("ticketid"), request.getParameter("sortby"));
HashMap profileOptions = new HashMap();
report.getProfileOptions(profileOptions, eventid);
List questions = report.getAttributes(eventid);
%>
<html><head><title>Attendee list</title></head>
<body>
<h1>Attendee list: <%= report.getDisplayValue((String) event.get("eventname"), true) %></h1>
<% if (address != null) for (Object line : address) { %><div><%= line %></div><% } %>

<h2>Tickets</h2>
<table>
<tr><th>Ticket id</th><th>Ticket</th></tr>
<% for (int i = 0; i < tickets.size(); i++) { HashMap t = (HashMap) tickets.get(i); %>
<tr<%= report.rowdisplay(i) %>><td><%= t.get("price_id") %></td><td><%= report.getDisplayValue((String) t.get("ticket_name"), true) %></td></tr>
<% } %>
</table>

<h2>Attendees</h2>
<table id="attendees">
<tr><th>First name</th><th>Last name</th><th>Email</th><th>Phone</th><th>Company</th><th>Transaction</th><th>Booked via</th><th>Total</th></tr>
<% for (int i = 0; attendees != null && i < attendees.size(); i++) { HashMap a = (HashMap) attendees.get(i); %>
<tr<%= report.rowdisplay(i) %>>
<% for (String key : new String[] {"firstname", "lastname", "email", "phone", "company", "transactionid", "bookingsource", "grandtotal"}) { %><td><%= report.getDisplayValue((String) a.get(key), true) %></td><% } %>
</tr>
<% } %>
</table>

<h2>Profile options</h2>
<table>
<tr><th>Option</th><th>Required</th></tr>
<% for (Object key : profileOptions.keySet()) { %><tr><td><%= report.getDisplayValue((String) key, true) %></td><td><%= report.getDisplayValue((String) profileOptions.get(key), true) %></td></tr><% } %>
</table>

<h2>Questions</h2>
<ul>
<% for (Object name : questions) { %><li><%= report.getDisplayValue((String) name, true) %></li><% } %>
</ul>
</body></html>
