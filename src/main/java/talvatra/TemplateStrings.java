package talvatra;

/**
 * Texts of the issue tracker (bugtraq properties) settings panel.
 */
final class TemplateStrings {

    public static String getTitle() {
        return "Issue Tracker";
    }

    public static String getIntroduction() {
        return "These settings link commit messages to an issue tracker. They are stored as bugtraq properties of the directory.";
    }

    public static String getUrlLabel() {
        return "URL:";
    }

    public static String getUrlHint() {
        return "%BUGID% stands for the issue number.";
    }

    public static String getWarnIfNoIssueLabel() {
        return "Warn if no issue number is entered";
    }

    public static String getMessageSectionIntroduction() {
        return "An issue number field can be shown in the commit dialog; its value is added to the commit message.";
    }

    public static String getMessageLabel() {
        return "Message:";
    }

    public static String getLabelFieldLabel() {
        return "Label:";
    }

    public static String getRequireNumberLabel() {
        return "Issue number:";
    }

    // The first choice of each pair is the one BooleanPreference.create(.., false) maps to false.
    public static String getRequireNumberTrueText() {
        return "Any text";
    }

    public static String getRequireNumberFalseText() {
        return "Numbers only";
    }

    public static String getAppendLabel() {
        return "Add message:";
    }

    public static String getAppendTrueText() {
        return "At the beginning";
    }

    public static String getAppendFalseText() {
        return "At the end";
    }

    public static String getRegexSectionIntroduction() {
        return "Alternatively, issue numbers can be found in the commit message by regular expressions.";
    }

    public static String getIssueRegexLabel() {
        return "Number expression:";
    }

    public static String getIssueRegexHint() {
        return "Finds the issue number in each reference.";
    }

    public static String getLogRegexLabel() {
        return "Issue expression:";
    }

    public static String getLogRegexHint() {
        return "Finds the issue references in the message.";
    }
}
