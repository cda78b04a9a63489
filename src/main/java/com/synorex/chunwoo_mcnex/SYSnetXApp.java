/*
 * Application object that loads program metadata from an XML resource and keeps connection
 * settings in step with SharedPreferences. On start it reads the XML, then loads the settings into
 * GlobalSetupValue and immediately writes them back; on terminate it saves them again. The program
 * version, the last-updated text and a list of version strings are exposed through getters, and
 * getServerList joins that list for display.
 */
package com.synorex.chunwoo_mcnex;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SYSnetXApp extends Application {
	
	private ArrayList<String> mServers;
	private String mVersion;
	private String mLastUpdated;
	
	HashMap<String, ProtocolItem> ProtocolItems;
	

	SparseArray<Converter> mConverters;
	SparseArray<MCU7000T> mMCUs;		//mcu7000t
	

	@Override
	public void onCreate() {
		// The collections are created before LoadProgramInfo runs, because it appends to mServers.
		mConverters = new SparseArray<Converter>();	
		mMCUs = new SparseArray<MCU7000T>();
		mServers = new ArrayList<String>();

		//load program_info.xml
		LoadProgramInfo();
		
		LoadSetup();
		// Writing back right after loading stores the defaults on first run. When IsSaveAccount is
		// false, it also replaces a saved ID and password with empty strings.
		SaveSetup();
	}	
	
	@Override
	public void onTerminate() {
		SaveSetup();
	}
	
	public void LoadSetup()
	{
		SharedPreferences pref = getSharedPreferences("Setup", MODE_PRIVATE);
		GlobalSetupValue.ServerAddress = pref.getString("ServerAddress", "");
		GlobalSetupValue.ServerPort = pref.getInt("ServerPort", 8891);
		GlobalSetupValue.IsSaveAccount = pref.getBoolean("IsSaveAccount", false);
		
		// Stored credentials are read only when the user chose to save the account; otherwise they
		// are cleared in memory.
		if(GlobalSetupValue.IsSaveAccount){
			GlobalSetupValue.ID = pref.getString("ID", "");
			GlobalSetupValue.Password = pref.getString("Password", "");
		}else{
			GlobalSetupValue.ID = "";
			GlobalSetupValue.Password = "";
		}
	}
	
	public void SaveSetup()
	{
		SharedPreferences pref = getSharedPreferences("Setup", MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("ServerAddress", GlobalSetupValue.ServerAddress);
		edit.putInt("ServerPort", GlobalSetupValue.ServerPort);
		edit.putBoolean("IsSaveAccount", GlobalSetupValue.IsSaveAccount);
		edit.putString("ID", GlobalSetupValue.ID);
		edit.putString("Password", GlobalSetupValue.Password);
		
		// commit writes synchronously and returns only after the preferences are stored.
		edit.commit();
	}
	
	
    /** Method to load the contents of program_info.xml into the program */
    private void LoadProgramInfo() {
        XmlResourceParser parser = null;
        try {
            parser = getResources().getXml(R.xml.program_info);
            // Walks the pull events one at a time; any exception stops the walk and is logged, and
            // values already read are kept.
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    if(parser.getName().equals("ProgramInfo")) {
                        if (parser.getAttributeCount() > 0) {
                            mVersion = parser.getAttributeValue(null, "version");
                            mLastUpdated = parser.getAttributeValue(null, "lastupdated");
                        }
                    } else if(parser.getName().equals("version")) {
                    	if (parser.getAttributeCount() > 0) {
                            String major = parser.getAttributeValue(null, "major");
                            String minor = parser.getAttributeValue(null, "minor");
                            String build = parser.getAttributeValue(null, "build");

                            // Each version tag adds one string; for example, major 1, minor 2 and
                            // build 3 give "1.2.3".
                            if(mServers != null) {
                            	mServers.add(major + "." + minor + "." + build);
			                }
                        }
                    }
                }
                parser.next();
            }
        } catch (XmlPullParserException e) {
            XUtility.log_Debug("XML Parsing Exception : " + e.getMessage());
        } catch (Exception e) {
            XUtility.log_Debug("XMLLoadDemoActivity Exception : " + e.getMessage());
        } finally {
            if (parser != null)
                parser.close();
        }
    }
    
    public String getProgramVersion() {
        return mVersion;
    }

    public String getLastUpdated() {
        return mLastUpdated;
    }
    
    /**
     * Joins the entries with " / ", so "1.2.3" and "1.2.4" become "1.2.3 / 1.2.4"; an empty list
     * gives an empty string.
     */
    public String getServerList() {
        String ret = "";
        boolean bFirst = true;
        
        if(mServers != null) {
        	for(String s : mServers) {
        		if(!bFirst) {
        			ret += " / ";
        		}
        		ret += s;
        		bFirst = false;
        	}
        } 
        
        return ret;
    }
}
