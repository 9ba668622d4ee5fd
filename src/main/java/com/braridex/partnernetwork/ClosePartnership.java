/*
 * Struts action that works for the user in the session's authData. It marks one of that user's
 * partner rows InActive and then suspends the user's agent rows. The agent update runs only after
 * the partner update has changed at least one row. Any failed step or exception forwards to
 * "fail"; otherwise the action forwards to "success".
 */
package com.braridex.partnernetwork;

import com.eventbee.authentication.Authenticate;
import com.eventbee.general.DbUtil;
import com.eventbee.general.EventbeeLogger;
import com.eventbee.general.StatusObj;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ClosePartnership extends Action
 {
  public ActionForward execute(ActionMapping mapping,
			     ActionForm form,
			     HttpServletRequest request,
			     HttpServletResponse response) throws Exception 
  {
               try
              {
                 String userid=null;
                 StatusObj statusobj1=null;
                 StatusObj statusobj2=null;
                 String partnerid=request.getParameter("partnerid");
                 
             
                 EventbeeLogger.log("com.eventbee.main",EventbeeLogger.DEBUG,"ClosePartnership.java","partnerid is------------->:"+partnerid, "", null);
                 
                 // The userid condition limits the update to a partner row owned by the logged-in
                 // user.
                 String query1="update group_partner set status='InActive'  where partnerid=? and userid=?";
              
                 Authenticate auth = (Authenticate)request.getSession().getAttribute("authData");
             	EventbeeLogger.log("com.eventbee.main",EventbeeLogger.DEBUG,"ClosePartnership.java","authData is---------->:"+auth, "", null);
					  // Without a login, no update runs.
					  if(auth==null)
					  return mapping.findForward("nologin");
					 
					userid=auth.getUserID();
					
	         EventbeeLogger.log("com.eventbee.main",EventbeeLogger.DEBUG,"ClosePartnership.java","userid is------------->:"+userid, "", null);
					     	
					statusobj1=DbUtil.executeUpdateQuery(query1,new String[]{partnerid,userid});
				// A count of zero, for example a partnerid that is missing or owned by another
				// user, fails here before any agent is suspended.
				if(!statusobj1.getStatus() || statusobj1.getCount()==0)
				{
					return mapping.findForward("fail");
				} 
						EventbeeLogger.log("com.eventbee.main",EventbeeLogger.DEBUG,"ClosePartnership.java","statusobj1 is------------->:"+statusobj1.getStatus(), "", null);
					
							// Suspends every group_agent row of the user, not only those tied to
							// this partnerid; a count of zero still counts as success.
							String query2="update group_agent set status='Suspend' where userid=?";
					
                   statusobj2=DbUtil.executeUpdateQuery(query2,new String[]{userid});
				
					if(!statusobj2.getStatus())					{

						return mapping.findForward("fail");

					}

						EventbeeLogger.log("com.eventbee.main",EventbeeLogger.DEBUG,"ClosePartnership.java","statusobj2 is------------->:"+statusobj2.getStatus(), "", null);
		                         
					}//end of try
					catch(Exception e)
					{
					 EventbeeLogger.log("com.eventbee.main",EventbeeLogger.DEBUG,"ClosePartnership.java","Exception in catch block is------------->:"+e, "", null);
	                   return mapping.findForward("fail");
					}//end of catch
					finally
					{
					 EventbeeLogger.log("com.eventbee.main",EventbeeLogger.DEBUG,"ClosePartnership.java","<-------Finally  block ------------->", "", null);
					}//end of finally



					return mapping.findForward("success");
	}//end of execute




}//end of main class
