/*
 * Static SEED block encryption and MD5 hashing with Base64 or hex text output. encrypt and decrypt
 * each build a fresh round key from the keyType argument's own bytes and zero-extend the data to
 * whole 16-byte blocks. Each block then goes through Seedx on its own. decrypt reverses encrypt's
 * Base64 and block steps and trims the zero padding; md5 works alone.
 */
package com.valmefen.mobile.ticket.security;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityDigest {

    /**
     * Sets both the key buffer length and the block step in both methods, and is read on every
     * call.
     */
    public static int blockSize = 16;

    public static final String APP_SEED_KEY = "APP_SEED_KEY";
    public static final String SERVER_SEED_KEY = "SERVER_SEED_KEY";

    public static int[] pdwRoundKey = new int[32];

    public static String encrypt(String data, String keyType) {
        int[] pdwRoundKey = new int[32];
        int nOutSize = blockSize;
        int nSize;

        byte[] bSymmetricKey = new byte[nOutSize];
        // Shorter key text is zero-filled to 16 bytes; key text longer than 16 bytes makes
        // arraycopy throw.
        System.arraycopy(keyType.getBytes(), 0, bSymmetricKey, 0, keyType.getBytes().length);
        Seedx.SeedEncRoundKey(pdwRoundKey, bSymmetricKey);

        //암호
        nSize = data.getBytes().length;
        byte[] bEncMsg = data.getBytes(); //평문

        // 블록 크기의 배수로 0 패딩
        byte[] bPlainText = new byte[nSize / nOutSize * nOutSize];
        // Rounds the length up to whole blocks: 20 bytes gives 16 plus one more block, 32 in all,
        // while exactly 32 stays 32 and empty input gives no blocks and an empty result.
        if (nSize % nOutSize > 0) bPlainText = new byte[(nSize / nOutSize + 1) * nOutSize];

        System.arraycopy(bEncMsg, 0, bPlainText, 0, nSize);

        //암호화
        for (int i = 0; i < bPlainText.length; i += nOutSize) {
            byte[] srcByte = new byte[nOutSize];
            byte[] dstByte = new byte[nOutSize];
            System.arraycopy(bPlainText, i, srcByte, 0, nOutSize);
            Seedx.SeedEncrypt(srcByte, pdwRoundKey, dstByte);
            System.arraycopy(dstByte, 0, bPlainText, i, nOutSize);
        }
        // DEFAULT flags add line breaks every 76 characters and a trailing newline, which
        // decrypt's decoder skips.
        return Base64.encodeToString(bPlainText, Base64.DEFAULT);
    }

    public static String decrypt(String data, String keyType) {
        int[] pdwRoundKey = new int[32];
        int nOutSize = blockSize;
        int nSize;

        byte[] bSymmetricKey = new byte[nOutSize];
        System.arraycopy(keyType.getBytes(), 0, bSymmetricKey, 0, keyType.getBytes().length);
        Seedx.SeedEncRoundKey(pdwRoundKey, bSymmetricKey);

        //암호문
        byte[] bEncMsg = Base64.decode(data, Base64.NO_PADDING);
        // Input that does not fill a whole block is zero-extended below before decryption.
        nSize = bEncMsg.length;

        // 블록 크기의 배수로 0 패딩
        byte[] bDecText = new byte[nSize / nOutSize * nOutSize];
        if (nSize % nOutSize > 0) bDecText = new byte[(nSize / nOutSize + 1) * nOutSize];

        System.arraycopy(bEncMsg, 0, bDecText, 0, nSize);

        //복호화
        for (int i = 0; i < bDecText.length; i += nOutSize) {
            byte[] srcByte = new byte[nOutSize];
            byte[] dstByte = new byte[nOutSize];
            System.arraycopy(bDecText, i, srcByte, 0, nOutSize);
            Seedx.SeedDecrypt(srcByte, pdwRoundKey, dstByte);
            System.arraycopy(dstByte, 0, bDecText, i, nOutSize);
        }
        // trim drops the trailing zero padding, since those bytes decode to characters at or below
        // space, but it also strips any whitespace the plaintext had at either end.
        return new String(bDecText).trim();
    }

    public static String md5(String s) {

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking gives each byte a 0 to 255 value printed as two lowercase hex digits, so
                // the result is always 32 characters.
                hexString.append(String.format("%02x", 0xFF & messageDigest[i]));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the platform has no MD5 provider.
        return null;
    }

}
