package talvatra;

/** Renders a log entry holder as a possibly long text field */
public final class LongTextFormatter extends ReferenceRenderer
{
    private final Access formatter;

    public LongTextFormatter(Access formatter)
    {
        super(ChangeSetStrings.getMessageLabel());
        this.formatter = formatter;
    }

    protected String truncateAndFormat(SourceProvider node)
    {

        String text = ((LogEntryData) node.getSource()).getMessage();

        // Truncate long texts to 120 characters
        if (text.length() > 120)
        {
            // A 200-character text becomes its first 120 characters plus an ellipsis. A text of
            // exactly 120 characters stays whole.
            text = Messages.withEllipsis(text.substring(0, 120));
        }

        return formatter.transform(text, false);
    }

    protected String renderText(Object value)
    {
        return truncateAndFormat((SourceProvider)value);
    }
}
