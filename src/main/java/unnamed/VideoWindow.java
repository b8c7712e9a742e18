/*
 * Controls the on-screen video rectangle through static state. windowRect holds the current
 * position and size, and zoomLevel records whether that size is a multiple of the container
 * (positive) or a fraction of it (negative). Each change is passed to SessionManager.resizeVideo
 * against a full base-size source rectangle. A lazily created singleton provides the instance
 * methods, but every field except busy is static and shared. Zoom steps size the rectangle from
 * the container and then center it; applyPlaneRect places a configured scaled rectangle at fixed
 * offsets; reset returns to full base size.
 */
package unnamed;

import java.awt.Rectangle;

public class VideoWindow {
    public static float scale = Config.UHD_SCALE;
    public static int uhdFactor = Config.UHD_FACTOR;

    /**
     * The base size is 1920x1080 times Config.UHD_FACTOR; a factor of 2 gives 3840x2160 and
     * offsets of 1498,324.
     */
    public static int baseWidth  = 1920*uhdFactor;
    public static int baseHeight = 1080*uhdFactor;

    public static int baseOffsetX = 749*uhdFactor;
    public static int baseOffsetY = 162*uhdFactor;


    protected static int originX, originY;
    protected static int height, width;
    protected static Rectangle windowRect;


    private static int zoomLevel = 1;


    /**
     * Computed once when the class loads and recomputed by setScale; with factor 1 and scale 0.5
     * the width is 960 minus PU_OFFSET_W.
     */
    public static int scaledWidth = (int)(baseWidth*scale) - Config.PU_OFFSET_W;
    public static int scaledHeight = (int)(baseHeight*scale) - Config.PU_OFFSET_H;

    private static int offsetX = baseOffsetX + Config.PU_OFFSET_X;
    private static int offsetY = baseOffsetY + Config.PU_OFFSET_Y;

    private final static int ALIGN_START = 0;
    private final static int ALIGN_CENTER = 1;
    private final static int ALIGN_END = 2;

    protected static boolean pauseBetweenSteps = true;

    private static VideoWindow instance = null;
    /**
     * Set by callers to show the window was changed; restoreIfChanged acts only while it is true.
     */
    private boolean busy;

    public static byte[] buffer = null;

    public static VideoWindow getInstance() {
        if (instance == null ) instance = new VideoWindow();
        return instance;
    }

    /**
     * reset creates windowRect, which every zoom and bounds method writes into, so an instance
     * must exist before those run.
     */
    private VideoWindow() {
        super();
        reset();
    }

    public void reset() {
        originX = 0;
        originY = 0;
        width = baseWidth;
        height = baseHeight;
        zoomLevel = 1;
        // A new Rectangle is made here, so a reference taken earlier from getWindowRect will not
        // see later changes.
        windowRect = new Rectangle(originX, originY, width, height);
    }

    public boolean zoomIn() {
        // Returns false without change once the rectangle equals the scaled plane size. Otherwise,
        // from level 1 it goes to a half-size fraction (level -2), and from -2 to a third (level
        // -3); a positive level above 1 steps its multiple down by one.
        if (windowRect.width == scaledWidth && windowRect.height == scaledHeight) return false;
        if (zoomLevel > 1) setZoomLevel(zoomLevel - 1, false);
        else setZoomLevel(Math.abs(zoomLevel) + 1, true);
        return true;
    }

    public boolean zoomOut() {
        // Levels 1, 0 and -1 grow to a multiple of abs+1, so level 1 becomes double size. Lower
        // levels step toward full size: level -3 becomes a half (-2), and -2 becomes fraction 1
        // (-1). It always returns true.
        if (zoomLevel >= -1) setZoomLevel(Math.abs(zoomLevel) + 1, false);
        else setZoomLevel(Math.abs(zoomLevel) - 1, true);
        return true;
    }

    public void applyPlaneRect() {
        setBounds(offsetX, offsetY, scaledWidth, scaledHeight);
    }

    public void hideVideo() {
        stopPlayback();
        // The background is switched first, and then the video is shrunk to an empty rectangle.
        setBounds(0, 0, 0, 0);
    }

    public void refreshVideoPlane() {
        reset();
        // Unlike the other paths, this one reports through resizeVideoPlane after the reset.
        SessionManager.getInstance().resizeVideoPlane(new Rectangle(0, 0, baseWidth, baseHeight), windowRect);

    }

    public void animateZoomUp() {
        // Steps through fractions 1/2 to 1/5, each centered, and calls StringUtil.sleep(500)
        // between steps when pauseBetweenSteps is set, which blocks the calling thread.
        // animateZoomDown goes back from 1/4 to fraction 1, full container size.
        for (int i = 2; i <= 5; i++) {
            setZoomLevel(i, true);
            if (pauseBetweenSteps) StringUtil.sleep(500);
        }
    }

    public void animateZoomDown() {
        for (int i = 4; i > 0; i--) {
            setZoomLevel(i, true);
            if (pauseBetweenSteps) StringUtil.sleep(500);
        }
    }

    protected void setBounds(int x, int y, int width, int height) {
        // This writes into the existing rectangle, so references from getWindowRect see these
        // bounds.
        windowRect.width = width;
        windowRect.height = height;
        windowRect.x = x;
        windowRect.y = y;
        SessionManager.getInstance().resizeVideo(new Rectangle(0, 0, baseWidth, baseHeight), windowRect);
    }



    protected void setZoomLevel(int level, boolean toFraction) {
        if (toFraction) zoomToFraction(level);
        else zoomByFactor(level);
        // Every level change is re-centered and reported through alignWindow.
        alignWindow(ALIGN_CENTER);
    }


    protected void adjustSize(int dw, int dh) {
        // For example, growing by 100 by 50 and then centering moves the origin by -50 and -25.
        growWindow(dw, dh);
        alignWindow(ALIGN_CENTER);
    }

    // a negative zoom level marks a fractional size
    public void zoomToFraction(int fraction) {
        zoomLevel = 0 - fraction;
        // Integer division: a 1920-wide container at fraction 3 gives 640.
        windowRect.width = ScreenManager.getContainer().getWidth()/fraction;
        windowRect.height = ScreenManager.getContainer().getHeight()/fraction;
    }

    public void zoomByFactor(int zoomLevel) {
        VideoWindow.zoomLevel = zoomLevel;
        windowRect.width = ScreenManager.getContainer().getWidth()*zoomLevel;
        windowRect.height = ScreenManager.getContainer().getHeight()*zoomLevel;
    }

    public void growWindow(int dw, int dh) {
        windowRect.width += dw;
        windowRect.height += dh;
    }



    /**
     * An unknown mode leaves originX and originY as they were, but still applies and reports them.
     */
    protected void alignWindow(int mode) {
        switch(mode) {
            case ALIGN_START: {
                originX = 0;
                originY = 0;
                break;
            }
            case ALIGN_CENTER: {
                // A 960-wide window in a 1920-wide container gets originX 480; windows larger than
                // the container get negative origins.
                originX = (ScreenManager.getContainer().getWidth() - windowRect.width)/2;
                originY = (ScreenManager.getContainer().getHeight() - windowRect.height)/2;
                break;
            }
            case ALIGN_END: {
                originX = ScreenManager.getContainer().getWidth() - windowRect.width;
                originY = ScreenManager.getContainer().getHeight() - windowRect.height;
                break;
            }
        }

        windowRect.x = originX;
        windowRect.y = originY;

        SessionManager.getInstance().resizeVideo(new Rectangle(0, 0, baseWidth, baseHeight), windowRect);
    }

    public Rectangle getWindowRect() {
        return windowRect;
    }

    public void stepZoomIn() {
        zoomIn();
    }

    public void stepZoomOut() {
        zoomOut();
    }

    public void restorePlane() {
        stopPlayback();
        applyPlaneRect();
    }

    public void restoreIfChanged() {
        // Acts only while busy is set; it then restores the background, resets the plane and
        // clears busy, so a second call does nothing.
        if (!isBusy()) return;
        resumePlayback();
        refreshVideoPlane();
        setBusy(false);
    }

    public static void setScale(float scale) {
        VideoWindow.scale = scale;
        scaledWidth = (int)(baseWidth*scale) - Config.PU_OFFSET_W;
        scaledHeight = (int)(baseHeight*scale) - Config.PU_OFFSET_H;
    }

    public static void setOffsetX(int offsetX) {
        // This replaces the base-plus-config value entirely; applyPlaneRect uses it on its next
        // call.
        VideoWindow.offsetX = offsetX;
    }

    public static void setOffsetY(int offsetY) {
        VideoWindow.offsetY = offsetY;
    }

    public static void stopPlayback() {
        BackgroundManager.getInstance().activateBackground();
    }

    public static void resumePlayback() {
        // Exceptions are swallowed, so restoreIfChanged still goes on to reset the plane.
        try {
            BackgroundManager.getInstance().restoreBlackBackground();
        } catch (Exception e) {
        }

    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }
}
