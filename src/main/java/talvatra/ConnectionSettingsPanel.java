/*
 * Lets the user edit a list of file-pattern tool configurations. The constructor wires a selection
 * controller over four column adapters and builds the reorder buttons from it, and getComponent
 * lays out the resulting table beside a form. setValue copies a FilePatternSettings into the name
 * field, the executable settings and the run-in-directory preference, and getValue checks the form
 * and copies it back, creating a new settings object when given null. Several interface methods
 * are thin aliases that forward to these, so changing one changes each of its aliases.
 */
package talvatra;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Editor for external tool entries: a table of configurations with reorder buttons and a form for
 * the selected entry.
 */
public final class ConnectionSettingsPanel implements NamedComponent, ListEditorModel
{
    /**
     * Single-element set holding the default configuration, used to check input and for the info
     * label.
     */
    private static final Set DEFAULT_CONFIGURATIONS = Collections.singleton( FilePatternSettings.filePathAttribute );

    private final SelectionController selectionController;
    private final TextFieldEditor nameField;
    private final ExecutableSettings settingsPanel;
    private final BooleanPreference booleanPreference;
    private final ReorderButtonsPanel reorderButtons;

    private final int width;

    /**
     * Only acceptor, nameOfInitiator and actionSource are null-checked; width is kept for wrapping
     * text in getComponent.
     */
    public ConnectionSettingsPanel( ChangeAcceptor acceptor, String nameOfInitiator, ActionSource actionSource, int width )
    {
        Guard.requireNonNull( acceptor );
        Guard.requireNonNull( (Object) nameOfInitiator );
        Guard.requireNonNull( actionSource );

        this.width = width;

        nameField = new TextFieldEditor( ExternalToolStrings.getFilePatternLabel() );

        settingsPanel = new ExecutableSettings( actionSource);
        // Attaches the default and alternate targets as popup choices on the directory field.
        showPopupMenu( settingsPanel.getArgumentsField() );

        final List list = new ArrayList();
        list.add( new NameColumnAdapter( this, ExternalToolStrings.getFilePatternLabel() ));
        list.add( new VisibleColumnAdapter( this, ExternalToolStrings.getWorkingDirectoryLabel() ));
        list.add( new DescriptionColumnAdapter( this, ExternalToolStrings.getChangelistLabel() ));
        list.add( new LabeledColumnAdapter( this, ExternalToolStrings.getRunInLabel(), nameOfInitiator ));
        // The reorder buttons are built on the selection controller, so the controller must exist
        // first; getComponent later takes its table from reorderButtons.
        selectionController = SelectionController.forList( list );
        reorderButtons = ReorderButtonsPanel.createButtons( selectionController, this, acceptor );

        booleanPreference = BooleanPreference.create( ExternalToolStrings.getRunInLabel(), ExternalToolStrings.getWorkingDirectoryLabel( nameOfInitiator ),
                                            ExternalToolStrings.getFileDirectoryLabel(), false );
    }

    /**
     * Builds a new component tree on each call. Mnemonics are assigned before finish() so no key
     * collides.
     */
    public JComponent getComponent()
    {
        final TableScrollPane tableComp = TableScrollPane.create( reorderButtons.getTable() );
        // The table's preferred size is a fixed 180 by 120 pixels, independent of width.
        tableComp.setPreferredSize( new Dimension( 180, 120 ) );

        final MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();
        reorderButtons.registerMnemonics( mnemonicAssigner );
        mnemonicAssigner.addEditor(nameField);

        settingsPanel.register( mnemonicAssigner );

        mnemonicAssigner.addEditor( booleanPreference );
        mnemonicAssigner.finish();

        // Two columns with a gap, and six rows with gaps between them. Components go to even
        // indices 0 to 10; odd indices are the gaps.
        final FormLayoutBuilder insetPanelBuilder = new FormLayoutBuilder();
        insetPanelBuilder.addColumn();
        insetPanelBuilder.addColumnGap();
        insetPanelBuilder.addFillColumn();
        insetPanelBuilder.addRow();
        insetPanelBuilder.addRowGap();
        insetPanelBuilder.addRow();
        insetPanelBuilder.addRowGap();
        insetPanelBuilder.addRow();
        insetPanelBuilder.addRowGap();
        insetPanelBuilder.addRow();
        insetPanelBuilder.addRowGap();
        insetPanelBuilder.addRow();
        insetPanelBuilder.addRowGap();
        insetPanelBuilder.addRow();

        // Rows 0 to 10 hold, in order: name field, its help text, path, arguments, the placeholder
        // info and the run-in preference.
        insetPanelBuilder.add( nameField, 0, 0 );
        // Narrowed by 100 pixels so the wrapped help text fits next to the label column.
        insetPanelBuilder.add( ImageFactory.createLabel( ExternalToolStrings.getWildcardHelp(),
                                                            IconSet.getSmallSystemFont(), width - 100 ), 2, 2 );
        insetPanelBuilder.addEditor( settingsPanel.getPathField(), 4, 0 );
        insetPanelBuilder.addEditor( settingsPanel.getArgumentsField(), 6, 0 );
        // The info text is built from DEFAULT_CONFIGURATIONS, the same set getValue validates
        // against, so the message and the check stay in step.
        insetPanelBuilder.add( ImageFactory.createLabel( ValidationMessages.getPlaceholderRequiredMessage( DEFAULT_CONFIGURATIONS ),
                                                            IconSet.getSmallSystemFont() ), 8, 2 );
        insetPanelBuilder.add( booleanPreference, 10, 0 );

        final ButtonBarLayout leftPanel = new ButtonBarLayout( tableComp, insetPanelBuilder.getContainer(), reorderButtons );

        // Outer layout: description at row 0, section spacing at index 1, and a fill row at index
        // 2 that takes the extra height for the editor panel.
        final FormLayoutBuilder panelBuilder = new FormLayoutBuilder();
        panelBuilder.addFillColumn();
        panelBuilder.addRow();
        panelBuilder.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
        panelBuilder.addFillRow();

        // The description wraps at the full width, while the help text in the form wraps 100
        // pixels narrower.
        panelBuilder.add(ImageFactory.createWrappedText(ExternalToolStrings.getDescription(), IconSet.getSystemFont(), width), 0, 0);
        panelBuilder.add( leftPanel.buildPanel(), 2, 0 );
        return panelBuilder.getContainer();
    }

    public String getTitle()
    {
        return ExternalToolStrings.getExternalToolsTitle();
    }

    /**
     * close also calls this, so closing only makes the name field editable again.
     */
    public void refresh()
    {
        nameField.setEditable(true);
    }

    /**
     * g must be non-null, since its getters are called without a check.
     */
    public void setValue( FilePatternSettings g )
    {
        nameField.setText( g.getFilePattern() );

        settingsPanel.setValues( g.getStarterFilter() );

        booleanPreference.setValue(g.isRunInFileDirectory());
    }

    /**
     * The name check and settingsPanel.validate both run before g is created or written, so a
     * rejected name throws ItemException and leaves g unchanged.
     */
    public FilePatternSettings getValue( FilePatternSettings g ) throws ItemException
    {
        // Only a null raw text is rejected here; other pattern checks are not made in this method.
        if ( nameField.getNonEmptyText() == null )
        {
            throw new ItemException( nameField, ExternalToolStrings.getFilePatternError() );
        }
        settingsPanel.validate( true, DEFAULT_CONFIGURATIONS );

        // Passing null creates a new configuration; otherwise the given one is changed in place
        // and returned.
        if ( g == null )
        {
            g = new FilePatternSettings();
        }

        g.setFilePattern(nameField.getText3() );
        settingsPanel.store( g.getStarterFilter() );
        g.setRunInFileDirectory(booleanPreference.isEnabled2() );

        return g;
    }

    /**
     * Prepares a blank entry, and prepareNewItem calls it; the arguments field is prefilled with
     * the escaped name of filePathAttribute, the attribute that makes up DEFAULT_CONFIGURATIONS.
     */
    public void reset()
    {
        nameField.setText( null );
        settingsPanel.getPathField().setText2( null );
        settingsPanel.getArgumentsField().setText2( FilePatternSettings.filePathAttribute.getEscapedName() );
        booleanPreference.setValue(false);
    }

    public ObservableList getSelection()
    {
        return selectionController.getSelection();
    }

    /**
     * Does nothing.
     */
    public void setIndex( int index )
    {
    }

    /**
     * Replaces the controller's selection with the registry's handlers; listener must be non-null.
     */
    public void setListener( ExternalEditorRegistry listener )
    {
        selectionController.setSelection( listener.getHandlers() );
    }

    private void showPopupMenu( PopupMenuItem selection )
    {
        final JPopupMenu popupMenu = new JPopupMenu();

        // The popup offers the file-path entry first, then the encoding entry.
        MouseHelper.addItem( popupMenu, FilePatternSettings.filePathAttribute.createConfigEntry() );
        MouseHelper.addItem( popupMenu, FilePatternSettings.encodingAttribute.createConfigEntry() );

        selection.setPopupMenu( popupMenu );
    }

    /**
     * The generic accessors cast, so they must only receive ToolConfiguration values or null.
     */
    public Object getValueObject(Object valueObject) throws ItemException {
        return getValue((FilePatternSettings)valueObject);
    }

    /**
     * A null value passes the cast but then fails in setValue when its getters run.
     */
    public void setValueObject(Object valueObject) {
        setValue((FilePatternSettings)valueObject);
    }
    public void close() {
        refresh();
    }

    /**
     * Alias of setValueObject, with the same cast.
     */
    public void setValue(Object valueObject) {
        setValueObject(valueObject);
    }

    /**
     * Alias of getValueObject: null yields a new FilePatternSettings, and a value of another type
     * fails the cast with ClassCastException.
     */
    public Object compute(Object valueObject) throws ItemException {
        return getValueObject(valueObject);
    }

    public void setCurrentValue(Object valueObject) {
        setValueObject(valueObject);
    }

    /**
     * Forwards to setIndex, so it has no effect.
     */
    public void setCurrentIndex(int index) {
        setIndex(index);
    }

    public void prepareNewItem() {
        reset();
    }

    /**
     * Returns the same list object as getSelection.
     */
    public List getItems() {
        return getSelection();
    }
}
