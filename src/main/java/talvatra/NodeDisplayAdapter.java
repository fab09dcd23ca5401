package talvatra;

import javax.swing.Icon;

/**
 * Tags and branches with a non-null identifier get the removed icon. Flagged container nodes get
 * no icon and no text, and are disabled.
 */
final class NodeDisplayAdapter implements ItemDisplayProvider {
	public Icon iconFor(NamedEntry tag) {
		if (tag.getIdentifier() != null) {
			return Filter.getTagTagRemovedIcon();
		}

		return Filter.getTagTagIcon();
	}

	public Icon iconFor(ContainerNode treeNode) {
		if (treeNode.getFlag()) {
			return null;
		}

		if (treeNode.getIdentifier() != null) {
			return Filter.getTagBranchRemovedIcon();
		}

		return Filter.getTagBranchIcon();
	}

	public String textFor(ContainerNode treeNode) {
		if (treeNode.getFlag()) {
			return null;
		}

		return String.valueOf(treeNode.getName());
	}

	public boolean isEnabledFor(ContainerNode treeNode) {
		return !treeNode.getFlag();
	}

	/**
	 * These overloads cast to ContainerNode, so any other ItemProvider throws ClassCastException.
	 */
	public boolean isSpecial(ItemProvider item) {
		return isEnabledFor((ContainerNode) item);
	}

	public String labelFor(ItemProvider value) {
		return textFor((ContainerNode) value);
	}

	public Icon iconFor(ItemProvider value) {
		return iconFor((ContainerNode) value);
	}

	public Icon iconFor(Marker2 item) {
		return iconFor((NamedEntry) item);
	}
}
