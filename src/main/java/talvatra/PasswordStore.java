package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The passwords ("phrases"), each under an integer id, kept encrypted in one file. A protected
 * phrase (its "Save password" ticked) is encrypted with the master password, once one is set, or
 * while none is set with an empty password; the others keep their id in the file but no value, so
 * they are known in this session only. Protected phrases stay unread until the master password is
 * entered.
 */
public final class PasswordStore implements ResultHandler5 {
    private static final String CHECK_TEXT = "talvatra-passwords";
    private static final int ITERATIONS = 10000;

    private final File file;
    private final ValueFormatter formatter;
    private final Map phrases = new TreeMap();
    /** Encrypted values of protected phrases not yet read, by id. */
    private final Map lockedValues = new HashMap();
    private byte[] salt;
    private String check;
    private SecretKey masterKey;
    /** The user chose not to use a master password when asked to set one; kept in the file. */
    private boolean noMasterPassword;
    private int nextId;

    /**
     * A file not written yet (a fresh settings home) gives a new, empty store.
     */
    public static PasswordStore load(File file, ValueFormatter formatter) throws IOException {
        if (!file.exists()) {
            return create(file, formatter);
        }
        PasswordStore store = new PasswordStore(file, formatter);
        store.read();
        return store;
    }

    public static PasswordStore create(File file, ValueFormatter formatter) {
        PasswordStore store = new PasswordStore(file, formatter);
        store.salt = new byte[16];
        new SecureRandom().nextBytes(store.salt);
        return store;
    }

    private PasswordStore(File file, ValueFormatter formatter) {
        this.file = Guard.requireNonNull(file);
        this.formatter = formatter;
    }

    public File getFile() {
        return file;
    }

    public synchronized int getNextId() {
        return nextId;
    }

    public synchronized Set getPhraseIds() {
        return new HashSet(phrases.keySet());
    }

    /**
     * Null for an unknown id.
     */
    public synchronized CachedText getPhraseById(int id) {
        return (CachedText) phrases.get(new Integer(id));
    }

    public synchronized CachedText newPhrase() {
        return addPhrase(new Integer(nextId), false);
    }

    public synchronized CachedText addPhrase(Integer id, boolean protect) {
        CachedText phrase = new CachedText(id.intValue(), protect, this);
        phrases.put(id, phrase);
        nextId = Math.max(nextId, id.intValue() + 1);
        return phrase;
    }

    public synchronized void removePhrase(Integer id) {
        phrases.remove(id);
        lockedValues.remove(id);
    }

    /**
     * Whether the store is set up: a master password has been set, or the user chose to use none.
     */
    public synchronized boolean exists() {
        return check != null || noMasterPassword;
    }

    /**
     * Whether a master password has been set.
     */
    public synchronized boolean isPasswordRequired() throws IOException, GeneralSecurityException {
        return check != null;
    }

    /**
     * Fails, with a message for the user, for a password that can't be a master password.
     */
    public void validatePassword(String password) throws IOException, GeneralSecurityException {
        if (password == null || password.trim().length() == 0) {
            throw new GeneralSecurityException("The master password must not be empty.");
        }
    }

    /**
     * Whether this is the master password; if so, the protected phrases are read with it. Without a
     * master password there is none to match (the change dialog leaves its field disabled then).
     */
    public synchronized boolean checkPassword(String password) throws IOException, GeneralSecurityException {
        if (check == null || password == null) {
            return check == null;
        }
        SecretKey key = deriveKey(password);
        String text;
        try {
            text = decrypt(check, key);
        } catch (GeneralSecurityException e) {
            return false;
        }
        if (!CHECK_TEXT.equals(text)) {
            return false;
        }
        masterKey = key;
        for (Iterator it = lockedValues.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            CachedText phrase = (CachedText) phrases.get(entry.getKey());
            if (phrase != null) {
                phrase.setRawValue(decrypt((String) entry.getValue(), key));
            }
        }
        lockedValues.clear();
        return true;
    }

    /**
     * Drops the protected phrases, which the old master password no longer opens, and sets a new
     * one.
     */
    public synchronized void resetWithPassword(String password) throws IOException, GeneralSecurityException {
        for (Iterator it = phrases.values().iterator(); it.hasNext();) {
            if (((CachedText) it.next()).canCancel()) {
                it.remove();
            }
        }
        lockedValues.clear();
        setMasterPassword(password);
        saveSelected(null);
    }

    public synchronized void changePassword(String oldPassword, String newPassword) throws IOException, GeneralSecurityException {
        if (!checkPassword(oldPassword)) {
            throw new GeneralSecurityException("The current master password is not correct.");
        }
        setMasterPassword(newPassword);
        saveSelected(null);
    }

    /**
     * For a protected phrase, asks for the master password until the protected phrases can be
     * read, or for a new one while none is set and the user has not chosen to use none.
     * Cancelling throws PasswordAccessCancelledException and leaves them unread.
     */
    public void ensurePassword(boolean protect, ChangeAcceptor acceptor, ActionSource source)
            throws PasswordAccessCancelledException {
        if (!protect || formatter == null) {
            return;
        }
        synchronized (this) {
            if (masterKey != null || noMasterPassword) {
                return;
            }
        }
        try {
            if (exists()) {
                // the prompt accepts only the master password (checkPassword), which reads the
                // protected phrases
                formatter.formatValue(this, acceptor, source);
            } else {
                String password = formatter.formatTooltip(this, acceptor, source);
                if (password != null) {
                    setMasterPassword(password);
                } else {
                    noMasterPassword = true;
                }
            }
        } catch (GeneralSecurityException e) {
            Guard.logException(e);
        }
    }

    public void handle(boolean protect, ChangeAcceptor acceptor, ActionSource source)
            throws PasswordAccessCancelledException {
        ensurePassword(protect, acceptor, source);
    }

    /**
     * Writes the store. When ids are given, protected phrases not among them are no longer used
     * and are dropped.
     */
    public synchronized void saveSelected(Set ids) throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        Properties properties = new Properties();
        properties.setProperty("salt", Base64.getEncoder().encodeToString(salt));
        properties.setProperty("nextId", String.valueOf(nextId));
        if (check != null) {
            properties.setProperty("check", check);
        }
        properties.setProperty("noMasterPassword", String.valueOf(noMasterPassword));
        SecretKey plainKey = deriveKey("");
        for (Iterator it = phrases.values().iterator(); it.hasNext();) {
            CachedText phrase = (CachedText) it.next();
            Integer id = new Integer(phrase.getIndex());
            boolean protect = phrase.canCancel() && check != null;
            if (phrase.canCancel() && ids != null && !ids.contains(id)) {
                continue;
            }
            String value;
            if (protect && masterKey == null) {
                value = (String) lockedValues.get(id);
            } else if (phrase.getRawValue() != null && phrase.canCancel()) {
                value = encrypt(phrase.getRawValue(), protect ? masterKey : plainKey);
            } else {
                value = null;
            }
            properties.setProperty(id + ".protected", String.valueOf(phrase.canCancel()));
            if (value != null) {
                properties.setProperty(id + ".value", value);
            }
        }

        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            properties.store(out, null);
        } finally {
            out.close();
        }
    }

    private void read() throws IOException {
        Properties properties = new Properties();
        InputStream in = new FileInputStream(file);
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        try {
            salt = Base64.getDecoder().decode(properties.getProperty("salt", ""));
            nextId = Integer.parseInt(properties.getProperty("nextId", "0"));
            check = properties.getProperty("check");
            noMasterPassword = Boolean.valueOf(properties.getProperty("noMasterPassword")).booleanValue();
            SecretKey plainKey = deriveKey("");
            for (Iterator it = properties.stringPropertyNames().iterator(); it.hasNext();) {
                String name = (String) it.next();
                if (!name.endsWith(".protected")) {
                    continue;
                }
                Integer id = Integer.valueOf(name.substring(0, name.length() - ".protected".length()));
                boolean protect = Boolean.valueOf(properties.getProperty(name)).booleanValue();
                CachedText phrase = addPhrase(id, protect);
                String value = properties.getProperty(id + ".value");
                if (value == null) {
                    continue;
                }
                if (protect && check != null) {
                    lockedValues.put(id, value);
                } else {
                    phrase.setRawValue(decrypt(value, plainKey));
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IOException("Can't read " + file + ": " + e.getMessage());
        } catch (IllegalArgumentException e) {
            throw new IOException("Can't read " + file + ": " + e.getMessage());
        }
    }

    private void setMasterPassword(String password) throws GeneralSecurityException {
        masterKey = deriveKey(password);
        check = encrypt(CHECK_TEXT, masterKey);
        noMasterPassword = false;
    }

    private SecretKey deriveKey(String password) throws NoSuchAlgorithmException, InvalidKeySpecException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        byte[] key = factory.generateSecret(new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 128)).getEncoded();
        return new SecretKeySpec(key, "AES");
    }

    /**
     * Base64 of a random IV followed by the AES/CBC cipher text of the UTF-8 bytes.
     */
    private static String encrypt(String text, SecretKey key) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] data;
        try {
            data = cipher.doFinal(text.getBytes("UTF-8"));
        } catch (GeneralSecurityException e) {
            throw new InvalidKeyException(e.getMessage());
        } catch (java.io.UnsupportedEncodingException e) {
            throw new UnexpectedStateException(e);
        }
        byte[] result = new byte[iv.length + data.length];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(data, 0, result, iv.length, data.length);
        return Base64.getEncoder().encodeToString(result);
    }

    private static String decrypt(String value, SecretKey key) throws GeneralSecurityException {
        byte[] bytes = Base64.getDecoder().decode(value);
        if (bytes.length < 16) {
            throw new GeneralSecurityException("Invalid value");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(bytes, 0, 16));
        byte[] data = cipher.doFinal(bytes, 16, bytes.length - 16);
        try {
            return new String(data, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new UnexpectedStateException(e);
        }
    }
}
