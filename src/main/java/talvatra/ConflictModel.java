/*
 * Holds a private key file and a passphrase and moves both to and from a key store: visitFile
 * hands them to the store, with the passphrase going through config.loadInto, and visitDirectory
 * reads them back. The passphrase is fetched lazily from the Config on the first getPassphrase
 * call, and onComplete passes the current passphrase with the success flag to
 * AuthenticationUtils.storeCredentials.
 */
package talvatra;

import java.io.File;

/**
 * Holds authentication data.
 */
public final class ConflictModel implements FlagCallback {
    public ConflictModel(Config supplier) {
        config = supplier;
    }

    public void onComplete(boolean success) {
        // Reads the field rather than calling getPassphrase, so no config lookup happens here.
        AuthenticationUtils.storeCredentials(passphrase, success);
    }

    public File getPrivateKeyFile() {
        return privateKeyFile;
    }

    public void setPrivateKeyFile(File file) {
        privateKeyFile = file;
    }

    public Callback3 getPassphrase() {
        if (passphrase == null) {
            // Fetched once and then reused until visitDirectory replaces it.
            passphrase = config.getData();
        }

        return passphrase;
    }

    public void visitFile(KeymapWriter store) throws KeywordSubstitutionException {
        PropertyIO.putFile(store, "privateKeyFile", getPrivateKeyFile());
        config.loadInto(store, "passphrase", passphrase);
    }

    public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
        // The current file is passed as the default for the lookup.
        setPrivateKeyFile(PropertyIO.getFile(store, "privateKeyFile", getPrivateKeyFile()));
        passphrase = config.readValue(store, "passphrase");
    }

    private final Config config;
    private File privateKeyFile;
    private Callback3 passphrase;
}
