/*
 * Static getters that return fixed English strings for the password store settings. Only the
 * localized change-password title and the no-master-password warning build their text from other
 * values.
 */
package talvatra;

import java.io.File;

/**
 * User-visible texts for the password store settings.
 */
public class PasswordTexts {

    public static String getPasswordsTitle() {
        return "Passwords";
    }

    public static String getPasswordsCategory() {
        return "Passwords";
    }

    public static String getMasterPasswordLabel() {
        return "Master Password";
    }

    public static String getChangePasswordTitle() {
        return "Change Master Password";
    }

    /**
     * Wraps getChangePasswordTitle through Messages.withEllipsis, so editing the base title
     * changes both getters.
     */
    public static String getLocalizedChangePasswordTitle() {
        return Messages.withEllipsis(getChangePasswordTitle());
    }

    public static String getChangePasswordDescription() {
        return "Change or reset the master password for the password store.";
    }

    public static String getUseMasterPasswordLabel() {
        return "Use following master password";
    }

    /**
     * Returns the same text as getMasterPasswordLabel, but through a separate getter, so the two
     * labels can be changed independently.
     */
    public static String getMasterPasswordFieldLabel() {
        return "Master Password";
    }

    public static String getRetypeLabel() {
        return "Retype Again";
    }

    public static String getNoMasterPasswordLabel() {
        return "Don't use a master password";
    }

    /**
     * The file path is inserted as given by File.toString.
     */
    public static String getNoMasterPasswordWarning(File passwordsFile) {
        // String concatenation puts the literal text "null" into the message when passwordsFile is
        // null.
        return "Not using a master password makes your passwords and passphrases readable for " +
            "everyone who has access to the password file located at " + passwordsFile + ". " +
            "Use this option only if you are sure that this file is safe.";
    }
}
