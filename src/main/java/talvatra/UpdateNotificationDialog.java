/*
 * A dialog announcing a new version. The message is built once in the constructor from the release
 * info, the current version and the date. The primary button opens the release's download URL in a
 * browser, and a second button closes the dialog. The dialog can also show a checkbox for
 * automatic update checks, selected by default, whose state isChecked reports after the dialog
 * closes.
 */
package talvatra;

import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;

final class UpdateNotificationDialog extends AbstractFormPanel {
  private final ConfirmableAction browserAction;
  private final CheckBox checkBox;
  private final JComponent messageComponent;

  public UpdateNotificationDialog(RevisionInfo currentVersion, boolean allowUpdateCheckRefresh, ReleaseInfo updateUrl, Date currentDate, ActionSource actionSource) {
    // The checkbox exists only when refreshing the update check is allowed, and isChecked returns
    // false without it.
    if (allowUpdateCheckRefresh) {
      checkBox = new CheckBox(UpdateCheckTexts.autoCheckText());
      checkBox.setSelected(true);
    } else {
      checkBox = null;
    }

    messageComponent = buildMessage(updateUrl, currentVersion, currentDate);

    // The release must have a download URL, since its external form is read here and again in
    // buildHtmlLink.
    browserAction = createBrowserAction(updateUrl.getDownloadUrl().toExternalForm(), actionSource);
    setTitle(UpdateCheckTexts.checkForNewVersionName());
  }

  /**
   * The browser action becomes the affirmation button and is the one returned. The close action is
   * added as the cancel button.
   */
  protected JButton createButton(ButtonGroupPanel buttonGroupPanel) {
    JButton closeButton = buttonGroupPanel.createButton(browserAction, ConfirmationKind.AFFIRMATION);
    buttonGroupPanel.createButton(new ButtonAction(this, Messages.getClose(), 0), ConfirmationKind.CANCEL);
    return closeButton;
  }

  protected JComponent createPanel() {
    // Without a checkbox, the panel is just the message component.
    if (checkBox == null) {
      return messageComponent;
    }

    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.addColumn();

    // Three rows are reserved: the message at index 0, a related gap, and the checkbox at index 2.
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.add(messageComponent, 0, 0);
    builder.add(checkBox.getFieldComponent(), 2, 0, 1, 1, true, true, true, false);
    return builder.getContainer();
  }

  public boolean isChecked() {
    return checkBox != null && checkBox.isSelected();
  }

  private ConfirmableAction createBrowserAction(String url, ActionSource actionSource) {
    ConfirmableAction action = new OpenUrlAction(this, url, actionSource);
    action.setName("Open in Browser");
    return action;
  }

  private JComponent buildMessage(ReleaseInfo updateUrl, RevisionInfo currentVersion, Date currentDate) {
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.addColumn();
    // 300 is the wrap width shared by every text block and by the link panel.
    int maxWidth = 300;
    builder.add(ImageFactory.createWrappedText(describeUpdate(updateUrl, currentVersion), IconSet.getEmphasizedSystemFont(), maxWidth), builder.nextRowIndex(), 0);
    builder.nextRelatedRowIndex();
    builder.add(createLabel(buildHtmlLink(updateUrl), maxWidth), builder.nextRowIndex(), 0);

    // The licence note appears only when the current date, the release expiry date and the release
    // label are all present.
    if (currentDate != null && updateUrl.getExpiryDate() != null && updateUrl.getLabel() != null) {
      String text;
      // If the label equals the current revision, the plain "free" note is chosen. Otherwise the
      // expiry date is compared with the current date to pick between the two major-version notes.
      if (!CompareUtils.equalsNullSafe(updateUrl.getLabel(), currentVersion.getRevision())) {
        if (updateUrl.getExpiryDate().after(currentDate)) {
          text = "Note that this is a major new version, but your free upgrade period has already expired. You are welcome to evaluate the new version for free. If you like it, you may purchase an update license for a reduced price.";
        } else {
          text = "You may use this major new version for *free* because it has been released within your free upgrade period.";
        }
      } else {
        text = "You may use this new version for free.";
      }
      builder.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
      builder.add(ImageFactory.createWrappedText(text, IconSet.getSystemFont(), maxWidth), builder.nextRowIndex(), 0);
    }

    // A checksum, when present, gets its own section below the licence note.
    if (updateUrl.getChecksum() != null) {
      builder.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
      builder.add(ImageFactory.createWrappedText(updateUrl.getChecksum(), IconSet.getSystemFont(), maxWidth), builder.nextRowIndex(), 0);
    }

    // The description appears here only for a release that is not enabled. An enabled release
    // shows it as the headline instead, so it is never shown twice.
    if (!updateUrl.isEnabled() && updateUrl.getDescription() != null) {
      builder.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
      builder.add(ImageFactory.createWrappedText(new StringBuffer().append("Version details:\n").append(updateUrl.getDescription()).toString(), IconSet.getSystemFont(), maxWidth), builder.nextRowIndex(), 0);
    }

    return builder.getContainer();
  }

  private String describeUpdate(ReleaseInfo updateUrl, RevisionInfo currentVersion) {
    // For an enabled release with a description, the description is the headline. Otherwise it is
    // "A new version of X is available.", with X from currentVersion.getAuthor().
    if (updateUrl.isEnabled() && updateUrl.getDescription() != null) {
      return updateUrl.getDescription();
    } else {
      StringBuffer buffer = new StringBuffer();
      buffer.append("A new version of ").append(currentVersion.getAuthor()).append(" is available.");
      return buffer.toString();
    }
  }

  private String buildHtmlLink(ReleaseInfo updateUrl) {
    String updateUrlString = updateUrl.getDownloadUrl().toExternalForm();
    StringBuffer buffer = new StringBuffer();
    buffer.append("<html>");
    buffer.append("<body>");
    // The same condition chooses the link text: "Please visit" followed by the URL as a link, or a
    // link reading "Download version" with the release name.
    if (updateUrl.isEnabled() && updateUrl.getDescription() != null) {
      buffer.append("Please visit <a href=\"");
      buffer.append(updateUrlString);
      buffer.append("\">");
      buffer.append(updateUrlString);
      buffer.append("</a>");
    } else {
      buffer.append("<a href=\"");
      buffer.append(updateUrlString);
      buffer.append("\">");
      buffer.append("Download version ");
      buffer.append(updateUrl.getName());
      buffer.append("</a>");
    }
    buffer.append("</body>");
    buffer.append("</html>");
    return buffer.toString();
  }

  private JComponent createLabel(String text, int width) {
    HtmlPanel htmlPanel = new HtmlPanel(width);
    htmlPanel.setHtml(text);
    // Clicked links are handed to BrowserLauncher.
    htmlPanel.addHyperlinkListener(new BrowserLauncher());
    return htmlPanel.getComponent();
  }

}
