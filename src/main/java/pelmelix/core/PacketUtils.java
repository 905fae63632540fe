/*
 * Helpers for the packet pipeline: compressing an outgoing payload and recording in the header
 * whether it was compressed, encrypting and decrypting through a PacketCryptor, and unpacking
 * incoming data by its flag bits. In the flags, bit 1 marks an uncompressed payload and bit 2 lets
 * unpack skip decryption. The helpers also classify a CommandItem by its return code and server
 * time, and strip PEM armor from a public key.
 */
package pelmelix.core;

import android.content.Context;

public abstract class PacketUtils {
    /**
     * Payloads of 50 bytes or less, and ones that don't shrink, go out unchanged with bit 1 set. A
     * 200-byte payload that deflates to 120 bytes clears bit 1 and returns the 120 bytes. An
     * exception returns null.
     */
    public static byte[] compress(byte[] payload, SharkPacketHeader header) {
        try {
            // Bit 1 of the header flags marks a payload that is sent uncompressed.
            if (payload == null || payload.length <= 50) {
                header.flags |= 1;

                return payload;
            }

            byte[] compressed = CompressUtils.deflate(payload);
            int flags = header.flags;
            if (compressed == null || compressed.length >= payload.length) {
                header.flags = flags | 1;
                return payload;
            }

            // & -2 clears bit 1 only, leaving the other flags as they were.
            header.flags = flags & -2;
            payload = compressed;

            return payload;

        } catch (Exception e) {
            payload = null;
        }
        return payload;
    }

    /**
     * Null or empty input is returned unchanged; any Throwable from the cryptor yields null.
     */
    public static byte[] decrypt(byte[] payload, byte[] key, PacketCryptor crypto) {
        if (payload == null || payload.length == 0) {
            return payload;
        }

        try {
            return crypto.decrypt(payload, key);
        } catch (Throwable t) {
            payload = null;
        }
        return payload;
    }

    /**
     * True only for a packet with retCode 0 whose serverInfo has a nonzero serverTime.
     */
    public static boolean hasData(CommandItem packet) {
        if (packet == null) {
            return false;
        }
        if (hasError(packet)) {
            return false;
        }
        if (packet == null || packet.serverInfo == null) {
            return false;
        }

        return packet.serverInfo.serverTime != 0L;
    }

    /**
     * Mirrors decrypt: empty input passes through and a failing cryptor gives null.
     */
    public static byte[] encrypt(byte[] payload, byte[] key, PacketCryptor crypto) {
        if (payload == null || payload.length == 0) {
            return payload;
        }
        try {
            return crypto.encrypt(payload, key);
        } catch (Throwable t) {
            payload = null;
        }
        return payload;
    }

    /**
     * Decrypts unless bit 2 is set, then inflates unless bit 1 is set. An empty result at either
     * step returns null. Flags 1 decrypts but skips inflating; flags 3 returns the data unchanged.
     */
    public static byte[] unpack(Context context, PacketCryptor crypto, byte[] key, byte[] data, int flags) {
        if (data == null || data.length == 0) {
            return null;
        }

        data = ((flags & 2) == 0) ? crypto.decryptData(data, key) : data;
        if (data == null || data.length == 0) {
            return null;
        }

        if ((flags & 1) == 0) {
            byte[] decompressed = CompressUtils.inflate(data);
            if (decompressed == null || decompressed.length == 0) {
                return null;
            }
            data = decompressed;
        }

        return data;


    }

    public static boolean isSingleByte(byte[] data) {


        return data != null && data.length == 1;

    }

    /**
     * True for a non-null packet with retCode 0 for which hasData is false.
     */
    public static boolean isUsable(CommandItem packet) {
        if (packet == null) {
            return false;
        }
        if (hasError(packet)) {
            return false;
        }
        if (hasData(packet)) {
            return false;
        }

        return true;
    }

    /**
     * Keys without the PEM header come back unchanged. An armored key must have exactly six lines
     * after one trailing newline is dropped: a header, four base64 lines and a footer. The four
     * middle lines are joined into one string.
     */
    public static String extractPublicKey(String key) {
        if (key == null || key.length() == 0) {
            throw new IllegalArgumentException(StringHelpers.StringUtils2.concatTwo("public key must not be empty: ", key));
        }

        if (!key.startsWith("-----BEGIN PUBLIC KEY-----")) {

            return key;

        }

        StringBuilder builder = new StringBuilder();

        // Strip trailing newline.
        if (key.endsWith("\n")) {
            key = key.substring(0, key.length() - 1);
        }

        // Split into lines.
        String[] lines = key.split("\\n");
        if (lines == null || lines.length != 6) {
            throw new IllegalArgumentException("bad format public key: ".concat(key));
        }

        // Join the body lines between the header and the footer.
        for (int i = 1; i <= 4; ++i) {
            builder.append(lines[i]);
        }

        return builder.toString();
    }

    /**
     * A null packet counts as having no error.
     */
    public static boolean hasError(CommandItem packet) {
        return packet != null && packet.retCode != 0;
    }
}
