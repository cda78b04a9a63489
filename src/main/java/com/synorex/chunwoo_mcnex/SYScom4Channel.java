/*
 * Sparse array of FFU objects keyed by each FFU's ID, tagged with the parent IDs, channel number,
 * name and group of the channel it represents. Add and find write "OK" or an error text to
 * LastErrorMessage, which SYScom4 copies after delegating.
 */
package com.synorex.chunwoo_mcnex;

import android.util.SparseArray;

public class SYScom4Channel extends SparseArray<FFU> { //key = ffu_id	
	int MCU7000T_ID;
	int SYScom4ID;
	int Channel;
	String Name;
	String Desc;
	int GroupNumber;
	
	String LastErrorMessage;
	
	public SYScom4Channel()
	{
		MCU7000T_ID = 0;
		SYScom4ID = 0;
		Channel = 0;
		Name = "";
		Desc = "";
		GroupNumber = 0;
		
		LastErrorMessage = "";
	}
	
	public SYScom4Channel(int mcu7000t_id, int syscom4_id, int ch, String name, String desc, int group_number)
	{
		MCU7000T_ID = mcu7000t_id;
		SYScom4ID = syscom4_id;
		Channel = ch;
		Name = name;
		Desc = desc;
		GroupNumber = group_number;
		
		LastErrorMessage = "";
	}
	
	public boolean AddFFU(FFU ffu)
	{
		boolean ret = false;
		
		if(ffu == null){
			LastErrorMessage = "Invalid ffu object.";
			return ret;
		}
		
		try{	
			// append is fastest when IDs arrive in ascending order; an existing ID is replaced
			// rather than duplicated.
			this.append(ffu.ID, ffu);
			ret = true;
			LastErrorMessage = "OK";
		}catch(Exception ex){
			LastErrorMessage = ex.getMessage();
		}
		
		return ret;
	}
	
	public FFU FindFFU(int ffu_id)
	{
		FFU ret = null;
		
		ret = this.get(ffu_id);
		
		if(ret != null)
			LastErrorMessage = "OK";
		else
			LastErrorMessage = "Not found ffu object.";
		
		return ret;
	}
	
	
	public void RemoveFFU(int ffu_id)
	{
		this.remove(ffu_id);
	}
	
	public void ClearAllFFU()
	{
		clear(); 
	}
	
	
	
}
