/*
 * Fixed English strings for SSH connection and authentication dialogs, each returned by its own
 * static method; two of the messages build their text around a host or URL supplied by the caller.
 */
package talvatra;

/**
 * English UI strings for SSH connection dialogs.
 */
final class SshMessages
{
    public static String sshConnectionTitle()
    {
        return "SSH Connection";
    }

    public static String authenticationTitle()
    {
        return "Authentication";
    }

    public static String passwordLabel()
    {
        return "Password";
    }

    public static String publicKeyAuthLabel()
    {
        return "Public/Private-Key-Authentication";
    }

    public static String tunnelLabel()
    {
        return "Tunnel";
    }

    /**
     * Returns the same text as passwordLabel.
     */
    public static String passwordLabelAlt()
    {
        return "Password";
    }

    public static String privateKeyFileLabel()
    {
        return "Private Key File";
    }

    public static String passphraseLabel()
    {
        return "Passphrase";
    }

    public static String invalidKeyFileMessage()
    {
        return "Please enter a valid private key file.";
    }

    public static String loginNameLabel()
    {
        return "Login Name";
    }

    public static String userNameMessage()
    {
        return "Please enter your user name (account name) for the shell.";
    }

    /**
     * The URL is appended as given; a null argument appears as the text "null", as
     * StringBuffer.append does for a null String.
     */
    public static String connectionDetailsMessage( String sshUrl )
    {
        return new StringBuffer().append( "Please enter SSH connection details for " ).append( sshUrl ).append( "." ).toString();
    }

    /**
     * The reason is shortened with "..." to 120 characters so the message stays readable.
     */
    public static String connectionFailedMessage( String hostAndPort, String reason )
    {
        // The line break after "reason:" puts the shortened reason on its own line below the host.
        return new StringBuffer().append( "Could not connect to " ).append( hostAndPort ).append( " for following reason:\n" ).append( Formatter2.truncateWithSuffix( reason, 120, "..." ) ).toString();
    }
}
