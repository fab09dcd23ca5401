/*
 * Creates an enablement from a working-copy status and configures a run with its collaborators.
 */
package talvatra;

public interface ServerCommand {
    Enablement createComponent(WorkingCopyStatus status);

    void configure(WorkingCopyStatus status, ClientAdapterContext adapterContext, ChangeOptions changeOptions, Monitor monitor, Logger2 logger);
}
