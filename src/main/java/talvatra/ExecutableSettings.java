/*
 * Builds two inputs, a file chooser for an executable path and a text field for its arguments, and
 * moves their values to and from an ExternalToolCommand. setValues fills the fields from a
 * command, validate checks them, and store writes back the non-empty texts. A blank field is
 * therefore stored as the null that validate treats as missing. register hands both fields to a
 * mnemonic collector.
 */
package talvatra;

import java.util.Iterator;
import java.util.Set;

/**
 * Input fields for an external executable and its arguments.
 */
public final class ExecutableSettings {

    // Fields =================================================================

    private final FileChooserField executableField;
    private final PopupMenuItem argumentsField;

    // Static =================================================================

    public static FileResolver createFileChooserConfig() {
        // Only on Windows is the chooser limited to .exe and .bat files; elsewhere the filter
        // stays null and is passed on as null.
        WildcardExtensionFilter filter = null;
        if (Platform.isWindows()) {
            filter = new WildcardExtensionFilter("Executables (*.exe, *.bat)", "*.exe;*.bat");
        }
        return FileChooserSelector.create(ExecutableTexts.getChooseExecutableTitle(), filter, null);
    }

    // Setup ==================================================================

    public ExecutableSettings(ActionSource source) {
        this(ExecutableTexts.getExecutableLabel(), source);
    }

    private ExecutableSettings(String label, ActionSource source) {
        executableField = new FileChooserField(label, createFileChooserConfig(), source);
        executableField.setColumns(20);
        argumentsField = new PopupMenuItem(ExecutableTexts.getArgumentsLabel());
    }

    // Accessing ==============================================================

    public FileChooserField getPathField() {
        return executableField;
    }

    public PopupMenuItem getArgumentsField() {
        return argumentsField;
    }

    // Operations =============================================================

    public void setEnabled(boolean enabled) {
        executableField.setEnabled(enabled);
        argumentsField.setEnabled(enabled);
    }

    public void setValues(ExternalToolCommand config) {
        executableField.setText2(config.getCommand());
        argumentsField.setText2(config.getParameters());
    }

    public void register(MnemonicAssigner collector) {
        collector.add(executableField);
        collector.add(argumentsField);
    }

    /**
     * Checks that an executable is set and that the arguments contain every
     * given variable.
     */
    public void validate(boolean argumentsRequired, Set variables) throws ItemException {
        // The executable is required in every case. A blank path raises an ItemException tied to
        // the path field, so the error is reported against that field.
        if (executableField.getNonEmptyText() == null) {
            throw new ItemException(executableField, ExecutableTexts.getExecutableMissing());
        }

        String arguments = argumentsField.getNonEmptyText();
        if (argumentsRequired && arguments == null) {
            throw new ItemException(argumentsField, ExecutableTexts.getArgumentsMissing());
        }

        // Each variable's escaped name must occur as a substring of the arguments. The first one
        // missing raises a single error that names the whole variable set. An empty set skips the
        // loop.
        for (Iterator i = variables.iterator(); i.hasNext();) {
            SettingEntry variable = (SettingEntry) i.next();
            if (!arguments.contains(variable.getEscapedName())) {
                throw new ItemException(argumentsField, ExecutableTexts.getMissingVariables(variables));
            }
        }
    }

    public void store(ExternalToolCommand config) {
        config.setCommand(executableField.getNonEmptyText());
        config.setParameters(argumentsField.getNonEmptyText());
    }
}
