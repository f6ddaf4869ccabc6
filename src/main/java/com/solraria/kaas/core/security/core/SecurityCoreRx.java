/*
 * Adapts JniSecurityCore to RxJava: one-shot operations become Singles that call a native method
 * and emit its result, and streaming operations become Flowables fed by native listener callbacks.
 * Several native results arrive as int codes and are turned into typed results through each type's
 * fromCode, while byte-array results pass through as they are. Most Singles check that the
 * subscriber has not disposed before emitting. Stream accessors cache their Flowable in a field,
 * so repeated calls return the same instance until it is cleared.
 */
package com.solraria.kaas.core.security.core;

import reactivex.BackpressureStrategy;
import reactivex.Flowable;
import reactivex.FlowableEmitter;
import reactivex.Scheduler;
import reactivex.Single;
import reactivex.SingleEmitter;

import java.util.concurrent.Executors;

import schedulers.Schedulers;

import to.j_2;

/**
 * RxJava wrapper around the native security core. Each operation runs on one of three
 * single-thread schedulers.
 */
public final class SecurityCoreRx {

    /**
     * One native core instance is shared by every Single and Flowable in this class.
     */
    private final JniSecurityCore jniCore = new JniSecurityCore();
    /**
     * Each scheduler wraps its own single-thread executor: work queued on one runs in order on its
     * one thread, while work on different schedulers can run at the same time against the shared
     * jniCore.
     */
    private final Scheduler jniScheduler =
            Schedulers.from(Executors.newSingleThreadExecutor(new j_2("kaas-jni")));
    private final Scheduler tlsScheduler =
            Schedulers.from(Executors.newSingleThreadExecutor(new j_2("kaas-jni-tls")));
    private final Scheduler desfireScheduler =
            Schedulers.from(Executors.newSingleThreadExecutor(new j_2("kaas-jni-desfire")));

    // Shared streams; each field is cleared when its stream terminates so the next call builds a new one.
    private Flowable<byte[]> sharedDeviceIdFlowable;
    private Flowable<byte[]> serialNumberFlowable;
    private Flowable<DeviceInfo> ecuMessageFlowable;
    private Flowable<DesfireResult> ecuCommandFlowable;
    private Flowable<byte[]> setIdFlowable;

    public final Flowable<byte[]> serialNumberFlowable() {
        if (serialNumberFlowable == null) {
            // Fed by listenDesfireData; DROP discards byte arrays that arrive while the subscriber
            // has no outstanding demand.
            serialNumberFlowable = Flowable.create(this::streamSharedDeviceId,
                    BackpressureStrategy.DROP)
                    .q0(desfireScheduler)
                    .y(this::clearSerialNumberFlowable)
                    .h0();
        }
        return serialNumberFlowable;
    }

    public final Flowable<DeviceInfo> ecuMessageFlowable() {
        if (ecuMessageFlowable == null) {
            // LATEST keeps only the newest undelivered DeviceInfo when the subscriber falls
            // behind, so intermediate values can be skipped.
            ecuMessageFlowable = Flowable.create(this::streamDeviceInfo, BackpressureStrategy.LATEST)
                    .v()
                    .q0(tlsScheduler)
                    .y(this::clearEcuMessageFlowable)
                    .h0();
        }
        return ecuMessageFlowable;
    }

    public final Flowable<DesfireResult> ecuCommandFlowable() {
        if (ecuCommandFlowable == null) {
            // Commands from listenEcuCommand use LATEST like the DeviceInfo stream and share the
            // desfire scheduler with serialNumberFlowable.
            ecuCommandFlowable = Flowable.create(this::streamEcuCommand,
                    BackpressureStrategy.LATEST)
                    .v()
                    .q0(desfireScheduler)
                    .y(this::clearEcuCommandFlowable)
                    .h0();
        }
        return ecuCommandFlowable;
    }

    public final Flowable<byte[]> sharedDeviceIdFlowable() {
        if (sharedDeviceIdFlowable == null) {
            // Fed by listenSharedKey through streamSharedKey, with DROP backpressure.
            sharedDeviceIdFlowable = Flowable.create(this::streamSharedKey,
                    BackpressureStrategy.DROP)
                    .q0(tlsScheduler)
                    .y(this::clearSharedDeviceIdFlowable)
                    .h0();
        }
        return sharedDeviceIdFlowable;
    }

    public final Flowable<byte[]> setIdFlowable() {
        if (setIdFlowable == null) {
            // Fed by listenKeyBytes; byte arrays dropped under DROP are lost, not delivered later.
            setIdFlowable = Flowable.create(this::streamKeyBytes,
                    BackpressureStrategy.DROP)
                    .q0(tlsScheduler)
                    .y(this::clearSetIdFlowable)
                    .h0();
        }
        return setIdFlowable;
    }

    public final Single<Boolean> resetJni() {
        // Calls resetDesfireState and emits TRUE on the desfire scheduler, so it runs in turn with
        // other desfire work such as signCall and sharedDeviceIdCall.
        return Single.create(this::resetJniAndEmit)
                .P(desfireScheduler);
    }

    /**
     * generateKeypair runs on the jni scheduler when the returned Single is subscribed, once per
     * subscription.
     */
    public final Single<EccKeypair> keypairCall() {
        return Single.<EccKeypair>create(emitter -> emitter.onSuccess(jniCore.generateKeypair()))
                .P(jniScheduler);
    }

    public final Single<DeviceInfo> deviceInfoCall() {
        // readDeviceInfo runs at once on the calling thread when this method is invoked, not on
        // subscription and not on any of the three schedulers. Every subscriber then receives that
        // one captured DeviceInfo.
        return Single.just(jniCore.readDeviceInfo());
    }

    public final Single<CodecResult> keyCodecCall(byte[] key) {
        // processKeyCodec runs inside Single.create, so it runs again for each subscription.
        return Single.<CodecResult>create(emitter -> codecAndEmit(key, emitter))
                .P(tlsScheduler);
    }

    public final Single<byte[]> deriveSecretCall(byte[] publicKey, byte[] privateKey) {
        return Single.<byte[]>create(emitter -> deriveSecret(publicKey, privateKey, emitter))
                .P(jniScheduler);
    }

    public final Single<DeriveIdResult> deriveIdCall(byte[] secret) {
        return Single.<DeriveIdResult>create(emitter -> deriveIdAndEmit(secret, emitter))
                .P(tlsScheduler);
    }

    public final Single<LookupResult> setIdCall(byte[] key, byte[] validation) {
        // key and validation are passed to lookupId, which replies through a callback instead of a
        // return value.
        return Single.<LookupResult>create(emitter -> lookupAndEmit(key, validation, emitter))
                .P(tlsScheduler);
    }

    public final Single<SharedDeviceIdResult> sharedDeviceIdCall(byte[] seed) {
        return Single.<SharedDeviceIdResult>create(emitter -> sharedDeviceIdAndEmit(seed, emitter))
                .P(desfireScheduler);
    }

    public final Single<Boolean> resetSharedDeviceIdCall() {
        // Calls resetTlsState and emits TRUE, queued on the tls scheduler with deriveIdCall,
        // setIdCall and keyCodecCall.
        return Single.create(this::resetSharedDeviceIdAndEmit)
                .P(tlsScheduler);
    }

    public final Single<DesfireResult> signCall(byte[] seed, byte[] command, byte[] mac) {
        // seed, command and mac reach combineAndEmit as keyA, nonce and keyB, and are passed to
        // jniCore.combineKeys in that order.
        return Single.<DesfireResult>create(emitter -> combineAndEmit(seed, command, mac, emitter))
                .P(desfireScheduler);
    }

    public final Single<SignatureResult> signCallWithSeed(byte[] keyA, byte[] nonce, byte[] keyB) {
        return Single.<SignatureResult>create(emitter -> signAndEmit(keyA, nonce, keyB, emitter))
                .P(jniScheduler);
    }

    private void resetJniAndEmit(SingleEmitter<Boolean> emitter) {
        jniCore.resetDesfireState();
        // The native call has already finished by this point. Checking isDisposed only keeps the
        // result from going to a subscriber that has left, and the same check guards the emit
        // paths below.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(Boolean.TRUE);
        }
    }

    private void deriveSecret(byte[] publicKey, byte[] privateKey, SingleEmitter<byte[]> emitter) {
        byte[] secret = jniCore.computeSecret(publicKey, privateKey);
        if (!emitter.isDisposed()) {
            emitter.onSuccess(secret);
        }
    }

    private void deriveIdAndEmit(byte[] secret, SingleEmitter<DeriveIdResult> emitter) {
        int derived = jniCore.deriveIdCode(secret);
        if (!emitter.isDisposed()) {
            emitter.onSuccess(DeriveIdResult.fromCode(derived));
        }
    }

    private void lookupAndEmit(byte[] keyA, byte[] keyB, SingleEmitter<LookupResult> emitter) {
        // Nothing is emitted here. The Single succeeds only when lookupId calls back with an int,
        // which emitSetId maps through LookupResult.fromCode.
        jniCore.lookupId(keyA, keyB, id -> emitSetId(emitter, id));
    }

    private void sharedDeviceIdAndEmit(byte[] seed, SingleEmitter<SharedDeviceIdResult> emitter) {
        int shared = jniCore.computeSharedDeviceId(seed);
        if (!emitter.isDisposed()) {
            emitter.onSuccess(SharedDeviceIdResult.fromCode(shared));
        }
    }

    private void resetSharedDeviceIdAndEmit(SingleEmitter<Boolean> emitter) {
        jniCore.resetTlsState();
        if (!emitter.isDisposed()) {
            emitter.onSuccess(Boolean.TRUE);
        }
    }

    private void combineAndEmit(byte[] keyA, byte[] nonce, byte[] keyB, SingleEmitter<DesfireResult> emitter) {
        // combineKeys reports two ints through its callback; emitCombined turns the first into a
        // Status and the second into an ErrorCode.
        jniCore.combineKeys(keyA, nonce, keyB, (a, b) -> emitCombined(emitter, a, b));
    }

    private void signAndEmit(byte[] keyA, byte[] nonce, byte[] keyB, SingleEmitter<SignatureResult> emitter) {
        int signature = jniCore.computeSignature(keyA, nonce, keyB);
        if (!emitter.isDisposed()) {
            emitter.onSuccess(SignatureResult.fromCode(signature));
        }
    }

    private void codecAndEmit(byte[] key, SingleEmitter<CodecResult> emitter) {
        int codec = jniCore.processKeyCodec(key);
        if (!emitter.isDisposed()) {
            emitter.onSuccess(CodecResult.fromCode(codec));
        }
    }

    private void clearSharedDeviceIdFlowable() {
        sharedDeviceIdFlowable = null;
    }

    private void clearSerialNumberFlowable() {
        serialNumberFlowable = null;
    }

    private void clearEcuMessageFlowable() {
        ecuMessageFlowable = null;
    }

    private void clearEcuCommandFlowable() {
        ecuCommandFlowable = null;
    }

    private void clearSetIdFlowable() {
        setIdFlowable = null;
    }

    private void streamSharedDeviceId(FlowableEmitter<byte[]> emitter) {
        // Cancellation is checked once, before the listener is registered. After that each native
        // value goes straight to onNext, whereas the DeviceInfo and command streams check
        // isCancelled for every item.
        if (!emitter.isCancelled()) {
            jniCore.listenDesfireData(emitter::onNext);
        }
    }

    private void streamDeviceInfo(FlowableEmitter<DeviceInfo> emitter) {
        jniCore.listenDeviceInfo(deviceInfo -> emitDeviceInfo(emitter, deviceInfo));
    }

    private void streamEcuCommand(FlowableEmitter<DesfireResult> emitter) {
        jniCore.listenEcuCommand(command -> emitCommand(emitter, command));
    }

    private void streamSharedKey(FlowableEmitter<byte[]> emitter) {
        if (!emitter.isCancelled()) {
            jniCore.listenSharedKey(emitter::onNext);
        }
    }

    private void streamKeyBytes(FlowableEmitter<byte[]> emitter) {
        if (!emitter.isCancelled()) {
            jniCore.listenKeyBytes(emitter::onNext);
        }
    }

    private static void emitDeviceInfo(FlowableEmitter<DeviceInfo> emitter, DeviceInfo info) {
        // Checked per item, so values that arrive after cancellation are discarded instead of
        // passed to onNext.
        if (!emitter.isCancelled()) {
            emitter.onNext(info);
        }
    }

    private static void emitCommand(FlowableEmitter<DesfireResult> emitter, DesfireResult command) {
        if (!emitter.isCancelled()) {
            emitter.onNext(command);
        }
    }

    private static void emitCombined(SingleEmitter<DesfireResult> emitter, int prefix, int suffix) {
        if (!emitter.isDisposed()) {
            emitter.onSuccess(DesfireResult.of(
                    DesfireResult.Status.fromCode(prefix),
                    DesfireResult.ErrorCode.fromCode(suffix)));
        }
    }

    private static void emitSetId(SingleEmitter<LookupResult> emitter, int identifier) {
        if (!emitter.isDisposed()) {
            emitter.onSuccess(LookupResult.fromCode(identifier));
        }
    }
}
