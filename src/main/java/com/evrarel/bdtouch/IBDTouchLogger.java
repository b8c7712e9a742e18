package com.evrarel.bdtouch;

public interface IBDTouchLogger extends BDTouchComponent, NBBDTSDK {
    /**
     * Log levels, from ALL (lowest) to OFF (highest).
     */
    int ALL = 0;
    int INFO = 40;
    int WARNING = 50;
    int ERROR = 60;
    int OFF = 100;

    void info(String message);
    void warning(String message);
    void error(String message);
}
