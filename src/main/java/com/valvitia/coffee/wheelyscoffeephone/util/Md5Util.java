/*
 * Computes MD5 digests of strings and formats them as hex. md5 gives uppercase through the
 * HEX_DIGITS table, and md5Hex gives lowercase through Integer.toHexString. Both return an empty
 * string if the MD5 algorithm is unavailable.
 */
package com.valvitia.coffee.wheelyscoffeephone.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String md5(String str) {
        String hex = "";
        try {
            java.security.MessageDigest md = java.security.MessageDigest
                    .getInstance("md5");
            // getBytes() uses the platform default charset, so the hash of non-ASCII text depends
            // on that charset.
            md.update(str.getBytes());
            byte[] bytes = md.digest();
            hex = bytesToHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hex;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hexs = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Masking before the shift keeps negative bytes in range; byte 0xAB gives 'A', then
            // 'B'.
            hexs.append(HEX_DIGITS[(bytes[i] & 0xF0) >>> 4]);
            hexs.append(HEX_DIGITS[bytes[i] & 0x0F]);
        }
        return hexs.toString();
    }

    public static String md5Hex(String src) {
        String hex = "";

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bs = md5.digest(src.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : bs) {
                int temp = b & 255;
                String tempString = Integer.toHexString(temp);
                // Pads single digits, so byte 0x0A becomes "0a" rather than "a".
                if (tempString.length() == 1) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(tempString);
            }

            hex = stringBuffer.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hex;

    }

}
