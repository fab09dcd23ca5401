/*
 * Reads Subversion properties of a working-copy entry with SVNKit and hands them to an
 * EntryHandler. Instances come from forBase, which fetches all properties at BASE, or forWorking,
 * which fetches one named property at WORKING. execute picks the matching static fetch and passes
 * the consumer a list, empty when nothing was found. The static methods can also be called
 * directly with a client, context and optional observer.
 */
package talvatra;

import lombok.SneakyThrows;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class PropertyFetcher implements CommandHandler {
    private final SVNRevision revision;
    private final ChangeEntry2 target;
    private final String propertyName;
    private final EntryHandler consumer;

    @SneakyThrows
    public static SvnProperty getProperty(ChangeEntry2 target, String propertyName, SVNRevision revision, Context context, ClientHolder client, ChangeObserver observable, DoubleValueListener owner) {
        // A null observable means no event handler is attached.
        SVNWCClient wcClient = client.createWCClient(observable != null ? observable.createEventHandler(owner, true) : null);
        logger.debug((new StringBuffer()).append("Getting property ").append(propertyName).append(" of ").append(target).append(" at ").append(revision).toString());
        List properties = new ArrayList();
        File targetFile = context.toFile(target);
        PropertyCollector collector = new PropertyCollector();
        // The false argument asks for this entry only, not its children; collected results are
        // then filtered by name.
        wcClient.doGetProperty(targetFile, propertyName, revision, revision, false, collector);
        for (Iterator i = collector.getProperties().iterator(); i.hasNext();) {
            SvnProperty property = (SvnProperty) i.next();
            if (property.getName().equals(propertyName))
                properties.add(property);
        }
        // At most one match is allowed; none gives null.
        Guard.checkCondition(properties.size() <= 1);
        return properties.size() == 1 ? (SvnProperty) properties.get(0) : null;
    }

    public static List getProperties(ChangeEntry2 target, SVNRevision revision, Context context, ClientHolder client, ChangeObserver observable, DoubleValueListener owner) {
        logger.debug((new StringBuffer()).append("Getting properties of ").append(target).append(" at ").append(revision).toString());
        // Unlike getProperty, observable must be non-null here because it is dereferenced
        // directly.
        return fetchProperties(client.createWCClient(observable.createEventHandler(owner, true)), context, target, revision);
    }

    @SneakyThrows
    public static List fetchProperties(SVNWCClient wcClient, Context context, ChangeEntry2 target, SVNRevision revision) {
        PropertyCollector collector = new PropertyCollector();
        // A null property name asks for every property of the entry.
        wcClient.doGetProperty(context.toFile(target), null, revision, revision, false, collector);
        return collector.getProperties();
    }

    public static PropertyFetcher forBase(ChangeEntry2 target, EntryHandler consumer) {
        // A null name marks the all-properties mode used by execute.
        return new PropertyFetcher(target, SVNRevision.BASE, null, consumer);
    }

    public static PropertyFetcher forWorking(ChangeEntry2 target, String propertyName, EntryHandler consumer) {
        return new PropertyFetcher(target, SVNRevision.WORKING, propertyName, consumer);
    }

    private PropertyFetcher(ChangeEntry2 target, SVNRevision revision, String name, EntryHandler consumer) {
        super();
        // Target, consumer and revision are required; the name may be null.
        Guard.requireNonNull(target);
        Guard.requireNonNull(consumer);
        Guard.requireNonNull(revision);
        this.target = target;
        this.revision = revision;
        propertyName = name;
        this.consumer = consumer;
    }

    public void execute(Context path, ClientHolder client, ChangeObserver observable, Callbacks sink, DoubleValueListener owner, CancelToken token) {
        List properties = new ArrayList();
        if (propertyName != null) {
            SvnProperty property = getProperty(target, propertyName, revision, path, client, observable, owner);
            if (property != null)
                properties.add(property);
        } else
            properties.addAll(getProperties(target, revision, path, client, observable, owner));
        consumer.handleEntries(target, properties);
    }
}
