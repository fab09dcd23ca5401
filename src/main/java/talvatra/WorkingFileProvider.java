/*
 * Supplies the hooks an ExternalEditRefresher needs: whether refreshing is on, how a path maps to
 * a file through the project's current context, and how changed files go into the cache.
 */
package talvatra;

import java.io.File;
import java.util.List;

/**
 * Maps paths to their working files and refreshes changed files in the cache.
 */
public final class WorkingFileProvider extends ExternalEditRefresher {
  private final ModelSource project;
  private final Cache cache;
  private final ScanSettings settings;

  public WorkingFileProvider(ModelSource project, Cache cache, ScanSettings settings) {
    this.project = project;
    this.cache = cache;
    this.settings = Guard.requireNonNull(settings);
  }

  protected boolean isRefreshEnabled() {
    // Refreshing is on only when the frame activation type is NEVER.
    return this.settings.getFrameActivationType() == FrameActivationType.NEVER;
  }

  protected File toFile(Object path) {
    Context context = this.project.getContext();
    // Without a current context no path can be mapped, so null is returned.
    if (context == null) {
      return null;
    }
    return context.toFile((FilePath) path);
  }

  protected void refreshFiles(List files) {
    this.cache.update(files, false);
  }
}
