package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

final class ContextMenuPanel implements NamedComponent, ChangeSetListener {

  private final ModeSelector contextMenu;
  private final MenuConfigPanel contextMenuPanel;

  public ContextMenuPanel(ActionRepository actionRepository, MenuContext menuContext, ActionSource filePopup) {
    this.contextMenu = new ModeSelector("Context Menu");
    this.contextMenuPanel = new MenuConfigPanel(actionRepository, menuContext, filePopup);

    contextMenu.addSelectionListener(this);
  }

  public String getTitle() {
    return "Context Menus";
  }

  public JComponent getComponent() {
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.addPreferredColumn();
    builder.addGapColumn();
    builder.addGrowingColumn();

    builder.addPreferredRow();
    builder.addGapRow();
    builder.addGrowingRow();
    builder.addDefaultRow();

    builder.addCell(contextMenu, 0, 0);
    // The menu editor starts at column 2 and spans 1 column and all 4 rows, beside the selector in
    // column 0.
    builder.addSpanningCell(contextMenuPanel.getComponent(), 2, 0, 1, 4);

    JComponent panel = builder.getContainer();
    return panel;
  }

  /**
   * Shows the configuration of the newly selected menu in the editor panel.
   */
  public void onSelectionChanged(ChangeEvent2 changeEvent) {
    NamedConfig ctx = (NamedConfig) contextMenu.getSelectedItem();

    contextMenuPanel.setMenuConfig(NamedConfig.getConfig(ctx), NamedConfig.getOptions(ctx));
  }

  /**
   * The change set tree menu is only offered while the current license is valid.
   */
  public void updateTrees(PopupMenuSettings popupMenuSettings) {
    ActionRegistry popupRegistry = ActionRegistry.getInstance();

    List configs = new ArrayList();
    configs.add(new NamedConfig("Directory Tree", popupMenuSettings.getDirectoryPopupMenu(), popupRegistry.getMainMenuKinds(), null));
    if (License.getCurrent().isValid()) {
      configs.add(new NamedConfig("Change Set Tree", popupMenuSettings.getChangeSetPopupMenu(), popupRegistry.getPopupKinds(), null));
    }
    configs.add(new NamedConfig("File Table", popupMenuSettings.getFilePopupMenu(), popupRegistry.getToolbarKinds(), null));

    contextMenu.setItems(configs);
  }
}
