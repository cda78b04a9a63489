/*
 * Static helpers for packing and unpacking integers and floats in packet byte arrays, logging
 * under one tag, a density-based size conversion, and decoding of Base64-plus-gzip text. The
 * _AndroidToServer and _ServerToAndroid methods, and fourBytesToFloat, use little-endian order;
 * the other converters use big-endian.
 */
package com.synorex.chunwoo_mcnex;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.GZIPInputStream;

public class XUtility {
	
	private static final float DEFAULT_HDIP_DENSITY_SCALE = 1.5f;

	public static void intTo2Bytes_AndroidToServer(int value, byte[] arr, int offset)
	{
		ByteBuffer buff = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
		
		// 자바는 Big-Endian
		buff.order(ByteOrder.LITTLE_ENDIAN);
		
		// Int -> 4 bytes -> Little Endian 로 변환됨
		buff.putInt(value);
		
		byte[] byteArr = buff.array();
		
		// Keeps the two low-order bytes, low byte first: 0x1234 is written as 0x34, 0x12, and
		// higher bits are dropped.
		arr[offset+0] = byteArr[0];
		arr[offset+1] = byteArr[1];		
	}
	
	public static void intTo2Bytes(int value, byte[] arr, int offset)
	{
		ByteBuffer buff = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
		
		// 자바는 Big-Endian
		buff.order(ByteOrder.BIG_ENDIAN);
		
		// Int -> 4 bytes -> Big Endian 로 변환됨
		buff.putInt(value);
		
		byte[] byteArr = buff.array();
		
		// Bytes 2 and 3 of the big-endian form are the low 16 bits, high byte first: 0x1234
		// becomes 0x12, 0x34.
		arr[offset+0] = byteArr[2];
		arr[offset+1] = byteArr[3];		
	}
	
	public static void intTo4Bytes_AndroidToServer(int value, byte[] arr, int offset)
	{
		ByteBuffer buff = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
		
		// 자바는 Big-Endian
		buff.order(ByteOrder.LITTLE_ENDIAN);
		
		// Int -> 4 bytes -> Little Endian 로 변환됨
		buff.putInt(value);
		
		byte[] byteArr = buff.array();
		
		arr[offset+0] = byteArr[0];
		arr[offset+1] = byteArr[1];		
		arr[offset+2] = byteArr[2];
		arr[offset+3] = byteArr[3];	
	}
	
	public static int byteToInt(byte value)
	{
		int i = value;
		
		// Maps a signed byte to 0..255; for example, -1 (0xFF) becomes 255.
		if (i < 0) {
			i = 256 + i;
		}
		
		return i;
	}
		
	public static int twoBytesToInt_ServerToAndroid(byte[] arr, int offset)
	{
		int high = byteToInt(arr[offset+1]);
		int low = byteToInt(arr[offset]);
		
		// Little-endian read: bytes 0x34, 0x12 give 0x1234, and the result is always in 0..65535.
		int ret = (high << 8) | low;
		
		return ret;		
	}
	
	public static int fourBytesToInt_ServerToAndroid(byte[] arr, int offset)
	{
		// A top byte of 0x80 or more makes the result negative, which matches a signed 32-bit
		// value.
		int ret = (byteToInt(arr[offset+3]) << 24)
				| (byteToInt(arr[offset+2]) << 16)
				| (byteToInt(arr[offset+1]) << 8)
				| (byteToInt(arr[offset]));
		
		return ret;		
	}
	
	public static int twoBytesToUShort(byte[] data, int offset){
		
		int nA = byteToInt(data[offset + 0]);
		int nB = byteToInt(data[offset + 1]);
		
		// Big-endian unsigned read: bytes 0x12, 0x34 give 0x1234.
		int ret = (nA << 8) | nB;
		
		return ret;
		
	}
	
	public static int twoBytesToShort(byte[] data, int offset){
		int ret = 0;

		// Big-endian signed 16-bit read, done arithmetically when the high byte is negative. For
		// example, 0xFF, 0xFE gives (-1 + 1) * 256 + (-2) = -2, and 0xFF, 0x01 gives -256 + 1 =
		// -255.
		if (data[offset + 0] >= 0) {
			int nA = data[offset + 0] << 8;
			int nB = byteToInt(data[offset + 1]);
			ret = nA | nB;
		}
		else {
			if (data[offset + 1] >= 0) {
				ret = (data[offset + 0] * 256) + data[offset + 1];
			}
			else {
				ret = ((data[offset + 0] + 1) * 256) + data[offset + 1];
			}
		}
		
		return ret;
	}
	
	public static void doubleToArrayFor2Bytes(double value, byte[] arr, int offset)
	{
		// The cast truncates toward zero, and ByteBuffer defaults to big-endian: 300.7 becomes 300
		// and is written as 0x01, 0x2C.
		int nValue = (int)value;
		
		ByteBuffer buff = ByteBuffer.allocate(4);

		// Int -> 4 bytes -> Big Endian 로 변환됨
		buff.putInt(nValue);
		
		byte[] arrBuff = buff.array();
		
		arr[offset+0] = arrBuff[2];
		arr[offset+1] = arrBuff[3];		
	}
		
	public static float fourBytesToFloat(byte[] arr, int offset)
	{
		int no4 = byteToInt(arr[offset+3]);
		int no3 = byteToInt(arr[offset+2]);
		int no2 = byteToInt(arr[offset+1]);
		int no1 = byteToInt(arr[offset]);
		
		// Reassembles the little-endian IEEE 754 bit pattern before converting it to a float.
		float ret = Float.intBitsToFloat((no4 << 24) | (no3 << 16) | (no2 << 8) | (no1));

		return ret;	
	}
	
	public static double round(double value){
		// Rounds to three decimals: 1.23456 becomes 1234.56, which rounds to 1235 and returns
		// 1.235.
		return Math.round(value * 1000) / 1000.0;
	}

	public static void log_Info(String msg){
		Log.i(Define.LOGTAG, msg);
	}
    
	public static void log_Debug(String msg){
		Log.d(Define.LOGTAG, msg);
	}
	
	public static void log_Error(String msg){
		Log.e(Define.LOGTAG, msg);
	}
	
    public static int DPToPixel(Context context, int dp) {
    	if(context == null) {
    		return 0;
    	}
    	
    	float scale = context.getResources().getDisplayMetrics().density;
    	// Divides by the device density and rescales by 1.5: 30 at density 3.0 gives 10 * 1.5 =
    	// 15.
    	return (int)((dp / scale) * DEFAULT_HDIP_DENSITY_SCALE);	//scaled dp
    }
    
    public static String decompression(String str) {
    	String outStr = "";
    	
    	try {
    	byte[] bytes = Base64.decode(str, Base64.DEFAULT);
    	GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(bytes));  
    	BufferedReader br = new BufferedReader(new InputStreamReader(gis, "UTF-8"));  
    	String line;  
    	// Lines are joined without separators, so line breaks in the text are lost; on an I/O
    	// error, the text read so far is returned.
    	while ((line = br.readLine()) != null) {  
    	outStr += line;  
    	}
    	br.close();
    	} catch (UnsupportedEncodingException e) { e.printStackTrace();  
    	} catch (IOException e) { e.printStackTrace(); }  
    	return outStr; 
    	
    }
}
