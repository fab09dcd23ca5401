/*
 * Interface whose default getPaneGroup and rangeInEditor forward to getLinker and resolveSource,
 * so implementers need supply only those two.
 */
package talvatra;

public interface ViewFactory2 {

	PaneGroup getLinker();

	PairProvider resolveSource(final BlockSlider provider, final Revision bridge);

	default PaneGroup getPaneGroup() {
		return getLinker();
	}

	default PairProvider rangeInEditor(final BlockSlider provider, final Revision bridge) {
		return resolveSource(provider, bridge);
	}
}
