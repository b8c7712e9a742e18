/*
 * Lets the service drive the disc player: play, pause, fast forward, rewind, chapter moves and
 * title-at-chapter jumps, stream choice for audio, subtitles and angle, media time, speed, video
 * size and sound effects.
 */
package com.evrarel.bdtouch;

/**
 * This exposes the IBDTouchPlayer when NBBDTSDK needs access to the BlueRay "player"
 */
public interface IBDTouchPlayer extends NBBDTSDK {
    int getCurrentPlaylist();
    long getDuration();
    boolean isPlayerCreated();
    void playTitleAtChapter(int title, int chapter);
    void setAngle(int angle);
    void setAudio(int audioStreamNumber);
    /**
     * Position is given in milliseconds; getDuration returns a long, so the two can be compared.
     */
    void setMediaTime(long milliseconds);
    void setSize(int width, int height);
    void setSpeed(float rate);
    void setSubtitle(int subtitleStreamNumber);
    void showSubtitle(boolean show);
    void playSound(int soundEffectTrackNumber);
    void turnOnSoundEffects(boolean on);
    void fastForward();
    void nextChapter();
    void pause();
    void play();
    void previousChapter();
    void rewind();
}
