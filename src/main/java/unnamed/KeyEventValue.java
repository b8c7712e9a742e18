/*
 * Marker wrapping an AWT KeyEvent passed to the constructor and returned by the getter.
 */
package unnamed;

import java.awt.event.KeyEvent;

public class KeyEventValue implements Marker
{
  private KeyEvent keyEvent;
  
  
  
  public KeyEventValue(KeyEvent event) {
    keyEvent = event;
  }

  public KeyEvent getKeyEvent() {
    return keyEvent;
  }

}
