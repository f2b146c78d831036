/*
 * URL-decodes the text as UTF-8, turning %XX escapes and '+' into characters, so "a%20b+c" becomes
 * "a b c".
 */
package com.evtarel.weibo.weibo2.model.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class StringToUTF8 {
    public static  String getUTF8XMLString(String xml){
        StringBuffer sb = new StringBuffer();
        sb.append(xml);
        String xmlUTF8="";
        try {
            xmlUTF8 = URLDecoder.decode(xml, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return xmlUTF8;
    }
}
