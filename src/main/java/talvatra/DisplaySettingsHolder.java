/*
 * Gives access to the transaction display settings through getRepositoryModel.
 */
package talvatra;

public interface DisplaySettingsHolder {

    TransactionDisplaySettings getRepositoryModel();

}
