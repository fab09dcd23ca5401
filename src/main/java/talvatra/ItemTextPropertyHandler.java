/*
 * Applies the text properties reported for working-copy paths to the matching items, notifying a
 * handler after each applied property. The first time this handler sees an item, notifiedFiles
 * records it and the item gets a fresh Value as its status filter. Later property batches for the
 * same item therefore add to that value and do not replace it. Binary values are skipped.
 */
package talvatra;

import lombok.SneakyThrows;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import net.sf.retrotranslator.runtime.java.lang._Iterable;

import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNPropertyValue;

public final class ItemTextPropertyHandler implements PropertyHandler{
    private final SynchronizedModel workingCopy;
    private final ResultHandler2 notifier;
    private final CancelToken monitor;
    private final Set notifiedFiles;

    public ItemTextPropertyHandler(SynchronizedModel workingCopy, ResultHandler2 notifier, CancelToken monitor) {
        this.workingCopy = workingCopy;
        this.notifier = notifier;
        this.monitor = monitor;
        this.notifiedFiles = new HashSet();
    }

    @SneakyThrows
    public void handleProperties(FilePath path, SVNProperties properties) {
        SvnProgressHandler.throwIfCancelled(this.monitor);
        ChangeItem item = EntryUtil.findMatchingEntry(this.workingCopy, path);
        if (item == null) {
            return;
        }

        if (!this.notifiedFiles.contains(item)) {
            this.notifiedFiles.add(item);
            item.setStatusFilter(new Value());
        }

        Iterator iterator = _Iterable.iterator(properties.nameSet());

        while(iterator.hasNext()) {
            String name = (String)iterator.next();
            SVNPropertyValue value = properties.getSVNPropertyValue(name);
            if (!value.isBinary()) {
                Value.applyProperty(item.getValue(), name, value.getString());
                // The notifier is called once per text property, so an item with three text
                // properties is reported three times.
                this.notifier.onItemChanged(item);
            }
        }

    }
}
