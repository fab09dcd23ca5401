package talvatra;

/**
 * Data class for holding certificate fingerprints.
 * <p>
 * Fingerprints are the MD5 and SHA digests of the encoded certificate, written as
 * upper-case hex bytes separated by colons (":").
 * </p>
 */
public final class Fingerprint {

    private final String md5;
    private final String sha;

    /**
     * Gets a boolean value indicating whether two fingerprints are the same.
     *
     * @param first     fingerprint a
     * @param second    fingerprint b
     * @return <code>true</code> if both fingerprints represent the same certificates.
     */
    public static boolean sameFingerprint (final Fingerprint first, final Fingerprint second) {

        // Both fingerprints must be non-null with non-null parts, otherwise a NullPointerException
        // is thrown.
        boolean sameMD5 = first.getMd5().equals (second.getMd5());
        boolean sameSha = first.getSha().equals (second.getSha());

        return sameMD5  &&  sameSha;
    }

    public static Fingerprint fromCertificate (final java.security.cert.X509Certificate certificate) {

        return new Fingerprint (Fingerprint.digest (certificate, "MD5"), Fingerprint.digest (certificate, "SHA"));
    }

    public static Fingerprint readFrom (final KeymapStore keymap, final String category) throws KeywordSubstitutionException {

        String md5 = keymap.getString (category + "-md5", (String)null);
        String sha = keymap.getString (category + "-sha", (String)null);

        // A fingerprint is restored only when both parts are stored; if either is missing, the
        // result is null.
        return md5 != null  &&  sha != null ? new Fingerprint (md5, sha) : null;
    }

    public static void writeTo (final Fingerprint fingerprint, final KeymapWriter keymap, final String category) {

        // A null fingerprint writes null values under both keys.
        keymap.setString (category + "-md5", fingerprint != null ? fingerprint.getMd5() : null);
        keymap.setString (category + "-sha", fingerprint != null ? fingerprint.getSha() : null);
    }


    private Fingerprint (final String md5, final String sha) {

        this.md5 = md5;
        this.sha = sha;
    }
    
    /**
     * Gets the MD5 part of the certificate fingerprint.
     * See class description for more details.
     *
     * @return  the MD5 part of the certificate fingerprint.
     */
    public String getMd5 () {
        return this.md5;
    }

    /**
     * Gets the SHA part of the certificate fingerprint.
     * See class description for more details.
     *
     * @return  the SHA part of the certificate fingerprint.
     */
    public String getSha () {
        return this.sha;
    }

    private static String digest (final java.security.cert.X509Certificate certificate, final String algorithm) {
        try {
            final byte[]  cert = certificate.getEncoded ();
            java.security.MessageDigest sha;
            try {
                sha = java.security.MessageDigest.getInstance (algorithm);
            }
            catch (final java.security.NoSuchAlgorithmException e) {
                throw new java.security.cert.CertificateException ( "Can\'t create MD5-digest!");
            }
            // Each byte becomes two upper-case hex digits separated by colons, so a 16-byte MD5
            // digest gives 47 characters.
            final byte[] digest = sha.digest (cert);
            final StringBuffer fp = new StringBuffer ();
            for (int i = 0; i < digest.length; i++) {
                appendHex (digest[i], fp);
                if (i < digest.length - 1) {
                    fp.append (":");
                }
            }
            return fp.toString ();
        }
        catch (final Throwable t) {
            // Checked exceptions, such as encoding failures, are rethrown without being declared
            // or wrapped.
            throw sneakyThrow (t);
        }
    }

    private static void appendHex (final byte ch, final StringBuffer fp) {
        final char hexDigit[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        // The byte is masked before shifting so that its sign bit does not produce a negative
        // index.
        final int j = (ch & 0xF0) >> 4;
        final int k = ch & 0x0F;

        fp.append (hexDigit[j]);
        fp.append (hexDigit[k]);
    }

    // Rethrows the given exception without declaring it.
    @SuppressWarnings ("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow (final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
