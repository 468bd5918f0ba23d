/*
 * Decodes with Android's default flags, which accept line breaks and padding; malformed input
 * throws IllegalArgumentException rather than returning null.
 */
package codec;

import android.util.Base64;

/**
 * Standard Base64, as the billing public key and purchase signatures are written.
 */
public class Base64Decoder implements BytesDecoder {
    @Override
    public byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
