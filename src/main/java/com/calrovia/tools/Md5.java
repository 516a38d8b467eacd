/*
 * Returns the MD5 digest of a string as 32 lowercase hexadecimal characters, or an empty string if
 * the MD5 algorithm cannot be obtained.
 */
package com.calrovia.tools;

import java.security.MessageDigest;

public class Md5 {
	// 每个字符只取低8位作为字节参与MD5计算
	public static String MD5(String password) {
 
        StringBuffer buffer = new StringBuffer();
        MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (Exception exception) {
			exception.printStackTrace();
			return "";
		}
        char[] c = password.toCharArray();  
        byte[] bytes = new byte[c.length];  
        for (int i = 0; i < c.length; i++) {  
            bytes[i] = (byte) c[i];  
        }  
        byte[] digestData = digest.digest(bytes);  

        for (int i = 0; i < digestData.length; i++) {
                int v = digestData[i] & 0xff;
                // Single-digit bytes get a leading zero so each byte always takes two characters,
                // e.g. 0x0a becomes 0a.
                if (v < 16) {
                	buffer.append("0");
                }
                buffer.append(Integer.toHexString(v));
        }
     
        
		
		return buffer.toString();
	}
	

}
