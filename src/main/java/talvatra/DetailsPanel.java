/*
 * A panel titled with the info text that shows two tabs: the current license's properties and the
 * license agreement text. The properties tab is a form with a labeled row each for holder,
 * organization, contact, seat count, product, and an update or demo date. Below the rows sits a
 * refresh button, built from the project registry and action source given to the constructor.
 */
package talvatra;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

final class DetailsPanel extends ActionButtonPanel {
    /**
     * Shared by all instances; it formats dates in the default locale's date style, without the
     * time.
     */
    private static final DateFormat dateFormat = DateFormat.getDateInstance();

    private final ActionSource model;
    private final WindowRegistry project;

    public DetailsPanel(WindowRegistry project, ActionSource model) {
        this.project = (WindowRegistry) Guard.requireNonNull(project);
        this.model = (ActionSource) Guard.requireNonNull(model);

        setTitle(LicenseLabels.getInfoTitle());
    }

    protected JComponent createPanel() {
        JTabbedPane tabs = new JTabbedPane();

        tabs.addTab(LicenseLabels.getDetailsTitle(), createPropertiesPanel());
        tabs.addTab(LicenseLabels.getAgreementTitle(), LicenseAgreement.loadLicense());

        return tabs;
    }

    private JComponent createPropertiesPanel() {
        Label holder = Label.create(LicenseLabels.getNameLabel());
        Label organization = Label.create(LicenseLabels.getAddressLabel());
        Label contact = Label.create(LicenseLabels.getEmailLabel());
        Label seats = Label.create(LicenseLabels.getUserCountLabel());
        Label product = Label.create(LicenseLabels.getVersionLabel());
        License license = License.getCurrent();

        holder.setText(license.getHolder());
        organization.setText(license.getOrganization());
        contact.setText(license.getContact());
        seats.setText(String.valueOf(license.getSeats()));
        product.setText(license.getProductName());

        FormLayoutBuilder builder = new FormLayoutBuilder();

        // Column indexes are handed out by the builder in order. Labels start at top, a minor
        // column and a resizable column come next, and actionsRow is the column after them, used
        // for the refresh button.
        int top = builder.nextColumnIndex();
        builder.nextMinorColumnIndex();

        builder.nextResizeColumnIndex();

        int actionsRow = builder.nextColumnIndex();

        // Every label row spans two columns, starting at top.
        int labelWidth = 2;

        builder.add(holder, builder.nextRowIndex(), top, 1, labelWidth);
        builder.nextRow();

        builder.add(organization, builder.nextRowIndex(), top, 1, labelWidth);
        builder.nextRow();

        builder.add(contact, builder.nextRowIndex(), top, 1, labelWidth);
        builder.nextRow();

        // The seat count row is added only for a license that is valid, not expired and not
        // professional.
        if (license.isValid() && !license.isExpired() && !license.isProfessional()) {
            builder.add(seats, builder.nextRowIndex(), top, 1, labelWidth);
            builder.nextRow();
        }

        builder.add(product, builder.nextRowIndex(), top, 1, labelWidth);
        builder.nextRow();

        Date updateDate = license.getUpdateDate();
        Date expiryDate = license.getExpiryDate();

        // The update date takes priority over the expiry date. If neither is set, no date row is
        // added, but nextRow below still advances.
        if (updateDate != null) {
            Label updateLabel = Label.create(LicenseLabels.getFreeUpdatesLabel());

            updateLabel.setText(dateFormat.format(updateDate));
            builder.add(updateLabel, builder.nextRowIndex(), top, 1, labelWidth);

        } else if (expiryDate != null) {
            Label expiryLabel = Label.create(LicenseLabels.getDemoLabel());

            expiryLabel.setText(dateFormat.format(expiryDate));
            builder.add(expiryLabel, builder.nextRowIndex(), top, 1, labelWidth);
        }

        builder.nextRow();

        JComponent results = builder.getContainer();

        // The button goes into the next row at column actionsRow, after the container reference
        // has already been taken.
        builder.add(ActionComponentFactory2.createButton(new RefreshAction8(this.project,
                                                            this.model)),
                    builder.nextRowIndex(),
                    actionsRow);

        return results;
    }

}
