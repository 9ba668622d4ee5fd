/*
 * Builds report data for a single transaction: custom attribute names for an attribute set, the
 * transaction's fee and total fields, and its ticket lines, plus two small helpers for HTML row
 * classes and summing amounts. getAttributes goes through DBManager, while getTransactionInfo and
 * getTicketInfo each open their own read connection, return null both when no row matches and on
 * any exception, and close the statement and connection in finally.
 */
package com.braridex.partnernetwork;

import com.eventbee.general.DBManager;
import com.eventbee.general.EventbeeConnection;
import com.eventbee.general.StatusObj;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class TransactionReports {

    /**
     * Two placeholders, transaction id then event id; price rows are joined by matching the ticket
     * id to price_id, and distinct collapses identical ticket lines.
     */
    public static String GET_TICKET_INFO="select distinct ticketname,ticketprice,ticket_price,ticketqty ,couponcode,coupondiscount,transactiontype,bookingsource,ticket_category from attendeeticket a,price b "
                                             +"where transactionid=? and eventid=? and a.ticketid=b.price_id order by ticket_category desc";


   /**
    * Defined attribute names come first in attrib_id order, followed by response attribute names
    * not already in that list; the eventid argument is bound as the attribute set id in both
    * queries.
    */
   public List getAttributes(String eventid){
   	   String query="select distinct attrib_name from custom_attrib_response a,custom_attrib_response_master b where a.responseid =b.responseid  and b.attrib_setid=?";
   	   DBManager dbmanager=new DBManager();
   	   List attribnames=new ArrayList();
   	   StatusObj statobj=null;
   	   HashMap temp=new HashMap();
		statobj=dbmanager.executeSelectQuery("select attribname from custom_attribs where attrib_setid=? order by attrib_id" ,new String [] {eventid});
     	int count=statobj.getCount();
     	// A failed status or zero rows adds nothing, so an unknown set yields an empty list, not
     	// null.
     	if(statobj.getStatus() && count>0){
     		for(int i=0;i<count;i++){
     			temp.put(dbmanager.getValue(i,"attribname",""),"y");
     			attribnames.add(dbmanager.getValue(i,"attribname",""));
     		}
     	}
     	// add response attributes not already defined for the set
     	statobj=dbmanager.executeSelectQuery(query,new String [] {eventid});
     	count=statobj.getCount();
     	if(statobj.getStatus() && count>0){
     		for(int i=0;i<count;i++){
     			// The map is used only as a seen-set, so a name that is both defined and answered
     			// appears once, at its defined position.
     			if (temp.get(dbmanager.getValue(i,"attrib_name","")) ==null ){
					attribnames.add(dbmanager.getValue(i,"attrib_name",""));
					}
     		}
     	}
     	return attribnames;


   }

    public HashMap getTransactionInfo(String transactionid,String eventid) {

		Connection con=null;
		HashMap record=null;
		PreparedStatement pstmt=null;
	try{
			String query="select agentcommission,agentid,to_char(trandate,'mm/dd/yyyy') as trandate,to_char(trandate,'hh:mi AM') as transactiontime,ebeefee,cardfee,mgrfee,attendeefee,totalamount,grandtotal from transaction where transactionid=? and refid=?";
			con=EventbeeConnection.getReadConnection();
				pstmt=con.prepareStatement(query);
				pstmt.setString(1,transactionid);
				pstmt.setString(2,eventid);
				ResultSet rs=pstmt.executeQuery();
				// Only the first matching row is read; with no match the method returns null.
				if(rs.next()){
				 record=new HashMap();
				 record.put("trandate",rs.getString("trandate"));
				 record.put("transactiontime",rs.getString("transactiontime"));
				 record.put("ebeefee",rs.getString("ebeefee"));
				 record.put("cardfee",rs.getString("cardfee"));
				 record.put("mgrfee",rs.getString("mgrfee"));
				 record.put("attendeefee",rs.getString("attendeefee"));
				 record.put("totalamount",rs.getString("totalamount"));
				 record.put("grandtotal",rs.getString("grandtotal"));
				 record.put("agentid",rs.getString("agentid"));
				 record.put("agentcommission",rs.getString("agentcommission"));

				}
				rs.close();
				pstmt.close();
				// Nulling the statement keeps finally from closing it again, while the connection
				// is still closed there.
				pstmt=null;
		}
		catch(Exception ex){
			System.out.println("There is an error in getTransactionInfo:"+ex.getMessage());
			// Errors return null just like a missing transaction, so callers cannot tell the two
			// apart.
			record=null;
		}
		finally{
			try{if(pstmt !=null){pstmt.close();}if(con !=null){con.close();}}catch(Exception e){}
		}
		return record;
}

/**
 * Index 0 gives 'oddbase' and index 1 gives 'evenbase', alternating by parity.
 */
public String rowdisplay(int row){
  if(row%2==0)
    return "<tr class='oddbase'>";
  else
    return "<tr class='evenbase'>";
 }
/**
 * Sums two numeric strings as doubles, e.g. "10" and "5" give "15.0"; non-numeric input throws
 * NumberFormatException.
 */
public String convert(String amount1,String amount2){
          double value1=Double.parseDouble(amount1);
		  double value2=Double.parseDouble(amount2);
return Double.toString(value1+value2);
}

 public Vector getTicketInfo(String transactionid,String eventid,String refid) {

 	Connection con=null;
 	HashMap record=null;

 	Vector v=null;

 	PreparedStatement pstmt=null;
 	try{

 			con=EventbeeConnection.getReadConnection();
 			pstmt=con.prepareStatement(GET_TICKET_INFO);
 			pstmt.setString(1,transactionid);
 			pstmt.setString(2,eventid);


 			ResultSet rs=pstmt.executeQuery();
 			// The vector is created only once a first row exists, so an empty result returns null,
 			// not an empty vector.
 			if(rs.next()){
 				v=new Vector() ;
 				do{


 				 record=new HashMap();

 				 record.put("ticketname",rs.getString("ticketname"));
 				 // The ticketprice and ticket_price columns are stored under the keys "price" and
 				 // "tktprice".
 				 record.put("price",rs.getString("ticketprice"));
 				 record.put("tktprice",rs.getString("ticket_price"));
 				 record.put("qty",rs.getString("ticketqty"));
 				 record.put("couponcode",rs.getString("couponcode"));
 				 record.put("discount",rs.getString("coupondiscount"));
 				 record.put("paymenttype",rs.getString("transactiontype"));
 				 record.put("booking",rs.getString("bookingsource"));
 				v.addElement(record);
 				}while (rs.next());
 			}
 			rs.close();
 			pstmt.close();
 			pstmt=null;
 	}
 	catch(Exception ex){
 		System.out.println("There is an error in getTicketInfo:"+ex.getMessage());
 		v=null;


 	}
 	finally{


 	    try{if(pstmt !=null){pstmt.close();}if(con !=null){con.close();}}catch(Exception e){}
 	}

 	return v;
 }

}
