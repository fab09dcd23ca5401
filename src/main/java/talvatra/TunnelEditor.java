/*
 * Edits the list of SSH tunnel command settings in a dialog: a table of tunnels with the row
 * buttons from RowAction, plus fields for the name, the command file and the parameters. The same
 * object serves as the row editor and as the selection policy. As editor it fills the fields from
 * a CommandConfig and builds one back with validation; as policy it refuses to remove tunnels
 * still used by a profile. The tunnel list lives in the selection of the tunnels controller, and
 * setTunnels must fill it and supply the profiles before acceptsAll runs.
 */
package talvatra;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

final class TunnelEditor implements SelectionPolicy, ListItemEditor
{
    private final SelectionController tunnels;

    private final EditableListController dialogHelper;

    private final TextFieldEditor nameField;
    private final FileChooserField fileField;
    private final ActionEvent2 commandField;

    /**
     * The profiles checked by acceptsAll; null until setTunnels is called.
     */
    private RepositoryProfiles selection;

    public TunnelEditor(ActionSource dataHolder)
    {
        List disposables = new ArrayList();
        disposables.add(new CommandConfigNameColumn());
        disposables.add(new CommandConfigDefinitionColumn());

        tunnels = SelectionController.refreshedOf(disposables);
        // This object is passed both as the editor and as the selection policy, so the helper
        // calls back into the methods below.
        dialogHelper = RowAction.create(tunnels.getModel(), this, new ModelWrapper(dataHolder), true, this);

        nameField = new TextFieldEditor(ColumnHeaders.getNameLabel());
        fileField = new FileChooserField(ColumnHeaders.getCommandHeader(), ExecutableSettings.createFileChooserConfig(),
          dataHolder);
        // The parameters editor is wrapped in ActionEvent2 so it can carry the placeholder popup
        // added below. Its getComponent gives back the inner TextFieldEditor, which later casts
        // rely on.
        commandField = new ActionEvent2(new TextFieldEditor(ColumnHeaders.getParametersHeader()), true);

        // Starts as an empty list; getSelection, getTunnels and setTunnels all work on this same
        // list.
        tunnels.setSelection(new ObservableList());

        addPopupMenu(commandField);
    }

    public void enableNameField()
    {
        nameField.setEnabled(true);
    }

    public void setFields(CommandConfig settings)
    {
        nameField.setText(settings.getNameValue());

        fileField.setSelectedFile(settings.getCommand());
        ((TextFieldEditor) commandField.getComponent()).setText(settings.getParameters());
    }

    /**
     * Fills and returns the given settings, or a new CommandConfig when none is given. A blank
     * name fails first and is reported on the name field.
     */
    public CommandConfig buildSettings(CommandConfig baseSettings) throws ItemException
    {
        if (baseSettings == null)
        {
            baseSettings = new CommandConfig();
        }

        String tunnelName = nameField.getNonEmptyText();
        if (tunnelName == null)
        {
            throw new ItemException(nameField, "Please enter a name");
        }

        String parameters = ((TextFieldEditor) commandField.getComponent()).getNonEmptyText();

        // Checks the parameters by building a sample command with fixed host, port, user and
        // command values. A ParseException becomes an ItemException on the parameters field.
        try
        {
            SshTunnelConnector.buildTunnelCommand(parameters, "host", 0, "user", "command");
        }
        catch (ParseException e)
        {
            throw new ItemException(commandField.getComponent(), e.getMessage());
        }

        // Reached only after both checks pass, so a failure leaves baseSettings unchanged.
        baseSettings.setName(tunnelName);
        baseSettings.setCommand(fileField.getSelectedFile());
        baseSettings.setParameters(parameters);

        return baseSettings;
    }

    public void clearFields()
    {
        nameField.setText(null);

        fileField.setSelectedFile((File) null);
        ((TextFieldEditor) commandField.getComponent()).setText(null);
    }

    public ObservableList getSelection()
    {
        return tunnels.getSelection();
    }

    public void checkNameUnique(CommandConfig sshTunnelSettings) throws ItemException
    {
        String newName = nameField.getNonEmptyText();
        if (newName == null)
        {
            return;
        }

        // A blank entered name skips the check. Otherwise an ItemException on the name field is
        // thrown when the given settings already carry the entered name.
        if (sshTunnelSettings.getNameValue().equals(newName))
        {
            throw new ItemException(nameField, "There already exists a tunnel with name " + newName + ".");
        }
    }


    /**
     * The policy answers true for every selection shape and every single item, so only acceptsAll
     * can refuse.
     */
    public boolean isSingle()
    {
        return true;
    }


    public boolean isMultiple()
    {
        return true;
    }


    public boolean isEmpty()
    {
        return true;
    }

    public boolean isAll()
    {
        return true;
    }

    public boolean accepts(Object settings)
    {
        return true;
    }

    /**
     * Walks every profile, but only file list models whose connector authentication is an
     * EmptyModel have a tunnel to compare. The first profile whose tunnel is in the given
     * collection returns false. With no match, or no such profiles, the answer is true.
     */
    public boolean acceptsAll(Collection tunnels)
    {
        // A tunnel is in use while an SSH tunnel location of any profile refers to it.
        Iterator iterator = selection.getProfiles().iterator();
        while (iterator.hasNext())
        {
            RepositoryConfig settings = (RepositoryConfig) iterator.next();
            if (!(settings instanceof FileListModel))
            {
                continue;
            }

            FlagCallback holder = ((FileListModel) settings).getConnector().getAuthentication();
            if (!(holder instanceof EmptyModel))
            {
                continue;
            }

            CommandConfig tunnel = ((EmptyModel) holder).getTunnel();
            if (tunnels.contains(tunnel))
            {
                return false;
            }
        }

        return true;
    }

    public Collection getTunnels()
    {
        // A read-only view of the live list, so later setTunnels calls show through it.
        return Collections.unmodifiableList(tunnels.getSelection());
    }

    public void setTunnels(Set tunnels, RepositoryProfiles selection)
    {
        // Replaces the contents rather than the list, so the controller and any view from
        // getTunnels keep seeing the same list.
        this.tunnels.getSelection().clear();
        this.tunnels.getSelection().addAll(tunnels);
        this.selection = selection;
    }

    public JComponent createPanel()
    {
        MnemonicAssigner assigner = MnemonicAssigner.create();

        dialogHelper.addAllButtons(assigner);
        assigner.addEditor(nameField);
        assigner.addEditor(fileField);
        assigner.addEditor(commandField);
        // Mnemonics are shared out over all buttons and the three editors; finish runs only after
        // every one of them is registered.
        assigner.finish();

        FormLayoutBuilder formLayoutBuilder = new FormLayoutBuilder();
        // Defines the grid before anything is placed: three column steps, then four rows with
        // related gaps between them.
        formLayoutBuilder.nextColumnIndex();
        formLayoutBuilder.nextMinorColumnIndex();
        formLayoutBuilder.nextResizeColumnIndex();
        formLayoutBuilder.nextRowIndex();
        formLayoutBuilder.nextRelatedRowIndex();
        formLayoutBuilder.nextRowIndex();
        formLayoutBuilder.nextRelatedRowIndex();
        formLayoutBuilder.nextRowIndex();
        formLayoutBuilder.nextRelatedRowIndex();
        formLayoutBuilder.nextRowIndex();

        formLayoutBuilder.add(nameField, 0, 0);
        formLayoutBuilder.add(fileField, 2, 0);
        JComponent description = ImageFactory.createWrappedText("The parameters can contain placeholders " +
                "which are replaced with the corresponding values from the Repository Profile. Click the triangle " +
                "button to see the available placeholders.", IconSet.getSmallSystemFont(), 300);
        formLayoutBuilder.add(description, 6, 2);
        formLayoutBuilder.add(commandField, 4, 0);

        TableScrollPane scrollPane = TableScrollPane.createPlain(dialogHelper.getTable());
        scrollPane.setFixedWidth(400);
        scrollPane.setHeight(120);

        return new ButtonBarLayout(scrollPane, formLayoutBuilder.build(), dialogHelper).buildPanel();
    }

    public void refreshLayout()
    {
        dialogHelper.getSelectionModel().refresh();
    }

    private static void addPopupMenu(ActionEvent2 commandField)
    {
        JPopupMenu popupMenu = new JPopupMenu();

        // One menu item per SshTunnelConnector placeholder constant: host, port, user and
        // svnserve.
        MouseHelper.addItem(popupMenu, new TextInsertAction(SshTunnelConnector.HOST_PARAM, commandField));
        MouseHelper.addItem(popupMenu, new TextInsertAction(SshTunnelConnector.PORT_PARAM, commandField));
        MouseHelper.addItem(popupMenu, new TextInsertAction(SshTunnelConnector.USER_PARAM, commandField));
        MouseHelper.addItem(popupMenu, new TextInsertAction(SshTunnelConnector.SVNSERVE_PARAM, commandField));

        commandField.setPopupMenu(popupMenu);
    }

    /**
     * The Object forms below adapt the interfaces to the typed methods. Those that take an item
     * cast it to CommandConfig and throw ClassCastException for anything else.
     */
    public Object buildSettings(Object baseSettings) throws ItemException
    {
        return buildSettings((CommandConfig) baseSettings);
    }

    public void setFields(Object settings)
    {
        setFields((CommandConfig) settings);
    }

    public void checkNameUnique(Object excludedItem) throws ItemException
    {
        checkNameUnique((CommandConfig) excludedItem);
    }

    public boolean isValid(Object item)
    {
        // Delegates to accepts, so every item counts as valid.
        return accepts((CommandConfig) item);
    }

    public void close()
    {
        // Closing the editor re-enables the name field; reset clears all three fields.
        enableNameField();
    }

    public void reset()
    {
        clearFields();
    }

    public Object compute(Object item) throws ItemException
    {
        return buildSettings(item);
    }

    public void setValue(Object item)
    {
        setFields(item);
    }

    public void accept(Object item) throws ItemException
    {
        checkNameUnique(item);
    }
}
