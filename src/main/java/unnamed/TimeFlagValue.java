/*
 * Mutable Marker pairing a long time value, default 0, with a boolean flag, default false.
 */
package unnamed;

public class TimeFlagValue implements Marker
{
  long timeValue;
  boolean flag = false;

  public boolean isFlag() {
    return flag;
  }

  public void setFlag(boolean flag) {
    this.flag = flag;
  }

  public long getTimeValue() {
    return timeValue;
  }

  public void setTimeValue(long timeValue) {
    this.timeValue = timeValue;
  }

}
