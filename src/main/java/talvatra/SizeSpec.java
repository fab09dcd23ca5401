/*
 * Size and stretch rule for a slot that holds components, optionally registered with an owning
 * list. Adding or removing a component invalidates the owner, and getAllComponents reports the
 * owner's flattened components rather than this slot's.
 */
package talvatra;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

final class SizeSpec {
    private final int size;
    private final StretchMode stretch;

    private final FlatItemList owner;
    private List components;

    public SizeSpec(final int size, final StretchMode stretch, final FlatItemList owner) {
	// Stretch is required; size and owner are not checked, and a null owner leaves the spec
	// standalone.
	if (stretch == null) {
	    throw new NullPointerException("stretchValue must not be null");
	}

	this.size = size;
	this.stretch = stretch;
	this.owner = owner;

	if (owner != null) {
	    // Registering in the constructor puts every owned spec in its owner's list from creation.
	    owner.add(this);
	}
    }

    public String toString() {
	return "size = " + this.size + ", stretch = " + this.stretch + ", components = " + this.components;
    }

    public int getSize() {
	return this.size;
    }

    public StretchMode getStretch() {
	return this.stretch;
    }

    public Collection getComponents() {
	if (this.components == null) {
	    // The list is created lazily on the first add, so until then callers get the shared
	    // immutable empty list.
	    return Collections.EMPTY_LIST;
	}
	return this.components;
    }

    public Collection getAllComponents() {
	if (this.owner == null) {
	    return getComponents();
	}
	return this.owner.flatten();
    }

    public void addComponent(final Component component) {
	if (this.components == null) {
	    this.components = new ArrayList();
	}
	this.components.add(component);

	if (this.owner != null) {
	    this.owner.invalidate();
	}
    }

    public void removeComponent(final Component component) {
	if (this.components != null) {
	    this.components.remove(component);
	}

	if (this.owner != null) {
	    this.owner.invalidate();
	}
    }
}
