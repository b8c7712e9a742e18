/*
 * Wraps a mutable integer action code as a Marker, with named constants 0 through 8.
 */
package unnamed;

public class ActionCode implements Marker
{
  public static final int ACTION_0 = 0;
  public static final int ACTION_1 = 1;
  public static final int ACTION_2 = 2;
  public static final int ACTION_3 = 3;
  public static final int ACTION_4 = 4;
  public static final int ACTION_5 = 5;
  public static final int ACTION_6 = 6;
  public static final int ACTION_7 = 7;
  public static final int ACTION_8 = 8;
  /**
   * Reads as ACTION_0 until setActionCode runs; any int is stored as given.
   */
  private int actionCode;

  public void setActionCode(int actionCode) 
  {
    this.actionCode = actionCode;
  }

  public int getActionCode() {
    return actionCode;
  }
}
