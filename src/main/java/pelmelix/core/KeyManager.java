/*
 * Keeps the client's secret state (guid, random key, session secret) and the cached key-exchange
 * request, both guarded by one lock. getSecretPair2 makes a 16-character random key once and
 * encrypts it with the provider's public key. It serializes the result and caches the pair until
 * onSecretRemoved clears it. updateSecret pairs a server's session secret with the random key that
 * was sent, then stores and broadcasts it. The constructor loads any stored secret first.
 */
package pelmelix.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

public class KeyManager {
    /**
     * One monitor for both secretInfo and secretPair. Nested synchronized blocks on it re-enter
     * without blocking.
     */
    private final Object lock;
    private NetConfig sharkContext;
    private SecretInfo secretInfo;
    /**
     * Holds the cached pair of the random key (first) and the serialized request bytes (second).
     * It stays null until the first successful getSecretPair2.
     */
    private Pair secretPair;

    public SecretInfo getSecretInfo() {
        SecretInfo info;
        synchronized (lock) {
            info = SecretInfo.copyOf(secretInfo);
        }
        return info;
    }

    public Pair getSecretPair2(NetConfig.SharkSend sharkSend) throws SecretException {
        Pair pair = null;
        synchronized (lock) {
            // A secretPair is cached only after every step succeeds. If a SecretException is
            // thrown it stays null, so the next call starts over with a fresh key.
            if (secretPair == null) {
                SharkRuntime.Config config = sharkContext.core.config;
                int level = config.level;
                SecretProvider provider = config.settings.getSecretProvider();
                int encryptType = provider.getEncryptType();
                String publicKey = provider.getPublicKey(level);
                String keyVersion = provider.getKeyVersion(level);
                // 16 characters from a 62-symbol alphabet give about 95 bits of randomness.
                String randomKey = createRandomKey(16);
                PayloadStruct payloadStruct = new PayloadStruct();
                payloadStruct.type = 1;
                payloadStruct.extra = encryptType;
                payloadStruct.text = keyVersion;
                try {
                    payloadStruct.payload = RsaUtil.encrypt(HexCodec.toBytes(randomKey), decodePublicKey(encryptType, publicKey), sharkContext.core.getCipherMode());
                } catch (UnsupportedEncodingException e) {
                }
                // The swallowed UnsupportedEncodingException leaves payload null, which this check
                // turns into a SecretException.
                if (payloadStruct.payload == null || payloadStruct.payload.length == 0) {
                    throw new SecretException("asymmetricEncrypt(), encrypted result is empty: " + payloadStruct.payload);
                }
                byte[] jceBytes = JceSerializer.serialize(payloadStruct);
                if (jceBytes == null || jceBytes.length == 0) {
                    throw new SecretException("getSecret(), jce bytes of CSSecret is empty: " + jceBytes);
                } else {
                    synchronized (lock) {
                        secretInfo.guid = sharkContext.core.getGuid();
                        secretInfo.randomKey = randomKey;
                        secretInfo.sessionSecret = null;
                    }
                    // The request gets a snapshot with the new random key and a cleared session
                    // secret, so a later response can be matched to it.
                    sharkSend.secretKey = getSecretInfo();
                    secretPair = new Pair(randomKey, jceBytes);
                    pair = secretPair;
                }
            } else {
                // On a cached pair, the request's random key is forced to the cached one, because
                // that is the key inside the bytes actually sent.
                if (sharkSend.secretKey != null) {
                    if (sharkSend.secretKey.randomKey == null) {
                        Logger2.warn("KeyManager", "[shark_debug]getSecretPair(), sharkSend.secretKey.randomKey == null! sharkSeq: " + sharkSend.seq);
                    }
                    sharkSend.secretKey.randomKey = (String) secretPair.first;
                }
                pair = secretPair;
            }
        }
        return pair;
    }

    public SecretInfo updateSecret(byte[] bArr, SecretInfo sentSecret) {
        SecretResponse secretResponse = (SecretResponse) JceSerializer.deserialize(bArr, new SecretResponse(), false);
        if (secretResponse == null) {
            return null;
        }
        if (TextUtils.isEmpty(secretResponse.sessionSecret)) {
            return null;
        }
        String randomKey;
        // Prefer the key recorded on the request that was sent, and fall back to the cached pair.
        // If neither exists the response cannot be matched and null is returned.
        if (sentSecret == null || sentSecret.randomKey == null) {
            synchronized (lock) {
                if (secretPair == null || secretPair.first == null) {
                    return null;
                }
                randomKey = (String) secretPair.first;
            }
        } else {
            randomKey = sentSecret.randomKey;
        }
        SecretInfo received = new SecretInfo();
        received.guid = sharkContext.core.getGuid();
        received.randomKey = randomKey;
        received.sessionSecret = secretResponse.sessionSecret;
        saveSecret(received);
        return received;
    }

    public void onSecretRemoved(SecretInfo removed, int i) {
        boolean z;
        // Only state tied to the removed random key is cleared. The in-memory secret and the
        // cached pair are checked separately, so either may survive.
        if (removed == null || TextUtils.isEmpty(removed.randomKey)) {
            return;
        }
        synchronized (lock) {
            String str = secretInfo.randomKey;
            if (TextUtils.isEmpty(str) || !str.equals(removed.randomKey)) {
                z = false;
            } else {
                secretInfo.randomKey = null;
                secretInfo.sessionSecret = null;
                z = true;
            }
            if (secretPair != null && secretPair.first != null && ((String) secretPair.first).equals(removed.randomKey)) {
                secretPair = null;
            }
        }
        // The persistent store is cleared outside the lock, and only when the in-memory secret
        // matched.
        if (z) {
            sharkContext.getSecretStore().removeSecret(sharkContext.core.getGuid());
        }
    }

    private void saveSecret(SecretInfo received) {
        synchronized (lock) {
            secretInfo.guid = received.guid;
            secretInfo.randomKey = received.randomKey;
            secretInfo.sessionSecret = received.sessionSecret;
        }
        // Memory is updated under the lock first. Storing and broadcasting run outside it, so slow
        // I/O does not block other callers.
        sharkContext.getSecretStore().saveSecret(received);
        broadcastSecret(AppContext.getContext(), sharkContext.core.config.processName, 0, received);
    }

    private static byte[] decodePublicKey(int i, String str) throws SecretException {
        if (i == 0) {
            // Type 0 keys are Base64 text. Type 1 keys must be 128 hex characters, which is 64
            // bytes. Any other type is also parsed as hex, with no length check.
            return Base64Codec.decode(RsaUtil.normalizeKey(str), 0);
        }
        if (i == 1 && (str == null || str.length() != 128)) {
            throw new SecretException("SM2 public key must be 128 chars! actually: " + str);
        }
        return HexCodec.hexToBytes(str);
    }

    private String createRandomKey(int i) {
        StringBuffer stringBuffer = new StringBuffer();
        SecureRandom random = new SecureRandom();
        for (int i2 = 0; i2 < i; i2++) {
            stringBuffer.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".length())));
        }
        return stringBuffer.toString();
    }

    private static void broadcastSecret(Context context, String str, int i, SecretInfo info) {
        try {
            Intent intent = new Intent("action.sk.got:" + context.getPackageName());
            // The broadcast is limited to this app's own package and guarded by the broadcast
            // permission. Secret fields are attached only for result code 0, and any failure is
            // swallowed.
            intent.setPackage(context.getPackageName());
            intent.putExtra("k.s.p", str);
            intent.putExtra("k.rc", i);
            if (i == 0 && info != null) {
                intent.putExtra("k.sc.a", info.guid);
                intent.putExtra("k.sc.k", info.randomKey);
                intent.putExtra("k.sc.s", info.sessionSecret);
            }
            context.sendBroadcast(intent, AppContext.getBroadcastPermission());
        } catch (Throwable th) {
        }
    }

    public KeyManager(Context context, NetConfig netConfig) {
        this.lock = new Object();
        sharkContext = netConfig;
        secretInfo = new SecretInfo();
        // The stored secret is loaded, but secretPair is not restored, so the first getSecretPair2
        // always makes a new key.
        loadSecret();
    }

    private void loadSecret() {
        SecretInfo stored = sharkContext.getSecretStore().loadSecret(sharkContext.core.getGuid());
        if (stored != null) {
            synchronized (lock) {
                secretInfo.guid = stored.guid;
                secretInfo.randomKey = stored.randomKey;
                secretInfo.sessionSecret = stored.sessionSecret;
            }
        }
    }
}
