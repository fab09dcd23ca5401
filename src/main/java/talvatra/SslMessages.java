/*
 * Static English texts for an SSL connection dialog: a title, field and fingerprint labels, accept
 * and reject labels, and two messages built from arguments.
 */
package talvatra;

final class SslMessages {

    public static String sslConnectionTitle() {
        return "SSL Connection";
    }

    public static String certificateFileLabel() {
        return "Certificate File";
    }

    public static String certificatePassphraseLabel() {
        return "Certificate Passphrase";
    }

    public static String invalidCertificateMessage() {
        return "Please enter a valid client certificate file.";
    }

    public static String md5FingerprintLabel() {
        return "MD5 Fingerprint";
    }

    public static String shaFingerprintLabel() {
        return "SHA Fingerprint";
    }

    public static String serverFingerprintLabel() {
        return "Server Fingerprint";
    }

    public static String useClientAuthLabel() {
        return "Use client authentication";
    }

    public static String sslDetailsMessage(String s) {
        return "Enter the SSL connection details for " + s;
    }

    public static String connectFailedMessage(String s, String s1) {
        // The reason starts on a new line and passes through truncateWithSuffix with a 255 limit
        // and a "..." suffix, so very long reasons are cut.
        return "Could not connect to " + s + " for following reason:\n" + Formatter2.truncateWithSuffix(s1, 255, "...");
    }

    public static String locationLabel() {
        return "Location";
    }

    public static String acceptLabel() {
        return "Accept";
    }

    public static String rejectLabel() {
        return "Reject";
    }

    // The forms first-commit callers use (TwoButtonDialogPanel).
    public static String getLocationLabel() {
        return locationLabel();
    }

    public static String getMd5FingerprintLabel() {
        return md5FingerprintLabel();
    }

    public static String getShaFingerprintLabel() {
        return shaFingerprintLabel();
    }

    public static String getAcceptLabel() {
        return acceptLabel();
    }

    public static String getRejectLabel() {
        return rejectLabel();
    }
}
