-- Tables, columns and the sequence that the module's SQL uses.
-- Ids are integers, except transaction ids, which are text; money is numeric.

create sequence group_partnerid;

create table group_partner (
	partnerid integer primary key,
	title varchar(200),
	message text,
	userid integer,
	url varchar(500),
	status varchar(20),
	created_at timestamp
);

create table group_agent (
	userid integer,
	status varchar(20)
);

create table eventinfo (
	eventid integer primary key,
	eventname varchar(200),
	venue varchar(200),
	start_date date,
	end_date date,
	address1 varchar(200),
	address2 varchar(200),
	city varchar(100),
	country varchar(100)
);

create table price (
	price_id integer primary key,
	evt_id integer,
	ticket_name varchar(200),
	ticket_price numeric(12,2),
	ticket_category varchar(50)
);

create table event_ticket_groups (
	ticket_groupid integer primary key,
	groupname varchar(200)
);

create table group_tickets (
	ticket_groupid integer,
	price_id integer
);

create table transaction (
	transactionid varchar(50) primary key,
	refid integer,
	purpose varchar(50),
	source varchar(20),
	agentid integer,
	trandate timestamp,
	transactiontype varchar(50),
	payment_status varchar(20),
	statement varchar(200),
	totalamount numeric(12,2),
	grandtotal numeric(12,2),
	discount numeric(12,2),
	ebeefee numeric(12,2),
	cardfee numeric(12,2),
	mgrfee numeric(12,2),
	attendeefee numeric(12,2),
	agentcommission numeric(12,2)
);

create table eventattendee (
	attendeeid integer primary key,
	eventid integer,
	transactionid varchar(50),
	attendeekey varchar(50),
	authid varchar(50),
	username varchar(100),
	priattendee varchar(1),
	firstname varchar(100),
	lastname varchar(100),
	email varchar(200),
	phone varchar(50),
	company varchar(200),
	address1 varchar(200),
	address2 varchar(200),
	city varchar(100),
	state varchar(100),
	country varchar(100),
	comments text,
	bookdate timestamp
);

create table attendeeticket (
	transactionid varchar(50),
	eventid integer,
	ticketid integer,
	ticketname varchar(200),
	ticketprice numeric(12,2),
	ticketqty integer,
	couponcode varchar(50),
	coupondiscount numeric(12,2),
	transactiontype varchar(50),
	bookingsource varchar(20)
);

create table attendee_profile_options (
	eventid integer,
	profileoption varchar(100),
	required varchar(1)
);

create table custom_attribs (
	attrib_id integer,
	attrib_setid integer,
	attribname varchar(200)
);

create table custom_attrib_response_master (
	responseid integer,
	attrib_setid integer
);

create table custom_attrib_response (
	responseid integer,
	attrib_name varchar(200)
);
