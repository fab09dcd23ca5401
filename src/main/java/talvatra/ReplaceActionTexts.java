/*
 * Fixed English texts for the mark-replaced action: names, description, help and confirmation
 * prompts.
 */
package talvatra;

public final class ReplaceActionTexts
{
   public static String getName()
   {
      // The action name with an ellipsis added by Messages.
      return Messages.withEllipsis(getActionName());
   }

   public static String getDescription()
   {
      return "Mark file or directory as replaced (removed and added).";
   }

   public static String getActionName()
   {
      return "Mark Replaced";
   }

   public static String getConfirmMessage(String name)
   {
      return "Do you want to " + "mark " + name + " as replaced?";
   }

   public static String getConfirmMessageForCount(int count)
   {
      // Singular only for exactly one: 1 gives "mark 1 file as replaced?" and 3 gives "mark 3
      // files as replaced?".
      return "Do you want to " + "mark " + count + " " + (count == 1 ? "file" : "files") + " as replaced?";
   }

   public static String getDetailedHelp()
   {
      return "Replacing is similar to removing and adding without history, just in one revision.";
   }

   public static String getShortName()
   {
      return "Mark";
   }
}
