/*
 * Struts action that writes request-supplied title, message and url onto the group_partner row
 * whose partnerid matches the request, then forwards to "fail" or "success". Any exception is
 * logged and turned into the "fail" forward.
 */
package com.braridex.partnernetwork;

import com.eventbee.general.DbUtil;
import com.eventbee.general.EventbeeLogger;
import com.eventbee.general.StatusObj;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UpdatePartner extends Action 
{
	
	public ActionForward execute(ActionMapping mapping, ActionForm form,HttpServletRequest request,HttpServletResponse response)throws Exception
	{
		
		try
		{
		String partnerId=request.getParameter("partnerid");
		EventbeeLogger.log("com.eventbee.main",EventbeeLogger.DEBUG, "UpdatePartner.java",
				"partnerid issss------------->:"+partnerId,"",null);
		
		
		// Only an absent parameter is rejected here; an empty string still goes on to the update.
		if (partnerId == null)
		{
						
			return mapping.findForward("fail");
		}			
				String title=request.getParameter("title");
				String message=request.getParameter("message");
				String url=request.getParameter("url");
			   
			    String sql="update group_partner set title=?,message=?,url=? where partnerid=?";
							   
				// Order must match the placeholders: the three new values first, then partnerId
				// for the where clause.
				String[] sqlparameter = {title,message,url,partnerId};	        
			        StatusObj  statusobj = DbUtil.executeUpdateQuery(sql,sqlparameter);  
			        
			        EventbeeLogger.log("com.eventbee.main", EventbeeLogger.DEBUG,"UpdatePartner.java",
	    					"statusobj is------------->:"+statusobj.getStatus(),"",null);
			        if(!statusobj.getStatus())
			        {
			        	return mapping.findForward("fail");	
			        }
			        		
		 }
		
		catch(Exception e)
		{
			EventbeeLogger.log("com.eventbee.main",EventbeeLogger.DEBUG, "UpdatePartner.java",
					"Exception in catch block is------------->:"+e,"",null);
				return mapping.findForward("fail");
		
		}
			
		finally{
			
			// Runs before every return in this method, including the early "fail" forwards from
			// try and catch.
			EventbeeLogger.log("com.eventbee.main",EventbeeLogger.DEBUG, "UpdatePartner.java",
					"<-------Finally  block ------------->","",null);
				     }
		
		
		// Reached only when the try block finishes without returning, meaning the update reported
		// a true status.
		return mapping.findForward("success");
				

	}
		
	}
