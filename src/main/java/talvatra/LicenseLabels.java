/*
 * Fixed English strings for the license screens: titles, a short description and field labels,
 * each returned by a static getter.
 */
package talvatra;

public final class LicenseLabels {
  static public String getInfoTitle() {
    return "License Information";
  }

  static public String getInfoDescription() {
    return "Show information about the registered license file.";
  }

  /**
   * Returns the same text as getInfoTitle.
   */
  static public String getLicenseTitle() {
    return "License Information";
  }

  static public String getAgreementTitle() {
    return "License Agreement";
  }

  static public String getDetailsTitle() {
    return "Licensee/License Details";
  }

  static public String getFreeUpdatesLabel() {
    return "Free Updates Until";
  }

  static public String getDemoLabel() {
    return "Demo Until";
  }

  static public String getVersionLabel() {
    return "Program Version";
  }

  static public String getEmailLabel() {
    return "Email";
  }

  static public String getAddressLabel() {
    return "Address";
  }

  static public String getNameLabel() {
    return "Name";
  }

  static public String getUserCountLabel() {
    return "User Count";
  }
}
