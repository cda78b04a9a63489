/*
 * Plain data record for one named field of a controller packet: the controller type it belongs to,
 * its Start and End positions, its lookup Key, a remark and its width in bytes. ProtocolItem
 * builds these records and indexes them by Key.
 */
package com.synorex.chunwoo_mcnex;

public class Protocol {
	final static public String CT_NOTHING = "NONE";
	final static public String CT_AHU = "AHUDDC470V100001";
	final static public String CT_CHILLER = "CHDDC470V110001";
	
	String Name;		// 	Encoder.unix_state
	String Version;		//	1
	String Controller;	//	AHUCHI480V100001
	int Start;			//	18
	int End;			//	18
	String Key;			//	unix_state
	String Remark;		//	'WORD값으로 변환한다
	int LengthInBytes; //1,2,4,8
	
	
	public Protocol()
	{
		Name = "";
		Version = "";
		Controller = "";
		Start = 0;
		End = 0;
		Key = "";
		Remark = "";
		LengthInBytes = 0;
	}
	
	public Protocol(String name, String version, String controller, int start, int end, String key, String remark, int lengthInBytes)
	{
		Name = name;
		Version = version;
		Controller = controller;
		Start = start;
		End = end;
		Key = key;
		Remark = remark;
		LengthInBytes = lengthInBytes;
	}
}
