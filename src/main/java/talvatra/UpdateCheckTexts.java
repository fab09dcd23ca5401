/*
 * Fixed user-facing strings for the update check and proxy settings; a few take arguments and
 * build the text from them.
 */
package talvatra;

import java.text.DateFormat;
import java.util.Date;

public class UpdateCheckTexts
{
  public static String checkForNewVersionName()
  {
    return "Check for New Version";
  }

  public static String checkForNewVersionTitle() {
    // The title is the menu name with an ellipsis added by Messages.withEllipsis.
    return Messages.withEllipsis(checkForNewVersionName());
  }

  public static String checkWebsiteText()
  {
    return "Check www.vendor.example for new program version.";
  }

  public static String autoCheckText() {
    return "Automatically check for new program version";
  }

  public static String checkForNewVersionMenu()
  {
    return "Check for New Version";
  }

  /**
   * The date is written with the caller's format, so locale and style are up to the caller.
   */
  public static String lastCheckText(Date lastUpdateCheck, DateFormat dateFormat) {
    return "The last check was performed on " + dateFormat.format(lastUpdateCheck) + ".";
  }

  public static String useProxyText() {
    return "Use proxy server to connect to the internet";
  }

  public static String hostText()
  {
    return "Host";
  }

  public static String portText() {
    return "Port";
  }

  public static String proxyAuthText() {
    return "Proxy requires authentication";
  }

  public static String usernameText() {
    return "Username";
  }

  public static String passwordText() {
    return "Password";
  }

  /**
   * The directory text is inserted followed by 's, as in dir's configuration area.
   */
  public static String plainTextPasswordWarning(String propertiesDir) {
    return "Note that the password will be stored in plain text in " + propertiesDir + "'s configuration area!";
  }
}
