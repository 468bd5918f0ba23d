/*
 * Lets code that needs the raw bytes of encoded text be given a decoder, such as Base64Decoder,
 * instead of one fixed scheme.
 */
package codec;

/**
 * Turns encoded text back into its bytes.
 */
public interface BytesDecoder {
    byte[] decode(String text);
}
