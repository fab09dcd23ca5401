/*
 * Draws a change item's status icon with overlay badges and builds an HTML tooltip describing its
 * state. A single CompositeIcon is built in the constructor and reused: iconFor sets its status
 * layer and badge visibility for each item and returns that same object. The three lock badges are
 * created only under a valid license and are null otherwise; the switched badge always exists.
 * Tooltips appear only while the mouse is within the icon's width.
 */
package talvatra;

import java.awt.event.MouseEvent;

import javax.swing.Icon;

import net.sf.retrotranslator.runtime.java.lang._String;

/**
 * Renders the state icon and the state tooltip of a {@link ChangeItem}.
 */
public final class StateIconRenderer extends AbstractIconRenderer {
    private final CompositeIcon iconComposer;
    private final IconLayer mainBadge;
    private final IconLayer lockedBadge;
    private final IconLayer modifiedBadge;
    private final IconLayer switchedBadge;
    private final IconLayer treeBadge;
    private final ViewOptions showDetails;

	public StateIconRenderer(ViewOptions showDetails) {
		super(new EntryLabelProvider());

		// The composite's width and height are taken from the UNCHANGED status icon.
		Icon emptyIcon = StatusIcon.fromKey(WorkingCopyStatus2.UNCHANGED).getIcon();
		final boolean isPaid = License.getCurrent().isValid();

		iconComposer = new CompositeIcon(emptyIcon.getIconWidth(), emptyIcon.getIconHeight());
		mainBadge = iconComposer.addLayer();
		// Without a valid license these three layers stay null, which is why every use checks for
		// null.
		lockedBadge = isPaid ? iconComposer.addLayer() : null;
		modifiedBadge = isPaid ? iconComposer.addLayer() : null;
		switchedBadge = isPaid ? iconComposer.addLayer() : null;
		treeBadge = iconComposer.addLayer();

		this.showDetails = showDetails;

		// switchedBadge carries the needs-lock badge and treeBadge the switched badge. The three
		// lock badges share position (5, 0), and iconFor's conditions let at most one show at a
		// time.
		if (switchedBadge != null) {
			switchedBadge.setPosition(5, 0);
			switchedBadge.setIcon(Filter.getBadgeLockNeedsIcon());
		}

		if (modifiedBadge != null) {
			modifiedBadge.setPosition(5, 0);
			modifiedBadge.setIcon(Filter.getBadgeLockOtherIcon());
		}

		if (lockedBadge != null) {
			lockedBadge.setPosition(5, 0);
			lockedBadge.setIcon(Filter.getBadgeLockSelfIcon());
		}


		treeBadge.setPosition(1, 6);
		treeBadge.setIcon(Filter.getBadgeSwitchedIcon());
	}

	protected Icon iconFor(ChangeItem item) {
		WorkingCopyStatus2 status = item.getStatus();
		// Without a status no icon is drawn at all, and the badges keep their last settings.
		if (status == null) {
			return null;
		}

		mainBadge.setIcon(StatusIcon.fromKey(status).getIcon());

        LockStatus loc = item.getRevision4();

        if (lockedBadge != null) {
            lockedBadge.setVisible(loc == LockStatus.OWN);
        }

        if (modifiedBadge != null) {
            // A null lock state also makes this badge visible, because null equals neither
            // NOT_LOCKED nor OWN.
            modifiedBadge.setVisible(loc != LockStatus.NOT_LOCKED && loc != LockStatus.OWN);
        }

        if (switchedBadge != null) {
            switchedBadge.setVisible(loc == LockStatus.NOT_LOCKED && item.getValue() != null && item.getValue().isNeedsLock());
        }

        treeBadge.setVisible(item.isSwitched());

		// The same mutable composite is returned each time, so it shows whichever item was
		// rendered last.
		return iconComposer;
	}

	/**
	 * The bold first line holds the status title, an optional lock owner, "Switched" and any
	 * remote state other than UNMODIFIED. A details paragraph follows, and disabled tooltips or a
	 * null status give null.
	 */
	protected String tooltipFor(ChangeItem item) {
		if (!showDetails.isToolTipsEnabled()) {
			return null;
		}

		WorkingCopyStatus2 status = item.getStatus();
		if (status == null) {
			return null;
		}

		StringBuffer tip = new StringBuffer();
		tip.append("<p><b>");
		tip.append(StatusDescription.getTitle(status));

        LockStatus loc = item.getRevision4();

		// Null lock states are not reported as locked in the tooltip, unlike the
		// icon.
		boolean remotelyLocked = loc != null && loc != LockStatus.NOT_LOCKED &&
								 loc != LockStatus.OWN;
		if (remotelyLocked) {
			tip.append(", Locked in Repository");
			if (loc.getLabel() != null) {
				tip.append(" by '").append(loc.getLabel()).append("'");
			}
		}
		if (item.isSwitched()) {
			tip.append(", Switched");
		}

		RemoteStatus remoteStatus = item.getRemoteStatus();

		if (remoteStatus != null && remoteStatus != RemoteStatus.UNMODIFIED) {
			tip.append(", ").append(remoteStatus.getDisplayName());
		}

		tip.append("</b></p>");

		tip.append("<br>");
		tip.append("<p>");
		StringBuffer asString = new StringBuffer();
		asString.append("State Details: ");
		asString.append(StatusDescription.getDescription(status));
		if (remotelyLocked) {
			asString.append(" The file is locked by some other user in the repository.");
		}

		if (remoteStatus != null && remoteStatus != RemoteStatus.UNMODIFIED) {
			asString.append(" Remote State: ").append(remoteStatus.getDisplayName()).append(".");
		}

		// The details are wrapped at 60 characters and the line breaks turned into <br>, so long
		// descriptions stay narrow inside the HTML.
		tip.append(_String.replace(TextWrapper.wrap(asString.toString(), 60), "\n", "<br>"));
		tip.append("</p>");

		return SwingUtils.wrapInHtml(tip.toString());
	}


	// Only shows the tooltip while the mouse is over the icon.
	public String getToolTipText(MouseEvent event) {
		// Only the x coordinate is compared with the composite's width.
		if (event.getX() > iconComposer.getIconWidth()) {
			return null;
		}
		return super.getToolTipText(event);
	}

	/**
	 * The value must be a ChangeItem, or the cast throws ClassCastException.
	 */
	protected Icon iconForValue(Object value) {
		return iconFor((ChangeItem)value);
	}

	protected String tooltipForValue(Object value) {
		return tooltipFor((ChangeItem)value);
	}

	// AbstractIconRenderer's hooks.
	protected Icon getIcon(Object value) {
		return iconForValue(value);
	}

	protected String getToolTip(Object value) {
		return tooltipForValue(value);
	}
}
