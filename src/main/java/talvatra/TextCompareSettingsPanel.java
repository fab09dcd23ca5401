/*
 * Settings panel for text comparison: a choice of word-break mode, a checkbox for trimming inner
 * lines, and an ignore-whitespace checkbox that exists only when the constructor is asked to
 * support it. load copies CompareEditorSettings into the controls and save writes them back, each
 * after the superclass has handled its own part. buildComponent picks one of two form layouts
 * depending on whether the whitespace checkbox exists, and registerComponents hands the controls
 * to a mnemonic assigner.
 */
package talvatra;

import javax.swing.JComponent;

/**
 * A settings panel to get text comparison settings from an end user
 * (settings for text diff).
 */
public class TextCompareSettingsPanel extends TextViewSettingsPanel
{
	/**
	 * Static factory that wraps a TabbedPanelController over the settings in a
	 * SettingsDialogAction; it does not create a panel instance.
	 */
	public static SettingsDialogAction createModelPanel(
			ChangeNotifiable repository,
			CompareEditorSettings settings,
			ChangeAcceptor notifier,
			ActionSource tooltips)
	{
		return new SettingsDialogAction(new TabbedPanelController(settings),
				repository, notifier, tooltips);
	}

	/**
	 * The same model is passed to the ActionButton and to the form's label row, so the two share
	 * it.
	 */
	private final FlatItemList labelModel = new FlatItemList();
	private final ActionButton table;
	private final CheckBox optionalField;
	private final CheckBox textField;

	public TextCompareSettingsPanel(boolean supportIgnoreWhitespace)
	{
		// Null when whitespace support is off, and every later use checks for null first.
		optionalField = supportIgnoreWhitespace
				? new CheckBox(DiffOptionLabels.getIgnoreWhitespaceLabel()) : null;
		textField = new CheckBox(DiffOptionLabels.getTrimInnerLineLabel());
		table = ActionButton.create(DiffOptionLabels.getInnerLineTitle(), labelModel);

		// The five word-break modes are the choices the button offers.
		table.add(WordBreakMode.ALPHANUMERIC);
		table.add(WordBreakMode.CHARACTER);
		table.add(WordBreakMode.CPP);
		table.add(WordBreakMode.JAVA);
		table.add(WordBreakMode.OFF);
	}

	public void load(CompareEditorSettings settings)
	{
		super.load(settings);

		table.setValue(settings.getSelection());
		if (optionalField != null)
		{
			optionalField.setSelected2(settings.isIgnoreWhitespaces());
		}
		textField.setSelected2(settings.isTrimInnerLines());
	}

	public void save(CompareEditorSettings settings) throws ItemException
	{
		super.save(settings);

		// The selected value is cast to WordBreakMode.
		settings.setComparisonType((WordBreakMode) table.getValue());
		if (optionalField != null)
		{
			settings.ignoreWhitespacesOption().setValue(optionalField.isSelected4());
		}
		settings.trimInnerLinesOption().setValue(textField.isSelected4());
	}

	public JComponent buildComponent()
	{
		// Layout without the whitespace checkbox: the mode button spans two columns from column 0,
		// and the trim checkbox sits in column 3.
		if (optionalField == null)
		{
			FormLayoutBuilder builder = new FormLayoutBuilder();
			builder.nextColumnIndex();
			builder.nextMinorColumnIndex();
			builder.nextResizeColumnIndex();
			builder.addRow(0, labelModel);
			builder.nextRelatedRowIndex();
			builder.nextRelatedRowIndex();
			builder.nextRow();
			builder.add(table, 0, 0, 2, 1);
			builder.add(textField.getComponent(), 3, 0, 1, 3);

			return builder.getContainer();
		}

		// Layout with the whitespace checkbox: an extra row comes before the label row, the
		// whitespace checkbox takes column 0, the mode button moves to column 2, and the trim
		// checkbox moves to column 5.
		FormLayoutBuilder builder = new FormLayoutBuilder();
		builder.nextColumnIndex();
		builder.nextMinorColumnIndex();
		builder.nextResizeColumnIndex();

		builder.nextRow();
		builder.nextRelatedRowIndex();
		builder.addRow(0, labelModel);
		builder.nextRelatedRowIndex();
		builder.nextRelatedRowIndex();
		builder.nextRow();
		builder.add(optionalField.getComponent(), 0, 0, 1, 3);
		builder.add(table, 2, 0, 2, 1);
		builder.add(textField.getComponent(), 5, 0, 1, 3);

		return builder.getContainer();
	}

	/**
	 * Registers the whitespace checkbox (when present), then the mode button's own components,
	 * then the trim checkbox.
	 */
	public void registerComponents(MnemonicAssigner assigner)
	{
		if (optionalField != null)
		{
			assigner.addButton(optionalField);
		}
		table.registerComponents(assigner);
		assigner.addButton(textField);
	}
}
