/*
 * Provides SHA-256 hex digests and AES-CBC encryption with a key taken from the SHA-256 of a
 * password string. encrypt draws a fresh random 16-byte IV, encrypts the UTF-8 bytes of the value
 * and returns the IV followed by the ciphertext. decrypt expects that same layout and splits off
 * the first 16 bytes as the IV. Both methods build their Cipher through createCipher, and both log
 * and return null when encryption or decryption fails.
 */
package de.galdebex.lunamas.core.util;

import de.galdebex.lunamas.core.CoreLog;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {

    private static byte[] sha256Bytes(String key) throws NoSuchAlgorithmException {
        MessageDigest digester = MessageDigest.getInstance("SHA-256");
        return digester.digest(key.getBytes());
    }

    public static String sha256Hex(String key) {
        try {
            byte[] sha256 = sha256Bytes(key);
            // Pads with zeros to twice the digest length, which is 64 characters for 32 bytes, so
            // leading zero bytes are kept. Signum 1 makes BigInteger treat the bytes as unsigned.
            return String.format("%0" + (sha256.length*2) + "x", new BigInteger(1, sha256));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static Cipher createCipher(int cipherMode, byte[] salt, String password) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        // The 32-byte digest serves directly as an AES-256 key.
        byte[] keyBytes = sha256Bytes(password);

        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(salt);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(cipherMode, secretKey, ivParameterSpec);

        return cipher;
    }

    public static byte[] encrypt(String key, String value) {
        //--- generate random 16 byte salt
        byte[] salt = new byte[16];
        Random random = new SecureRandom();
        random.nextBytes(salt);

        byte[] valueEnc = null;
        byte[] valueToEnc = null;
        try {

            Cipher cipher = createCipher(Cipher.ENCRYPT_MODE, salt, key);
            valueToEnc = value.getBytes("UTF-8");
            valueEnc = cipher.doFinal(valueToEnc);

            // concatenate salt + encrypted message
            byte[] encWithSalt = new byte[salt.length + valueEnc.length];
            System.arraycopy(salt, 0, encWithSalt, 0, salt.length);
            // The result is IV followed by ciphertext. For example, a 5-byte value pads to 16
            // bytes, so the output is 32 bytes long.
            System.arraycopy(valueEnc, 0, encWithSalt, salt.length, valueEnc.length);

            return encWithSalt;

        } catch (Exception e) {
            CoreLog.getLogger().logError("encrypting error");
            e.printStackTrace();
        }

        return null;
    }

    public static byte[] decrypt(String key, byte[] valueEnc) {

        // Input shorter than 16 bytes makes the next copy throw IllegalArgumentException, and that
        // happens before the try.
        byte[] salt = Arrays.copyOfRange(valueEnc, 0, 16);
        byte[] content = Arrays.copyOfRange(valueEnc, 16, valueEnc.length);

        try {

            Cipher cipher = createCipher(Cipher.DECRYPT_MODE, salt, key);
            // A wrong key or damaged data usually fails the padding check, and this method then
            // returns null.
            return cipher.doFinal(content);

        } catch (Exception e) {
            CoreLog.getLogger().logError("encrypting error");
            e.printStackTrace();
        }

        return null;
    }

}
