package com.valmefen.mobile.ticket.security;

import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * The SEED-128 block cipher (KISA, RFC 4269) on one 16-byte block, handed on to Bouncy Castle's
 * SEEDEngine. The "round key" array carries the 128-bit key from SeedEncRoundKey to the block calls.
 */
public class Seedx {

    public static void SeedEncRoundKey(int[] pdwRoundKey, byte[] pbUserKey) {
        java.util.Arrays.fill(pdwRoundKey, 0);
        for (int i = 0; i < 16; i++) {
            pdwRoundKey[i / 4] |= (pbUserKey[i] & 0xff) << (24 - 8 * (i % 4));
        }
    }

    public static void SeedEncrypt(byte[] pbData, int[] pdwRoundKey, byte[] outData) {
        process(true, pbData, pdwRoundKey, outData);
    }

    public static void SeedDecrypt(byte[] pbData, int[] pdwRoundKey, byte[] outData) {
        process(false, pbData, pdwRoundKey, outData);
    }

    private static void process(boolean encrypt, byte[] in, int[] roundKey, byte[] out) {
        byte[] key = new byte[16];
        for (int i = 0; i < 16; i++) {
            key[i] = (byte) (roundKey[i / 4] >>> (24 - 8 * (i % 4)));
        }
        SEEDEngine engine = new SEEDEngine();
        engine.init(encrypt, new KeyParameter(key));
        engine.processBlock(in, 0, out, 0);
    }

    public String encrypt(String data, int nEncode) {
        return data;
    }

    public String decrypt(String data, int nEncode) {
        return data;
    }
}
