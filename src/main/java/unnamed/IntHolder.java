/*
 * Immutable Marker wrapping one int fixed at construction.
 */
package unnamed;

public class IntHolder implements Marker
{
  private int intValue;
  
  public IntHolder(int value) {
    intValue = value; 
  }

  public int getIntValue() {
    return intValue;
  }
}
