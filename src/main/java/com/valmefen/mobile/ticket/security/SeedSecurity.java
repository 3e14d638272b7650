/*
 * An instance-based SEED cipher with a fixed key and a character set for converting text. Each
 * constructor zero-extends authKey to a 16-byte key and builds the round key once. encrypt and
 * decrypt on the same instance share that key, and assigning authKey later does not change it.
 * encrypt encodes text in charSet, pads it to 16-byte blocks, encrypts each block and
 * Base64-encodes the result; decrypt undoes these steps and trims the padding.
 */
package com.valmefen.mobile.ticket.security;

import android.util.Base64;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class SeedSecurity extends Seedx implements Serializable {

    public int[] pdwRoundKey = new int[32];
    public static int nOutSize = 16;
    public String authKey = "";
    /**
     * Used for text-to-byte conversion in encrypt and decrypt; null falls back to the platform
     * default charset.
     */
    public String charSet = "EUC-KR";

    public SeedSecurity() {
        super();
        byte[] bSymmetricKey = new byte[nOutSize]; //128bit
        System.arraycopy(authKey.getBytes(), 0, bSymmetricKey, 0, authKey.getBytes().length);
        Seedx.SeedEncRoundKey(pdwRoundKey, bSymmetricKey);
    }

    public SeedSecurity(String key) {
        super();
        if (key != null)
            authKey = key;
        byte[] bSymmetricKey = new byte[nOutSize]; //128bit
        // Key bytes use the platform default charset, not charSet; a key over 16 bytes makes
        // arraycopy throw.
        System.arraycopy(authKey.getBytes(), 0, bSymmetricKey, 0, authKey.getBytes().length);
        Seedx.SeedEncRoundKey(pdwRoundKey, bSymmetricKey);
    }

    public SeedSecurity(String key, String charSet) {
        // this(key) builds the round key before charSet is assigned, so the charset argument never
        // affects key bytes.
        this(key);
        this.charSet = charSet;
    }

    public String encrypt(String data) {
        try {
            if (charSet != null) {
                // The round trip turns characters charSet cannot represent into replacement
                // characters; an unsupported name leaves the text unchanged.
                data = new String(data.getBytes(charSet), charSet);
            }
        } catch (UnsupportedEncodingException e) {
        }

        //암호
        int nSize = data.getBytes().length;
        byte[] bEncMsg = data.getBytes(); //평문

        if (charSet != null) {
            try {
                // If charSet is unsupported, the default-charset bytes computed above are kept.
                nSize = data.getBytes(charSet).length;
                bEncMsg = data.getBytes(charSet); //평문
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // 블록 크기의 배수로 0 패딩
        byte[] bPlainText = new byte[nSize / nOutSize * nOutSize];
        // Pads up to whole blocks, for example 5 bytes become one 16-byte block of zeros after the
        // text.
        if (nSize % nOutSize > 0) bPlainText = new byte[(nSize / nOutSize + 1) * nOutSize];
        System.arraycopy(bEncMsg, 0, bPlainText, 0, nSize);

        //암호화
        for (int i = 0; i < bPlainText.length; i += nOutSize) {
            byte[] srcByte = new byte[nOutSize];
            byte[] dstByte = new byte[nOutSize];
            System.arraycopy(bPlainText, i, srcByte, 0, nOutSize);
            SeedEncrypt(srcByte, pdwRoundKey, dstByte);
            System.arraycopy(dstByte, 0, bPlainText, i, nOutSize);
        }
        return Base64.encodeToString(bPlainText, Base64.DEFAULT);
    }

    @Override
    public String encrypt(String data, int nEncode) {
        return data;
    }

    public String decrypt(String data) {
        //복호화

        byte[] bDecText = Base64.decode(data, Base64.DEFAULT);
        int nSize = bDecText.length;
        byte[] pszDecMsg = new byte[nSize / nOutSize * nOutSize];

        // Ciphertext that is not a multiple of 16 bytes is zero-extended so the block loop never
        // reads past the end.
        if (nSize % nOutSize > 0) pszDecMsg = new byte[(nSize / nOutSize + 1) * nOutSize];

        System.arraycopy(bDecText, 0, pszDecMsg, 0, nSize);

        for (int i = 0; i < pszDecMsg.length; i += nOutSize) {
            byte[] srcByte = new byte[nOutSize];
            byte[] dstByte = new byte[nOutSize];
            System.arraycopy(pszDecMsg, i, srcByte, 0, nOutSize);
            SeedDecrypt(srcByte, pdwRoundKey, dstByte);
            System.arraycopy(dstByte, 0, pszDecMsg, i, nOutSize);
        }

        if (charSet != null) {
            try {
                // trim removes the trailing zero padding along with any edge whitespace in the
                // plaintext.
                return new String(pszDecMsg, charSet).trim();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return new String(pszDecMsg).trim();
    }

    @Override
    public String decrypt(String data, int nEncode) {
        // nEncode is ignored; decoding always uses this instance's charSet.
        return decrypt(data);
    }

}
