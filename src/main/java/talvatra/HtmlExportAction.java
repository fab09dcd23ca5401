package talvatra;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

/**
 * Exports the comparison shown in a compare window as a side-by-side HTML table, into a file the
 * user picks.
 */
final class HtmlExportAction extends ConfirmableAction {
  private final MergeView diffPanel;
  private final ChangeColorSettings colors;
  private final String leftTitle;
  private final String rightTitle;
  private final ActionSource actionSource;

  public HtmlExportAction(MergeView diffPanel, ChangeColorSettings colors, String leftTitle, String rightTitle,
      ActionSource actionSource) {
    this.diffPanel = Guard.requireNonNull(diffPanel);
    this.colors = Guard.requireNonNull(colors);
    this.leftTitle = leftTitle != null ? leftTitle : "";
    this.rightTitle = rightTitle != null ? rightTitle : "";
    this.actionSource = actionSource;
  }

  public void run() {
    // Nothing is exported before a comparison has been shown.
    DualPaneController comparison = diffPanel.getState();
    if (comparison == null) {
      return;
    }

    JFileChooser chooser = new JFileChooser();
    chooser.setDialogType(JFileChooser.SAVE_DIALOG);
    chooser.setMultiSelectionEnabled(false);
    if (!MessageDialogs.confirmChooser(chooser, Messages.getSaveFileTitle(), actionSource)) {
      return;
    }
    File target = chooser.getSelectedFile();

    HtmlDiffWriter writer = new HtmlDiffWriter(target, leftTitle, rightTitle, colors,
        diffPanel.getWindow().getTabSize());
    DiffWalker.merge(comparison, writer);
    try {
      writer.close();
    } catch (IOException e) {
      MessageDialogs.showError(Messages.getSaveFileTitle(), e.getMessage(), null, actionSource);
    }
  }
}
