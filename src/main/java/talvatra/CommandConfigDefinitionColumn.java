/*
 * Table column that renders a command configuration as its command and parameters joined by one
 * space.
 */
package talvatra;

final class CommandConfigDefinitionColumn extends ReferenceRenderer {
	public CommandConfigDefinitionColumn() {
		super(ColumnHeaders.getDefinitionHeader());
	}

	/**
	 * For example, command "make" with parameters "all" gives "make all"; StringBuffer.append
	 * writes a null part as "null".
	 */
	protected String formatItem(CommandConfig config) {
		return new StringBuffer().append(config.getCommand()).append(" ").append(
				config.getParameters()).toString();
	}

	protected String renderText(Object value) {
		// The value must be a CommandConfig, or the cast fails.
		return formatItem((CommandConfig) value);
	}
}
