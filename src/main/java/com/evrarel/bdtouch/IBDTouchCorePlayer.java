/*
 * Declares the playback controls a core player exposes: play, pause, fast-forward, rewind and
 * skipping to the next or previous chapter.
 */
package com.evrarel.bdtouch;

/**
 * Represents the core player interface.
 */
public interface IBDTouchCorePlayer extends NBBDTSDK, BDTouchComponent {
    void fastForward();
    void nextChapter();
    void pause();
    void play();
    void previousChapter();
    void rewind();
}
