/*
 * Holds one shared zero-length byte array, created once in the static initializer.
 */
package okio.internal;

public abstract class EmptyByteArrayHolder {
    private static final byte[] EMPTY_BYTE_ARRAY;

    public static final byte[] getEMPTY_BYTE_ARRAY() {
        return EMPTY_BYTE_ARRAY;
    }

    static {
        EMPTY_BYTE_ARRAY = new byte[0];
    }
}
