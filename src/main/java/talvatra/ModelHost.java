/*
 * Registers, in its constructor, fifteen configuration element names with ClassRegistry in a fixed
 * order. Each name is paired with a model class and a factory built with this host; ten of those
 * factories also take the Config. Each class comes from a static cache field: the first
 * construction fills the field, and later constructions reuse the stored Class. The element names
 * and the classes they pair with are kept exactly as written, because the registry keys on the
 * given string.
 */
package talvatra;

public final class ModelHost extends ClassRegistry {
  public ModelHost(Config config) {
    Class modelClass;
    // "(new X[0]).getClass().getComponentType()" evaluates to X's Class object. The null check
    // stores it in the static field, so every later ModelHost skips this step.
    if ((modelClass = repositoryProfilesClass) == null)
      repositoryProfilesClass = modelClass = (new RepositoryProfiles[0]).getClass().getComponentType();
    // Each register call receives the element name, the cached class and a new factory. A fresh
    // set of factories is created per host even when the classes are cached.
    register("Repositories", modelClass, new PropertyModelFactory(this, config));
    if ((modelClass = logModelClass) == null)
      logModelClass = modelClass = (new SvnLocation[0]).getClass().getComponentType();
    register("SvnRepository", modelClass, new LogModelFactory(this, config));
    if ((modelClass = fileListModelClass) == null)
      fileListModelClass = modelClass = (new FileListModel[0]).getClass().getComponentType();
    register("SvnSshRepository", modelClass, new FileListModelFactory(this, config));
    if ((modelClass = httpLocationClass) == null)
      httpLocationClass = modelClass = (new HttpLocation[0]).getClass().getComponentType();
    register("DavHttpRepository", modelClass, new ChildrenModelFactory(this, config));
    if ((modelClass = diffModel3Class) == null)
      diffModel3Class = modelClass = (new DiffModel3[0]).getClass().getComponentType();
    register("DavHttpsRepository", modelClass, new DiffModelFactory(this, config));
    if ((modelClass = credentialsClass) == null)
      credentialsClass = modelClass = (new Credentials[0]).getClass().getComponentType();
    register("SSHConnector", modelClass, new StatusModelFactory(this, config));
    if ((modelClass = conflictModelClass) == null)
      conflictModelClass = modelClass = (new ConflictModel[0]).getClass().getComponentType();
    register("SSHPublicKeyConnectorAuthentication", modelClass, new ConflictModelFactory(this, config));
    if ((modelClass = mergeModelClass) == null)
      mergeModelClass = modelClass = (new MergeModel[0]).getClass().getComponentType();
    register("SSHPasswordConnectorAuthentication", modelClass, new MergeModelFactory(this, config));
    if ((modelClass = emptyModelClass) == null)
      emptyModelClass = modelClass = (new EmptyModel[0]).getClass().getComponentType();
    // This factory and the last four registrations take only the host, not the Config.
    register("SSHTunnelConnectorAuthentication", modelClass, new EmptyModelFactory(this));
    if ((modelClass = sslConnectorClass) == null)
      sslConnectorClass = modelClass = (new SslConnector[0]).getClass().getComponentType();
    register("SSLConnector", modelClass, new DefaultSettingsFactory(this, config));
    if ((modelClass = connectionSettingsClass) == null)
      connectionSettingsClass = modelClass = (new ConnectionSettings[0]).getClass().getComponentType();
    register("Proxy", modelClass, new DefaultViewFactory(this, config));
    if ((modelClass = proxySettings2Class) == null)
      proxySettings2Class = modelClass = (new ProxySettings2[0]).getClass().getComponentType();
    register("Proxies", modelClass, new ProxySettingsCreator(this));
    if ((modelClass = commandConfigClass) == null)
      commandConfigClass = modelClass = (new CommandConfig[0]).getClass().getComponentType();
    register("Tunnel", modelClass, new CommandConfigCreator(this));
    if ((modelClass = tunnelSettingsClass) == null)
      tunnelSettingsClass = modelClass = (new TunnelSettings[0]).getClass().getComponentType();
    register("Tunnels", modelClass, new TunnelSettingsCreator(this));
    if ((modelClass = startupSettingsClass) == null)
      startupSettingsClass = modelClass = (new SvnserveStartupSettings[0]).getClass().getComponentType();
    register("SuSvnserveRepositoryProfileSettings", modelClass, new RepositoryCreatorB(this));
  }
  
  /**
   * Static caches shared by every ModelHost. Each is null until the first constructor run stores
   * its class, and is reused from then on.
   */
  static Class repositoryProfilesClass;
  
  static Class logModelClass;
  
  static Class fileListModelClass;
  
  static Class httpLocationClass;
  
  static Class diffModel3Class;
  
  static Class credentialsClass;
  
  static Class conflictModelClass;
  
  static Class mergeModelClass;
  
  static Class emptyModelClass;
  
  static Class sslConnectorClass;
  
  static Class connectionSettingsClass;
  
  static Class proxySettings2Class;
  
  static Class commandConfigClass;
  
  static Class tunnelSettingsClass;
  
  static Class startupSettingsClass;
}
