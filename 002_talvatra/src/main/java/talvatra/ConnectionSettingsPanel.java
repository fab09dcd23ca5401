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
public final class ConnectionSettingsPanel implements NamedComponent, ValueEditor
{
    /**
     * Single-element set holding the default configuration, used to check input and for the info
     * label.
     */
    private static final Set DEFAULT_CONFIGURATIONS = Collections.singleton( ToolConfiguration.DEFAULT );

    private final SelectionController selectionController;
    private final TextFieldEditor nameField;
    private final ToolSettingsPanel settingsPanel;
    private final BooleanPreference booleanPreference;
    private final ReorderButtonsPanel reorderButtons;

    private final int width;

    public ConnectionSettingsPanel( ChangeAcceptor acceptor, String nameOfInitiator, ActionSource actionSource, int width )
    {
        Guard.requireNonNull( acceptor );
        Guard.requireNonNull( (Object) nameOfInitiator );
        Guard.requireNonNull( actionSource );

        this.width = width;

        nameField = new TextFieldEditor( ExternalToolStrings.getFilePatternLabel() );

        settingsPanel = new ToolSettingsPanel( actionSource);
        // Attaches the default and alternate targets as popup choices on the directory field.
        showPopupMenu( settingsPanel.getDirectoryField() );

        final List list = new ArrayList();
        list.add( new NameColumnAdapter( this, ExternalToolStrings.getFilePatternLabel() ));
        list.add( new VisibleColumnAdapter( this, ExternalToolStrings.getWorkingDirectoryLabel() ));
        list.add( new DescriptionColumnAdapter( this, ExternalToolStrings.getChangelistLabel() ));
        list.add( new LabeledColumnAdapter( this, ExternalToolStrings.getRunInLabel(), nameOfInitiator ));
        selectionController = SelectionController.forList( list );
        reorderButtons = ReorderButtonsPanel.forSelection( selectionController, this, acceptor );

        booleanPreference = BooleanPreference.create( ExternalToolStrings.getRunInLabel(), ExternalToolStrings.getFileDirectoryLabel( nameOfInitiator ),
                                            ExternalToolStrings.getFileDirectoryLabel(), false );
    }

    /**
     * Builds a new component tree on each call. Mnemonics are assigned before finish() so no key
     * collides.
     */
    public JComponent getComponent()
    {
        final TableScrollPane tableComp = TableScrollPane.create( reorderButtons.getTable() );
        tableComp.setPreferredSize( new Dimension( 180, 120 ) );

        final MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();
        reorderButtons.addAllButtons( mnemonicAssigner );
        mnemonicAssigner.addEditor(nameField);

        settingsPanel.registerMnemonics( mnemonicAssigner );

        booleanPreference.registerMnemonics( mnemonicAssigner );
        mnemonicAssigner.finish();

        // Two columns with a gap, and six rows with gaps between them. Components go to even
        // indices 0 to 10; odd indices are the gaps.
        final FormLayoutBuilder insetPanelBuilder = new FormLayoutBuilder();
        insetPanelBuilder.nextColumnIndex();
        insetPanelBuilder.nextMinorColumnIndex();
        insetPanelBuilder.nextResizeColumnIndex();
        insetPanelBuilder.nextRowIndex();
        insetPanelBuilder.nextRelatedRowIndex();
        insetPanelBuilder.nextRowIndex();
        insetPanelBuilder.nextRelatedRowIndex();
        insetPanelBuilder.nextRowIndex();
        insetPanelBuilder.nextRelatedRowIndex();
        insetPanelBuilder.nextRowIndex();
        insetPanelBuilder.nextRelatedRowIndex();
        insetPanelBuilder.nextRowIndex();
        insetPanelBuilder.nextRelatedRowIndex();
        insetPanelBuilder.nextRowIndex();

        insetPanelBuilder.addEditor( nameField, 0, 0 );
        // Narrowed by 100 pixels so the wrapped help text fits next to the label column.
        insetPanelBuilder.add( ImageFactory.createLabel( ExternalToolStrings.getWildcardHelp(),
                                                            IconSet.getInfoIcon(), width - 100 ), 2, 2 );
        insetPanelBuilder.add( settingsPanel.getCommandField(), 4, 0 );
        insetPanelBuilder.add( settingsPanel.getDirectoryField(), 6, 0 );
        insetPanelBuilder.add( ImageFactory.createLabel( ConfigurationFormatter.format( DEFAULT_CONFIGURATIONS ),
                                                            IconSet.getInfoIcon() ), 8, 2 );
        insetPanelBuilder.addEditor( booleanPreference, 10, 0 );

        final ButtonBarLayout leftPanel = new ButtonBarLayout( tableComp, insetPanelBuilder.getContainer(), reorderButtons );

        final FormLayoutBuilder panelBuilder = new FormLayoutBuilder();
        panelBuilder.nextResizeColumnIndex();
        panelBuilder.nextRowIndex();
        panelBuilder.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
        panelBuilder.nextResizeRowIndex();

        panelBuilder.add(ImageFactory.createLabel(ExternalToolStrings.getDescription(), IconSet.getHintIcon(), width), 0, 0);
        panelBuilder.add( leftPanel.getComponent(), 2, 0 );
        return panelBuilder.getContainer();
    }

    public String getTitle()
    {
        return ExternalToolStrings.getExternalToolsTitle();
    }

    public void refresh()
    {
        nameField.setEditable(true);
    }

    public void setValue( ToolConfiguration g )
    {
        nameField.setText( g.getPattern() );

        settingsPanel.load( g.getTarget() );

        booleanPreference.setValue(g.isEnabled());
    }

    public ToolConfiguration getValue( ToolConfiguration g ) throws ItemException
    {
        // Only a null raw text is rejected here; other pattern checks are not made in this method.
        if ( nameField.getRawText() == null )
        {
            throw new ItemException( nameField, ExternalToolStrings.getFilePatternError() );
        }
        settingsPanel.checkInput( true, DEFAULT_CONFIGURATIONS );

        // Passing null creates a new configuration; otherwise the given one is changed in place
        // and returned.
        if ( g == null )
        {
            g = new ToolConfiguration();
        }

        g.setPattern(nameField.getText() );
        settingsPanel.store( g.getTarget() );
        g.setEnabled(booleanPreference.isEnabled2() );

        return g;
    }

    public void reset()
    {
        nameField.setText( null );
        settingsPanel.getCommandField().setValue( null );
        settingsPanel.getDirectoryField().setValue( ToolConfiguration.DEFAULT.getDirectory() );
        booleanPreference.setValue(false);
    }

    public SelectionModel getModel()
    {
        return selectionController.getSelection();
    }

    /**
     * Does nothing.
     */
    public void setIndex( int index )
    {
    }

    public void setListener( SelectionRequest listener )
    {
        selectionController.setSelection( listener.getSelection() );
    }

    private void showPopupMenu( PopupTextField selection )
    {
        final JPopupMenu popupMenu = new JPopupMenu();

        MouseHelper.addItem( popupMenu, ToolConfiguration.DEFAULT.getTarget() );
        MouseHelper.addItem( popupMenu, ToolConfiguration.ALTERNATE.getTarget() );

        selection.setPopupMenu( popupMenu );
    }

    /**
     * The generic accessors cast, so they must only receive ToolConfiguration values or null.
     */
    public Object getValueObject(Object valueObject) throws ItemException {
        return getValue((ToolConfiguration)valueObject);
    }

    public void setValueObject(Object valueObject) {
        setValue((ToolConfiguration)valueObject);
    }
}
