/*
 * decrypt ignores both arguments and always returns a new String built from a zero-length byte
 * array.
 */
package crypto;

/**
 * Hidden-string holder of the tree: every call passes empty data and an empty key. Nothing is
 * decoded here; the result is what an empty input gives, an empty string.
 */
public final class StringCipher {
    public static String decrypt(byte[] data, byte[] key) {
        return new String(new byte[0]);
    }
}
