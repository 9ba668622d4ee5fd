/*
 * Reads attendee-report data for an event through DBManager queries and shapes it into lists, maps
 * and vectors of string maps for display. Each public method runs its own queries with a new
 * DBManager and shares no state with the others, so they can be called in any order. The attendee
 * list method turns a sort code into a fixed ORDER BY column and chooses one of five queries by a
 * source code. The event method also builds a list of address lines. The other helpers return row
 * class strings, profile options and ticket names.
 */
package com.braridex.partnernetwork;

import com.eventbee.general.DBManager;
import com.eventbee.general.GenUtil;
import com.eventbee.general.StatusObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class AttendeeListReports
{

	/**
	 * Returns attribute names for the set whose id is the eventId argument. It lists first the
	 * distinct names that have recorded responses, then the names defined for the set that no
	 * response uses. The list is empty when both queries fail or find nothing.
	 */
	public  List  getAttributes(String eventId)
	{
		 
		   String str="select distinct attrib_name from custom_attrib_response a,"
			      +"custom_attrib_response_master b where a.responseid =b.responseid "
			      +" and b.attrib_setid=?";
			DBManager dbmanager    = new DBManager();
			List al=new ArrayList();
			StatusObj statObj=null;
			HashMap origVals=new HashMap();
	
			statObj=dbmanager.executeSelectQuery(str, new String[]{eventId});
		int responseAttribCount=statObj.getCount();
			
			if(statObj.getStatus())
			{
				for(int ii=0;ii<responseAttribCount;ii++)
					{						
						// Marks the name as seen so the second loop can skip it; only the key's
						// presence is tested, and "y" is just a marker.
						origVals.put(dbmanager.getValue(ii,"attrib_name",""),"y");
						al.add(dbmanager.getValue(ii,"attrib_name",""));
					}
			}
		
			StatusObj nobj=dbmanager.executeSelectQuery("select attribname from custom_attribs where attrib_setid=?",new String[]{eventId});
			int setAttribCount=nobj.getCount();
			
			if(nobj.getStatus())
			{
				for(int ii=0;ii<setAttribCount;ii++)
				{
					String attribName=dbmanager.getValue(ii,"attribname","");
					// Keeps only defined names with no response, e.g. response names [A, B] and
					// defined names [A, C] give [A, B, C].
					if(origVals.get(attribName)==null)
					{
						al.add(dbmanager.getValue(ii,"attribname",""));
					}
				}
			}
			
		
		
			
			return al;
		
	}//end of getAttributes
	

			

		/**
		 * Alternates the class attribute for table rows. An even count such as 0 or 2 yields
		 * 'oddbase', and an odd count such as 1 yields 'evenbase'. A negative odd count gives a
		 * remainder of -1 and also falls to 'evenbase'. The leading space lets the result be
		 * appended inside a tag.
		 */
		public String rowdisplay(int count)
		{
		if(count%2==0)
		{
		 return " class='oddbase'";
		}
		else
		{	
		return " class='evenbase'";
		}
		}//end of rowdisplay

		
		/**
		 * Fills the caller's profileopt map with each profile option of the event, mapped to its
		 * required value, and returns nothing. A repeated option name keeps the value of its last
		 * row. If the query fails, the map is left unchanged.
		 */
		public void getProfileOptions(HashMap profileopt,String eventId)
		{
		 String s="select profileoption,required from attendee_profile_options where eventid=?";
		 String optarry[]={};
		
		 DBManager dbmanager    = new DBManager();
		 StatusObj statObj=dbmanager.executeSelectQuery(s,new String[]{eventId});
		if(statObj.getStatus()) 
		{
		  optarry= new String[statObj.getCount()];
		  for(int i=0;i<statObj.getCount();i++)
		  {
		  optarry[i]=dbmanager.getValue(i,"profileoption","");
		  profileopt.put(dbmanager.getValue(i,"profileoption",""),dbmanager.getValue(i,"required",""));
		  }
		 }
		}//end of getProfileOptions



/**
 * Null becomes an empty string rather than the text "null"; with encode set, the value is passed
 * through GenUtil.AllXMLEncode.
 */
public String getDisplayValue( String value, boolean encode )
  {
        if(value==null) 
                return "";
        if(encode)
        return GenUtil.AllXMLEncode(value);
        else
        return value;  
  }

/**
 * Passes empty source, ticket and sort codes, which selects the default query ordered by
 * attendeeid descending.
 */
public Vector getAttendeeListInfo(String eventId){
	return getAttendeeListInfo(eventId,"","","");
}

/**
 * Builds one map of string columns per attendee row, keyed by column name. Returns null when the
 * query fails, and an empty vector when it succeeds with no rows.
 */
public Vector getAttendeeListInfo(String event_id,String source,String ticketId,String ordrby) {
	String order="";
	  // Maps each sort code to a column and a direction: e.g. "ln_za" becomes ORDER BY ln desc,
	  // and "bookdate_old" becomes bookdate ascending.
	  if("fn_az".equals(ordrby)){
		  ordrby="fn";
	  }
	  if("fn_za".equals(ordrby)){
		  ordrby="fn";
		  order="desc";
	  }
	  if("ln_az".equals(ordrby)){
		  ordrby="ln";
	  }
	  if("ln_za".equals(ordrby)){
		  ordrby="ln";
		  order="desc";
	  }
		if("bookdate_new".equals(ordrby)){
			ordrby="bookdate";
			 order="desc";
		}
		if("bookdate_old".equals(ordrby)){
			ordrby="bookdate";
		}
		// Any other code, including "" and null, falls back to fn ascending. After this step only
		// fn, ln or bookdate, with "" or desc, is ever concatenated into the ORDER BY text.
		if(!"fn".equals(ordrby) && !"ln".equals(ordrby) && !"bookdate".equals(ordrby)){
			ordrby="fn";
			order="";
		}
	     
	  
   Vector attendeeVectr=null;//get all attendee's from database and store it in Vector.
    StatusObj statusObj=null;
    DBManager dbmanager=new DBManager();
   String query="";
   String[] params=new String[]{event_id};

    // Source "2" keeps online bookings only. fn and ln are upper-cased aliases, so sorting by name
    // ignores case. Grouping by every other selected column merges rows that differ only in
    // bookdate, such as several attendeeticket rows for one attendee, and keeps the latest
    // bookdate.
    if("2".equals(source)){
    query="select UPPER(firstname) as fn,firstname,UPPER(lastname) as ln,lastname,email, phone,state,max(bookdate) as bookdate,city,country, "
    		+" address1,address2,comments,b.transactiontype,statement,priattendee,authid,attendeeid,attendeekey,a.transactionid,username,company, "
    		+" bookingsource,grandtotal from eventattendee a, attendeeticket b, transaction c where a.eventid=? and "
    		+" a.transactionid=b.transactionid and "
    		+" c.transactionid=b.transactionid and bookingsource='online' "
    		
    		+" group by fn,ln, "
    		+ " firstname,lastname,email, phone,state,city,country,address1,address2,comments,b.transactiontype, "
    		+ " statement,priattendee,authid,attendeeid,attendeekey,a.transactionid,username,company, "
    		+" bookingsource, grandtotal order by "+ordrby+" "+order+"";
   
    }
    else if("3".equals(source)){

    	// Source "3" runs the same query limited to bookingsource 'Manager'.
    	query="select UPPER(firstname) as fn,firstname,UPPER(lastname) as ln,lastname,email, phone,state,max(bookdate) as bookdate,city,country, "
        		+" address1,address2,comments,b.transactiontype,statement,priattendee,authid,attendeeid,attendeekey,a.transactionid,username,company, "
        		+" bookingsource,grandtotal from eventattendee a, attendeeticket b, transaction c where a.eventid=? and "
        		+" a.transactionid=b.transactionid and "
        		+" c.transactionid=b.transactionid and bookingsource='Manager' "
        		
        		+" group by fn,ln, "
        		+ " firstname,lastname,email, phone,state,city,country,address1,address2,comments,b.transactiontype, "
        		+ " statement,priattendee,authid,attendeeid,attendeekey,a.transactionid,username,company, "
        		+" bookingsource, grandtotal order by "+ordrby+" "+order+"";
    }
else if("4".equals(source)){
    	
    	// Source "4" limits rows to one ticket id, so it needs a second bound parameter.
    	query="select UPPER(firstname) as fn,firstname,UPPER(lastname) as ln,lastname,email, phone,state,max(bookdate) as bookdate,city,country, "
        		+" address1,address2,comments,b.transactiontype,statement,priattendee,authid,attendeeid,attendeekey,a.transactionid,username,company, "
        		+" bookingsource,grandtotal from eventattendee a, attendeeticket b, transaction c where a.eventid=? and "
        		+" a.transactionid=b.transactionid and "
        		+" c.transactionid=b.transactionid and b.ticketid=? "          		
        		+" group by fn,ln, "
        		+ " firstname,lastname,email, phone,state,city,country,address1,address2,comments,b.transactiontype, "
        		+ " statement,priattendee,authid,attendeeid,attendeekey,a.transactionid,username,company, "
        		+" bookingsource, grandtotal order by "+ordrby+" "+order+"";
    	// The parameter order matches the placeholders: eventid first, then ticketid.
    	params=new String[]{event_id,ticketId};
    }
else if("1".equals(source)){
	
	// Source "1" applies no booking-source or ticket filter.
	query="select UPPER(firstname) as fn,firstname,UPPER(lastname) as ln,lastname,email, phone,state,max(bookdate) as bookdate,city,country, "
    		+" address1,address2,comments,b.transactiontype,statement,priattendee,authid,attendeeid,attendeekey,a.transactionid,username,company, "
    		+" bookingsource,grandtotal from eventattendee a, attendeeticket b, transaction c where a.eventid=? and "
    		+" a.transactionid=b.transactionid "
    		+"  and c.transactionid=b.transactionid group by fn,ln, "
    		+ " firstname,lastname,email, phone,state,city,country,address1,address2,comments,b.transactiontype, "
    		+ " statement,priattendee,authid,attendeeid,attendeekey,a.transactionid,username,company, "
    		+" bookingsource,grandtotal order by "+ordrby+" "+order+"";
    	
	            		
}
else{
	   // Any other source, including "", uses a distinct query that ignores the sort code and
	   // orders by attendeeid descending. It adds a combined name column and formats bookdate as
	   // mm/dd/yyyy text.
	   query="select distinct firstname || ' ' || lastname  as name,firstname,lastname,email, "
							+" phone,state,to_char(bookdate,'mm/dd/yyyy') as bookdate,city,country,address1,address2,comments,b.transactiontype, "
							+" statement,priattendee,grandtotal,authid,attendeeid,attendeekey,a.transactionid,username,company, "
							+" bookingsource from eventattendee a, attendeeticket b, transaction c"
							+" where a.eventid=? and " 
							+" a.transactionid=b.transactionid and"
							+" c.transactionid=b.transactionid order by attendeeid desc";
}
     
   statusObj=dbmanager.executeSelectQuery(query,params);
      if(statusObj.getStatus())
      {
	      attendeeVectr=new Vector();
	        for(int i=0;i<statusObj.getCount();i++)
	        {
		        HashMap attendeeMap=new HashMap();
		        // Every branch is copied under the same keys. name is selected only by the default
		        // query, and bookdate is not copied into the map.
		        attendeeMap.put("firstname",dbmanager.getValue(i,"firstname",""));
		        attendeeMap.put("lastname",dbmanager.getValue(i,"lastname",""));
		        attendeeMap.put("name",dbmanager.getValue(i,"name",""));
		        attendeeMap.put("company",dbmanager.getValue(i,"company",""));
		        attendeeMap.put("city",dbmanager.getValue(i,"city",""));
		        attendeeMap.put("attendeeid",dbmanager.getValue(i,"attendeeid",""));
		        attendeeMap.put("email",dbmanager.getValue(i,"email",""));
		        attendeeMap.put("phone",dbmanager.getValue(i,"phone",""));
		        attendeeMap.put("authid",dbmanager.getValue(i,"authid",""));
		        attendeeMap.put("address1",dbmanager.getValue(i,"address1",""));
		        attendeeMap.put("address2",dbmanager.getValue(i,"address2",""));
				attendeeMap.put("country",dbmanager.getValue(i,"country",""));
			   attendeeMap.put("state",dbmanager.getValue(i,"state",""));
		        attendeeMap.put("username",dbmanager.getValue(i,"username",""));
		        attendeeMap.put("comments",dbmanager.getValue(i,"comments",""));
		        attendeeMap.put("transactionid",dbmanager.getValue(i,"transactionid",""));
		        attendeeMap.put("bookingsource",dbmanager.getValue(i,"bookingsource",""));
		        attendeeMap.put("attendeekey",dbmanager.getValue(i,"attendeekey",""));
		        attendeeMap.put("transactiontype",dbmanager.getValue(i,"transactiontype",""));
		        attendeeMap.put("grandtotal",dbmanager.getValue(i,"grandtotal",""));
		    	attendeeMap.put("priattendee",dbmanager.getValue(i,"priattendee",""));
		    
		                                               
		        attendeeVectr.addElement(attendeeMap);
			}//end of for
      }//end of if
    return attendeeVectr;
    
  }//end of getAttendeeListInfo

  /**
   * Reads the first eventinfo row of the event into a map and adds an address entry that holds a
   * list of display lines. When the query fails, the map comes back empty, without an address key.
   */
  public HashMap getEventDetails(String event_id)
  {
	  
	      String eq="select eventname,venue,start_date ,end_date,address1,address2,venue,country,city from eventinfo where eventid=?";
	      ArrayList addressLines=new ArrayList();
	      DBManager dbm=new DBManager();
	      StatusObj statObj=dbm.executeSelectQuery(eq, new String[]{event_id});
	      HashMap eventMap=new HashMap();
	      if(statObj.getStatus())
	      {
	          
	          eventMap.put("eventname",dbm.getValue(0,"eventname",""));
	          eventMap.put("startdate",dbm.getValue(0,"start_date",""));
	          eventMap.put("enddate",dbm.getValue(0,"end_date",""));
	          eventMap.put("address1",dbm.getValue(0,"address1",""));
	          eventMap.put("address2",dbm.getValue(0,"address2",""));
	          eventMap.put("venue",dbm.getValue(0,"venue",""));
	          eventMap.put("city",dbm.getValue(0,"city",""));
	          eventMap.put("country",dbm.getValue(0,"country",""));
			 
			  // City, state and country are passed together to GenUtil.getCSVData, and its result
			  // is reused as the city line.
			  String address2=GenUtil.getHMvalue(eventMap,"address2","");
	          String address1=GenUtil.getHMvalue(eventMap,"address1","");
	          String city=GenUtil.getHMvalue(eventMap,"city",null);
	          String state=GenUtil.getHMvalue(eventMap,"state",null);
	          String country=GenUtil.getHMvalue(eventMap,"country",null);
			  String[] cityStateCountry={city,state,country};
	          city=GenUtil.getCSVData(cityStateCountry);

             // Venue is tested only for null, while the address lines must be non-blank. Venue and
             // the address lines are XML-encoded, but the combined city line is added as returned.
             if(eventMap.get("venue")!=null)
                 addressLines.add(GenUtil.AllXMLEncode(eventMap.get("venue")+""));
	          if(address1 !=null && address1.trim().length()>0)
	                addressLines.add(GenUtil.AllXMLEncode(address1));
	          if(address2 !=null && address2.trim().length()>0)
	              addressLines.add(GenUtil.AllXMLEncode(address2));
			if(city!=null && city.trim().length()>0 )
			             addressLines.add(city);
			
	           eventMap.put("address",addressLines);
	           return  eventMap;
	        
	        
	     }
	     return eventMap;
	   
  
  }
  
  /**
   * Lists the price_id and ticket_name of each of the event's prices that has a ticket category,
   * one map per row. Unlike getAttendeeListInfo, a failed query yields an empty vector, not null.
   */
  public Vector getTicketDetails(String eventId)
  {
  	StatusObj statusObj=null;
  	DBManager manager=new DBManager();
  	Vector ticketVec=new Vector();
   
  	String query="select price_id,ticket_name from price where evt_id=? and ticket_category is not null";
  	
  	statusObj=manager.executeSelectQuery(query,new String[]{    		
      		eventId});
  	if(statusObj.getStatus()){

  		for(int i=0;i<statusObj.getCount();i++){
      	HashMap map=new HashMap();
          map.put("price_id",manager.getValue(i,"price_id",""));
          map.put("ticket_name",manager.getValue(i,"ticket_name",""));
          ticketVec.add(map);
  		}
  	}
 	 return ticketVec;
  }

}
