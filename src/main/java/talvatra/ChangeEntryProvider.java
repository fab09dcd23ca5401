package talvatra;

/**
 * Supplies the change entry an object stands for.
 */
public interface ChangeEntryProvider {
  ChangeEntry2 getEntry();
}
