/*
 * Fixed English texts for the registration dialog, from its titles and purchase hint to the
 * license-file prompts and results.
 */
package talvatra;

/**
 * The class provides customizable Strings.
 */
public final class RegistrationStrings
{
	public static String getRegisterTitle()
	{
		// The ellipsis comes from Messages.withEllipsis rather than from the literal.
		return Messages.withEllipsis("Register");
	}

	public static String getEnterDataText()
	{
		return "Enter registration data.";
	}

	public static String getRegisterDialogTitle()
	{
		return "Register TalvaTra";
	}

	public static String getPurchaseText()
	{
		// The double newline splits the text into two paragraphs.
		return "To purchase a commercial Professional license, please visit http://www.shop.example/purchase.html\n\n" +
				"If you already have received the license file by e-mail, save it on your disk and select it below.";
	}

	public static String getLicenseFileLabel()
	{
		return "License File";
	}

	public static String getInvalidFileHint()
	{
		return "Please enter or choose a valid license file.";
	}

	public static String getInvalidFileError()
	{
		return "The specified file is invalid.";
	}

	public static String getCopyErrorMessage()
	{
		// {0} is a placeholder that the caller fills with the error details.
		return "An error occurred, while the license file was copied!\n\nDetails: {0}";
	}

	public static String getCopySuccessMessage()
	{
		return "The specified license file has been copied successfully.";
	}

	public static String getExitLabel()
	{
		return "Exit";
	}

	public static String getRestartNotice()
	{
		return "TalvaTra has to be restarted for the license changes to take effect. You can do this later by Project|Exit.";
	}

	public static String getSameFileMessage()
	{
		// The newline breaks the message into two lines.
		return "You've chosen the current license file.\nPlease choose a different one.";
	}

	public static String getChooseValidFileMessage()
	{
		return "Please choose a valid license file.";
	}
}
