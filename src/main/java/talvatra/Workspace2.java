package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The workspace's projects, read from and written to the projects XML file ("Projects" in
 * ProjectXmlConfig): the projects, the tree of groups they are shown in and the project opened
 * last. Listeners are told by refresh() when the projects have changed.
 */
public final class Workspace2 implements Handler2 {

  private static final File projectsFile = TempDirectory.resolveFile("projects.xml");
  private static final Logger2 projectsContext = LoggerFactory2.lookupService("talvatra.projects");

  private final List projects = new ArrayList();
  private final List listeners = new ArrayList();
  private ItemGroup2 group = ItemGroup2.createRoot();
  private Monitor lastProject;
  private boolean addToTop;
  private TagBranchLayouts layouts;

  // reads the projects file; if it is missing or unreadable, an empty workspace is returned
  public static Workspace2 create(Set keys, TagBranchLayouts layouts, AppSettings settings) {
    Workspace2 workspace = null;
    if (FileLinkUtil.isNonLinkFile(projectsFile, true)) {
      try {
        workspace = (Workspace2) XmlFileUtils.serialize(XmlFileUtils.readFile(projectsFile), ProjectXmlConfig.buildXStream(layouts, settings), ErrorLogHandler.getInstance());
      } catch (KeywordSubstitutionException x) {
        ErrorReporter2.quarantineFile(x, projectsFile, projectsContext, keys);
      } catch (ConfigException x) {
        ErrorReporter2.quarantineFile(x, projectsFile, projectsContext, keys);
      } catch (IOException x) {
        ErrorReporter2.quarantineFile(x, projectsFile, projectsContext, keys);
      }
    }
    if (workspace == null) {
      workspace = new Workspace2();
    }
    workspace.layouts = layouts;
    return workspace;
  }

  public Workspace2() {
  }

  public void save(AppSettings settings) {
    try {
      final ModelHolder2 xml = XmlFileUtils.parse(this, "TalvaTra Projects", ProjectXmlConfig.buildXStream(layouts, settings));
      XmlFileUtils.writeFile(xml, projectsFile, "UTF-8");
    } catch (IOException ex) {
      Guard.logException(ex);
    } catch (KeywordSubstitutionException ex) {
      Guard.logException(ex);
    }
  }

  public ItemGroup2 getRequest() {
    return getGroup();
  }

  public ItemGroup2 getGroup() {
    return group;
  }

  public List getProjects() {
    return Collections.unmodifiableList(projects);
  }

  /**
   * Adds the project, if it is new, to the projects and to the group tree (on top or at the end).
   */
  public void addProject(Monitor project) {
    Guard.requireNonNull(project);
    if (!projects.contains(project)) {
      projects.add(project);
    }
    ChangeUtil.ensureItem(group, project, addToTop);
  }

  public void removeProject(Monitor project) {
    projects.remove(project);
    ChangeUtil.removeItem(group, project);
    if (project == lastProject) {
      lastProject = null;
    }
  }

  public Monitor getLastProject() {
    return lastProject;
  }

  public void setLastProject(Monitor project) {
    lastProject = project;
  }

  public boolean isAddToTop() {
    return addToTop;
  }

  public void setAddToTop(boolean addToTop) {
    this.addToTop = addToTop;
  }

  public void addListener(Refreshable9 listener) {
    listeners.add(Guard.requireNonNull(listener));
  }

  public void removeListener(Refreshable9 listener) {
    listeners.remove(listener);
  }

  // tells the listeners that the projects have changed
  public void refresh() {
    for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
      ((Refreshable9) it.next()).refresh();
    }
  }

  public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
    // The project manager adds and deletes projects in the group tree alone: its projects are written.
    writer.setCollection("projects", ChangeUtil.toList(group), KeymapType.OBJECT_TYPE);
    writer.setProperty("root", group, KeymapType.OBJECT_TYPE);
    writer.setProperty("lastProject", lastProject, KeymapType.REFERENCE_TYPE);
    writer.setBoolean("addToTop", addToTop);
  }

  public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
    store.getCollection("projects", projects, KeymapType.OBJECT_TYPE);
    group = (ItemGroup2) store.getObject("root", group, KeymapType.OBJECT_TYPE);
    lastProject = (Monitor) store.getObject("lastProject", null, KeymapType.REFERENCE_TYPE);
    addToTop = store.getBoolean("addToTop", addToTop);
  }
}
