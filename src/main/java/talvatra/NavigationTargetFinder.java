/*
 * Computes the next navigation target as a pair of a destination object and an optional
 * ConflictPair. Inside the current tree it steps past the latest child's position in origins. A
 * tree without children falls back to the tree's extra value or, for a parentless tree, to the
 * first origin. If none of these applies, it scans the destinations after root and returns the
 * first accepted one paired with its first change or null.
 */
package talvatra;

import java.util.List;

public final class NavigationTargetFinder extends SelectionDependentState {
	public NavigationTargetFinder(TextSelectionSync selSync, Startable parent) {
		super(selSync, parent);
	}

	protected ObjectPair computeResult(Object root, NodeGroup tree,
			List destinations, List origins, DocumentCache context) {
		if (!tree.getChildren().isEmpty()) {
			int mostRecent = Integer.MIN_VALUE;

			for (ConflictPair target : (List<ConflictPair>)tree
					.getChildren()) {
				// Every child must appear in origins, and the highest index marks the last one
				// visited. Example: children at indexes 2 and 5 of 8 origins lead to origin 6,
				// while a child at 7 moves on to the destination scan.
				int index = origins.indexOf(target);
				Guard.checkCondition(index >= 0);
				mostRecent = Math.max(mostRecent, index);
			}

			if (mostRecent < origins.size() - 1) {
				ConflictPair result = (ConflictPair)origins.get(mostRecent + 1);
				return new ObjectPair(root, result);
			}
		}
		else {
			if (tree.getExtra() != null) {
				return new ObjectPair(root, tree.getExtra());
			}
			else {
				if ((tree.getParent() == null) && !origins.isEmpty()) {
					ConflictPair result = (ConflictPair)origins
							.iterator().next();
					return new ObjectPair(root, result);
				}
			}
		}

		int startIndex = destinations.indexOf(root);

		while (startIndex < destinations.size() - 1) {
			Guard.checkCondition(startIndex >= 0);
			Object current = destinations.get(startIndex + 1);

			// Destinations rejected by isAccepted are skipped; if none remains after root, the
			// result is null.
			if (!isAccepted(current)) {
				++startIndex;
				continue;
			}

			List changes = context.getChanges(current);

			if (changes.isEmpty()) {
				return new ObjectPair(current, null);
			}
			else {
				ConflictPair result = (ConflictPair)changes.get(0);
				return new ObjectPair(current, result);
			}
		}

		return null;
	}
}
