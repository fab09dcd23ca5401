package talvatra;

import javax.swing.Icon;

public interface IconProvider5 {
    Icon getIcon(Object object, boolean selected, boolean expanded);
}
