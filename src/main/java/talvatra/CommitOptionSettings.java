/*
 * Holds commit options, recent log messages and a per-path message map, and moves the options to
 * and from a key-value store. visitFile writes each option under a fixed key, and visitDirectory
 * reads the same keys back with the current field value as the fallback. A missing key therefore
 * keeps the value from the field declaration. The per-path map is neither written nor read by
 * these two methods.
 */
package talvatra;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CommitOptionSettings implements Handler2 {
	private final RecentList previousMessages = new RecentList();
	/**
	 * Maps RepositoryPath keys to message strings; setMessages replaces the whole content.
	 */
	private final Map authorsByPath = new HashMap();

	// Here start persistent settings:
	private ChoiceMode depth = ChoiceMode.INFINITY;
	private boolean skipEntries = true;
	private boolean descendIntoExternals;
	private boolean addUnversioned = true; // Add unversioned files.
	private boolean removeMissing = true; // Remove missing files.
	private boolean smartCommit = true;
	private boolean smartMove = true;
	private boolean removeRemovedParents;
	private boolean removeEmptyParents;

	public ChoiceMode getDepth() {
		return this.depth;
	}

	public void setDepth(ChoiceMode depth) {
		this.depth = depth;
	}

	public boolean isDescendIntoExternals() {
		return this.descendIntoExternals;
	}

	public void setDescendIntoExternals(boolean descendIntoExternals) {
		this.descendIntoExternals = descendIntoExternals;
	}

	public boolean isSkipEntries() {
		return this.skipEntries;
	}

	public void setSkipEntries(boolean skipEntries) {
		this.skipEntries = skipEntries;
	}

	public boolean isAddUnversioned() {
		return this.addUnversioned;
	}

	public void setAddUnversioned(boolean addUnversioned) {
		this.addUnversioned = addUnversioned;
	}

	public boolean isRemoveMissing() {
		return this.removeMissing;
	}

	public void setRemoveMissing(boolean removeMissing) {
		this.removeMissing = removeMissing;
	}

	public boolean isSmartMove() {
		return this.smartMove;
	}

	public void setSmartMove(boolean smartMove) {
		this.smartMove = smartMove;
	}

	public List getPreviousLogMessages() {
		return this.previousMessages.getItems();
	}

	public String getMessage(RepositoryPath path) {
		if (path == null) { // No path given: return any stored message.
			Collection collection = this.authorsByPath.values();
			// HashMap order is unspecified, so with several entries any one of them may come back;
			// an empty map gives null.
			return collection.size() > 0 ? (String) collection.iterator().next() : null;
		}
		// A path with no stored message gives null.
		return (String) this.authorsByPath.get(path);
	}

	public void setMessages(Map messages) {
		// Clearing first leaves exactly the given entries and drops paths that are not in
		// messages.
		this.authorsByPath.clear();
		this.authorsByPath.putAll(messages);
	}

	public boolean isRemoveRemovedParents() {
		return this.removeRemovedParents;
	}

	public boolean isRemoveEmptyParents() {
		return this.removeEmptyParents;
	}

	public void putPreviousMessage(String message, int index) {
		// A null message is dropped rather than stored.
		if (message == null) return;
		this.previousMessages.add(message, index);
	}

	public void setRemoveParents(boolean removeRemovedParents, boolean removeEmptyParents) {
		this.removeRemovedParents = removeRemovedParents;
		this.removeEmptyParents = removeEmptyParents;
	}

	public void clearPreviousMessages() {
		this.previousMessages.clear();
	}

	public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
		// The key strings must match those in visitDirectory exactly; renaming one side loses the
		// stored value on the next read.
		this.previousMessages.save("previousLogMessages", writer);
		PropertyIO.putReference(writer, "directoryDepth", this.depth);
		writer.setBoolean("descendIntoExternals", this.descendIntoExternals);
		writer.setBoolean("skipEntriesFromChangeSets", this.skipEntries);
		writer.setBoolean("addUnversionedFiles", this.addUnversioned);
		writer.setBoolean("removeMissingFiles", this.removeMissing);
		writer.setBoolean("smartCommit", this.smartCommit);
		writer.setBoolean("smartMove", this.smartMove);
		writer.setBoolean("removeRemovedParentDirectories", this.removeRemovedParents);
		writer.setBoolean("removeEmptyParentDirectories", this.removeEmptyParents);
	}

	public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
		this.previousMessages.saveTo("previousLogMessages", store);
		// The lookup also receives ChoiceMode.ALL and falls back to the current depth.
		this.depth = (ChoiceMode) PropertyIO.findReference(store, "directoryDepth", this.depth, ChoiceMode.ALL);
		this.descendIntoExternals = store.getBoolean("descendIntoExternals", this.descendIntoExternals);
		this.skipEntries = store.getBoolean("skipEntriesFromChangeSets", this.skipEntries);
		this.addUnversioned = store.getBoolean("addUnversionedFiles", this.addUnversioned);
		this.removeMissing = store.getBoolean("removeMissingFiles", this.removeMissing);
		this.smartCommit = store.getBoolean("smartCommit", this.smartCommit);
		this.smartMove = store.getBoolean("smartMove", this.smartMove);
		this.removeRemovedParents = store.getBoolean("removeRemovedParentDirectories", this.removeRemovedParents);
		this.removeEmptyParents = store.getBoolean("removeEmptyParentDirectories", this.removeEmptyParents);
	}
}
