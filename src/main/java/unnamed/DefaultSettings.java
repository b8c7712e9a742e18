package unnamed;

import java.util.ArrayList;

/**
 * Default project settings and constants.
 */
public class DefaultSettings extends PlaybackSettings {
	
	//
	// Project constants.
	// 
    
    public final static int SELECTOR_DISPLACEMENT = 7;

    //
	// Public methods.
	// 
    
    /**
     * Initializes static default settings.
     */
    public static void init() {
    	
        HAS_SPLASH = false;
        SPLASH_DELAY = 0;
        
        // A new list on each call, so repeated init leaves only "eng" rather than duplicates.
        projectsLanguages = new ArrayList();
        projectsLanguages.add("eng");
        
        CURRENT_MENU_LANGUAGE =
            Language.DEFAULT;
        
        // Runs after the splash and language fields above are set.
        PlaybackSettings.initPlayback();
        Application.getInstance().setValue("turnOffSubsWithDESAudio", "YES");
    }    
    
    /**
     * Resets the stored media time and the resume flag.
     */
    public static void resetAllResumeData() {
        Application.getInstance().setValue("mediaTime", new Long(0));
        GprAccess.setRegister703Flag(false);
    }
}
