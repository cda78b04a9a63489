package com.synorex.chunwoo_mcnex;

/**
 * @file       CRC16.java
 * @brief      CRC16 클래스. CRC16 체크 값을 구해준다.
 */
public class CRC16 {

    /**
     * Folds bb[start_index .. start_index + length - 1] bit by bit, least significant bit first,
     * starting from 0xFFFF with polynomial 0xA001. With length 0 the result is 0xFFFF.
     */
    public static byte[] getCRC(byte[] bb, int start_index, int length) {
        byte[] barray = new byte[2];
        int i, j;
        int temp;
        int CarryBit;
        int CRC = 0xffff;
        int PolyNum = 0xA001;

        for (i = 0; i < length; i++) {
            temp = bb[start_index + i];

            if (temp < 0) {
                // Turns a negative byte into its unsigned value. For example, -1 gives (1 ^ 0xff)
                // + 1 = 255.
                temp = ((temp * -1) ^ 0xff) + 1;
            }

            CRC = (CRC ^ temp);

            for (j = 0; j < 8; j++) {
                //LSB was extracted
                CarryBit = (CRC & 0x01);

                //LSB was removed
                CRC = (CRC >> 1);

                //if Carry bit was 1
                if (CarryBit == 1) {
                    CRC = (CRC ^ PolyNum);
                }

            }
        }

        // The low byte goes first in the returned pair.
        barray[0] = (byte) (CRC & 0xff);
        barray[1] = (byte) ((0xff00 & CRC) >> 8);

        return barray;

    }
}
