/*
 * decrypt returns its argument unchanged, null included, so a fragment comes out exactly as it
 * went in.
 */
package com.evtarel.weibo.weibo2.bluetooth;

/**
 * 地锁命令片段（服务器下发的lockPassword各项）的解密。
 * 所用的加密算法和密钥不在本项目代码里，这里不做解密：片段原样返回，
 * 即服务器须直接下发十六进制的命令片段。
 */
public class DeEnecryptUitls {

    public static String decrypt(String data) {
        return data;
    }
}
