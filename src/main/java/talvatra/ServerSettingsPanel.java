/*
 * Settings page for automatic update checks and a proxy. One check box and an interval selector
 * control automatic checks. A proxy check box shows host and port, and a nested authentication
 * check box shows user, password and help text. load copies UpdateCheckSettings into the fields;
 * save copies them back, clears proxy values that are switched off, and throws ItemException when
 * the host or user is missing.
 */
package talvatra;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;

public final class ServerSettingsPanel implements NamedComponent, ChangeSetListener {
  /**
   * host is the automatic-check check box, and username is the interval selector it controls
   * through the binding below.
   */
  private final CheckBox host = new CheckBox(FormLabel.withColon(UpdateCheckTexts.autoCheckText()));
  private final ModeSelector username;

  private final JLabel dateLabel;

  private final CheckBox serverCheck;
  private final TextFieldEditor hostField;
  private final IntegerRangeField portField;
  private final CheckBox authCheck;
  private final TextFieldEditor userField;
  private final PasswordTextField passwordField;
  private final JComponent helpLabel;

  private final JComponent authRow;
  private final JComponent serverRow;

  public ServerSettingsPanel(String title, boolean first) {
    // When first is true, automatic checking is forced on with a daily interval and both controls
    // are disabled, so load leaves them alone.
    host.setEnabled(!first);
    host.setSelected(first);

    username = new ModeSelector("");
    username.setItems(RefreshInterval.values());
    username.setEnabledState(!first);
    if (first) {
      username.setSelectedItem(RefreshInterval.DAILY);
    }

    dateLabel = new JLabel();
    dateLabel.setFont(IconSet.getSmallSystemFont());

    serverCheck = new CheckBox(UpdateCheckTexts.useProxyText());
    hostField = new TextFieldEditor(UpdateCheckTexts.hostText());
    portField = SpinnerFactory.createIntegerSpinner(UpdateCheckTexts.portText(), 0, 65536);
    authCheck = new CheckBox(UpdateCheckTexts.proxyAuthText());
    userField = new TextFieldEditor(UpdateCheckTexts.usernameText());
    passwordField = new PasswordTextField(UpdateCheckTexts.passwordText());
    helpLabel = ImageFactory.createWrappedText(UpdateCheckTexts.plainTextPasswordWarning(title), IconSet.getSmallSystemFont(), 400);

    // The auth row is built first because it sits inside the server row, so hiding the server row
    // also hides it.
    authRow = buildAuthRow();
    serverRow = buildServerRow(authRow);

    serverCheck.addListener(this);
    authCheck.addListener(this);

    // Each binding ties editors to a check box: the interval to automatic checks; host, port and
    // the auth box to the proxy; and user, password and help text to authentication.
    Binder.bindModel(host, new Toggle2[] {Binder.ofFlag(username)});
    Binder.bindModel(serverCheck, new Toggle2[] {Binder.ofFlag(hostField), Binder.ofFlag(portField.getModel()), Binder.ofFlag(authCheck)});
    Binder.bindModel(authCheck, new Toggle2[] {Binder.ofFlag(userField), Binder.ofFlag(passwordField), Binder.ofComponent(helpLabel)});

    // Sets initial visibility from the check boxes before any change event arrives.
    updateVisibility();
  }

  public void onTargetChanged(ChangeEvent2 e) {
    updateVisibility();
  }

  public JComponent getComponent() {
    MnemonicAssigner r = MnemonicAssigner.create();
    r.add(host);
    r.add(username);
    r.add(serverCheck);
    r.add(hostField);
    r.addEditor(portField.getModel());
    r.add(authCheck);
    r.add(userField);
    r.add(passwordField);
    r.finish();

    FormLayoutBuilder b = new FormLayoutBuilder();
    b.addColumn();
    b.addColumnGap();
    b.nextResizeColumnIndex();
    b.addRow();
    b.addRowGap();
    b.addRow();
    b.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
    b.addRow();
    b.addRowGap();
    b.addRow();

    b.add(host.getComponent(), 0, 0);
    b.add(username.getComponent(), 0, 2, 1, 1, true, true, true, false);
    b.add(dateLabel, 2, 0, 1, 3, true, true, true, false);

    b.add(serverCheck.getComponent(), 4, 0, 1, 3, true, true, true, false);
    b.add(serverRow, 6, 0, 1, 3);

    return b.getContainer();
  }

  public String getTitle() {
    return UpdateCheckTexts.checkForNewVersionName();
  }

  public void load(UpdateCheckSettings s) {
    // A disabled check box means the first-run defaults from the constructor stay, and the stored
    // values are ignored.
    if (host.isEnabled()) {
      host.setSelected(s.isEnabled());
      username.setSelectedItem(s.getCheckInterval());
    }

    Date d = s.getLastCheckTime();
    // Without a recorded check time, the date label keeps its previous text.
    if (d != null) {
      dateLabel.setText(UpdateCheckTexts.lastCheckText(d, DateFormat.getDateInstance(DateFormat.LONG)));
    }

    // The proxy and auth boxes are selected exactly when a host and a user are stored.
    serverCheck.setSelected(s.getProxyHost() != null);
    hostField.setText(s.getProxyHost());
    portField.setValue(s.getProxyPort());
    authCheck.setSelected(s.getProxyUser() != null);
    userField.setText(s.getProxyUser());
    passwordField.setValue(s.getProxyPassword());
  }

  public void save(UpdateCheckSettings s) throws ItemException {
    s.setEnabled(host.isSelected());
    s.setCheckInterval((RefreshInterval)username.getSelectedItem());

    // With the proxy off, the host is cleared and the port reset to 3128.
    if (!serverCheck.isSelected()) {
      s.setProxyHost(null);
      s.setProxyPort(3128);
    }
    else {
      String host1 = hostField.getNonEmptyText();
      if (host1 == null) {
        // This throws after the enabled flag and interval are already written, so a failed save
        // can leave s partly updated; the user check below behaves the same way.
        throw new ItemException(hostField, "Please enter a valid host.");
      }
      s.setProxyHost(host1);
      s.setProxyPort(portField.getValue());
    }

    // Credentials are cleared when either the proxy or authentication is off.
    if (!serverCheck.isSelected() || !authCheck.isSelected()) {
      s.setProxyUser(null);
      s.setProxyPassword(null);
    }
    else {
      String user = userField.getNonEmptyText();
      if (user == null) {
        throw new ItemException(userField, "Please enter a username.");
      }
      s.setProxyUser(user);
      s.setProxyPassword(passwordField.getValue());
    }
  }

  private void updateVisibility() {
    boolean serverVisible = serverCheck.isSelected();
    // The auth row is visible only when the proxy section is visible too.
    boolean authVisible = serverVisible && authCheck.isSelected();

    serverRow.setVisible(serverVisible);
    authRow.setVisible(authVisible);
  }

  private JComponent buildAuthRow() {
    FormLayoutBuilder b = new FormLayoutBuilder();
    b.nextWideColumnIndex();
    b.addColumn();
    b.addColumnGap();
    b.addFillColumn();
    b.addRow();
    b.addRowGap();
    b.addRow();
    b.addRowGap();
    b.addRow();

    b.add(userField, 0, 1);
    b.add(passwordField, 2, 1);
    b.add(helpLabel, 4, 1, 1, 3);

    return b.getContainer();
  }

  private JComponent buildServerRow(JComponent authRow) {
    FormLayoutBuilder b = new FormLayoutBuilder();
    b.nextWideColumnIndex();
    b.addColumn();
    b.addColumnGap();
    b.addFillColumn();
    b.addRow();
    b.addRowGap();
    b.addRow();
    b.addRowGap();
    b.addRow();
    b.addRowGap();
    b.addRow();

    b.add(hostField, 0, 1);
    b.addEditor(portField.getModel(), 2, 1);
    b.add(authCheck.getComponent(), 4, 1, 1, 3, true, true, true, false);
    b.add(authRow, 6, 1, 1, 3);

    return b.getContainer();
  }
}
