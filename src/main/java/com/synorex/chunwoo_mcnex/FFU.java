/*
 * FFU is a Controller that also records its place under an MCU7000T, a SYScom4 and a channel, plus
 * a group number; the channel is taken from the schedule argument also passed to Controller.
 */
package com.synorex.chunwoo_mcnex;

public class FFU extends Controller {
	int MCU7000T_ID;
	int SYScom4ID;
	int SYScom4Channel;
	int GroupNumber;

	public FFU() {
		MCU7000T_ID = SYScom4ID = SYScom4Channel = GroupNumber = 0;
	}

	public FFU(String protocolkey, String name, int schedule, int ffu_id,
			int start_tag_addr, int end_tag_addr, String desc, boolean sms_send,
			int mcu7000t_id, int syscom4_id, int group_no) {
		super(protocolkey, name, schedule, ffu_id, start_tag_addr,
				end_tag_addr, desc, sms_send);

		MCU7000T_ID = mcu7000t_id;
		SYScom4ID = syscom4_id;
		SYScom4Channel = schedule; // FFU converter_id는 SYScom4OS에서
		// SYScom4Channel을 의미한다.
		GroupNumber = group_no;
	}
}
