/*
 * Computes a reflected CRC over the bytes that DataTools.readData2 yields for a string, using a
 * caller-given hex polynomial with an all-ones start value and a final inversion. toDBC can first
 * fold full-width characters to ASCII so both forms of a name hash alike.
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

public class CRC32 {
	  
	  
	    public static long CRC32(String str, String polynomial) 
	    { 
	       long crc = 0xFFFFFFFFL;         // initial contents of LFBSR 
	        long poly = Long.parseLong(polynomial,16);      // reverse polynomial 
	        int[] ageBytes=DataTools.readData2(str);
	        for (int x = 0; x < ageBytes.length; x++)  {           
	        	// Only the low eight bits take part, and a long keeps the 32-bit register
	        	// unsigned.
	        	long temp = (crc ^ ageBytes[x]) & 0xffL;      // XOR shift in a byte 
	            for (int i = 0; i < 8; i++) { 
	                if ((temp & 1) == 1)                    // check if there is a 1 in the rightmost LFBSR position 
	                    temp = (temp >> 1) ^ poly; 
	                else            // (temp & 1) = 0 
	                    temp = (temp >> 1); 
	            } 
	            crc = (crc >> 8) ^ temp; 
	        } 
	        return crc ^ 0xFFFFFFFFL; 
	    } 
	 
	    public static void main(String[] args) { 
	        String str ="test_device_ios";
	        str=toDBC(str);
	        long t = CRC32(str, "edb88320"); 
	        System.out.println(Long.toHexString(t)); 
	    } 
	    
	    /**
	     * 把全角字符换成半角
	     */
	  public static String toDBC(String input) {
		if (input != null) {
			char c[] = input.toCharArray();
			for (int i = 0; i < c.length; i++) {
				if (c[i] == '\u3000') {
					c[i] = ' ';
				} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
					// 65248 is 0xFEE0, so U+FF01..U+FF5E map to ASCII 0x21..0x7E; for example,
					// full-width A (U+FF21) becomes 'A' (0x41).
					c[i] = (char) (c[i] - 65248);

				}
			}
			String returnString = new String(c);
			return returnString;
		} else {
			return input;
		}
	  }

}
