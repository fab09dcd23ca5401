/*
 * Fixed English texts for the welcome screen: a title, the question and the labels of its four
 * choices. The open-project label gets its colon from FormLabel.withColon.
 */
package talvatra;

/**
 * Texts for the welcome screen.
 */
public final class WelcomeMessages
{
	public static String getWelcomeTitle()
	{
		return "Welcome to TalvaTra";
	}

	public static String getWorkingCopyProjectText()
	{
		return "Create project from existing working-copy";
	}

	public static String getCheckoutText()
	{
		return "Check out project from repository";
	}

	public static String getCreateModuleText()
	{
		return "Create module in repository";
	}

	public static String getOpenProjectText()
	{
		return FormLabel.withColon("Open existing project(s)");
	}

	public static String getQuestionText()
	{
		return "What do you want to do?";
	}
}
