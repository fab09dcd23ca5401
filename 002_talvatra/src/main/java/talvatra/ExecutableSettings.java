package talvatra;

import java.util.Iterator;
import java.util.Set;

/**
 * Input fields for an external executable and its arguments.
 */
public final class ExecutableSettings {

    // Fields =================================================================

    private final FileChooserField executableField;
    private final TextFieldEditor argumentsField;

    // Static =================================================================

    public static FileChooserConfig createFileChooserConfig() {
        // A filter is set only on Windows. On other platforms null is passed, so no filter
        // applies.
        WildcardExtensionFilter filter = null;
        if (Platform.isWindows()) {
            filter = new WildcardExtensionFilter("Executables (*.exe, *.bat)", "*.exe;*.bat");
        }
        return FileChooserConfigs.create(filter, null, CommonTexts.getChooseExecutableTitle());
    }

    // Setup ==================================================================

    public ExecutableSettings(ActionSource source) {
        this(ExecutableTexts.getExecutableLabel(), source);
    }

    private ExecutableSettings(String label, ActionSource source) {
        executableField = new FileChooserField(label, createFileChooserConfig(), source);
        // The width is 20 columns. The arguments field keeps its own default.
        executableField.setColumns(20);
        argumentsField = new TextFieldEditor(ExecutableTexts.getArgumentsLabel());
    }

    // Accessing ==============================================================

    public FileChooserField getExecutableField() {
        return executableField;
    }

    public TextFieldEditor getArgumentsField() {
        return argumentsField;
    }

    // Operations =============================================================

    public void setEnabled(boolean enabled) {
        executableField.setEnabled(enabled);
        argumentsField.setEnabled(enabled);
    }

    /**
     * Copies both values into the fields, nulls included.
     */
    public void load(ExecutableConfig config) {
        executableField.setText(config.getExecutable());
        argumentsField.setText(config.getArguments());
    }

    public void register(ComponentCollector collector) {
        collector.add(executableField);
        collector.add(argumentsField);
    }

    /**
     * Checks that an executable is set and that the arguments contain every
     * given variable.
     */
    public void validate(boolean argumentsRequired, Set variables) {
        // Only null counts as missing. The field decides whether blank text is returned as null.
        if (executableField.getText() == null) {
            throw new ValidationException(executableField, ExecutableTexts.getExecutableMissing());
        }

        String arguments = argumentsField.getText();
        if (argumentsRequired && arguments == null) {
            throw new ValidationException(argumentsField, ExecutableTexts.getArgumentsMissing());
        }

        // Every variable's token must appear as a substring of the arguments. The check stops at
        // the first missing token, but the message lists all given variables.
        for (Iterator i = variables.iterator(); i.hasNext();) {
            SettingEntry variable = (SettingEntry) i.next();
            if (!arguments.contains(variable.getEscapedName())) {
                throw new ValidationException(argumentsField, ExecutableTexts.getMissingVariables(variables));
            }
        }
    }

    /**
     * Stores the field texts exactly as returned, nulls included.
     */
    public void store(ExecutableConfig config) {
        config.setExecutable(executableField.getText());
        config.setArguments(argumentsField.getText());
    }
}
