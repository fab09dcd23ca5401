/*
 * Runnable that passes the owner's repository model, fetched through a static accessor, to the
 * owner's attachItem method.
 */
package talvatra;

class AsyncRefresher implements Runnable {
  final FileEditorController owner;

  AsyncRefresher(final FileEditorController owner) {
    this.owner = owner;
  }

  public void run() {
    owner.attachItem(FileEditorController.getRepositoryModel(owner));
  }
}
