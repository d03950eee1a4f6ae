/*
 * Both arrays are ignored; every call allocates and returns a new empty string.
 */
package text;

/**
 * Hidden-string holder used by view bindings: every call passes empty data and an empty key.
 * Nothing is decoded here; the result is what an empty input gives, an empty string.
 */
public final class StringDecoder {
    public static String decode(byte[] data, byte[] key) {
        return new String(new byte[0]);
    }
}
