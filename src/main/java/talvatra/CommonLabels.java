/*
 * Fixed English texts for the File, Edit, View and Go To menus, the Save action and its tool tip,
 * and a save confirmation. Each method returns a literal.
 */
package talvatra;

public final class CommonLabels
{
	public static String fileMenu()
	{
		return "File";
	}

	public static String editMenu()
	{
		return "Edit";
	}

	public static String viewMenu()
	{
		return "View";
	}

	public static String goToMenu()
	{
		return "Go To";
	}

	public static String saveAction()
	{
		return "Save";
	}

	public static String saveToolTip()
	{
		return "Save the files.";
	}

	/**
	 * The title and message are paired with the Save and Discard buttons below.
	 */
	public static String saveConfirmTitle()
	{
		return "Do you want to save your changes?";
	}

	public static String saveConfirmMessage()
	{
		return "Your changes will be lost, if you don't save them.";
	}

	public static String saveButton()
	{
		return "Save";
	}

	public static String discardButton()
	{
		return "Discard";
	}
}
