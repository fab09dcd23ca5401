package talvatra;

/**
 * Texts of the tip-of-the-day action.
 */
public final class TipsTexts {

    public static String getTipOfTheDayLabel() {
        return Messages.withEllipsis("Tip of the Day");
    }

    public static String getTipOfTheDayDescription() {
        return "Show the tip of the day.";
    }
}
