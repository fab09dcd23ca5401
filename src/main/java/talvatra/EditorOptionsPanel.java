package talvatra;

import javax.swing.JComponent;

/**
 * The reuse-indent and trim-whitespace options are only enabled while auto-indent is selected.
 */
public final class EditorOptionsPanel implements ChangeSetListener {
    private final CheckBox jumpHomeOption = new CheckBox("Pressing Home jumps to first non-whitespace character");
    private final CheckBox limitCursorOption = new CheckBox("Limit left and right cursor moves to current line");
    private final CheckBox autoIndentOption = new CheckBox("Autoindent new lines");
    private final CheckBox reuseIndentOption = new CheckBox("Use indentation from previous non-empty line");
    private final CheckBox trimWhitespaceOption = new CheckBox("Trim whitespace");

    private boolean updating;

    public EditorOptionsPanel() {
        // Only auto-indent gets a listener, because it is the one option the others depend on.
        autoIndentOption.addListener(this);
    }

    public void onTargetChanged(ChangeEvent2 e) {
        // Ignores events fired by loadFrom's own setSelected2 calls. loadFrom applies the enable
        // state once afterwards.
        if (updating) {
            return;
        }
        updateDependentOptions();
    }

    private void updateDependentOptions() {
        boolean autoIndent = autoIndentOption.isSelected4();

        reuseIndentOption.setEnabledState(autoIndent);
        trimWhitespaceOption.setEnabledState(autoIndent);
    }

    public void loadFrom(EditorOptions options) {
        updating = true;
        try {
            jumpHomeOption.setSelected2(options.isSmartHome());
            limitCursorOption.setSelected2(options.isCursorLeftRightLimitToLine());
            autoIndentOption.setSelected2(options.isSmartEnterAutoIndent());
            reuseIndentOption.setSelected2(options.isSmartEnterIgnoreEmptyLinesForIndentation());
            trimWhitespaceOption.setSelected2(options.isSmartEnterDeleteWhitespace());
        } finally {
            updating = false;
        }
        // Runs after the flag is cleared, so the enable state matches the loaded auto-indent
        // value.
        updateDependentOptions();
    }

    public void saveTo(EditorOptions editorOptions) {
        editorOptions.setSmartHome(jumpHomeOption.isSelected4());
        editorOptions.setCursorLeftRightLimitToLine(limitCursorOption.isSelected4());
        boolean autoIndentOn = autoIndentOption.isSelected4();
        editorOptions.setSmartEnterAutoIndent(autoIndentOn);
        // With auto-indent off, the two dependent settings keep their previous values in the
        // options instead of being overwritten.
        if (autoIndentOn) {
            editorOptions.setSmartEnterIgnoreEmptyLinesForIndentation(reuseIndentOption.isSelected4());
            editorOptions.setSmartEnterDeleteWhitespace(trimWhitespaceOption.isSelected4());
        }
    }


    public JComponent createPanel() {
        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextWideColumnIndex();
        builder.nextResizeColumnIndex();
        builder.nextRowIndex();

        /* growing */
        builder.resizeRowAt(DialogSpaces.getCurrent().getRelatedSpacing());
        builder.nextRowIndex();

        /* growing */
        builder.resizeRowAt(DialogSpaces.getCurrent().getRelatedSpacing());
        builder.nextRowIndex();

        /* fixed */
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();

        /* fixed */
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();

        // jumpHomeOption is added last but at position 0, so it comes first. The two dependent
        // options use 1 in the next argument where the others use 0.
        builder.add(limitCursorOption.getComponent(), 2, 0, 1, 2, true, true, true, false);
        builder.add(autoIndentOption.getComponent(), 4, 0, 1, 2, true, true, true, false);
        builder.add(reuseIndentOption.getComponent(), 6, 1, 1, 1, true, true, true, false);
        builder.add(trimWhitespaceOption.getComponent(), 8, 1, 1, 1, true, true, true, false);
        builder.add(jumpHomeOption.getComponent(), 0, 0, 1, 2, true, true, true, false);
        return builder.getContainer();
    }

    public void registerSettings(MnemonicAssigner settings) {
        settings.addButton(jumpHomeOption);
        settings.addButton(limitCursorOption);
        settings.addButton(autoIndentOption);
        settings.addButton(reuseIndentOption);
        settings.addButton(trimWhitespaceOption);
    }

    public void assignTo(MnemonicAssigner settings) {
        registerSettings(settings);
    }
}
