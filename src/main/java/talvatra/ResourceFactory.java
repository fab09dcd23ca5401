/*
 * Declares a setup step taking a ModelHolder2, plus open and openOrCreate, which return a Handler2
 * for a category and id.
 */
package talvatra;

public interface ResourceFactory {

    void setup(ModelHolder2 omitter) throws KeywordSubstitutionException;

    Handler2 open(String category, String id, KeyTypeEntry messager) throws NamedComponent2;

    Handler2 openOrCreate(String category, String id, KeyTypeEntry messager) throws NamedComponent2;

}
