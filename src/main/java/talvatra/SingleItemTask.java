package talvatra;

import java.util.Collections;
import java.util.List;

/**
 * Directory chooser that moves the single entry of the given fetcher into the chosen directory.
 */
final class SingleItemTask extends AbstractDirectoryChooser
{

    public SingleItemTask (final ModelSource modelSource, final ActionSource r)
    {
        super(modelSource, CopyMoveStrings.getMoveLabel(), CopyMoveStrings.getMoveDescription(), r);
    }

    protected CommandHandler createTarget(final Fetcher mt, final RepositoryPath directory)
    {
        final Object target = mt.getSource2();
        final List sourcePaths = Collections.singletonList(target);

        // The entry is wrapped in a one-element list because CopyOperation takes a list of
        // sources.
        return new CopyOperation(sourcePaths, directory, true);
    }

}
