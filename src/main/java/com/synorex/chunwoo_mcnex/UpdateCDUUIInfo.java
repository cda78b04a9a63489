/*
 * Holds a controller, a received packet with its length, and a CDU index together as one value to
 * pass along.
 */
package com.synorex.chunwoo_mcnex;

public class UpdateCDUUIInfo {
	Controller mController;
	byte[] mPacket;
	int mPacketLength;
	byte mCDUIndex;
	
	public UpdateCDUUIInfo(Controller controller, byte[] packet, int packet_length, byte cdu_index)
	{
		mController = controller;
		mPacket = packet;
		mPacketLength = packet_length;
		mCDUIndex = cdu_index;
	}
	
	
}
