package talvatra;

/**
 * Gives access to the workspace, profiles and configuration.
 */
public interface ClientContext
{

	Workspace2 getWorkspace();


	RepositoryProfiles getRepositoryProfiles();

	ProjectDefaults getClientConfiguration();

	AppSettings getAppSettings();

	Registry getSelectionModel2();

}
