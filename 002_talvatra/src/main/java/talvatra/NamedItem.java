package talvatra;

/**
 * A KeywordSubstitutionException that carries only a message.
 */
public class NamedItem extends KeywordSubstitutionException {

    public NamedItem(String message) {
        super(message);
    }
}
