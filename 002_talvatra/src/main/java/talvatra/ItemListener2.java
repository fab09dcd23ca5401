package talvatra;

/**
 * Notified when a version is added to or removed from an item tree.
 */
public interface ItemListener2 extends NamedComponent {
	void added(final ItemTree tree, final ServerSettings version);

	void removed(final ItemTree tree, final ServerSettings version);
}
