package talvatra;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

final class DetailsPanel extends ActionButtonPanel {
    /**
     * DateFormat is not thread-safe; sharing this static instance holds only while formatting
     * stays on one thread.
     */
    private static final DateFormat dateFormat = DateFormat.getDateInstance();

    private final ActionSource model;
    private final Project project;

    public DetailsPanel(Project project, ActionSource model) {
        this.project = (Project) Guard.requireNonNull(project);
        this.model = (ActionSource) Guard.requireNonNull(model);

        setTitle(Messages.detailsTitle());
    }

    protected JComponent createPanel() {
        JTabbedPane tabs = new JTabbedPane();

        tabs.addTab(Messages.propertiesTabTitle(), createPropertiesPanel());
        tabs.addTab(Messages.licenseTabTitle(), LicenseInfoPanel.getComponent());

        return tabs;
    }

    /**
     * Builds the license fields as a form; labels are placed at the remembered top row and nextRow
     * then moves the builder down.
     */
    private JComponent createPropertiesPanel() {
        Label holder = Label.create(Messages.holderLabel());
        Label organization = Label.create(Messages.organizationLabel());
        Label contact = Label.create(Messages.contactLabel());
        Label seats = Label.create(Messages.seatsLabel());
        Label product = Label.create(Messages.productLabel());
        License license = License.getCurrent();

        holder.setText(license.getHolder());
        organization.setText(license.getOrganization());
        contact.setText(license.getContact());
        seats.setText(String.valueOf(license.getSeats()));
        product.setText(license.getProductName());

        FormLayoutBuilder builder = new FormLayoutBuilder();

        int top = builder.getRowIndex();
        builder.addSpacing();

        builder.addSeparator();

        // Recorded after the spacing and separator so the action buttons are later placed at this
        // row.
        int actionsRow = builder.getRowIndex();

        int labelWidth = 2;

        builder.add(holder, builder.getColumnIndex(), top, 1, labelWidth);
        builder.nextRow();

        builder.add(organization, builder.getColumnIndex(), top, 1, labelWidth);
        builder.nextRow();

        builder.add(contact, builder.getColumnIndex(), top, 1, labelWidth);
        builder.nextRow();

        // The seat count is shown only for a valid, unexpired, non-professional license.
        if (license.isValid() && !license.isExpired() && !license.isProfessional()) {
            builder.add(seats, builder.getColumnIndex(), top, 1, labelWidth);
            builder.nextRow();
        }

        builder.add(product, builder.getColumnIndex(), top, 1, labelWidth);
        builder.nextRow();

        Date updateDate = license.getUpdateDate();
        Date expiryDate = license.getExpiryDate();

        // The update date takes precedence; the expiry date shows only when no update date exists,
        // and with neither the row stays empty.
        if (updateDate != null) {
            Label updateLabel = Label.create(Messages.updateDateLabel());

            updateLabel.setText(dateFormat.format(updateDate));
            builder.add(updateLabel, builder.getColumnIndex(), top, 1, labelWidth);

        } else if (expiryDate != null) {
            Label expiryLabel = Label.create(Messages.expiryDateLabel());

            expiryLabel.setText(dateFormat.format(expiryDate));
            builder.add(expiryLabel, builder.getColumnIndex(), top, 1, labelWidth);
        }

        builder.nextRow();

        // The container is taken before the buttons are added, so the returned component also
        // holds them.
        JComponent results = builder.getContainer();

        builder.add(ButtonFactory.create(new LicenseActions(this.project,
                                                            this.model)),
                    builder.getColumnIndex(),
                    actionsRow);

        return results;
    }

}
