/*
 * Builds a settings page where the user picks one of several popup menus in a selector and edits
 * it in a shared editor panel. updateTrees fills the selector with NamedConfig entries. Each
 * selection change reaches onTargetChanged, which passes the chosen entry's config and options to
 * the editor. The selector and editor are created once in the constructor and reused by every
 * component that getComponent builds.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

final class ContextMenuPanel implements NamedComponent, ChangeSetListener {

  private final ModeSelector contextMenu;
  private final MenuEditorPanel contextMenuPanel;

  public ContextMenuPanel(MenuContainer actionRepository, MenuContext menuContext, ActionSource filePopup) {
    this.contextMenu = new ModeSelector("Context Menu");
    this.contextMenuPanel = new MenuEditorPanel(actionRepository, menuContext, filePopup);

    // Registering this object sends every selection change in the selector to onTargetChanged.
    contextMenu.addListener(this);
  }

  public String getTitle() {
    return "Context Menus";
  }

  public JComponent getComponent() {
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.addPreferredColumn();
    builder.addGapColumn();
    builder.nextResizeColumnIndex();

    builder.addPreferredRow();
    builder.addGapRow();
    builder.nextResizeRowIndex();
    builder.nextRowIndex();

    // The labeled selector goes in row 0, column 0.
    builder.add(FormLayoutBuilder.labeledEditorRow(contextMenu), 0, 0);
    // After the gap row, the editor sits in row 2 from column 0 and spans four columns and one
    // row.
    builder.add(contextMenuPanel.createComponent(), 0, 2, 4, 1);

    return builder.getContainer();
  }

  public void onTargetChanged(ChangeEvent2 changeEvent) {
    // The cast relies on updateTrees putting only NamedConfig objects into the selector.
    NamedConfig ctx = (NamedConfig) contextMenu.getSelectedItem();

    contextMenuPanel.updateMenu(NamedConfig.getConfig(ctx), NamedConfig.getOptions(ctx));
  }

  public void updateTrees(PopupMenuSettings popupMenuSettings) {
    ActionRegistry popupRegistry = ActionRegistry.getInstance();

    List configs = new ArrayList();
    configs.add(new NamedConfig("Directory Tree", popupMenuSettings.getDirectoryPopupMenu(), popupRegistry.getMainMenuKinds(), null));
    // The change set tree entry is added only while the current license reports valid, so the list
    // holds two or three entries.
    if (License.getCurrent().isValid()) {
      configs.add(new NamedConfig("Change Set Tree", popupMenuSettings.getChangeSetPopupMenu(), popupRegistry.getPopupKinds(), null));
    }
    configs.add(new NamedConfig("File Table", popupMenuSettings.getFilePopupMenu(), popupRegistry.getToolbarKinds(), null));

    contextMenu.setItems(configs);
  }
}
