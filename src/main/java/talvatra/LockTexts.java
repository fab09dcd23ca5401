/*
 * Static methods that return the English texts for lock, unlock and needs-lock dialogs and panels.
 * Most return fixed literals. Menu labels pass through Messages.withEllipsis, while their
 * descriptions stay plain. getLockTitle inserts a caller-given target, and some captions reuse
 * other texts so that paired captions cannot drift apart.
 */
package talvatra;

/**
 * Provides all texts for dialogs and panels related to locking and needs-locked.
 */
public final class LockTexts {
	public static String getRefreshLabel() {
		return "Refresh";
	}

	public static String getRefreshDescription() {
		return "Refresh the lock information from repository.";
	}

	public static String getShowInfoLabel() {
		return "Show Info";
	}

	public static String getShowInfoDescription() {
		return "Show detailed information on selected file's lock.";
	}

	public static String getStateLabel() {
		return "State";
	}

	public static String getTokenIdLabel() {
		return "Token ID";
	}

	public static String getOwnerLabel() {
		return "Owner";
	}

	public static String getCreatedAtLabel() {
		return "Created At";
	}

	public static String getExpiresAtLabel() {
		return "Expires At";
	}

	public static String getCommentLabel() {
		return "Comment";
	}

	/**
	 * A null target is appended as the text "null".
	 */
	public static String getLockTitle(String target) {
		// Builds the title by plain concatenation, so a target of "docs/a.txt" gives "Lock on
		// docs/a.txt".
		return new StringBuffer().append("Lock on ").append(target).toString();
	}

	public static String getLockFilesLabel() {
		return "Lock Files";
	}

	public static String getStealLocksLabel() {
		return "Steal locks if necessary (might confuse locks of other users!)";
	}

	/**
	 * Column title reuses the comment label so both read the same.
	 */
	public static String getCommentColumnTitle() {
		return getCommentLabel();
	}

	public static String getLockLabel() {
		// Only the label gets the ellipsis form; getLockDescription returns its text unchanged.
		return Messages.withEllipsis("Lock");
	}

	public static String getLockDescription() {
		return "Lock files in repository.";
	}

	public static String getUnlockLabel() {
		// Built the same way as getLockLabel, so the lock and unlock menu entries look alike.
		return Messages.withEllipsis("Unlock");
	}

	public static String getUnlockDescription() {
		return "Unlock files in repository.";
	}

	public static String getUnlockFilesLabel() {
		return "Unlock Files";
	}

	public static String getBreakLocksLabel() {
		return "Break locks (might confuse locks of other users!)";
	}

	/**
	 * Label is the title with an ellipsis appended.
	 */
	public static String getNeedsLockChangeLabel() {
		return Messages.withEllipsis(getNeedsLockChangeTitle());
	}

	public static String getNeedsLockDescription() {
		return "Set/reset requirement for locking before changing a file.";
	}

	public static String getNeedsLockChangeTitle() {
		// getNeedsLockChangeLabel builds on this title, so editing it also changes that label.
		return "Change 'Needs Lock'";
	}

	public static String getNoLockingRequiredLabel() {
		return "No locking required";
	}

	public static String getLockingRequiredLabel() {
		return "Locking required (read-only update)";
	}

	/**
	 * Get "Needs Lock" label.
	 */
	public static String getNeedsLockLabel() {
		return "Needs Lock";
	}
}
