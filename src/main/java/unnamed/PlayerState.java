/*
 * Keeps one mutable record of playback values behind plain getters and setters, reachable through
 * a lazily created shared instance. Callers write and read fields directly, with no checks or side
 * effects. reset returns the numeric and flag fields to zero or false.
 */
package unnamed;

// Holds mutable playback snapshot values such as state name, media time, stream indices, and mode
// flags for coordinating player behavior.
public class PlayerState {

    /**
     * Created on the first getInstance call; the public constructor can still make separate
     * objects that this field never holds.
     */
    private static PlayerState instance = null;

    private short titleIndex;
    private String stateName;
    private boolean resumable;
    private int timeOffset;
    private short chapterIndex;
    private long playlistMediaTime;
    private boolean audioEnabled;
    private boolean videoEnabled;
    private boolean menuOpen;
    private byte audioStreamIndex;
    private byte subtitleStreamIndex;
    private boolean stillFrameShown;
    private byte trackMode;
    private boolean subtitleEnabled;
    private int bookmarkCount;
    private boolean playAllMode;
    private boolean repeatEnabled;
    private byte speedIndex;
    private int angleCount;
    /**
     * Starts true and is left unchanged by reset, so only direct assignment changes it.
     */
    public boolean active = true;

    /**
     * Stores the value as given; stateName stays null until it is first set, and reset does not
     * clear it.
     */
    public void setStateName(String state) {
        stateName = state;
    }

    public String getStateName() {
        return stateName;
    }

    public byte getSpeedIndex() {
        return speedIndex;
    }

    /**
     * Stored without range checks; as a byte it holds -128 to 127, so a caller casting 200 gets
     * -56.
     */
    public void setSpeedIndex(byte speed) {
        speedIndex = speed;
    }

    public PlayerState() {
    }

    /**
     * Builds the shared object on the first call and returns that same object on every later call.
     */
    public static PlayerState getInstance() {
        if (instance == null) {
            instance = new PlayerState();
        }
        return instance;
    }

    public short getTitleIndex() {
        return titleIndex;
    }

    public void setTitleIndex(short index) {
        titleIndex = index;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(int offset) {
        timeOffset = offset;
    }

    public boolean isResumable() {
        return resumable;
    }

    public void setResumable(boolean f) {
        resumable = f;
    }

    public short getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(short index) {
        chapterIndex = index;
    }

    /**
     * Held as a long, unlike the int timeOffset, so values beyond 2147483647 fit.
     */
    public long getPlaylistMediaTime() {
        return playlistMediaTime;
    }

    public void setPlaylistMediaTime(long time) {
        playlistMediaTime = time;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public void setAudioEnabled(boolean f) {
        audioEnabled = f;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(boolean f) {
        videoEnabled = f;
    }

    public boolean isMenuOpen() {
        return menuOpen;
    }

    public void setMenuOpen(boolean f) {
        menuOpen = f;
    }

    public byte getAudioStreamIndex() {
        return audioStreamIndex;
    }

    /**
     * The byte index is kept as passed, negative values included.
     */
    public void setAudioStreamIndex(byte index) {
        audioStreamIndex = index;
    }

    public byte getSubtitleStreamIndex() {
        return subtitleStreamIndex;
    }

    public void setSubtitleStreamIndex(byte index) {
        subtitleStreamIndex = index;
    }

    public boolean isStillFrameShown() {
        return stillFrameShown;
    }

    public void setStillFrameShown(boolean f) {
        stillFrameShown = f;
    }

    public byte getTrackMode() {
        return trackMode;
    }

    public void setTrackMode(byte mode) {
        trackMode = mode;
    }

    public boolean isSubtitleEnabled() {
        return subtitleEnabled;
    }

    /**
     * Writes the field read by isSubtitleEnabled despite the different name.
     */
    public void setSubtitleFlag(boolean f) {
        subtitleEnabled = f;
    }

    public boolean isPlayAllMode() {
        return playAllMode;
    }

    public void setPlayAllMode(boolean f) {
        playAllMode = f;
    }

    public int getBookmarkCount() {
        return bookmarkCount;
    }

    public void setBookmarkCount(int count) {
        bookmarkCount = count;
    }

    public boolean isRepeatEnabled() {
        return repeatEnabled;
    }

    public void setRepeatEnabled(boolean f) {
        repeatEnabled = f;
    }

    public int getAngleCount() {
        return angleCount;
    }

    public void setAngleCount(int count) {
        angleCount = count;
    }

    /**
     * Zeroes or clears the numeric and boolean playback fields, 18 in all, leaving stateName and
     * active as they were; the fields of a new object already start at these values.
     */
    public void reset() {
        titleIndex = 0;
        resumable = false;
        timeOffset = 0;
        chapterIndex = 0;
        playlistMediaTime = 0L;
        audioEnabled = false;
        videoEnabled = false;
        menuOpen = false;
        audioStreamIndex = 0;
        subtitleStreamIndex = 0;
        stillFrameShown = false;
        trackMode = 0;
        subtitleEnabled = false;
        playAllMode = false;
        bookmarkCount = 0;
        repeatEnabled = false;
        angleCount = 0;
        speedIndex = 0;
    }
}
