/*
 * Keeps the most recent patch sources, newest first and capped at ten, and writes and reads them
 * as the "lastSources" collection of a keymap; createSettings registers the stored types under
 * their preference keys.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * History for the patch URLs.
 */
public final class PatchUrlHistory implements Handler2 {
	public static ClassRegistry createSettings() {
		ClassRegistry settings = new ClassRegistry();

		// The Class objects are taken from an array's component type and kept in static fields, so
		// later calls reuse them.
		Class settingsType = settingsClass;
		if (settingsType == null) {
			settingsType = new PatchUrlHistory[0].getClass().getComponentType();
			settingsClass = settingsType;
		}
		settings.register("PatchUrlsSettings", settingsType, new EmptyPreferenceSupplier());

		Class sourceType = lastSourceClass;
		if (sourceType == null) {
			sourceType = new ProfileMapping[0].getClass().getComponentType();
			lastSourceClass = sourceType;
		}
		settings.register("PatchUrlsLastSource", sourceType, new DefaultPreferenceSupplier());

		return settings;
	}

	private final List lastSources = new ArrayList();

	static Class settingsClass;

	static Class lastSourceClass;

	public List getLastSources() {
		return Collections.unmodifiableList(lastSources);
	}

	public void addLastSource(ProfileMapping patchSource) {
		Guard.requireNonNull(patchSource);

		// Looping over a copy lets matching entries be removed from lastSources inside the loop
		// without a ConcurrentModificationException.
		List clones = new ArrayList(lastSources);
		for (Iterator it = clones.iterator(); it.hasNext();) {
			ProfileMapping existing = (ProfileMapping)it.next();

			// Two sources count as the same when profile, from and to all match by equals; the old
			// one is dropped so the new source appears once, at the front.
			if (existing.getProfile().equals(patchSource.getProfile())
				 && existing.getFrom().equals(patchSource.getFrom())
				 && existing.getTo().equals(patchSource.getTo())
			) {
				// remove the existing identical clone and re-add the new one
				lastSources.remove(existing);
			}
		}

		lastSources.add(0, patchSource);

		// Adding an eleventh source drops the oldest one from the end.
		while (lastSources.size() > 10) {
			lastSources.remove(lastSources.size() - 1);
		}
	}

	public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
		writer.setCollection("lastSources", lastSources, KeymapType.OBJECT_TYPE);
	}

	public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
		store.getCollection("lastSources", lastSources, KeymapType.OBJECT_TYPE);

		for (Iterator iterator = lastSources.iterator(); iterator.hasNext();) {
			ProfileMapping source = (ProfileMapping) iterator.next();
			// Entries read back without a profile or a from value are discarded.
			if (source.getProfile() == null || source.getFrom() == null) {
				iterator.remove();
			}
		}
	}
}
