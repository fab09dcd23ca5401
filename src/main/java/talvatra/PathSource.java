/*
 * Returns a path name for a MenuContext and accepts a MenuVisitor; DEFAULT_INSTANCE is a
 * PlaceholderHandler.
 */
package talvatra;

interface PathSource extends Handler2 {

	static final PathSource DEFAULT_INSTANCE = new PlaceholderHandler();

	String getPathName(MenuContext context);

	void apply(MenuVisitor visitor);
}
