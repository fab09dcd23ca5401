/*
 * Supplies workspace, repository profiles, configuration, settings and a registry; the two
 * defaults only forward to abstract getters.
 */
package talvatra;

public interface ClientContext
{

	Workspace2 getWorkspace();


	RepositoryProfiles getRepositoryProfiles();

	ProjectDefaults getClientConfiguration();

	AppSettings getAppSettings();

	Registry getSelectionModel2();

	// The forms ChangeApplier calls.
	default ProjectDefaults getChangeLookup()
	{
		return getClientConfiguration();
	}

	default Registry getChangeFactory()
	{
		return getSelectionModel2();
	}

}
