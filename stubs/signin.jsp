<%-- Stand-in for the platform's sign-in, which is not rebuilt here: it puts an Authenticate for
     the given userid into the session as authData. Served by mvn jetty:run only, not in the war. --%>
<%@ page import="com.eventbee.authentication.Authenticate, com.eventbee.general.GenUtil" %>
<%
String userid = request.getParameter("userid");
if (userid != null && userid.trim().length() > 0) {
	session.setAttribute("authData", new Authenticate(userid.trim()));
}
%>
<html><head><title>signin</title></head>
<body><h1>signin</h1>
<p><%= session.getAttribute("authData") == null ? "Not signed in: give userid." : "Signed in as user " + GenUtil.AllXMLEncode(((Authenticate) session.getAttribute("authData")).getUserID()) + "." %></p>
</body></html>
