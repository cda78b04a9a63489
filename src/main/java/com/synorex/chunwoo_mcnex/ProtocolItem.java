/*
 * Groups Protocol records under one item name and code, indexed by each record's Key, so that a
 * field can be looked up by its key. Adding a record under a key that is already present replaces
 * the earlier record.
 */
package com.synorex.chunwoo_mcnex;

import java.util.HashMap;

public class ProtocolItem {
	String Name;	//AIRHANDLING
	String Code;	//AHU
	HashMap<String, Protocol> Protocols; //Key=Protocol.Key
	
	public ProtocolItem()
	{
		Name = "";
		Code = "";
		Protocols = new HashMap<String, Protocol>();
	}
	
	public ProtocolItem(String name, String code)
	{
		Name = name;
		Code = code;
		Protocols = new HashMap<String, Protocol>();
	}
	
	public void addProtocol(String name, String version, String controller, int start, int end, String key, String remark, int lengthInBytes)
	{
		Protocol newProtocol = new Protocol(name, version, controller, start, end, key, remark, lengthInBytes);
		
		Protocols.put(key, newProtocol);
	}
	
	/**
	 * Removes whatever record is stored under this record's Key, which may be a different instance
	 * with the same key; a null argument is ignored.
	 */
	public void removeProtocol(Protocol protocol)
	{
		if(protocol == null) return;
		
		if(Protocols.containsKey(protocol.Key)){
			Protocols.remove(protocol.Key);
		}
	}
	
	public void removeProtocol(String key)
	{
		if(Protocols.containsKey(key)){
			Protocols.remove(key);
		}
	}

	public Protocol findProtocol(String key)
	{
		return Protocols.get(key);
	}
	
}
