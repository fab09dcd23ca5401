/*
 * Edits bugtraq properties in a settings panel. setSettings copies a properties object into six
 * text editors, one check box and two yes/no preferences. getSettings builds a new properties
 * object from them, turning blank texts into null through getNonEmptyText. createPanel assigns
 * mnemonics and lays the editors out in three sections. doWork rejects a message without the
 * %BUGID% placeholder and a log regex that has no issue regex.
 */
package talvatra;

import javax.swing.JComponent;

import net.sf.retrotranslator.runtime.java.lang._String;

final class TemplateSettingsPanel extends AbstractPanel2 {
	private final TextFieldEditor bugIdField;
	private final CheckBox urlField;
	private final TextFieldEditor pathField;
	private final TextFieldEditor messageField;
	private final BooleanPreference optionOne;
	private final BooleanPreference optionTwo;
	private final TextFieldEditor commandField;
	private final TextFieldEditor argumentsField;

	public TemplateSettingsPanel(ChangeAcceptor acceptor) {
		super(acceptor);
		bugIdField = new TextFieldEditor(TemplateStrings.getUrlLabel());
		bugIdField.setColumnCount(30);
		urlField = new CheckBox(TemplateStrings.getWarnIfNoIssueLabel());
		messageField = new TextFieldEditor(TemplateStrings.getMessageLabel());
		pathField = new TextFieldEditor(TemplateStrings.getLabelFieldLabel());
		optionOne = BooleanPreference.create(TemplateStrings.getRequireNumberLabel(), TemplateStrings.getRequireNumberTrueText(),
				TemplateStrings.getRequireNumberFalseText(), false);
		optionTwo = BooleanPreference.create(TemplateStrings.getAppendLabel(), TemplateStrings.getAppendTrueText(),
				TemplateStrings.getAppendFalseText(), false);
		argumentsField = new TextFieldEditor(TemplateStrings.getIssueRegexLabel());
		commandField = new TextFieldEditor(TemplateStrings.getLogRegexLabel());
		setTitle(TemplateStrings.getTitle());
		// Runs after all eight editors are assigned; createPanel reads each of them.
		initialize();
	}

	protected JComponent createPanel() {
		MnemonicAssigner mnemonics = MnemonicAssigner.create();
		mnemonics.addEditor(bugIdField);
		mnemonics.addButton(urlField);
		mnemonics.addEditor(messageField);
		mnemonics.addEditor(pathField);
		optionOne.addComponents(mnemonics);
		optionTwo.addComponents(mnemonics);
		mnemonics.addEditor(argumentsField);
		mnemonics.addEditor(commandField);
		// finish is called only after every editor, the check box and both preferences are
		// registered.
		mnemonics.finish();

		// Small grid for the URL editor: columns 0 and 2 with a gap, and rows 0 and 2; the hint
		// goes in row 2, column 2, under the editor's right-hand column.
		FormLayoutBuilder idBuilder = new FormLayoutBuilder();
		idBuilder.addColumn();
		idBuilder.addColumnGap();
		idBuilder.nextResizeColumnIndex();
		idBuilder.addRow();
		idBuilder.addRowGap();
		idBuilder.addRow();
		idBuilder.add(bugIdField, 0, 0);

		idBuilder.add(ImageFactory.createLabel(TemplateStrings.getUrlHint(), IconSet.getSmallSystemFont()), 2, 2);

		FormLayoutBuilder builder = new FormLayoutBuilder();
		builder.addColumn();
		builder.addColumnGap();
		builder.nextResizeColumnIndex();
		builder.addRow();
		builder.addRowGap();
		builder.addRow();
		builder.addRowGap();
		builder.addRow();
		// The section spacing takes indices 5 and 15, so content sits on even rows 0 to 24 and
		// gaps on the odd rows; rows 5 and 15 separate the introduction, URL and warning block
		// from the message block, and the message block from the regex block.
		builder.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
		builder.addRow();
		builder.addRowGap();
		builder.addRow();
		builder.addRowGap();
		builder.addRow();
		builder.addRowGap();
		builder.addRow();
		builder.addRowGap();
		builder.addRow();
		builder.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
		builder.addRow();
		builder.addRowGap();
		builder.addRow();
		builder.addRowGap();
		builder.addRow();
		builder.addRowGap();
		builder.addRow();
		builder.addRowGap();
		builder.addRow();
		// Introduction labels span all three columns and are created with a width of 400.
		builder.add(ImageFactory.createLabel(TemplateStrings.getIntroduction(),
				IconSet.getSystemFont(), 400), 0, 0, 1, 3);
		builder.add(idBuilder.build(), 2, 0, 1, 3);
		builder.add(urlField.getLayoutComponent(), 4, 0, 1, 3, true, true, true, false);
		builder.add(ImageFactory.createLabel(TemplateStrings.getMessageSectionIntroduction(),
				IconSet.getSystemFont(), 400), 6, 0, 1, 3);
		builder.add(messageField, 8, 0);
		builder.add(pathField, 10, 0);
		builder.add(optionOne, 12, 0);
		builder.add(optionTwo, 14, 0);
		builder.add(ImageFactory.createLabel(TemplateStrings.getRegexSectionIntroduction(),
				IconSet.getSystemFont(), 400), 16, 0, 1, 3);
		builder.add(argumentsField, 18, 0);
		builder.add(ImageFactory.createLabel(TemplateStrings.getIssueRegexHint(),
				IconSet.getSmallSystemFont()), 20, 2);
		builder.add(commandField, 22, 0);
		builder.add(ImageFactory.createLabel(TemplateStrings.getLogRegexHint(),
				IconSet.getSmallSystemFont()), 24, 2);
		return builder.build();
	}

	protected void doWork() throws ItemException {
		String value = messageField.getNonEmptyText();
		// A blank message passes; a non-blank one fails unless it contains exactly "%BUGID%",
		// matched case-sensitively.
		if (value != null && !_String.contains(value, "%BUGID%")) {
			throw new ItemException(bugIdField, "The message must contain the '%BUGID%' placeholder.");
		}
		// The log regex depends on the issue regex: for example, a log regex with a blank issue
		// regex is rejected, and the error names both fields by their label texts.
		if (commandField.getNonEmptyText() != null && argumentsField.getNonEmptyText() == null) {
			throw new ItemException(commandField, "When using '" + commandField.getLabelText() + "', '" + argumentsField.getLabelText()
					+ "' has to be specified too.");
		}
	}

	public void setSettings(BugtraqProperties properties) {
		bugIdField.setValue(properties.getUrl());
		urlField.setSelected2(properties.isWarnIfNoIssue());
		pathField.setValue(properties.getLabel());
		messageField.setValue(properties.getMessage());
		optionOne.setValue(properties.isRequireNumber());
		optionTwo.setValue(properties.isAppend());
		argumentsField.setValue(properties.getIssueRegex());
		commandField.setValue(properties.getLogRegex());
	}

	public BugtraqProperties getSettings() {
		// The argument order must match BugtraqProperties.create: url, warn-if-no-issue, label,
		// message, require-number, append, issue regex, log regex.
		return BugtraqProperties.create(bugIdField.getNonEmptyText(), urlField.isSelected4(),
				pathField.getNonEmptyText(), messageField.getNonEmptyText(), optionOne.isEnabled2(), optionTwo.isEnabled2(),
				argumentsField.getNonEmptyText(), commandField.getNonEmptyText());
	}
}
