/*
 * Reads a key=value text file and accepts it only if its signature line verifies. Lines come
 * through a filtering reader, and every line except the signature line is fed into the digest from
 * createDigest. Lines with a key are also stored in the returned PreferenceStore. The signature,
 * raised to the public exponent modulo the modulus, must equal the first 16 digest bytes after the
 * top-bit adjustment in truncatedDigest; otherwise ServiceException is thrown.
 */
package talvatra;

import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SignedFileReader {
    /**
     * Filled on the first call to keyName and reused afterwards.
     */
    static Class componentClassCache;
    private final BaseNumberCodec modulus;
    private final BaseNumberCodec publicExponent;

    public static String keyName() {
        Class componentType = SignedFileReader.componentClassCache;
        if (componentType == null) {
            componentType = new KeyEvent[0].getClass().getComponentType();
            SignedFileReader.componentClassCache = componentType;
        }
        final String componentName = componentType.getName();
        // "java.awt.event.KeyEvent" -> "Key"
        return componentName.substring(15, 18);
    }

    /**
     * Copies up to n leading digest bytes into an n-byte array, so a shorter digest leaves
     * trailing zeros. n must be at least 1 because byte 0 is then adjusted. Calling digest() also
     * resets the MessageDigest.
     */
    public static byte[] truncatedDigest(final MessageDigest messageDigest, final int n) {
        final byte[] array = new byte[n];
        final byte[] truncatedDigest = messageDigest.digest();
        for (int min = Math.min(array.length, truncatedDigest.length), i = 0; i < min; ++i) {
            array[i] = truncatedDigest[i];
        }
        // clear the sign bit and set the next one, so the value is positive with a fixed bit length
        array[0] &= 0x7F;
        array[0] |= 0x40;
        return array;
    }

    public static void verifySignature(final BaseNumberCodec baseNumberCodec, final MessageDigest messageDigest) throws ServiceException {
        final byte[] bytes = baseNumberCodec.toBytes();
        // MessageDigest.isEqual also requires equal lengths, so the decoded value must yield
        // exactly 16 bytes.
        final byte[] truncatedDigest = truncatedDigest(messageDigest, 16);
        if (!MessageDigest.isEqual(bytes, truncatedDigest)) {
            throw new ServiceException();
        }
    }

    public static MessageDigest createDigest() throws ServiceException {
        try {
            // builds "SHA"
            return MessageDigest.getInstance("byte".substring(0, 3).replace('b', 'S').replace('y', 'H').replace('t', 'A'));
        } catch (NoSuchAlgorithmException cause) {
            throw new ServiceException(cause);
        }
    }

    public static BufferedReader openReader(final InputStream inputStream) {
        try {
            // ISO-8859-1 maps every byte to one char, so no input byte fails to decode. The reader
            // is configured with '#' as skip prefix, with blank-line skipping and with trimming.
            final FilteringLineReader filteringLineReader = new FilteringLineReader(new InputStreamReader(inputStream, "ISO-8859-1"));
            filteringLineReader.setSkipPrefix("#");
            filteringLineReader.setSkipBlankLines(true);
            filteringLineReader.setTrimLines(true);
            return filteringLineReader;
        } catch (UnsupportedEncodingException cause) {
            throw new UnexpectedStateException(cause);
        }
    }

    /**
     * Any ServiceException here comes from BaseNumberCodec.parse on either string.
     */
    public SignedFileReader(final String s, final String s2) throws ServiceException {
        this(BaseNumberCodec.parse(s), BaseNumberCodec.parse(s2));
    }

    public SignedFileReader(final BaseNumberCodec modulus, final BaseNumberCodec publicExponent) {
        this.modulus = modulus;
        this.publicExponent = publicExponent;
    }

    public PreferenceStore readSignedProperties(final InputStream inputStream) throws ServiceException {
        final MessageDigest digest = createDigest();
        final PreferenceStore preferenceStore = new PreferenceStore();
        final String keyName = keyName();
        final BufferedReader reader = openReader(inputStream);
        BaseNumberCodec signature = null;
        try {
            String line = reader.readLine();
            while (line != null) {
                // Splits at the first equals sign (character 61), so a value may itself contain
                // further equals signs.
                final int index = line.indexOf(61);
                // Lines without an equals sign still enter the digest but are not stored.
                if (index < 0) {
                    updateDigest(line, digest);
                } else {
                    final String key = line.substring(0, index);
                    final String value = line.substring(index + 1);
                    // The signature line itself is kept out of the digest.
                    if (key.equals(keyName)) {
                        // A second signature line rejects the whole file.
                        if (signature != null) {
                            throw new ServiceException();
                        }
                        signature = BaseNumberCodec.parse(value);
                    } else {
                        updateDigest(line, digest);
                        preferenceStore.putValue(key, value);
                    }
                }
                line = reader.readLine();
            }
        } catch (IOException cause) {
            throw new ServiceException(cause);
        }
        // A file with no signature line is rejected even if everything else parses.
        if (signature == null) {
            throw new ServiceException();
        }
        // Verification runs only after the whole stream is read, so the store is filled first and
        // is discarded with the exception on failure.
        verifySignature(BaseNumberCodec.of(signature.getValue().modPow(this.publicExponent.getValue(), this.modulus.getValue())), digest);
        // The parsed signature is attached to the store through setParent.
        preferenceStore.setParent(signature);
        return preferenceStore;
    }

    // The form first-commit callers use.
    public PreferenceStore read(final InputStream inputStream) throws ServiceException {
        // Same behaviour as readSignedProperties.
        return readSignedProperties(inputStream);
    }

    /**
     * Each line is hashed as Cp1252 bytes with no separator between lines, so only the line
     * content and its order count.
     */
    private static void updateDigest(final String s, final MessageDigest messageDigest) throws ServiceException {
        byte[] bytes;
        try {
            bytes = s.getBytes("Cp1252");
        } catch (UnsupportedEncodingException cause) {
            throw new ServiceException(cause);
        }
        messageDigest.update(bytes);
    }
}
