/*
 * Signs a request's parameters with an MD5 hash and packs them into an xUtils RequestParams.
 * getMD5 has combinationString join the sorted entries as key=value pairs separated by '&', with
 * Configs.key appended after the last value. It then hashes that string, hex-encodes the digest as
 * hashSign, adds hashSign to the map, and copies every entry into the request body. Sorting by the
 * TreeMap makes the signed string the same for the same entries, whatever order they were put in.
 */
package com.jalsatra.news.util;

import com.jalsatra.news.config.Configs;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.xutils.http.RequestParams;

public class EncryptUtils {
    /**
     * Holder idiom: the instance is created the first time getInstance runs, and class
     * initialization ensures it is created only once.
     */
    public static EncryptUtils getInstance(){return EncryptHolder.INSTANCE;}

    private static class EncryptHolder {
        static final EncryptUtils INSTANCE = new EncryptUtils();
    }

    public RequestParams getMD5(TreeMap<String , Object> encryptMap,String url) throws NoSuchAlgorithmException {

        String val = combinationString(encryptMap);
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // getBytes() uses the platform default charset, so non-ASCII values are hashed as bytes in
        // that charset.
        md5.update(val.getBytes());
        byte m[] = md5.digest();
        String hashSign = toHex(m);
        // Added after hashing, so hashSign itself is not part of the signed string. The caller's
        // map is changed in place.
        encryptMap.put("hashSign", hashSign);
        RequestParams requestParams = new RequestParams(url);
        try {
            Iterator<Map.Entry<String, Object>> entries = encryptMap.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, Object> entry = entries.next();
                // Null values become empty strings here, matching how combinationString treated
                // them when signing.
                requestParams.addBodyParameter(entry.getKey().toString(), entry.getValue() == null ? "" : entry.getValue().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestParams;
    }

    /**
     * For example, {a=1, b=2} yields "a=1&b=2" followed directly by Configs.key, and an empty map
     * yields an empty string. Every value except the last must be a String or null because it is
     * cast; the last value is turned into text by concatenation.
     */
    public String combinationString(TreeMap<String, Object> encryptMap) {
        StringBuilder stringBuilder = new StringBuilder();
        Set<String> keySet = encryptMap.keySet();
        Iterator<String> iter = keySet.iterator();
        int i =0;
        while (iter.hasNext()) {
            String key = iter.next();
            i++;
            // i counts the entries so that the final one gets Configs.key instead of a trailing
            // '&'.
            if(i==encryptMap.size()){
                stringBuilder.append(key + "=" + (encryptMap.get(key) == null ? "" : encryptMap.get(key)) + Configs.key);
            }else {
                stringBuilder.append(key + "=" + (encryptMap.get(key) == null ? "" : (String)encryptMap.get(key)) + "&");
            }
        }
        return stringBuilder.toString();
    }

    private String reassociation(String val, String hashSign,TreeMap<String, Object> encryptMap) {
        String newVal = val.substring(0, val.lastIndexOf("&"));
        String str = encryptMap.lastKey() + "=" + encryptMap.lastEntry().getValue() + "&" + newVal + "&hashSign=" + hashSign;
        return str;
    }

    private static String toHex(byte[] b) {
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Pads single-digit values, so byte 0x0A becomes "0a" rather than "a". A 16-byte MD5
            // digest therefore always gives 32 hex characters.
            if (Integer.toHexString(0xFF & b[i]).length() == 1) {
                strBuf.append("0").append(Integer.toHexString(0xFF & b[i]));
            } else {
                strBuf.append(Integer.toHexString(0xFF & b[i]));
            }
        }
        return strBuf.toString();
    }
}
