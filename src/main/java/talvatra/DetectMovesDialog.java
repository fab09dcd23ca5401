/*
 * Dialog body that wraps a MoveSelectionModel built from the action source and shows that list's
 * content. It exposes the list's selected set. setPaths and getSelectedPaths are plain aliases for
 * setSelection and getSelection.
 */
package talvatra;

import java.util.Set;

import javax.swing.JComponent;

public final class DetectMovesDialog extends ButtonPanelBase {

  private final MoveSelectionModel listView;


  public DetectMovesDialog(ActionSource context) {
    listView = new MoveSelectionModel(context, 800);
    setLabel(MoveDetectionTexts.getDetectMovesLabel());

    layoutPanel();
  }


  protected JComponent createPanel() {
    return listView.buildContent((ConfirmableAction)null);
  }

  public Set getSelection() {
    return listView.getSelectedSet();
  }

  public void setSelection(Set selection) {
    listView.setSelectedSet(selection);
  }

  // The forms DetectMovesTask calls: the detected change sets in, the moves the user kept out.
  public void setPaths(Set paths) {
    setSelection(paths);
  }

  public Set getSelectedPaths() {
    return getSelection();
  }
}
