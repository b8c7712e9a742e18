/*
 * Groups public constants, inlined into callers at compile time; MAX_LONG has the same value as
 * Long.MAX_VALUE.
 */
package unnamed;

public class TimeLimits {
    public static final int SECONDS_PER_MINUTE_HALF = 25;
    public static final int MAX_INDEX = 63;
    public static final int BIT_COUNT = 64;
    public static final long MAX_LONG = 0x7fffffffffffffffL;
    public static final byte DEFAULT_FLAG = 0x01;

}
