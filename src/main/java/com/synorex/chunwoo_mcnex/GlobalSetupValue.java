/*
 * Process-wide static settings: server endpoint, client version bytes and saved login credentials,
 * shared between activities.
 */
package com.synorex.chunwoo_mcnex;

public class GlobalSetupValue {
	static String ServerAddress;
	static int ServerPort;

	static byte Major_Version  = 1;
	static byte Minor_Version  = 0;
	static byte Build_Number   = 0;

	static boolean IsSaveAccount;
	static String ID;
	static String Password;
}
