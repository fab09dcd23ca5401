package talvatra;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Panel for editing a single-line text option.
 *
 */
public class TextFieldEditor extends FieldPanel
{

	/**
	 * Marker object that is used to mark all text fields owned by this class
	 * via <code>putClientProperty</code>.
	 */
	public static final Object marker = new Object();

	private JTextField field;

	/**
	 * Initialized from the superclass value. setEditable changes only this field.
	 */
	private boolean editable = super.isEnabled();

	public TextFieldEditor(final String label)
	{
		super(label);
	}

	public JTextComponent getTextComponent()
	{
		return getField();
	}

	protected JComponent createComponent()
	{
		return getTextComponent();
	}

	public boolean isEditable()
	{
		return editable;
	}

	/**
	 * The field is created lazily once, and the focus listener is attached at that point.
	 */
	public final JTextField getField()
	{
		if(field == null)
		{
			field = newField();
			field.addFocusListener(createFocusListener());
		}

		return field;
	}

	/**
	 * With zero columns the field sizes to its text and no minimum size is fixed.
	 */
	public void setColumnCount(final int columns)
	{
		getField().setColumns(columns);

		if(columns > 0)
		{
			// fix the minimum size to make sure the field isn't resized to a size
			// smaller than the preferred one
			getField().setMinimumSize(getField().getPreferredSize());
		}
	}

	public void setFixedWidth(final int width)
	{
		final JTextField field = getField();

		// reset the column count, because it will update the preferred size of
		// the text field when it is set, but we want to have a fixed size independent
		// of the text length
		field.setColumns(0);

		// save the current min height from the preferred size
		final Dimension minimumSize = field.getMinimumSize();

		// now set the width to the specified value, possibly violating the
		// preferred size
		SwingUtils.setFixedSize(field, new Dimension(width, minimumSize.height));
	}

	public void setEditable(final boolean editable)
	{
		this.editable = editable;
	}

	protected JTextField newField()
	{
		JTextField textField = UndoRedoSupport.createTextField();
		// The owner is stored under the marker key so the owning editor can be found from the
		// field.
		textField.putClientProperty(marker, this);
		return textField;
	}

	public void setText(final String text)
	{
		setText2(text);
	}

	public void setValue(final String text)
	{
		setText2(text);
	}

	public void setColumns(final int columns)
	{
		setColumnCount(columns);
	}

	public String getTextOrNull()
	{
		return getNonEmptyText();
	}

	public void setFocused(final boolean focus)
	{
		show(focus);
	}

	// The forms RepositoryLocationPanel calls.
	public void focus(final boolean focus) { setFocused(focus); }

	public String getRawText() { return getText3(); }

	public String getEnteredText()
	{
		return getNonEmptyText();
	}

	public String getLabelText()
	{
		return getTitle();
	}
}
