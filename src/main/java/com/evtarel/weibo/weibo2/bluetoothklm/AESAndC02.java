/*
 * Encrypts and decrypts byte arrays with AES in ECB mode without padding, using one fixed
 * 16-character key. Each call checks the key, builds a new key spec and cipher, and returns null
 * if the check fails or the cipher throws.
 */
package com.evtarel.weibo.weibo2.bluetoothklm;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * aes加解密
 */

public class AESAndC02 {

    //aes 128 key值，请自行更换
    private static final String aesKey = "0123456789abcdef";


    /**
     * AES加密
     *
     * @param data
     * @return
     */
    public static byte[] encryptAES(byte data[]) {

        if (aesKey == null) {
            System.out.print("Key为空null");
            return null;
        }
        // 判断Key是否为16位
        if (aesKey.length() != 16) {
            System.out.print("Key长度不是16位");
            return null;
        }
        byte[] encryptData = null;
        try {
            // 16 ASCII characters give 16 key bytes, so the cipher runs as AES-128.
            byte[] raw = aesKey.getBytes("ASCII");
            SecretKeySpec keyspec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, keyspec);//使用加密模式初始化 密钥
            // NoPadding needs the input length to be a multiple of 16: 32 bytes in give 32 bytes
            // out, while 20 bytes throw, are caught below, and leave the result null.
            encryptData = cipher.doFinal(data);//按单部分操作加密或解密数据，或者结束一个多部分操作
        } catch (Exception e) {
            System.out.println("数据加密时发生异常...");
            e.printStackTrace();
        }

        return encryptData;
    }

    /**
     * AES解密
     *
     * @param data
     * @return
     */
    public static byte[] decryptAES(byte data[]) {
        if (aesKey == null) {
            System.out.print("Key为空null");
            return null;
        }
        // 判断Key是否为16位
        if (aesKey.length() != 16) {
            System.out.print("Key长度不是16位");
            return null;
        }
        byte[] encryptData = null;
        try {
            byte[] raw = aesKey.getBytes("ASCII");
            SecretKeySpec keyspec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            // This undoes encryptAES because both use the same key and mode, and the same
            // multiple-of-16 length rule applies.
            cipher.init(Cipher.DECRYPT_MODE, keyspec);//使用解密模式初始化 密钥
            encryptData = cipher.doFinal(data);//按单部分操作加密或解密数据，或者结束一个多部分操作
        } catch (Exception e) {
            System.out.println("数据解密时发生异常...");
            e.printStackTrace();
        }

        return encryptData;
    }
}
