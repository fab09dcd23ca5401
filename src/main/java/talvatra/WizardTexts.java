/*
 * Supplies the fixed English strings for the setup wizard's pages: the license agreement, the
 * version choice, copying the license file and the first-steps repository assistance. Each method
 * returns a constant string, except copyErrorText, which formats one argument into its message.
 */
package talvatra;

/**
 * Fixed user-facing texts for the setup wizard.
 */
final class WizardTexts
{
    public static String setupTitle()
    {
        return "Set Up TalvaTra";
    }

    public static String licenseTitle()
    {
        return "License Agreement";
    }

    public static String welcomeText()
    {
        // The blank line from \n\n separates the greeting from the instruction when the text is
        // shown.
        return "Welcome to TalvaTra, the SVN client that will make your life easier with SVN.\n\n" +
               "Read the following license agreement carefully.";
    }

    public static String acceptText()
    {
        return "I understand and agree to all terms and conditions of this agreement";
    }

    public static String mustReadText()
    {
        return "You must read the full license agreement to continue.";
    }

    public static String mustAgreeText()
    {
        // The embedded \n breaks the message onto two lines where the display honours line breaks.
        return "In order to continue, you must understand\nand agree to all license terms.";
    }

    public static String versionTitle()
    {
        return "Program Version";
    }

    public static String versionText()
    {
        // The sentences are joined with trailing spaces, so the words stay separated in the
        // combined string.
        return "Decide which TalvaTra version you want to use. The Foundation version has fewer " +
               "features than the Professional/Enterprise version, but can be used free of charge. " +
               "For the Professional or Enterprise version you will need a valid license file.";
    }

    public static String foundationLabel()
    {
        return "Foundation version";
    }

    public static String professionalLabel()
    {
        return "Professional/Enterprise version";
    }

    public static String licenseFileLabel()
    {
        return "License File";
    }

    /**
     * The error is inserted in place of {0}.
     */
    public static String copyErrorText(final String error)
    {
        // For example, an error of "Access denied" gives a message that ends, after a blank line,
        // with "Details: Access denied".
        return MessageFormatter.format("An error occurred, while the license file was copied!\n\n" +
                                 "Details: {0}", error);
    }

    public static String firstStepsTitle()
    {
        return "First Steps";
    }

    public static String firstStepsText()
    {
        // As in versionText, a trailing space at the end of each piece keeps the two joined parts
        // apart.
        return "If these are your first trials with Subversion, TalvaTra can assist you in creating " +
               "a repository and getting the server to run. Do you want TalvaTra to assist you here?";
    }

    public static String assistLabel()
    {
        // This and existingLabel give the two answers to the question posed in firstStepsText.
        return "I want assistance in setting up my local repository";
    }

    public static String existingLabel()
    {
        return "My repositories are already set up";
    }

    public static String choiceErrorText()
    {
        // The text asks for one of the two first-steps answers.
        return "Please selected whether you want to have assistance in setting " +
               "up a repository or not.";

    }
}
