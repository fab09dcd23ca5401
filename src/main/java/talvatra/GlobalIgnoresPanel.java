/*
 * Settings page for global ignore patterns. Three radio buttons in one group select the
 * LaunchMode, and a pattern editor created with a newline separator holds the custom patterns.
 * applyState copies a WorkingCopySettings into the controls and collectState writes them back;
 * load and save are entry points that delegate to them.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class GlobalIgnoresPanel implements NamedComponent {

    private final RadioButtonOption deactivatedRadioButton;
    private final RadioButtonOption svnConfigRadioButton;
    private final RadioButtonOption inputRadioButton;
    private final CharSelectionDialog textArea;

    public GlobalIgnoresPanel() {
        ButtonGroup ignoreGroup = new ButtonGroup();
        deactivatedRadioButton = new RadioButtonOption(ProjectSettingsTexts.deactivatedLabel(), ignoreGroup);
        svnConfigRadioButton = new RadioButtonOption(ProjectSettingsTexts.useSvnConfigLabel(), ignoreGroup);
        inputRadioButton = new RadioButtonOption(ProjectSettingsTexts.followingPatternsLabel(), ignoreGroup);

        textArea = new CharSelectionDialog(ProjectSettingsTexts.patternsLabel(), '\n');

        // Ties the pattern editor to the custom-patterns button through Binder.
        Binder.bindItem(inputRadioButton, new Toggle2[]{Binder.ofComponent(textArea)});
    }

    public String getTitle() {
        return ProjectSettingsTexts.globalIgnoresLabel();
    }

    public JComponent getComponent() {
        // Mnemonics are assigned across all four controls at once, and finish is called only after
        // every control has been added.
        MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();
        mnemonicAssigner.addItem(deactivatedRadioButton);
        mnemonicAssigner.addItem(svnConfigRadioButton);
        mnemonicAssigner.addItem(inputRadioButton);
        mnemonicAssigner.addEditor(textArea);
        mnemonicAssigner.finish();

        FormLayoutBuilder layoutBuilder = new FormLayoutBuilder();
        layoutBuilder.nextWideColumnIndex();
        layoutBuilder.addLabelColumn();
        layoutBuilder.nextMinorColumnIndex();
        layoutBuilder.nextResizeColumnIndex();

        // Rows alternate between content and gaps and end with a resizable row; the add calls
        // below use rows 0, 2, 4 and 6.
        layoutBuilder.nextRowIndex();
        layoutBuilder.addRowGap();
        layoutBuilder.nextRowIndex();
        layoutBuilder.addRowGap();
        layoutBuilder.nextRowIndex();

        layoutBuilder.addRowGap();
        layoutBuilder.nextRowIndex();

        layoutBuilder.nextResizeRowIndex();

        layoutBuilder.add(deactivatedRadioButton.getFieldComponent(), 0, 0, 1, 4, true, true, true, false);
        layoutBuilder.add(svnConfigRadioButton.getFieldComponent(), 2, 0, 1, 4, true, true, true, false);
        layoutBuilder.add(inputRadioButton.getFieldComponent(), 4, 0, 1, 4, true, true, true, false);

        layoutBuilder.addComponent(textArea, 6, 1, 2, 1);

        return layoutBuilder.getContainer();
    }

    public void applyState(WorkingCopySettings state) {

        LaunchMode launchMode = state.getGlobalIgnoreOption();
        // Any LaunchMode other than these three is treated as a broken state and throws.
        if (launchMode == LaunchMode.OFF) {
            deactivatedRadioButton.refresh2();
        } else if (launchMode == LaunchMode.COMMAND_LINE) {
            svnConfigRadioButton.refresh2();
        } else if (launchMode == LaunchMode.CUSTOM) {
            inputRadioButton.refresh2();
        } else {
            throw new UnexpectedStateException();
        }

        // Patterns are loaded whatever the mode, so switching to custom later shows the stored
        // list.
        textArea.applyValue(state.getGlobalIgnorePatterns());
    }

    public void collectState(WorkingCopySettings state) {

        if (deactivatedRadioButton.isSelected2()) {
            state.setGlobalIgnoreOption(LaunchMode.OFF);
        } else if (svnConfigRadioButton.isSelected2()) {
            state.setGlobalIgnoreOption(LaunchMode.COMMAND_LINE);
        } else {
            // This branch is also reached when no button is selected, which saves CUSTOM. Patterns
            // are written back only here, so the stored list survives choosing another mode.
            state.setGlobalIgnoreOption(LaunchMode.CUSTOM);
            state.setGlobalIgnorePatterns(textArea.getTextArea());
        }
    }

    // The forms ComponentSet calls.
    public void load(WorkingCopySettings state) {
        applyState(state);
    }

    public void save(WorkingCopySettings state) {
        collectState(state);
    }
}
