package talvatra;

/** Represents a completable component */
public interface Completable
{
    /** Performs completion */
    void complete();
}
