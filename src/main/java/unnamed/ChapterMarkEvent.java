/*
 * Mark event for a playback control whose getMark reports the mark held by the shared
 * ChapterMarkTracker instead of the value passed to the constructor.
 */
package unnamed;

import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackMarkEvent;

public class ChapterMarkEvent extends PlaybackMarkEvent
{
    
    public ChapterMarkEvent(PlaybackControl control, int mark)
    {
        super(control, mark);
    }
    
    private static final long serialVersionUID = 1L;

    public int getMark()
    {
        return ChapterMarkTracker.getInstance().getMark();
    }
}
