/*
 * Mutable Marker with one long time value, 0 until setTimeValue is called.
 */
package unnamed;

/*
 * Holds a time value.
 */

public class TimeValue implements Marker
{
  long timeValue;

  public long getTimeValue() {
    return timeValue;
  }

  public void setTimeValue(long timeValue) {
    this.timeValue = timeValue;
  }
  
}
