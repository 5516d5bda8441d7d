/*
 * Converts bytes to and from a 64-symbol text form. encode packs every 3 input bytes into 4
 * symbols, using '=' padding for a short tail; decode reverses this by looking each symbol up in
 * the same table. Both methods share the static alphabet, so any change to it affects encoding and
 * decoding together.
 */
package com.evberen.wallet.utils.encrypt;

public class Base64 {

    /**
     * The symbol for each 6-bit value 0 to 63 is the byte at that index. Decoding finds values by
     * searching this table, so the entries must stay distinct.
     */
    private static byte[] base64Alphabet = new byte[] { (byte) 'A', (byte) 'B',
            (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F', (byte) 'G',
            (byte) 'H', (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L',
            (byte) 'M', (byte) 'N', (byte) 'O', (byte) 'P', (byte) 'Q',
            (byte) 'R', (byte) 'S', (byte) 'T', (byte) 'U', (byte) 'V',
            (byte) 'W', (byte) 'X', (byte) 'Y', (byte) 'Z', (byte) 'a',
            (byte) 'b', (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f',
            (byte) 'g', (byte) 'h', (byte) 'i', (byte) 'j', (byte) 'k',
            (byte) 'l', (byte) 'm', (byte) 'n', (byte) 'o', (byte) 'p',
            (byte) 'q', (byte) 'r', (byte) 's', (byte) 't', (byte) 'u',
            (byte) 'v', (byte) 'w', (byte) 'x', (byte) 'y', (byte) 'z',
            (byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4',
            (byte) '5', (byte) '6', (byte) '7', (byte) '8', (byte) '9',
            (byte) '<', (byte) '/' };

    private static byte pad = (byte) '=';

    public static byte[] encode(byte[] raw) {
        // Output length rounds up to whole 4-symbol groups; 5 input bytes give (5+2)/3*4 = 8.
        byte[] encoded = new byte[(raw.length + 2) / 3 * 4];
        int i = 0, j = 0, remain = raw.length % 3;

        for (i = 0; i + 2 < raw.length; i += 3) {
            // Example: bytes 0x4D 0x61 0x6E give codec 0x4D616E, whose 6-bit groups 19, 22, 5 and
            // 46 map to "TWFu".
            int codec = ((raw[i] & 0xFF) << 16) + ((raw[i + 1] & 0xFF) << 8)
                    + (raw[i + 2] & 0xFF);
            encoded[j++] = base64Alphabet[(codec >> 18) & 0x3F];
            encoded[j++] = base64Alphabet[(codec >> 12) & 0x3F];
            encoded[j++] = base64Alphabet[(codec >> 6) & 0x3F];
            encoded[j++] = base64Alphabet[(codec >> 0) & 0x3F];
        }

        // At this point i indexes the 1- or 2-byte tail. Missing low bits are zero, and '=' fills
        // out the group.
        if (remain == 2) {
            int codec = ((raw[i] & 0xFF) << 16) + ((raw[i + 1] & 0xFF) << 8);
            encoded[j++] = base64Alphabet[(codec >> 18) & 0x3F];
            encoded[j++] = base64Alphabet[(codec >> 12) & 0x3F];
            encoded[j++] = base64Alphabet[(codec >> 6) & 0x3F];
            encoded[j++] = pad;
        } else if (remain == 1) {
            int codec = ((raw[i] & 0xFF) << 16);
            encoded[j++] = base64Alphabet[(codec >> 18) & 0x3F];
            encoded[j++] = base64Alphabet[(codec >> 12) & 0x3F];
            encoded[j++] = pad;
            encoded[j++] = pad;
        }

        byte[] enc = new byte[j];
        System.arraycopy(encoded, 0, enc, 0, j);

        return enc;
    }

    public static byte[] decode(byte[] encoded) {
        // Four symbols yield at most three bytes, so encoded.length is an upper bound on the
        // output size.
        byte[] raw = new byte[encoded.length];
        int i = 0;
        int j = 0;
        // number of decoded bytes written so far
        int k = 0;

        for (i = 0; i < encoded.length; i += 4) {

            int codec = 0;
            // Counts the leading valid symbols of a group. The length must be a multiple of 4
            // unless a short group ends the loop first; otherwise encoded[i+j] reads past the end.
            for (j = 0; j < 4; j++) {
                byte reverse = getReverseMapping(encoded[i + j]);

                if (reverse == -1)
                    break;

                codec = (codec << 6) + reverse;
            }
            // A group with 0 or 1 valid symbols writes nothing, and the loop moves on to the next
            // group.
            if (j == 4) {
                raw[k++] = (byte) ((codec >> 16) & 0xFF);
                raw[k++] = (byte) ((codec >> 8) & 0xFF);
                raw[k++] = (byte) ((codec >> 0) & 0xFF);
            } else if (j == 3) {
                codec = codec << 6;
                raw[k++] = (byte) ((codec >> 16) & 0xFF);
                raw[k++] = (byte) ((codec >> 8) & 0xFF);
                break;
            } else if (j == 2) {
                // Example "TQ==": 19 and 16 give codec 1232, and shifting by 12 gives 0x4D0000,
                // which yields the single byte 0x4D.
                codec = codec << 12;
                raw[k++] = (byte) ((codec >> 16) & 0xFF);
                break;
            }
        }
        byte[] dec = new byte[k];
        System.arraycopy(raw, 0, dec, 0, k);
        return dec;
    }

    /**
     * Linear search that returns a symbol's index, or -1 for '=' and any byte not in the table.
     */
    private static byte getReverseMapping(byte symbol) {
        for (int i = 0; i < base64Alphabet.length; i++)
            if (base64Alphabet[i] == symbol)
                return (byte) i;
        return -1;
    }

}
