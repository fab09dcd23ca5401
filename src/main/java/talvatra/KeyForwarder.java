/*
 * Forwards both key-pressed and key-typed events to TypeAheadSupport.dispatchKey for the owner;
 * key releases are not forwarded.
 */
package talvatra;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyForwarder extends KeyAdapter {
  final TypeAheadSupport owner;

  KeyForwarder(TypeAheadSupport owner) {
    this.owner = owner;
  }

  public void keyPressed(KeyEvent e) {
    TypeAheadSupport.dispatchKey(owner, e);
  }

  public void keyTyped(KeyEvent e) {
    TypeAheadSupport.dispatchKey(owner, e);
  }
}
