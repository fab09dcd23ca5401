package talvatra;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Chooses a profile's name: either the repository URL, or a name entered in the text field.
 */
public final class ChoicePanel {
    private final JRadioButton urlButton = new JRadioButton(ProfileTexts.useUrlAsNameLabel());
    private final JRadioButton nameButton = new JRadioButton(ProfileTexts.useProfileNameLabel());
    private final TextFieldEditor nameField = new TextFieldEditor(ProfileTexts.profileNameLabel());

    public ChoicePanel() {
        ButtonGroup group = new ButtonGroup();
        group.add(urlButton);
        group.add(nameButton);
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                nameField.setEditable(nameButton.isSelected());
            }
        };
        urlButton.addActionListener(listener);
        nameButton.addActionListener(listener);
        urlButton.setSelected(true);
        nameField.setEditable(false);
    }

    /**
     * A null name, or one equal to the location, selects the URL choice.
     */
    public void setValue(String name, String location) {
        boolean useUrl = name == null || name.equals(location);
        (useUrl ? urlButton : nameButton).setSelected(true);
        nameField.setText2(useUrl ? location : name);
        nameField.setEditable(!useUrl);
    }

    /**
     * The entered name, or null when the URL is to be the name or no name was entered.
     */
    public String findValue() {
        return nameButton.isSelected() ? nameField.getNonEmptyText() : null;
    }

    public String getValue() throws ItemException {
        String name = findValue();
        if (nameButton.isSelected() && name == null) {
            throw new ItemException(nameField, ProfileTexts.enterProfileNameMessage());
        }
        return name;
    }

    public TextFieldEditor getTextField() {
        return nameField;
    }

    public void addButtons(MnemonicAssigner mnemonics) {
        mnemonics.addButton(urlButton);
        mnemonics.addButton(nameButton);
    }

    public JComponent buildPanel() {
        JPanel panel = new JPanel(new GridLayout(0, 1));
        panel.setOpaque(false);
        panel.add(urlButton);
        panel.add(nameButton);
        panel.add(nameField.getField());
        return panel;
    }
}
