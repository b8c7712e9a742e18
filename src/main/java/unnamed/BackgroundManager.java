/*
 * Loads a background image, reserves the default screen's background device, and shows either that
 * image or plain black on it, through one shared instance. reserveDevice gets the default
 * background device and asks it for the best configuration for a UHD template, which is built
 * once; if there is none, it uses the device's default configuration. Once the device is reserved,
 * it applies that configuration and keeps it as stillConfig if it supports still images. loadImage
 * sets the image that displayBackground and activateBackground later pass to stillConfig.
 * backgroundActive makes activateBackground and restoreBlackBackground act only when the state
 * changes.
 */
package unnamed;

import java.awt.Color;

import org.blurayx.uhd.ui.HBackgroundConfigurationTemplateUHD;
import org.havi.ui.HBackgroundConfiguration;
import org.havi.ui.HBackgroundDevice;
import org.havi.ui.HBackgroundImage;
import org.havi.ui.HConfigurationException;
import org.havi.ui.HPermissionDeniedException;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenDevice;
import org.havi.ui.HStillImageBackgroundConfiguration;

/**
 * Background manager.
 */

public class BackgroundManager
{
	/** The still image background configuration. */
	private HStillImageBackgroundConfiguration stillConfig = null;

    /** The UHD background configuration template. */
    private HBackgroundConfigurationTemplateUHD templateUHD = null;

	/** The resulting best UHD background configuration. */
	private HBackgroundConfiguration bestConfig = null;
	
    /** The background device. */
    private HBackgroundDevice bgDevice;

	/** Holds whether background is used. */
	private boolean backgroundActive = false;

	/**
	 * Replaced by loadImage, which flushes the previous image before loading the new one.
	 */
	private HBackgroundImage bgImage;

	/**
	 * Created lazily by getInstance; the private constructor leaves getInstance as the only way to
	 * get an instance.
	 */
	private static BackgroundManager instance = null;

	private BackgroundManager()
	{
	}

	public static BackgroundManager getInstance()
	{
		if (instance == null)
		{
			instance = new BackgroundManager();
		}
		return instance;
	}
	
	public void loadImage(String path) {
	    // flush it if it already exists
	    try {
            // Any exception from flushing the old image is ignored, so the new image is still
            // loaded.
            if (bgImage != null)
                bgImage.flush();
	    } catch (Exception e) {
	        
	    }
	    bgImage = GraphicsUtil.loadBackgroundImage(path);
	}

	public void displayBackground() 
	{
	    // Reserves the device on every call and leaves backgroundActive unchanged.
	    reserveDevice();
	    try {
	        // Nothing is shown until a configuration that supports still images has been found.
	        if (stillConfig != null) {
	            stillConfig.displayImage(bgImage);
	            stillConfig.setColor(Color.black);
	        }
	    } catch (Exception ex) {
	        Logger.log("set BG2 "+ex.toString(), 100);
	    }
	}
	
    private void reserveDevice() {
        HScreen screen = HScreen.getDefaultHScreen();
        if (screen != null)
        {
            bgDevice = screen.getDefaultHBackgroundDevice();
            if (templateUHD == null) {
                templateUHD = new HBackgroundConfigurationTemplateUHD ();
                // still image support is required
                templateUHD.setPreference(11, 1);
            }
            bestConfig = bgDevice.getBestConfiguration(templateUHD);
            // Falls back to the device's default configuration when no configuration matches the
            // template.
            if (bestConfig == null) {
                bestConfig = bgDevice.getDefaultConfiguration();
            }
            // When there is no configuration or the reservation is refused, stillConfig keeps its
            // earlier value, which may still be null.
            if (bestConfig == null)
                return;
            if (!((HScreenDevice)bgDevice).reserveDevice(new ResourceReleaseHandler(this)))
                return;
            
            try {
                // A failure here is only logged, and the configuration is still kept as
                // stillConfig below.
                bgDevice.setBackgroundConfiguration(bestConfig);
            } catch (Exception ex) {
                Logger.log("set BG1"+ex.toString(), 100);
            }

            // Get a background configuration suitable for displaying still
            //  images.
            if (bestConfig instanceof HStillImageBackgroundConfiguration)
            {
                stillConfig = (HStillImageBackgroundConfiguration)bestConfig;
            } 
        }

    }	

	public void restoreBlackBackground() 
	{
	    // Returns at once if the background is already black; the flag is cleared before setColor,
	    // so it stays false even if that call fails.
	    if (!backgroundActive)
	        return; // no state change

	    // from now on our state change to Black
	    backgroundActive = false;
	    
	    try {
            if(stillConfig != null) {
                stillConfig.setColor(Color.black);
                Logger.log("REsetting the background", 40);
            }
        } catch (HPermissionDeniedException e) {
            e.printStackTrace();
        } catch (HConfigurationException e) {
            e.printStackTrace();
        }	        
	}
	
	public void activateBackground() {
	    // The flag is set after reserveDevice even when the reservation returned early, so a
	    // second call does nothing until restoreBlackBackground runs.
	    if (backgroundActive)
	        return; // no state change
	    
	    // reserve the background device
	    reserveDevice(); 

	    // from now on our state change to background active
	    backgroundActive = true;
	    try {
	        if (stillConfig != null) {
	            stillConfig.displayImage(bgImage);
	        }
	    } catch (Exception ex) {
	        Logger.log("set BG2 "+ex.toString(), 100);
	    }
	}

	public boolean isSupported()
	{
		return true;
	}
	
	public void setKeepAlive(boolean status) {
	    
	}
}
