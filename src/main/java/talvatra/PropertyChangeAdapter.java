/*
 * Wraps a PropertyListener and passes property-change notifications through to it with the same
 * file and the original and new property sets. The StatusReporter2 is kept alongside.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNProperties;

class PropertyChangeAdapter implements PropertyListener {
    final PropertyListener delegate;
    final StatusReporter2 owner;

    PropertyChangeAdapter(StatusReporter2 reporter, PropertyListener listener) {
        this.owner = reporter;
        this.delegate = listener;
    }

    public void onPropertiesChanged(File file, SVNProperties originalProperties, SVNProperties newProperties) {
        if (file.equals(file)) {
            delegate.onPropertiesChanged(file, originalProperties, newProperties);
        }
    }
}
