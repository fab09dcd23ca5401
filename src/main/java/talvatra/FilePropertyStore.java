/*
 * Adapts a PasswordStore to the Config interface, keeping stored values as integer indexes in
 * keymap settings and loading or creating the store at a file. Between beginTracking and save, the
 * index of each cancellable value written through loadInto is recorded, and save hands that set to
 * the store's saveSelected. Merging, the master password action and password checks are delegated
 * to ItemCollection and the store, with the ValueFormatter supplying the password to check.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.NoSuchPaddingException;

public final class FilePropertyStore implements Config {
    private final PasswordStore store;
    private final ValueFormatter keyProvider;
    /**
     * Null until beginTracking runs; while null, loadInto records nothing and save passes null to
     * saveSelected.
     */
    private Set modifiedRevisions;

    public static FilePropertyStore load(File file, ValueFormatter formatter) throws IOException {
        return new FilePropertyStore(PasswordStore.load(file, formatter), formatter);
    }

    public static FilePropertyStore create(File file, ValueFormatter formatter) {
        return new FilePropertyStore(PasswordStore.create(file, formatter), formatter);
    }

    private FilePropertyStore(PasswordStore store, ValueFormatter keyProvider) {
        this.store = store;
        this.keyProvider = keyProvider;
    }

    public Callback3 getData() {
        return store.newPhrase();
    }

    public void loadInto(KeymapWriter writer, String s, Callback3 value) {
        final CachedText cached = (CachedText)value;
        // A null value is stored as a null boxed integer instead of an index.
        if (cached == null) {
            writer.setBoxedInteger(s, null);
            return;
        }
        // Indexes are recorded only while tracking and only for values whose canCancel is true;
        // the HashSet keeps duplicates once, so writing index 3 twice records it once.
        if (modifiedRevisions != null&& cached.canCancel()) {
            modifiedRevisions.add(new Integer(cached.getIndex()));
        }
        writer.setInt(s, cached.getIndex());
    }

    public Callback3 readValue(KeymapStore settings, String s) throws KeywordSubstitutionException {
        // A missing key yields the null default, and null is returned without asking the store.
        final Integer integer = settings.getIntegerObject(s, (Integer)null);
        if (integer == null) {
            return null;
        }
        return store.getPhraseById(integer.intValue());
    }

    public void beginTracking() {
        modifiedRevisions = new HashSet();
    }

    public void save() throws
        IOException,
        InvalidAlgorithmParameterException,
        InvalidKeyException,
        NoSuchAlgorithmException,
        InvalidKeySpecException,
        NoSuchPaddingException {
        store.saveSelected(modifiedRevisions);
    }

    public ItemCollection createMergeHandler(ChangeAcceptor b, ActionSource r) throws PasswordAccessCancelledException {
        return ItemCollection.fromStore(store, b, r);
    }

    public void mergeInto(Config other, ChangeAcceptor b, ActionSource r) throws PasswordAccessCancelledException {
        ItemCollection.mergeInto(store, (ItemCollection)other, b, r);
    }

    public ConfirmableAction createReader(ChangeAcceptor b, ActionSource r) {
        return new ChangeMasterPasswordAction(store, b, r);
    }

    public void persist(ChangeAcceptor b, ActionSource r) throws PasswordAccessCancelledException {
        try {
            // Without a required password, nothing is asked for or validated.
            if (!store.isPasswordRequired()) {
                return;
            }
            // The formatter obtains the password using the store, acceptor and action source, and
            // validatePassword checks it against the store.
            store.validatePassword(keyProvider.formatValue(store, b, r));
        }
        catch (GeneralSecurityException e) {
            throw new PasswordAccessCancelledException();
        }
        catch (IOException e2) {
            throw new PasswordAccessCancelledException();
        }
    }
}
