/*
 * Fixed English texts for the license dialogs. They cover edition names, expiry titles and
 * messages for early access, demo and free-update periods, the invalid license file notice, and
 * the prompt to switch to Professional Demo mode. Two messages include a date formatted by
 * DateFormat.getDateInstance, that is, the default date style for the default locale.
 */
package talvatra;

import java.text.DateFormat;
import java.util.Date;

public final class LicenseMessages
{
    public static String anybodyLabel()
    {
        return "Anybody";
    }

    public static String earlyAccessExpiredTitle()
    {
        return "Early Access Version Expired";
    }

    public static String earlyAccessExpiredMessage()
    {
        return "This early access version expired.";
    }

    public static String downloadNewVersionMessage()
    {
        return "Please download a new one or a release version from www.vendor.example/download/.";
    }

    public static String demoLicenseExpiryMessage(Date date)
    {
        // The date text depends on the JVM's default locale, so the message differs between
        // machines.
        return "Your Professional demo license will expire on " + DateFormat.getDateInstance().format(date) + ".";
    }

    public static String freeUpdatesExpiredTitle()
    {
        return "Free updates expired";
    }

    public static String licenseExpiredUntilMessage(Date date)
    {
        // The "\n" splits the text into two lines: the expiry notice, then the date until which
        // the new version can be evaluated.
        return "Your Professional license has expired for the current program version.\nUntil " + DateFormat.getDateInstance().format(date) + " you will be able to evaluate the new version.";
    }

    public static String licenseExpiredMessage()
    {
        // Used when no evaluation date is given; it lists the three ways forward in one sentence.
        return "Your Professional license has expired for the current program version.\nYou may use an older program version, buy an update or continue with the Foundation version.";
    }

    public static String professionalDemoReminderTitle()
    {
        return "Professional Demo Reminder";
    }

    public static String professionalDemoExpiredTitle()
    {
        return "Professional Demo Expired";
    }

    public static String demoExpiredMessage()
    {
        // Three lines, the last repeating the Foundation mode notice that foundationModeMessage
        // also returns.
        return "Your Professional demo license has expired.\nTo continue in Professional mode, you need to buy the Professional version.\nTalvaTra will now continue running in Foundation mode.";
    }

    public static String invalidLicenseFileTitle()
    {
        return "Invalid License File";
    }

    public static String invalidLicenseFileMessage()
    {
        return "Your license file is invalid.";
    }

    public static String foundationModeMessage()
    {
        return "TalvaTra will now continue running in Foundation mode.";
    }

    public static String foundationEdition()
    {
        return "Foundation";
    }

    public static String professionalEdition()
    {
        return "Professional";
    }

    public static String enterpriseEdition()
    {
        return "Enterprise";
    }

    public static String professionalDemoName()
    {
        return "Professional Demo";
    }

    public static String switchToDemoQuestion()
    {
        return "Would you like to switch to the Professional Demo mode now?";
    }

    public static String evaluationInvitationMessage()
    {
        // The 31-day period exists only in this text; nothing here checks it.
        return "For a period of 31 days after a new release, you are invited to evaluate TalvaTra Professional.";
    }

    public static String switchButtonLabel()
    {
        return "Switch";
    }

    public static String continueButtonLabel()
    {
        return "Continue";
    }
}
