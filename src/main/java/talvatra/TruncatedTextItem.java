/*
 * Action named after a text that, when performed, puts the full text into the event's FieldPanel.
 */
package talvatra;

final class TruncatedTextItem extends ActionBase {
    private final String text;

    private TruncatedTextItem(String text) {
        this.text = text;
        String name = text.replace('\n', '/');
        // After newlines become '/', names longer than 40 characters keep the first 40 and gain
        // ..., so 50 characters give 43.
        if (name.length() > 40) {
            name = new StringBuffer().append(name.substring(0, 40)).append("...").toString();
        }

        this.setName(name);
        this.setShortDescription("");
    }

    protected void perform(ActionEvent2 holder) {
        ((FieldPanel)holder.getComponent()).setText2(this.text);
    }

    TruncatedTextItem(String text, RevisionQueryFactory factory) {
        this(text);
    }
}
