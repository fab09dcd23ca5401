/*
 * Copies a chosen URL into a working copy. It passes the URL and context to the owner's worker,
 * asks the user to confirm, then builds the URL-to-working-copy operation and runs it under the
 * name Copy URL-WC.
 */
package talvatra;

class CopyUrlListener implements UrlCallback {
    final Fetcher context;
    final ActionSource workingCopy;
    final ModelSource logger;
    final SvnPropertyHandler owner;

    CopyUrlListener(final SvnPropertyHandler owner, final Fetcher context, final ActionSource workingCopy, final ModelSource logger) {
        this.owner = owner;
        this.context = context;
        this.workingCopy = workingCopy;
        this.logger = logger;
    }

    @Override
    public void accept(final Handler3 url) {
        SvnPropertyHandler.getWorker(this.owner).updateDetails(url, this.context);
        try {
            if (!MessageDialogs.confirm(SvnPropertyHandler.getWorker(this.owner), this.workingCopy)) {
                return;
            }
            final UrlToWcCopyOperation operation = SvnPropertyHandler.getWorker(this.owner).buildRequest();
            Operations.execute(this.logger, operation, CommandSpec.named("Copy URL-WC"));
        }
        finally {
            SvnPropertyHandler.getWorker(this.owner).reloadTree();
        }
    }
}
