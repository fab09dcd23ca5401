package talvatra;

/**
 * The server certificate fingerprint trusted for one https profile. It is kept with the profile's
 * settings under the keys "fingerprint-md5" and "fingerprint-sha".
 */
public final class TrustedFingerprints implements Handler2 {
  private Fingerprint fingerprint;

  /**
   * Null while no fingerprint has been accepted.
   */
  public synchronized Fingerprint getStoredFingerprint() {
    return fingerprint;
  }

  public synchronized void store(Fingerprint fingerprint) {
    this.fingerprint = fingerprint;
  }

  public synchronized void visitFile(KeymapWriter writer) {
    Fingerprint.writeTo(fingerprint, writer, "fingerprint");
  }

  public synchronized void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
    fingerprint = Fingerprint.readFrom(store, "fingerprint");
  }
}
