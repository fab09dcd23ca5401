/*
 * Settings made of a text, a set of paths and two flags, saved and loaded through the keymap
 * visitor methods. The constructor copies the given set, and getPaths returns a read-only view, so
 * outside this class the set changes only through visitDirectory. visitFile writes the paths in
 * sorted order, so the saved list does not depend on HashSet iteration order.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class PathListSettings implements Handler2 {
	private final Set paths;
	private String text;
	private boolean deleteWhenEmpty;
	private boolean removeUnchangedEntries;

	public PathListSettings() {
		this.paths = new HashSet();
	}

	public PathListSettings(String text, Set paths, boolean deleteWhenEmpty, boolean removeUnchangedEntries) {
		this.paths = new HashSet();
		// A null set is rejected before copying; text may be null.
		Guard.requireNonNull(paths);
		this.text = text;
		this.paths.addAll(paths);
		this.deleteWhenEmpty = deleteWhenEmpty;
		this.removeUnchangedEntries = removeUnchangedEntries;
	}

	public Set getPaths() {
		return Collections.unmodifiableSet(this.paths);
	}

	public String getText() {
		return this.text;
	}

	public boolean isDeleteWhenEmpty() {
		return this.deleteWhenEmpty;
	}

	public boolean isRemoveUnchangedEntries() {
		return this.removeUnchangedEntries;
	}

	@Override
	public void visitFile(KeymapWriter config) throws KeywordSubstitutionException {
		ArrayList sortedPaths = new ArrayList(this.paths);
		// The sort works on a copy, so the stored set itself is left untouched.
		Collections.sort(sortedPaths, new StringNameComparator(this));
		config.writeString("text", this.text);
		config.writeList("paths", sortedPaths, KeymapType.PATH);
		config.writeBoolean("deleteWhenEmpty", this.deleteWhenEmpty);
		config.writeBoolean("removeUnchangedEntries", this.removeUnchangedEntries);
	}

	@Override
	public void visitDirectory(KeymapStore config) throws KeywordSubstitutionException {
		// The current values are passed as defaults, so any key missing from the store keeps the
		// value this object already holds.
		this.text = config.readString("text", this.text);
		// Paths are read into the existing set rather than replacing the field, which is final.
		config.readCollection("paths", this.paths, KeymapType.PATH);
		this.deleteWhenEmpty = config.readBoolean("deleteWhenEmpty", this.deleteWhenEmpty);
		this.removeUnchangedEntries = config.readBoolean("removeUnchangedEntries", this.removeUnchangedEntries);
	}
}
