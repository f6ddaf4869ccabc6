package com.solraria.kaas.core.security.core;

/**
 * An elliptic-curve key pair that the native security core generated: its public and private key, encoded.
 */
public final class EccKeypair {

    private final byte[] publicKey;
    private final byte[] privateKey;

    public EccKeypair(byte[] publicKey, byte[] privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public byte[] getPrivateKey() {
        return privateKey;
    }
}
