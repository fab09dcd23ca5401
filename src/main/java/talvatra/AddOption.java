package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.tmatesoft.svn.core.wc.ISVNAddParameters;

/**
 * Type save enumeration of the add options.
 */
public final class AddOption extends NamedConstant implements Named
{
	/**
	 * Must be declared before the constants, because each constructor adds to it during static
	 * initialization.
	 */
	private static final List ALL_OPTIONS = new ArrayList();

	/**
	 * Add the selected items as they are.
	 */
	public static final AddOption ADD_AS_IS = new AddOption( "add-as-is", "Add 'As Is'", ISVNAddParameters.ADD_AS_IS );
	/**
	 * Add the selected items as binary.
	 */
	public static final AddOption ADD_AS_BINARY = new AddOption( "add-as-binary", "Add as Binary", ISVNAddParameters.ADD_AS_BINARY );
	/**
	 * Report an error instead of adding.
	 */
	public static final AddOption REPORT_ERROR = new AddOption( "report-error", "Report Error", ISVNAddParameters.REPORT_ERROR );

	/**
	 * Read-only view listing the options in declaration order.
	 */
	public static final List options = Collections.unmodifiableList( ALL_OPTIONS );

	private final String label;
	private final ISVNAddParameters.Action action;



	/**
	 * Private ctor as this class is used for enum. pattern only.
	 */
	private AddOption(String name,String label,ISVNAddParameters.Action kit)
	{
		super( name );

		this.label = label;
		this.action = kit;

		ALL_OPTIONS.add( this );
	}



	/**
	 * Returns the display label, not the name handed to super.
	 */
	public String getName()
	{
		return label;
	}



	public ISVNAddParameters.Action getAction()
	{
		return action;
	}
}
