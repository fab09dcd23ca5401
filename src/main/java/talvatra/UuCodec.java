/*
 * Encodes bytes as text in a uuencode-like form: the byte count, a semicolon, then four printable
 * characters for every three bytes, each character carrying six bits offset by 32. decode reads
 * the count back, so the padding in the last group is dropped.
 */
package talvatra;

public class UuCodec
{
    public static String encode(byte[] bytes)
    {
        StringBuffer result = new StringBuffer();

        // An empty array encodes as "0;".
        result.append(bytes.length);
        result.append(";");
        for (int i = 0; i < bytes.length; i += 3)
        {
            encodeGroup(result, bytes, i);
        }
        return result.toString();
    }

    public static byte[] decode(String uuEncoded)
    {
        if (uuEncoded == null || uuEncoded.length() == 0)
        {
            return new byte[0];
        }

        int countLength = uuEncoded.indexOf(';');
        int outLength;
        try
        {
            outLength = Integer.parseInt(uuEncoded.substring(0, countLength));
        }
        catch (NumberFormatException e)
        {
            Guard.logError("UUDECODE: " + e.getMessage());
            return new byte[0];
        }

        byte[] out = new byte[outLength];
        byte[] in = uuEncoded.substring(countLength + 1).getBytes();

        // The text after the semicolon must come in whole groups of four characters.
        Guard.checkCondition(in.length % 4 == 0, "Bad UUEncoding.");

        for (int inIndex = 0, outIndex = 0; inIndex < in.length; inIndex += 4, outIndex += 3)
        {
            decodeGroup(in, out, inIndex, outIndex);
        }

        return out;
    }

    private static void encodeGroup(StringBuffer out, byte[] in, int firstIndex)
    {
        byte x1 = 0;
        byte x2 = 0;
        byte x3 = 0;

        // Missing bytes at the end count as 0. Encoding the single byte 65 gives the values 16,
        // 16, 0 and 0, written as "00  ", so the full result is "1;00  ".
        if (firstIndex < in.length)
            x1 = in[firstIndex];
        if (firstIndex < in.length - 1)
            x2 = in[firstIndex + 1];
        if (firstIndex < in.length - 2)
            x3 = in[firstIndex + 2];
        // The masks also drop the sign bits that a negative byte brings into the shifted int, so
        // bytes from -128 to -1 encode correctly.
        int enc1 = (x1 >>> 2) & 63;
        int enc2 = ((x1 << 4) & 48) | ((x2 >>> 4) & 15);
        int enc3 = ((x2 << 2) & 60) | ((x3 >>> 6) & 3);
        int enc4 = (x3) & 63;
        // Map all numbers to characters
        enc1 += 32;
        enc2 += 32;
        enc3 += 32;
        enc4 += 32;
        out.append((char) enc1);
        out.append((char) enc2);
        out.append((char) enc3);
        out.append((char) enc4);
    }

    private static void decodeGroup(byte[] in, byte[] out, int inIndex, int outIndex)
    {
        // Subtraction binds tighter than &, so each character is reduced to (c - 32) & 63.
        byte c1 = (byte) (in[inIndex + 0] - 32 & 63);   // Map characters back to numbers.
        byte c2 = (byte) (in[inIndex + 1] - 32 & 63);   // Map characters back to numbers.
        byte c3 = (byte) (in[inIndex + 2] - 32 & 63);   // Map characters back to numbers.
        byte c4 = (byte) (in[inIndex + 3] - 32 & 63);   // Map characters back to numbers.
        int dec1 = ((c1 << 2) & 252) | ((c2 >>> 4) & 3);
        int dec2 = ((c2 << 4) & 240) | ((c3 >>> 2) & 15);
        int dec3 = ((c3 << 6) & 192) | (c4 & 63);
        // Writes only inside the declared length: for "1;00  " the group gives 65, 0 and 0, and
        // only the 65 is kept.
        if (outIndex < out.length)
            out[outIndex] = (byte) (dec1 & 255);
        if (outIndex < out.length - 1)
            out[outIndex + 1] = (byte) (dec2 & 255);
        if (outIndex < out.length - 2)
            out[outIndex + 2] = (byte) (dec3 & 255);
    }
}
