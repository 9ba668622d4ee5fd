-- Report rows for event 9001, laid anew before each report test.
delete from eventinfo where eventid=9001;
delete from price where evt_id=9001;
delete from event_ticket_groups where ticket_groupid=9201;
delete from group_tickets where ticket_groupid=9201;
delete from transaction where refid=9001;
delete from eventattendee where eventid=9001;
delete from attendeeticket where eventid=9001;
delete from attendee_profile_options where eventid=9001;
delete from custom_attribs where attrib_setid=9001;
delete from custom_attrib_response where responseid in (select responseid from custom_attrib_response_master where attrib_setid=9001);
delete from custom_attrib_response_master where attrib_setid=9001;

insert into eventinfo values (9001,'Spring Fair','Hall A','2026-04-01','2026-04-02','1 Main St','','Springfield','US');
insert into price values (9101,9001,'General',10,'paid'), (9102,9001,'VIP',25,'paid'), (9103,9001,'Comp',0,null);
insert into event_ticket_groups values (9201,'Main floor');
insert into group_tickets values (9201,9102);
-- RT9001-1 paid through agent 7, RT9001-2 paid without agent, RT9001-3 free, RT9001-4 booked by the manager;
-- RT9001-2 falls in the next year, so its mm/dd/yyyy text sorts below RT9001-1's but its date is later
insert into transaction (transactionid,refid,purpose,source,agentid,trandate,transactiontype,payment_status,totalamount,grandtotal,discount,ebeefee,cardfee,mgrfee,attendeefee,agentcommission) values
 ('RT9001-1',9001,'EVENT_REGISTRATION','online',7,'2026-01-10 10:30','Card','Completed',45,47.5,0,1.5,1,0,0,2),
 ('RT9001-2',9001,'EVENT_REGISTRATION','online',null,'2027-01-05 09:00','Card','Pending',10,11,0,0.5,0.5,0,0,0),
 ('RT9001-3',9001,'EVENT_REGISTRATION','online',7,'2026-02-01 12:00','Card','Completed',0,0,0,0,0,0,0,0),
 ('RT9001-4',9001,'EVENT_REGISTRATION','manager',null,'2026-02-15 08:00','Cash','Completed',10,10,0,0,0,0,0,0);
insert into eventattendee (attendeeid,eventid,transactionid,priattendee,firstname,lastname,email,bookdate) values
 (90011,9001,'RT9001-1','Y','Alice','Zed','alice@example.com','2026-01-10 10:30'),
 (90012,9001,'RT9001-2','Y','Bob','Young','bob@example.com','2026-03-05 09:00'),
 (90013,9001,'RT9001-3','Y','Carol','Xu','carol@example.com','2026-02-01 12:00'),
 (90014,9001,'RT9001-4','Y','Dan','Wolf','dan@example.com','2026-02-15 08:00');
insert into attendeeticket (transactionid,eventid,ticketid,ticketname,ticketprice,ticketqty,transactiontype,bookingsource) values
 ('RT9001-1',9001,9101,'General',10,2,'Card','online'),
 ('RT9001-1',9001,9102,'VIP',25,1,'Card','online'),
 ('RT9001-2',9001,9101,'General',10,1,'Card','online'),
 ('RT9001-3',9001,9103,'Comp',0,1,'Card','online'),
 ('RT9001-4',9001,9101,'General',10,1,'Cash','Manager');
insert into attendee_profile_options values (9001,'phone','Y');
insert into custom_attribs values (1,9001,'T-shirt size');
insert into custom_attrib_response_master values (9301,9001);
insert into custom_attrib_response values (9301,'Dietary needs');
