/*
 * Builds a new FileListModel from the stored Config on each provide call, so callers never share
 * one instance.
 */
package talvatra;

class FileListModelFactory implements ResultProvider {

    final Config modelSource; final ModelHost host;

    FileListModelFactory(ModelHost host, Config modelSource) {
        this.host = host; this.modelSource = modelSource;
    }

    public Handler2 provide() {
        return new FileListModel(modelSource);
    }
}
