/*
 * Stand-in for the key SDK's native security core's JNI class (the secure element's native library, not in this
 * tree; native methods can't load under Robolectric). The key pair is a plain java.security EC pair and the secret an
 * ECDH agreement of a public and a private key. The secure element's own operations (id and shared device id
 * derivation, lookups, key codecs, DESFire key combination, signatures) are not run here: they answer the native
 * core's error code -1. There is no device record to read, and no event comes from the element, so the listeners are
 * never called.
 */
package com.solraria.kaas.core.security.core;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import javax.crypto.KeyAgreement;

final class JniSecurityCore {

    private static final int ERROR = -1;

    EccKeypair generateKeypair() {
        try {
            KeyPair pair = KeyPairGenerator.getInstance("EC").generateKeyPair();
            return new EccKeypair(pair.getPublic().getEncoded(), pair.getPrivate().getEncoded());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    byte[] computeSecret(byte[] publicKey, byte[] privateKey) {
        try {
            KeyFactory keys = KeyFactory.getInstance("EC");
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(keys.generatePrivate(new PKCS8EncodedKeySpec(privateKey)));
            agreement.doPhase(keys.generatePublic(new X509EncodedKeySpec(publicKey)), true);
            return agreement.generateSecret();
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    DeviceInfo readDeviceInfo() {
        return new DeviceInfo(new byte[0]);
    }

    void resetDesfireState() {
    }

    void resetTlsState() {
    }

    int deriveIdCode(byte[] secret) {
        return ERROR;
    }

    void lookupId(byte[] key, byte[] validation, IntConsumer callback) {
        callback.accept(ERROR);
    }

    int computeSharedDeviceId(byte[] seed) {
        return ERROR;
    }

    void combineKeys(byte[] keyA, byte[] nonce, byte[] keyB, BiConsumer<Integer, Integer> callback) {
        callback.accept(ERROR, ERROR);
    }

    int computeSignature(byte[] keyA, byte[] nonce, byte[] keyB) {
        return ERROR;
    }

    int processKeyCodec(byte[] key) {
        return ERROR;
    }

    void listenDesfireData(Consumer<byte[]> listener) {
    }

    void listenDeviceInfo(Consumer<DeviceInfo> listener) {
    }

    void listenEcuCommand(Consumer<DesfireResult> listener) {
    }

    void listenSharedKey(Consumer<byte[]> listener) {
    }

    void listenKeyBytes(Consumer<byte[]> listener) {
    }
}
