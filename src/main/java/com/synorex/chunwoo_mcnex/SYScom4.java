/*
 * Two-level registry: this sparse array maps channel numbers to SYScom4Channel objects, and each
 * of those maps FFU IDs to FFU objects. Channels are created here and take this object's parent
 * and own IDs. FFU add, find and remove calls look up the channel first and then delegate to it.
 * Calls that can fail record their outcome in LastErrorMessage, which callers read after a false
 * result.
 */
package com.synorex.chunwoo_mcnex;

import android.util.SparseArray;

public class SYScom4 extends SparseArray<SYScom4Channel> { //key = channel
	int MCU7000T_ID;
	int ID;
	String Name;
	String Desc;
	
	String LastErrorMessage;
	
	public SYScom4() {
	}
	
	public SYScom4(int mcu7000t_id, int id, String name, String desc)
	{
		MCU7000T_ID = mcu7000t_id;
		ID = id;
		Name = name;
		Desc = desc;
	}
	
	public SYScom4Channel AddSYScom4Channel(int channel, String name, String desc, int group_number)
	{
		SYScom4Channel ret = new SYScom4Channel(MCU7000T_ID, ID, channel, name, desc, group_number);
		this.append(channel, ret);
		return ret;
	}
	
	public SYScom4Channel FindSYScom4Channel(int channel)
	{
		return this.get(channel);
	}
	
	public boolean AddFFU(int syscom4ch, FFU ffu)
	{
		boolean ret = false;
		
		if(ffu == null){
			LastErrorMessage = "Invalid ffu object.";
			return ret;
		}
		
		// A missing channel gives null here, so the FFU is not added and an error text is recorded
		// instead.
		SYScom4Channel ch = this.get(syscom4ch);
		try{	
			if(ch != null){
				ret = ch.AddFFU(ffu);
				LastErrorMessage = ch.LastErrorMessage;
			}				
			else{
				LastErrorMessage = "Invalid FFUs list object.";
			}
				
		}catch(Exception ex){
			LastErrorMessage = ex.getMessage();
		}
		
		return ret;
	}
	
	public FFU FindFFU(int channel, int ffu_id)
	{
		FFU ret = null;
		
		SYScom4Channel ffus = FindSYScom4Channel(channel);
		
		if(ffus != null)
			ret = ffus.FindFFU(ffu_id);
		
		return ret;
	}
	
	
	/**
	 * Returns true whenever the channel exists, even if no FFU had that ID.
	 */
	public boolean RemoveFFU(int syscom4ch, int ffu_id)
	{
		boolean ret = false;
		
		SYScom4Channel ffus = this.get(syscom4ch);
		
		if(ffus != null){ //Check Exist
			ffus.RemoveFFU(ffu_id);
			ret = true;
			LastErrorMessage = "OK";
		}
		else{
			LastErrorMessage = "Not found ffu list object.";
		}
			
			
		return ret;
		
	}
	
	public void ClearAllFFUforAllCh(){
		for(int i=0; i<this.size(); i++){
			SYScom4Channel ch = this.valueAt(i);
			if(ch != null)
				ch.ClearAllFFU();
		}
		
		// Each channel is emptied before the channels are dropped, so a caller still holding a
		// channel object also sees it empty.
		this.clear();
				
	}
	
	
}
