/*
 * Constants shared across the client: device type codes, per-record message sizes, numeric packet
 * command codes for login, polling, device add/update/remove notices and device-list and trend
 * exchanges, zone and user/node role codes, view identifiers, and the broadcast action strings and
 * change codes that carry events to the screens. All members are package-private static finals, so
 * only classes in this package read them. The compiler copies each primitive and string value into
 * every place that uses it, so a changed value only takes effect where those users are recompiled.
 */
package com.synorex.chunwoo_mcnex;

public class Define {
	// For Log Tag
	final static String LOGTAG = "com.synorex.chunwoo_mcnex";

	// Device types
	static final int CT_NONE = 0;
	/**
	 * Device type codes; CT_NONE is 0, the value an int field holds before it is assigned, so the
	 * real types start at 1.
	 */
	static final int CT_CONVERTER = 1;
	static final int CT_CONTROLLER = 2;
	// Size of each message
	static final int CDU_DATA_LENGTH = 111; /* size of one CDU */
	/**
	 * Length of one record; n consecutive records span n times it, e.g. three FFU records span 3 ×
	 * 75 = 225.
	 */
	static final int FFU_DATA_LENGTH = 75; /* size of one FFU */
	// Common packets
	static final int PACKET_COMMON_LOGIN = 0x0001;
	/**
	 * Request and response codes sit next to each other, e.g. REQUEST_CDU_DATA is 0x0012 and
	 * RESPONSE_CDU_DATA is 0x0013, with 0x0014 for the failed reply.
	 */
	static final int PACKET_COMMON_LOGIN_SUCCESS = 0x0003;
	static final int PACKET_COMMON_LOGIN_FAILED = 0x0004;
	static final int PACKET_COMMON_REQUEST_CONTROLLER_DATA = 0x0008;
	static final int PACKET_COMMON_RESPONSE_CONTROLLER_DATA = 0x0009;
	static final int PACKET_COMMON_REQUEST_CDU_DATA = 0x0012;
	static final int PACKET_COMMON_RESPONSE_CDU_DATA = 0x0013;
	static final int PACKET_COMMON_RESPONSE_CDU_DATA_FAILED = 0x0014;
	// Packets which have been sent from client
	static final int PACKET_CS_MOVE_POLLING_PONTER = 0x0103;
	/**
	 * Client notices come in add/update/remove triples: converters take 0x0200–0x0202 and
	 * controllers take 0x0203–0x0205.
	 */
	static final int PACKET_CS_NOTIFY_ADD_NEW_CONVERTER = 0x0200;
	static final int PACKET_CS_NOTIFY_UPDATE_CONVERTER = 0x0201;
	static final int PACKET_CS_NOTIFY_REMOVE_CONVERTER = 0x0202;
	static final int PACKET_CS_NOTIFY_ADD_NEW_CONTROLLER = 0x0203;
	static final int PACKET_CS_NOTIFY_UPDATE_CONTROLLER = 0x0204;
	static final int PACKET_CS_NOTIFY_REMOVE_CONTROLLER = 0x0205;
	// Packets which have been sent from server
	static final int PACKET_SC_NOTIFY_ADD_NEW_CONTROLLER = 0x020d;
	static final int PACKET_SC_NOTIFY_ADD_NEW_CONVERTER = 0x020a;
	static final int PACKET_SC_NOTIFY_DELETE_CONTROLLER = 0x020f;
	static final int PACKET_SC_NOTIFY_MODIFY_CONTROLLER = 0x020e;
	static final int PACKET_SC_NOTIFY_REMOVE_CONVERTER = 0x020c;
	static final int PACKET_SC_NOTIFY_UPDATE_CONVERTER = 0x020b;
	static final int PACKET_SC_UNAVAILABLE_CLIENT_VERSION = 0x000a;
	static final int PACKET_SC_NOTIFY_HARON_STOP_OCCURED = 0x0208;
	static final int PACKET_SC_NOTIFY_HARON_STOP_RECOVERED = 0x0209;
	static final int PACKET_SC_NOTIFY_NOREPLY_CONTROLLER = 0x0206;
	static final int PACKET_SC_NOTIFY_NOREPLY_CONTROLLER_RECOVERED = 0x0207;
	static final int PACKET_SC_ALIVE = 0xF001;
	/**
	 * Written in decimal, unlike most of this block; 5 equals 0x0005, and the 17 below equals
	 * 0x0011.
	 */
	static final int PACKET_SC_DISCONNECT_FOR_OTHER_CONNECTION = 5;
	static final int PACKET_SC_NOTIFY_WARNING = 0x1005;
	static final int PACKET_CS_CLIENT_INITIALIZED_COMPLETED = 17;
	/**
	 * Zone codes 1 to 5 are the values MCU7000T.ZonePosition holds; ZONE10 is 1 and each further
	 * power of ten adds one, so ZONE10000 is 4.
	 */
	static final byte ZONE10 = 1;
	static final byte ZONE100 = 2;
	static final byte ZONE1000 = 3;
	static final byte ZONE10000 = 4;
	static final byte ZONE100000 = 5;
	/**
	 * Viewer role codes start at 0 for a normal viewer, while the NODE_TYPE codes below are a
	 * separate numbering that starts at 1.
	 */
	static final byte USER_VIEWER_NORMAL = 0;
	static final byte USER_VIEWER_MANAGER = 1;
	// Device list and trend packets
	static final int PACKET_REQUEST_DEVICE_LIST = 0x2001;
	static final int PACKET_RESPONSE_DEVICE_LIST_CHUNK = 0x2002;
	static final int PACKET_REQUEST_DEVICE_LIST_CHUNK = 0x2003;
	static final int PACKET_RESPONSE_DEVICE_LIST_ERROR = 0x2004;
	/**
	 * Decimal codes again: 11, 2 and 13 equal 0x000b, 0x0002 and 0x000d.
	 */
	static final int PACKET_CS_CONTROLLER_SETUP_VALUE = 11;
	static final int PACKET_SA_ALREADY_LOGGED_IN = 2;
	static final int PACKET_SA_EXCEED_MAX_VIEWER_NUMBER = 13;
	/**
	 * The trend request and its reply use consecutive codes, 0x2004 and 0x2005.
	 */
	static final int PACKET_AS_REQUEST_TREND = 0x2004;
	static final int PACKET_SA_REPLY_TREND = 0x2005;
	/**
	 * Screen identifiers, numbered from 1.
	 */
	static final int VIEW_MAIN = 1;
	static final int VIEW_DETAIL = 2;
	static final int VIEW_SEARCH = 3;
	static final byte NODE_TYPE_AGENT = 1;
	static final byte NODE_TYPE_VIEWER = 2;
	static final byte NODE_TYPE_MANAGER = 3;
	static final byte NODE_TYPE_SERVER = 4;
	////////////////////////////
	// BroadcastReceiver Defines
	// Defines of Converter View
	static final byte ADD_NEW_CONVERTER = 1;
	static final byte UPDATE_CONVERTER = 2;
	static final byte REMOVE_CONVERTER = 3;
	// Defines of Controller View
	static final byte ADD_NEW_CONTROLLER = 1;
	static final byte UPDATE_CONTROLLER = 2;
	static final byte REMOVE_CONTROLLER = 3;
	static final byte FFU_NONE = 0;
	/**
	 * Notification kinds, numbered from 1.
	 */
	static final int NOTI_CONNECTION_CLOSED = 1;
	static final int NOTI_NORMAL_WARNING = 2;
	/**
	 * Broadcast action strings, each made of the package name plus a suffix so that it differs
	 * from other apps' actions. Senders and receivers must both use these constants so that the
	 * exact strings match.
	 */
	static final String BR_NETWORK_CHANGED = "com.synorex.chunwoo_mcnex.NETWORK_CHANGED";
	static final String BR_CHANGED_CONVERTER = "com.synorex.chunwoo_mcnex.CHANGED_CONVERTER";
	static final String BR_CHANGED_CONTROLLER = "com.synorex.chunwoo_mcnex.CHANGED_CONTROLLER";
	static final String BR_CONNECTION_CLOSED = "com.synorex.chunwoo_mcnex.CONNECTION_CLOSED";
	static final String BR_DEVICE_INFO_RECEIVING = "com.synorex.chunwoo_mcnex.DEVICE_INFO_RECEIVING";
	static final String BR_DEVICE_INFO_RECV_FAILED = "com.synorex.chunwoo_mcnex.DEVICE_INFO_RECV_FAILED";
	static final String BR_ALREADY_LOGGED_IN = "com.synorex.chunwoo_mcnex.ALREADY_LOGGED_IN";
	static final String BR_COMPLETE_TO_DEVICE_INFO_RECEIVING = "com.synorex.chunwoo_mcnex.COMPLETE_TO_DEVICE_INFO_RECEIVING";
	static final String BR_CONNECTION_FAILED = "com.synorex.chunwoo_mcnex.CONNECTION_FAILED";
	static final String BR_EXCEED_MAX_SPP = "com.synorex.chunwoo_mcnex.EXCEED_MAX_SPP";
	static final String BR_LOGIN_SUCCESS = "com.synorex.chunwoo_mcnex.LOGIN_SUCCESS";
	static final String BR_LOGIN_FAILED = "com.synorex.chunwoo_mcnex.LOGIN_FAILED";
	static final String BR_LOGIN_JSON_PARSING_FAILED = "com.synorex.chunwoo_mcnex.LOGIN_JSON_PARSING_FAILED";
	static final String BR_FAILED_TO_LOGIN_REQ = "com.synorex.chunwoo_mcnex.FAILED_TO_LOGIN_REQ";
	static final String BR_INVALID_USER_ID = "com.synorex.chunwoo_mcnex.INVALID_USER_ID";
	static final String BR_INVALID_USER_PW = "com.synorex.chunwoo_mcnex.INVALID_USER_PW";
	static final String BR_UNAVAILABLE_CLIENT_VERSION = "com.synorex.chunwoo_mcnex.UNAVAILABLE_CLIENT_VERSION";
	static final String BR_WARNING = "com.synorex.chunwoo_mcnex.WARNING";
	static final String BR_NO_RESPONSE_FOR_LOGIN_REQ = "com.synorex.chunwoo_mcnex.NO_REPONSE_FOR_LOGIN_REQ";
	static final String BR_TRYING_TO_CONNECT = "com.synorex.chunwoo_mcnex.TRYING_TO_CONNECT";
	static final String BR_PROGRESS_DEVICE_INFO = "com.synorex.chunwoo_mcnex.PROGRESS_DEVICE_INFO";
	static final String BR_NOT_CONNECTED_AGENT = "com.synorex.chunwoo_mcnex.NOT_CONNECTED_AGENT";
	static final String BR_INVALID_AGENT = "com.synorex.chunwoo_mcnex.INVALID_AGENT";
}
