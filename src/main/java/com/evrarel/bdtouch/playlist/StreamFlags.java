/*
 * Holds twenty-nine boolean flags that all start false, with no methods; because the class is
 * final, its protected fields are reachable only from this package.
 */
package com.evrarel.bdtouch.playlist;

public final class StreamFlags {

    /**
     * Nothing in this class reads or writes these fields after their false initializers, and no
     * flag is mapped to a bit position here.
     */
    protected boolean flag01 = false;
    protected boolean flag02 = false;
    protected boolean flag03 = false;
    protected boolean flag04 = false;
    protected boolean flag05 = false;
    protected boolean flag06 = false;
    protected boolean flag07 = false;
    protected boolean flag08 = false;
    protected boolean flag09 = false;
    protected boolean flag10 = false;
    protected boolean flag11 = false;
    protected boolean flag12 = false;
    protected boolean flag13 = false;
    protected boolean flag14 = false;
    protected boolean flag15 = false;
    protected boolean flag16 = false;
    protected boolean flag17 = false;
    protected boolean flag18 = false;
    protected boolean flag19 = false;
    protected boolean flag20 = false;
    protected boolean flag21 = false;
    protected boolean flag22 = false;
    protected boolean flag23 = false;
    protected boolean flag24 = false;
    protected boolean flag25 = false;
    protected boolean flag26 = false;
    protected boolean flag27 = false;
    protected boolean flag28 = false;
    protected boolean flag29 = false;


}
