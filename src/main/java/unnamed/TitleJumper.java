package unnamed;

import javax.tv.service.SIManager;
import javax.tv.service.selection.ServiceContextException;
import javax.tv.service.selection.ServiceContextFactory;

import org.bluray.net.BDLocator;
import org.bluray.ti.DiscManager;
import org.bluray.ti.Title;
import org.bluray.ti.selection.TitleContext;
import org.davic.net.InvalidLocatorException;

public class TitleJumper
{	
	private static TitleJumper instance = null;
	
	private TitleJumper()
	{
	}

	public static TitleJumper getInstance()
	{
		if (instance == null)
			instance = new TitleJumper();
		return instance;
	}

	/**
	 * Starts the title with the start flag false.
	 */
	public void jumpToTitle(int titleNumber)
	{
		jumpToTitleWithStart(titleNumber, false);
	}

	public void jumpToTitleWithStart(int titleNumber, boolean startTitle)
	{
		// Running on a PC: store the title number in PSR 4 instead of jumping.
        if (Region.isOnPC)
        {
            // The cast requires RegionConfig to hand back a PlayerSettings instance whenever
            // isOnPC is set.
            PlayerSettings settings = (PlayerSettings) RegionConfig.getInstance().getPlayerSettings();
            settings.setPSR(4, titleNumber);
			MessageHub.getInstance().dispatch(4556, new Integer(titleNumber));
            return;
        }
        
        String id = DiscManager.getDiscManager().getCurrentDisc().getId();
		String jumpTitle = "bd://";
		if (id != null && id.length() > 0)
		{
        	String _id = id.toString();        
            while(_id.length()<32)
            {
        		_id = new StringBuffer("0").append(_id).toString();
            }        
            jumpTitle = new StringBuffer(jumpTitle).append(_id).toString();
            jumpTitle = new StringBuffer(jumpTitle).append(".").append(Integer.toHexString(titleNumber)).toString();
        	DebugLog.log(new StringBuffer("Inside JumpTitle URL is: ").append(jumpTitle).toString(), 40);
    		try
    		{
    			BDLocator bdl = new BDLocator(jumpTitle);
    			TitleContext tc = (TitleContext) ServiceContextFactory.getInstance().getServiceContext(ScreenManager.xletContext);
				SIManager siMgr = SIManager.createInstance();
				Title serviceToStart = (Title) siMgr.getService(bdl);
				// Subtitle handling is stopped before the jump even when no Title is found for the
				// locator.
				SubtitleFlagHolder.getInstance().stop();
				if(serviceToStart != null)
				{
					tc.start(serviceToStart,startTitle);
				}
				DebugLog.log("Done with Jump title!!", 40);
    		}
    		catch (SecurityException e)
    		{
    			// Failures are only printed, so the caller gets no signal that the jump did not
    			// happen.
    			e.printStackTrace();
    		}
    		catch (InvalidLocatorException e)
    		{
    			e.printStackTrace();
    		}
    		catch (ServiceContextException e)
    		{
    			e.printStackTrace();
    		}
    		catch (javax.tv.locator.InvalidLocatorException e)
    		{
    			e.printStackTrace();
    		}

		}
		else
		{
			// A null or empty disc id skips the jump entirely.
			DebugLog.log("Error Loading Disc id", 100);
		}
	}

	public int getRegister4()
	{
		// Reads register 4 through RegionConfig and narrows it to an int.
		return (int)RegionConfig.getInstance().getRegister(4);
	}
}
