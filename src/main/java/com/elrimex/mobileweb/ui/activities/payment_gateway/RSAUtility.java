/*
 * Encrypts text with an RSA public key given as Base64 X.509 bytes and returns Base64 ciphertext.
 * It returns null on any failure.
 */
package com.elrimex.mobileweb.ui.activities.payment_gateway;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtility {
    /**
     * The text is UTF-8 encoded under PKCS#1 v1.5 padding, so its length is capped at the key size
     * in bytes minus 11, e.g. 245 bytes for a 2048-bit key. Base64.DEFAULT output includes line
     * breaks.
     */
    public static String encrypt(final String plainText, final String publicKeyString) {
        try {
            // Decode the Base64 encoded public key string
            byte[] publicKeyBytes = Base64.decode(publicKeyString, Base64.DEFAULT);

            // Convert the public key bytes to a PublicKey object
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(keySpec);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encryptedBytes = cipher.doFinal(plainText.getBytes("UTF-8"));

            // Encode the encrypted bytes to Base64
            String encryptedText = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);

            return encryptedText;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
