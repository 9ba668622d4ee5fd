/*
 * Struts action that creates an Active group_partner row for the logged-in user from the title,
 * message and url request parameters. It then forwards to "success", "fail" or "nologin".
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

public class ConfirmPartner extends Action
{
   /**
    * partnerid comes from the group_partnerid sequence and created_at from now(). Only the four
    * placeholders are bound, in the order title, message, userid, url.
    */
   static final String INSERTQ="insert into group_partner (partnerid,title,message,userid,url,status,created_at) values (nextval('group_partnerid'),?,?,?,?,'Active',now())";
  

  public ActionForward execute(ActionMapping mapping,
			     ActionForm form,
			     HttpServletRequest request,
			     HttpServletResponse response) throws Exception 
{
try{
  StatusObj sobj=null;
  String userid=null;

	
		Authenticate auth = (Authenticate)request.getSession().getAttribute("authData");
		
		  
   EventbeeLogger.log("com.eventbee.main",EventbeeLogger.DEBUG,"ConfirmPartner.java","authData is---------->:"+auth, "", null);
       // Without authData in the session, nothing is inserted.
       if(auth==null)
       {
			return mapping.findForward("nologin");
		   
       }
	  userid=auth.getUserID();

	 EventbeeLogger.log("com.eventbee.main",EventbeeLogger.DEBUG,"ConfirmPartner.java","userid is-------->-------->:"+userid, "", null);
             String title=request.getParameter("title");
             String message=request.getParameter("message");
          
             String siteaddress=request.getParameter("url");
       
	     sobj=DbUtil.executeUpdateQuery(INSERTQ,new String[]{title,message,userid,siteaddress});
		  EventbeeLogger.log("com.eventbee.main",EventbeeLogger.DEBUG,"ConfirmPartner.java","sobj is------->------->:"+sobj.getStatus(), "", null);

			// Only the status is checked here, not the row count as ClosePartnership does.
			if(!sobj.getStatus()) 
			{
				return mapping.findForward("fail");
			 }

   }//end of try
	catch(Exception e)
	{
		// Any exception, including a ClassCastException if authData holds another type, forwards
		// to "fail".
		EventbeeLogger.log("com.eventbee.main",EventbeeLogger.DEBUG,"ConfirmPartner.java","Exception in catch block is------------->:"+e, "", null);
	
		
		return mapping.findForward("fail");
	}//end of catch
	finally
	{
		EventbeeLogger.log("com.eventbee.main",EventbeeLogger.DEBUG,"ConfirmPartner.java","<----------In finally block ---------->:", "", null);
	}//end of finally
	
return mapping.findForward("success");
}//end of execute
}//end of main class
