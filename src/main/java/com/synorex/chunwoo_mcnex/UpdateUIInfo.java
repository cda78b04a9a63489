/*
 * Bundles a controller with a packet array and its length; the array reference is stored, not
 * copied.
 */
package com.synorex.chunwoo_mcnex;

public class UpdateUIInfo {
	Controller mController;
	byte[] mPacket;
	int mPacketLength;
	
	public UpdateUIInfo(Controller controller, byte[] packet, int packet_length)
	{
		mController = controller;
		mPacket = packet;
		mPacketLength = packet_length;
	}
	
	
}
