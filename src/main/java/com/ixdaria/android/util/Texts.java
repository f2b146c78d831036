/*
 * Prints a fixed byte array as hex and as signed decimal, runs it through Tea.myEncrypt and then
 * Tea.myDecrypt with a null second argument, and prints each result the same two ways, so a round
 * trip can be checked by eye on standard output.
 */
package com.ixdaria.android.util;

public class Texts {
	
	public static void tst(){
		
		String str = "BB87C9949C45C0C1";
		System.out.println(str);
		
		byte[] data = {66, 66, 56, 55, 67, 57, 57, 52, 57, 67, 52, 53, 67, 48, 67, 49};
		
		System.out.println("Data:");
	
		String sll = "";
		String datal = "";
		for(int i=0;i < data.length;i++){
			byte b = data[i];
			sll += Tools.byteToHexString(b);
			// Appending a byte to a String adds its signed decimal value with no separator, so
			// neighbouring values run together.
			datal += b;
		}
		System.out.println("转换成byte再转换成字符串后："+sll);
		System.out.println("转换成byte后："+datal);
		
		byte[] dat = Tea.myEncrypt(data,null);
		String slldat = "";
		String s = "";
		for(int i=0;i < dat.length;i++){
			byte b = dat[i];
			slldat += Tools.byteToHexString(b);
			s += b;
		}
		System.out.println("加密后的byte转换成字符串后:"+slldat);
		System.out.println("加密后的byte:"+s);
		byte[] da = Tea.myDecrypt(dat,null);
		
		String sllda = "";
		String sd = "";
		for(int i=0;i < da.length;i++){
			byte b = da[i];
			sllda += Tools.byteToHexString(b);
			sd += b;
		}
		System.out.println("解密后的byte转换成字符串后:"+sllda);
		System.out.println("解密后的byte:"+sd);
		System.out.println("=============================");
		
	}
	
	

}
