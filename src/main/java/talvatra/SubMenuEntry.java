/*
 * Menu entry that stands for a nested submenu, written to and read from a keymap under the key
 * subMenu.
 */
package talvatra;

final class SubMenuEntry implements PathSource {
  private MenuStructure subMenu;

  /**
   * Leaves subMenu null until visitDirectory fills it, so getPathName, apply and toString must not
   * run before then.
   */
  public SubMenuEntry() {
  }

  public SubMenuEntry(MenuStructure subMenu) {
    this.subMenu = subMenu;
  }

  public String getPathName(MenuContext context) {
    return subMenu.getName();
  }

  public void apply(MenuVisitor visitor) {
    visitor.accept(subMenu);
  }

  public String toString() {
    return new StringBuffer().append("menu ").append(subMenu.getName()).toString();
  }

  public MenuStructure getSubMenu() {
    return subMenu;
  }

  public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
    writer.writeNode("subMenu", subMenu, KeymapType.MENU);
  }

  public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
    subMenu = (MenuStructure)store.readValue("subMenu", null, KeymapType.MENU);

    // A stored entry without its submenu makes reading fail, rather than leaving a null entry.
    if (subMenu == null) {
      throw new XmlReadException("subMenu expected");
    }
  }
}
