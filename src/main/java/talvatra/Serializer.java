package talvatra;

/**
 * Turns settings objects into the names, references and ids that the XML writer puts out.
 */
public interface Serializer {
  String toNameRef(Handler2 obj) throws KeywordSubstitutionException;

  String toReference(Handler2 obj);

  String toId(Handler2 obj) throws NamedItem;
}
