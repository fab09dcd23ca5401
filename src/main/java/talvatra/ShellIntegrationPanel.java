/*
 * Settings page for where shell integration applies. It has a three-way selector per drive type,
 * plus a multi-line list of extra paths with an availability selector of its own. added copies a
 * DriveApplicabilitySettings into the widgets and removed copies the widgets back, mapping the
 * choices to and from RefreshLevel status, commands and none. getComponent lays out the selectors
 * in a form grid with a paths subpanel nested below them. The widgets are built once in the
 * constructor and are shared by every component that getComponent builds.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

public final class ShellIntegrationPanel implements ShellIntegrationPage {
  /**
   * These choice objects are shared by every selector, and the conversions compare them by
   * identity, so selectors must hold these exact instances.
   */
  private static final RuleFilter ICON_OVERLAYS = new RuleFilter("Icon Overlays");
  private static final RuleFilter CONTEXT_MENU = new RuleFilter("Context Menu");
  private static final RuleFilter DISABLED = new RuleFilter("Disabled");

  private final ActionButton fixedDrives;
  private final ActionButton removableDrives;
  private final ActionButton cdromDrives;
  private final ActionButton networkShares;
  private final ActionButton ramDisks;
  private final ActionButton unknownDrives;
  private final ActionButton availability;
  private final MultiLineTextPanel pathsField;
  private final int textColumns;

  public ShellIntegrationPanel(ActionSource settings, int textColumns) {
    this.textColumns = textColumns;

    fixedDrives = createDriveTypeSelector("Fixed Drives");
    removableDrives = createDriveTypeSelector("Removable Drives");
    cdromDrives = createDriveTypeSelector("CD-ROM Drives");
    networkShares = createDriveTypeSelector("Network Shares");
    ramDisks = createDriveTypeSelector("RAM Disks");
    unknownDrives = createDriveTypeSelector("Unknown Drives");
    // The availability selector for custom paths offers only the context menu choice and the
    // disabled choice.
    availability = ActionButton.create("Availability");
    availability.addItem(CONTEXT_MENU);
    availability.addItem(DISABLED);
    pathsField = MultiLineTextPanel.createWithDialog("Paths", settings);
  }

  /**
   * Loads the settings into the widgets. A RefreshLevel other than the three known ones throws.
   */
  public void added(MacUpdatePluginSetting item, ServerSettings settings) {
    DriveApplicabilitySettings shellSettings = settings.getDriveApplicabilities();
    selectDriveType(fixedDrives, shellSettings.getFixedApplicability());
    selectDriveType(removableDrives, shellSettings.getRemovableApplicability());
    selectDriveType(cdromDrives, shellSettings.getCdromApplicability());
    selectDriveType(networkShares, shellSettings.getNetworkApplicability());
    selectDriveType(ramDisks, shellSettings.getRamdiskApplicability());
    selectDriveType(unknownDrives, shellSettings.getUnknownApplicability());
    selectDriveType(availability, shellSettings.getCustomApplicability());
    pathsField.setLines(shellSettings.getCustomPaths());
  }

  /**
   * Writes the widget state back into the settings. Every selector must hold one of the known
   * choices, or toDriveTypeOption throws.
   */
  public void removed(MacUpdatePluginSetting item, ServerSettings settings) {
    DriveApplicabilitySettings shellSettings = settings.getDriveApplicabilities();

    shellSettings.setFixedApplicability(toDriveTypeOption(fixedDrives));
    shellSettings.setRemovableApplicability(toDriveTypeOption(removableDrives));
    shellSettings.setCdromApplicability(toDriveTypeOption(cdromDrives));
    shellSettings.setNetworkApplicability(toDriveTypeOption(networkShares));
    shellSettings.setRamdiskApplicability(toDriveTypeOption(ramDisks));
    shellSettings.setUnknownApplicability(toDriveTypeOption(unknownDrives));
    shellSettings.setCustomApplicability(toDriveTypeOption(availability));
    List paths = new ArrayList();
    for (Iterator iter = pathsField.getLines().iterator(); iter.hasNext();) {
      String s = (String) iter.next();
      // Forward slashes are stored as backslashes, so x/y is saved as x\y.
      paths.add(s.replace('/', '\\'));
    }
    shellSettings.setCustomPaths(paths);
  }

  public JComponent getComponent() {
    // subpanel for further paths and their availability
    FormLayoutBuilder pathsBuilder = new FormLayoutBuilder();
    pathsBuilder.nextColumnIndex();
    pathsBuilder.addColumnGap();
    pathsBuilder.addFillColumn();
    pathsBuilder.addPrefRow();
    pathsBuilder.addRowGap();
    pathsBuilder.addPrefRow();
    pathsBuilder.addFillRow();
    pathsBuilder.addRowGap();
    pathsBuilder.addPrefRow();
    pathsBuilder.addSpanning(ImageFactory.createWrappedText(
            "Further paths for which the shell integration shall only be available " +
                    "in a limited way (each path on a new line).",
            IconSet.getSystemFont(), textColumns
    ), 0, 0, 1, 3);
    pathsBuilder.addEditor(pathsField, 2, 0, 2, 1);
    pathsBuilder.add(FormLayoutBuilder.labeledEditorRow(availability), 5, 2);

    // build panel
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextColumnIndex();
    builder.addColumnGap();
    builder.addFillColumn();
    builder.addPrefRow();
    builder.addRowGap();
    builder.addPrefRow();
    builder.addRowGap();
    builder.addPrefRow();
    builder.addRowGap();
    builder.addPrefRow();
    builder.addRowGap();
    builder.addPrefRow();
    builder.addRowGap();
    builder.addPrefRow();
    builder.addRowGap();
    builder.addPrefRow();
    // Row 13 uses section spacing in place of the normal gap, setting the paths subpanel apart
    // from the drive selectors.
    builder.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
    builder.addPrefRow();

    builder.addSpanning(ImageFactory.createWrappedText(
            "For which drive types the shell integration shall be applicable?",
            IconSet.getSystemFont(), textColumns
    ), 0, 0, 1, 3);

    builder.add(fixedDrives, 2, 0);
    builder.add(removableDrives, 4, 0);
    builder.add(cdromDrives, 6, 0);
    builder.add(networkShares, 8, 0);
    builder.add(ramDisks, 10, 0);
    builder.add(unknownDrives, 12, 0);
    builder.addSpanning(pathsBuilder.getContainer(), 14, 0, 1, 3);

    return builder.getContainer();
  }

  public String getTitle() {
    return "Shell Integration";
  }

  /**
   * Maps the selected choice back by identity. Any other value, including no selection, throws.
   */
  private RefreshLevel toDriveTypeOption(ActionButton selector) {
    RuleFilter selectedObject = (RuleFilter) selector.getValue();

    if (selectedObject == ICON_OVERLAYS) {
      return RefreshLevel.status;
    } else if (selectedObject == CONTEXT_MENU) {
      return RefreshLevel.commands;
    } else if (selectedObject == DISABLED) {
      return RefreshLevel.none;
    }

    throw new UnexpectedStateException();
  }

  /**
   * Inverse of toDriveTypeOption. An unknown level throws instead of leaving the previous
   * selection in place.
   */
  private void selectDriveType(ActionButton selector, RefreshLevel option) {
    if (option == RefreshLevel.status) {
      selector.setSelectedItem(ICON_OVERLAYS);
    } else if (option == RefreshLevel.commands) {
      selector.setSelectedItem(CONTEXT_MENU);
    } else if (option == RefreshLevel.none) {
      selector.setSelectedItem(DISABLED);
    } else {
      throw new UnexpectedStateException();
    }
  }

  /**
   * Each drive-type selector lists the same three choices in the same order.
   */
  private static ActionButton createDriveTypeSelector(String title) {
    ActionButton result = ActionButton.create(title);
    result.addItem(ICON_OVERLAYS);
    result.addItem(CONTEXT_MENU);
    result.addItem(DISABLED);
    return result;
  }
}
