/*
 * Returns the fixed user-facing texts for the repository profile dialogs, such as titles, labels,
 * hints and validation messages. Each public method returns either a literal or a text built from
 * shared pieces: Messages.withEllipsis and Messages.withSpacedEllipsis add ellipsis forms, and
 * FormLabel.withColon adds colon forms. Private helpers hold words used by more than one method,
 * so those texts stay the same across labels, titles and instructions. The methods keep no state
 * and can be called in any order.
 */
package talvatra;

/**
 * Container class for repository profile related message strings.
 */
public final class ProfileTexts {

    /**
     * The dialog title gets its ellipsis from Messages.withEllipsis, not from the literal, so it
     * follows the shared ellipsis format.
     */
    public static String manageProfilesTitle() {
        return Messages.withEllipsis("Manage Profiles");
    }

    public static String addRemoveEditDescription() {
        return "Add, remove or edit Repository Profiles.";
    }

    public static String repositoryProfilesTitle() {
        return "Repository Profiles";
    }

    public static String addLabel() {
        return Messages.withEllipsis ("Add");
    }

    public static String copyLabel() {
        return Messages.withEllipsis ("Copy");
    }

    public static String editLabel() {
        return Messages.withEllipsis ("Edit");
    }

    public static String deleteLabel() {
        return "Delete";
    }

    public static String showPasswordsLabel() {
        return "Show Passwords";
    }

    public static String sortLabel() {
        return "Sort";
    }

    /**
     * Delegates to profileNameText so that this label and any other use of the profile name text
     * stay identical.
     */
    public static String profileNameLabel() {
        return profileNameText();
    }

    /**
     * svnLocationLabel and svnLocationTitle both return svnLocationText, so changing that helper
     * changes both the label and the title.
     */
    public static String svnLocationLabel() {
        return svnLocationText();
    }

    public static String passwordLabel() {
        return "Password/Passphrase";
    }

    public static String addProfileTitle() {
        return "Add Repository Profile";
    }

    public static String serverNameLabel() {
        return "Server Name";
    }

    public static String repositoryPathLabel() {
        return "Repository Path";
    }

    public static String enterUrlTitle() {
        return Messages.withEllipsis("Enter SVN URL");
    }

    public static String serverNameHint() {
        return "Please enter the SVN server's name or IP-address.";
    }

    public static String enterUrlLabel() {
        return "Enter SVN URL";
    }

    public static String fullUrlHint() {
        return "Please enter the full repository URL.";
    }

    public static String repositoryUrlLabel() {
        return "Repository URL";
    }

    public static String editProfileTitle() {
        return "Edit Repository Profile";
    }

    public static String svnLocationTitle() {
        return svnLocationText();
    }

    public static String verifyConnectionLabel() {
        // Names the OK button because this hint goes with dialogs that finish with OK.
        return verifyConnectionHint(Messages.getOk());
    }

    public static String nameInUseMessage() {
        return "The selected name is already used for another Repository Profile.";
    }

    public static String duplicateUrlMessage() {
        return "There already exists another profile with the same URL.";
    }

    /**
     * Uses the spaced ellipsis variant, unlike the titles and button labels above, which use
     * withEllipsis.
     */
    public static String verifyingConnectionMessage() {
        return Messages.withSpacedEllipsis ("Verifying connection");
    }

    public static String noRepositoryText() {
        return "<No Repository Defined>";
    }

    /**
     * The colon comes from FormLabel.withColon, so the literal holds only the words.
     */
    public static String useProfileNameLabel() {
        return FormLabel.withColon("Use following profile name");
    }

    public static String useUrlAsNameLabel() {
        return "Use repository URL as profile name";
    }

    public static String enterProfileNameMessage() {
        return "Please enter a profile name.";
    }

    /**
     * repositoryLabel and repositoryTitle return equal literals but are separate methods, so
     * either can be changed without affecting the other.
     */
    public static String repositoryLabel() {
        return "Repository";
    }

    public static String repositoryTitle() {
        return "Repository";
    }

    /**
     * The button caption and the instruction text both take their word from manageText. The button
     * adds an ellipsis, while the instruction quotes the bare word, so it reads "click 'Manage'."
     * and not the ellipsis form.
     */
    public static String manageButtonText() {
        return Messages.withEllipsis(manageText());
    }

    public static String manageInstructionText() {
        return "To create, edit or delete Repository Profiles, click '" + manageText() + "'.";
    }

    public static String userNameLabel() {
        return "User Name";
    }

    /**
     * Single source for the word that manageButtonText and manageInstructionText share.
     */
    private static String manageText() {
        return "Manage";
    }

    private static String profileNameText() {
        return "Profile Name";
    }

    private static String svnLocationText() {
        return "SVN-Location";
    }

    /**
     * Puts the given button text in single quotes inside a fixed sentence; for example, a button
     * text of "Next" gives "Verify connection when pressing 'Next'". Callers pass the text of the
     * button that confirms their dialog.
     */
    private static String verifyConnectionHint(String verifyButtonText) {
        return "Verify connection when pressing '" + verifyButtonText + "'";
    }

    public static String proxyLabel() {
        return "Proxy";
    }

    public static String credentialsHint() {
        return "Please enter the user name and password for accessing the repository.";
    }

    /**
     * The path and server messages explain which parts of a URL each field must leave out, while
     * invalidInfoMessage covers the entered information as a whole.
     */
    public static String invalidPathMessage() {
        return "The Repository Path is not valid. Note: The Repository Path must not contain the protocol nor the server name or port, but only the path part of the URL.";
    }

    public static String invalidServerMessage() {
        return "The Server Name is not valid. Note: The Server Name must not contain the protocol nor the path or port, but only the name or IP adress of the host.";
    }

    public static String invalidInfoMessage() {
        return "The entered information (Protocol, Server Name, Port and Path) are not valid.";
    }

    public static String locationLabel() {
        return "Location";
    }

    public static String protocolLabel() {
        return "Protocol";
    }

    public static String nameLabel() {
        return "Name";
    }

    public static String detailsLabel() {
        return "Details";
    }

    public static String svnLoginLabel() {
        return "SVN Login";
    }

    public static String verifyConnectionHintDefault() {
        // This variant names the Next button instead of OK.
        return verifyConnectionHint(Messages.getNext());
    }

    public static String sshLoginLabel() {
        return "As SSH Login";
    }

    public static String customLabel() {
        return FormLabel.withColon("Custom");
    }

    public static String customLoginNameLabel() {
        return "Custom SVN Login Name";
    }

    public static String svnUserNameLabel() {
        return FormLabel.withColon("SVN User Name");
    }

    public static String prependSshLoginLabel() {
        return "Prepend SSH login name to host (user@host)";
    }

    public static String savePasswordLabel() {
        return "Save password";
    }

    public static String savePassphraseLabel() {
        return "Save passphrase";
    }

    public static String tunnelLabel() {
        return "Tunnel";
    }

    public static String textEncodingLabel() {
        return "Text Encoding";
    }

    /**
     * Only the display of file content in the repository browser is affected by this encoding, as
     * the hint states to the user.
     */
    public static String textEncodingHint() {
        return "This encoding will only be used for displaying file content in the Repository Browser.";
    }

    public static String basicLabel() {
        return "Basic";
    }

    public static String advancedLabel() {
        return "Advanced";
    }
}
