// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package javax.media;

import java.util.Vector;

import javax.tv.locator.Locator;
import javax.tv.service.selection.ServiceMediaHandler;

import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackListener;
import org.bluray.media.PlaybackMarkEvent;
import org.bluray.ti.selection.TitleContextImpl;

import unnamed.DiscHolder;
import unnamed.PlaylistDescriptor;

/**
 * The desktop player of a disc playlist. It shows no video: its media time advances with its rate
 * (0 pauses), it fires the mark events at the playlist's marks and ends at its length, as the
 * disc's project data (DiscHolder) gives them. While it plays, it is a content handler of the
 * service context.
 */
public class PlaylistPlayer implements ServiceMediaHandler, PlaybackControl, Runnable {
    private static final long TICK_MS = 10;

    private final MediaLocator locator;
    private final long duration;
    private final long[] marks;
    private final Vector listeners = new Vector();
    private final Vector markListeners = new Vector();
    private long time;
    private float rate = 1;
    private boolean started;
    private boolean closed;

    PlaylistPlayer(MediaLocator locator) throws NoPlayerException {
        this.locator = locator;
        PlaylistDescriptor pl = find(locator.toExternalForm());
        if (pl == null)
            throw new NoPlayerException("no playlist " + locator);
        duration = (long) (pl.duration_seconds * 1e9);
        int n = pl.PlayListMark != null ? pl.PlayListMark.length : 0;
        marks = new long[n];
        for (int i = 0; i < n; i++)
            marks[i] = (long) ((pl.PlayListMark[i].time_seconds - pl.start_seconds) * 1e9);
        Thread t = new Thread(this, "player " + locator);
        t.setDaemon(true);
        t.start();
    }

    private static PlaylistDescriptor find(String url) {
        int at = url.indexOf("PLAYLIST:");
        if (at < 0 || DiscHolder.objFromBin == null)
            return null;
        int id = Integer.parseInt(url.substring(at + 9, Math.min(url.length(), at + 14)));
        PlaylistDescriptor[] list = DiscHolder.objFromBin.Disc[0].PlayList;
        for (int i = 0; i < list.length; i++)
            if (list[i].id == id)
                return list[i];
        return null;
    }

    // the clock
    public void run() {
        long last = System.nanoTime();
        while (true) {
            try {
                Thread.sleep(TICK_MS);
            } catch (InterruptedException e) {
                return;
            }
            long now = System.nanoTime();
            ControllerEvent end = null;
            long from, to;
            synchronized (this) {
                if (closed)
                    return;
                long before = time;
                if (started)
                    time += (long) ((now - last) * (double) rate);
                last = now;
                if (time >= duration) {
                    time = duration;
                    if (started) {
                        started = false;
                        end = new EndOfMediaEvent(this);
                    }
                } else if (time < 0) {
                    time = 0;
                }
                from = before;
                to = time;
            }
            if (to > from)
                for (int i = 0; i < marks.length; i++)
                    if (marks[i] > from && marks[i] <= to)
                        fireMark(i);
            if (end != null)
                post(end);
        }
    }

    private void post(ControllerEvent e) {
        Object[] all = listeners.toArray();
        for (int i = 0; i < all.length; i++)
            ((ControllerListener) all[i]).controllerUpdate(e);
    }

    private void fireMark(int mark) {
        PlaybackMarkEvent e = new PlaybackMarkEvent(this, mark);
        Object[] all = markListeners.toArray();
        for (int i = 0; i < all.length; i++)
            ((PlaybackListener) all[i]).markReached(e);
    }

    // Controller

    public void start() {
        synchronized (this) {
            if (started || closed)
                return;
            // start() goes straight to started and posts only a StartEvent, without the realize
            // and prefetch transitions and events that a JMF Player goes through first.
            started = true;
        }
        TitleContextImpl.getInstance().addHandler(this);
        post(new StartEvent(this));
    }

    public synchronized void stop() {
        // No event is posted here, whereas a JMF Player posts a StopByRequestEvent when stop()
        // stops it.
        started = false;
    }

    public void close() {
        synchronized (this) {
            // Closing posts no ControllerClosedEvent, which a JMF Controller sends when it is
            // closed.
            closed = true;
            started = false;
        }
        TitleContextImpl.getInstance().removeHandler(this);
    }

    public synchronized void setMediaTime(Time now) {
        time = Math.max(0, Math.min(duration, now.getNanoseconds()));
    }

    public synchronized long getMediaNanoseconds() {
        return time;
    }

    public synchronized float getRate() {
        return rate;
    }

    public float setRate(float factor) {
        synchronized (this) {
            // Any rate, including zero or a negative one, is stored and returned unchanged,
            // whereas a JMF Clock may set a supported rate and return that one instead.
            rate = factor;
        }
        post(new RateChangeEvent(this, factor));
        return factor;
    }

    public Control[] getControls() {
        return new Control[] { this };
    }

    public void addControllerListener(ControllerListener listener) {
        listeners.addElement(listener);
    }

    public void removeControllerListener(ControllerListener listener) {
        listeners.removeElement(listener);
    }

    // ServiceMediaHandler

    public Locator[] getServiceContentLocators() {
        return new Locator[] { new org.davic.net.Locator(locator.toExternalForm()) };
    }

    // PlaybackControl

    public void skipToMark(int mark) {
        if (mark < 0 || mark >= marks.length)
            throw new IllegalArgumentException("no mark " + mark);
        synchronized (this) {
            time = marks[mark];
        }
        fireMark(mark);
    }

    public boolean skipToNextMark(int type) {
        long now = getMediaNanoseconds();
        for (int i = 0; i < marks.length; i++)
            if (marks[i] > now) {
                skipToMark(i);
                return true;
            }
        return false;
    }

    public boolean skipToPreviousMark(int type) {
        long now = getMediaNanoseconds();
        for (int i = marks.length - 1; i >= 0; i--)
            if (marks[i] < now) {
                skipToMark(i);
                return true;
            }
        return false;
    }

    public void addPlaybackControlListener(PlaybackListener listener) {
        markListeners.addElement(listener);
    }

    public void removePlaybackControlListener(PlaybackListener listener) {
        markListeners.removeElement(listener);
    }
}
