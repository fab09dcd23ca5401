package talvatra;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * A view which assigns colors to the names of the log entries.
 */
final class BranchColorMap extends BaseView {
	private final Map colorsByKey = new HashMap();

	/**
	 * Creates a new object taking the names from the given statistics.
	 *
	 * @param owner  passed on to the base view
	 * @param keySource the data source for the names
	 */
	public BranchColorMap(ProgressTick owner, ChangeStatistics keySource) {
		super(owner);

		Guard.requireNonNull(keySource);
		this.keySource = keySource;
	}

	/**
	 * Returns the color for the given log entry
	 */
	public Color getColor(LogEntry entry) {
		// Returns null for a null name and for names not seen at the last refresh.
		return entry.getName() != null
            ? (Color) colorsByKey.get(entry.getName())
            : null;
	}

	public JComponent createComponent() {
		return null;
	}

	public String getName() {
		return ActionLabels.authorLabel();
	}

	private final ChangeStatistics keySource;

	/**
	 * Assigns a color to each name, in the order of their frequency.
	 */
	public void refresh() {
		// Cleared so that names no longer present lose their color.
		colorsByKey.clear();

		final List list = keySource.getNamesByFrequency();
		for (int i = 0; i < list.size(); i++) {
			final String branchName = (String) list.get(i);
			// Hues are spread from 0 to 0.6 by rank, e.g. 4 names get 0, 0.15, 0.3, 0.45. Low
			// saturation and high brightness give pale colors.
			final float hue = (float) i / (float) list.size() * 0.6f;
			final Color color = Color.getHSBColor(hue, 0.15f, 0.95f);

			colorsByKey.put(branchName, color);
		}
	}
}
