package talvatra;

import java.util.Iterator;
import java.util.Set;

/**
 * Texts of the executable settings: labels and validation messages.
 */
final class ExecutableTexts {
    private ExecutableTexts() {
    }

    public static String getExecutableLabel() {
        return "Executable";
    }

    public static String getArgumentsLabel() {
        return "Arguments";
    }

    public static String getChooseExecutableTitle() {
        return "Choose Executable";
    }

    public static String getExecutableMissing() {
        return "Please specify the executable.";
    }

    public static String getArgumentsMissing() {
        return "Please specify the arguments.";
    }

    /**
     * Lists the variables the arguments must contain, e.g. "${file}, ${line}".
     */
    public static String getMissingVariables(Set variables) {
        StringBuffer names = new StringBuffer();
        for (Iterator i = variables.iterator(); i.hasNext();) {
            names.append(((SettingEntry) i.next()).getEscapedName());
            if (i.hasNext()) {
                names.append(", ");
            }
        }
        return "The arguments must contain the following variables: " + names;
    }
}
