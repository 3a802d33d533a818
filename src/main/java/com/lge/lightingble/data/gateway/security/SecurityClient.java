/*
 * Holds the key material for one security session with a gateway and decrypts AES text sent under
 * it. createSecurityValues must run first: it clears the old values, stores the issue id, builds
 * an RSA public key from the server's modulus and exponent, makes a fresh random 128-bit AES key
 * and keeps its Base64 form. The getters expose these values, and decryptAES uses the same AES key
 * with the IV held for the object's life, so every new createSecurityValues call changes which
 * text decryptAES can read.
 */
package com.lge.lightingble.data.gateway.security;

import android.util.Base64;
import android.util.Log;

import com.lge.lightingble.data.entity.PublicKeyEntity;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityClient {
    private static final String TAG = SecurityClient.class.getName();

    /**
     * Sixteen bytes, the AES block size that CBC mode requires for its IV.
     */
    private final byte[] iv = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Built once; getIvParameterSpec returns this same instance that decryptAES uses.
     */
    private final IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

    /**
     * Null until createSecurityValues runs, because the reset clears it before it is copied from
     * the entity.
     */
    private String issueId;
    /**
     * Base64 text of the current AES key; createKeyValue keeps it in step with secretKeySpec.
     */
    private String keyValue;
    private byte[] aeskey;
    /**
     * Stays null when the modulus or exponent cannot be parsed, since the reset cleared it and the
     * failure is swallowed.
     */
    private RSAPublicKey rsaPublicKey;
    /**
     * Replaced by a new random key on every createSecurityValues call, so text made with an
     * earlier key no longer decrypts.
     */
    private SecretKeySpec secretKeySpec;

    /**
     * The order matters: createKeyValue reads secretKeySpec, so it must follow
     * createSecretKeySpec. A null entity throws at getIssueId after the reset, leaving every field
     * null.
     */
    public void createSecurityValues(PublicKeyEntity publicKeyEntity) {
        resetSecurityInstance();
        setIssueId(publicKeyEntity.getIssueId());
        createRSAPublicKey(publicKeyEntity.getNval(), publicKeyEntity.getEval());
        createSecretKeySpec();
        createKeyValue();
    }

    private void resetSecurityInstance() {
        rsaPublicKey = null;
        secretKeySpec = null;
        issueId = null;
        keyValue = null;
    }

    private void setIssueId(String issueId) {
        this.issueId = issueId;
    }

    private void createRSAPublicKey(String nVal, String eVal) {
        RSAPublicKeySpec rsaPublicKeySpec;
        try {
            // The modulus arrives as Base64 and its bytes are read as a big-endian
            // two's-complement number; the exponent arrives as decimal text, so "65537" gives
            // 65537.
            rsaPublicKeySpec = new RSAPublicKeySpec(new BigInteger(Base64.decode(nVal, Base64.NO_WRAP)), new BigInteger(eVal, 10));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            rsaPublicKey = (RSAPublicKey) keyFactory.generatePublic(rsaPublicKeySpec);
        } catch (Exception aExp) {
            aExp.printStackTrace();
        }
    }

    private void createSecretKeySpec() {
        // 16 random bytes give an AES-128 key.
        byte[] aeskey = new byte[16];
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextBytes(aeskey);
        secretKeySpec = new SecretKeySpec(aeskey, "AES");
    }

    private void createKeyValue() {
        // The 16 key bytes encode to 24 Base64 characters, the last two being '=' padding; NO_WRAP
        // keeps them on one line.
        keyValue = Base64.encodeToString(secretKeySpec.getEncoded(), Base64.NO_WRAP);
    }

    /**
     * Returns null rather than throwing on any failure, including a call before
     * createSecurityValues (secretKeySpec is null) or input that is not whole 16-byte blocks;
     * callers must check for null. The plaintext bytes become a String in the platform default
     * charset.
     */
    public String decryptAES(String encodedString) {
        String decodedString = null;
        try {
            // A new Cipher is made for each call, so no cipher state carries over between calls.
            Cipher c = Cipher.getInstance("AES/CBC/ZeroBytePadding");
            c.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            byte[] decodedBytes = c.doFinal(Base64.decode(encodedString, Base64.NO_WRAP));
            decodedString = new String(decodedBytes);
        } catch (Exception e) {
            Log.e(TAG, "AES decryption error");
            Log.e(TAG, "AES " + e.getMessage());
        }
        return decodedString;
    }

    public String getIssueId() {
        return this.issueId;
    }

    public String getKeyValue() {
        return this.keyValue;
    }

    public RSAPublicKey getRSAPublicKey() {
        return this.rsaPublicKey;
    }

    public SecretKeySpec getSecretKeySpec() {
        return this.secretKeySpec;
    }

    public IvParameterSpec getIvParameterSpec() {
        return this.ivParameterSpec;
    }

}
