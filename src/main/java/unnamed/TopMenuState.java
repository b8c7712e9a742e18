/*
 * Top-menu state that plays the registry's top-menu playlist and starts at mark 1 instead of 0
 * when the splash check passes. Until its first onPresented sets register 703, audio and subtitle
 * requests made here are also pushed into the MAIN_FEATURE state, so the menu's language choice
 * seeds the feature; after that they go only to the base state.
 */
package unnamed;

import java.util.HashMap;

public class TopMenuState extends BaseState
{
    public static boolean AudioSilent = false;

    public TopMenuState(String id)
    {   
        super(id);

        requiredTitle = 0;
    }   

    public boolean isValid() 
    {   
        return( true );
    }   

    protected FeatureInfo getPlaylist() 
    {   
        return FeatureRegistry.getInstance().getPlaylist(getPLName());
    }   

    /**
     * Overwrites the shared Config.TOPMENU_NAME_DEFAULT with the _DV name whenever Dolby Vision is
     * supported, so every later reader of that field sees the change.
     */
    protected String getPLName()
    {   
        if (HdrCapabilities.supportsDolbyVision())
            Config.TOPMENU_NAME_DEFAULT = "TMPL Main Menu_DV";
        return Config.TOPMENU_NAME_DEFAULT;
    }   

    /**
     * Do not start at beginning of menu, if splash logo is being displayed.
     */
    protected boolean onEntry()
    {
        if ( isSplashPlayed() )
            startMark = 1;
        else
            startMark = 0;
        return true;
    }

    /**
     * Checks if splash logo has been played directly before Top Menu.
     * @return  true if splash logo has been played before Top Menu.
     */
    protected boolean isSplashPlayed()
    {
        // Register 511 is set by this state's onExit and cleared by MenuSelectorState.onEntry; a
        // zero or negative Config.SPLASH_DURATION makes the result false whatever the register
        // holds.
        if (GprAccess.getRegister511Flag() == true && Config.SPLASH_DURATION > 0) 
            return true;
        else
            return false;
    }

    protected void onExit()
    {
        GprAccess.setRegister511Flag(true);
    }

    public void setAudio(HashMap request)
    {
        // make sure that the language is set to menu language setting
        if(PlaybackSettings.currentMenuLanguage.charAt(0) == '_')
            Application.getInstance().setAttribute("SELECT_LANG", PlaybackSettings.currentMenuLanguage.substring(1));
        else
            Application.getInstance().setAttribute("SELECT_LANG", PlaybackSettings.currentMenuLanguage);

        // Register 703 is still clear before this state's first onPresented; until then the
        // request's audio is also applied to the MAIN_FEATURE state.
        if(!GprAccess.getRegister703Flag()){
            MenuNavigation.initLanguages();
            // The cast requires getStateByName to return a MainFeatureState; a null result fails
            // at setAudioOnly below.
            MainFeatureState state = (MainFeatureState)Application.getInstance().getStateByName("MAIN_FEATURE");

            state.setAudioOnly(request,false);
            // Any exception from syncAudioCodec is dropped so that super.setAudio still runs for
            // the menu.
            try{
                MenuNavigation.syncAudioCodec();
            }catch(Exception e){}

        }  
        super.setAudio(request);
    }

    public void setSubtitle(HashMap request)
    {
        // A leading underscore is dropped before the menu language is stored as SELECT_LANG, e.g.
        // "_fra" is stored as "fra".
        if(PlaybackSettings.currentMenuLanguage.charAt(0) == '_')
            Application.getInstance().setAttribute("SELECT_LANG", PlaybackSettings.currentMenuLanguage.substring(1));
        else
            Application.getInstance().setAttribute("SELECT_LANG", PlaybackSettings.currentMenuLanguage);

        // Before the first presentation the request goes to MenuNavigation.applyLanguageSettings
        // for the main feature and super.setSubtitle is not called.
        if(!GprAccess.getRegister703Flag())
        {
            MainFeatureState mf = (MainFeatureState)Application.getInstance().getStateByName("MAIN_FEATURE"); 
            MenuNavigation.applyLanguageSettings(request, mf, false);
        } else {
            super.setSubtitle(request);
        }

    }

    public void setAudio_old(HashMap request)
    {
        if(!GprAccess.getRegister703Flag()){
            //get mainFeatureStateTable from all the state table 
            BaseState mStateTable = (MainFeatureState)Application.getInstance().getStateByName("MAIN_FEATURE");

            if(mStateTable != null)
            {
                // audioStreamInfo[0] (FirstAudio)        
                AudioSettings audioStream = BaseState.getCurrentAudioStream(mStateTable);  // getting information of the first audio

                request.put("ADLG",audioStream.language);
                request.put("ACOM",audioStream.language);
                request.put("ATRI",audioStream.language);
                request.put("ADES",audioStream.language);

                String languageTmp = Application.getInstance().getLanguageSetting(audioStream.language);
                String zhoSet ="SM";
                // For zho the setting becomes a region variant: region C prefers SM, else TM;
                // other regions prefer TM, then CAN, then SM. For example, outside region C with a
                // zho CAN stream but no zho TM stream, the value is CAN.
                if("zho".equalsIgnoreCase(audioStream.language))
                {
                    if (RegionConfig.getInstance().getRegion() == Region.REGION_C)
                    {
                        if (hasAudioStreamWithRegion("zho","SM"))
                            zhoSet = "SM";
                        else 
                            zhoSet = "TM";
                    }
                    else
                    {
                        if (hasAudioStreamWithRegion("zho","TM"))
                            zhoSet = "TM";
                        else if (hasAudioStreamWithRegion("zho","CAN"))
                            zhoSet = "CAN";
                        else 
                            zhoSet = "SM";
                    }

                    languageTmp = zhoSet;
                }
                Application.getInstance().setSetting("ADLG", languageTmp );
                Application.getInstance().setSetting("ACOM", languageTmp );
                Application.getInstance().setSetting("ATRI", languageTmp );
                Application.getInstance().setSetting("ADES", languageTmp );
                Application.getInstance().setStateFlag(mStateTable.getStateName(), true);

                try{
                    MenuNavigation.syncAudioCodec();
                }catch(Exception e){}

                Logger.info("end of init 2", 50);
            }
        }

        super.setAudio(request);
    }

    protected void onPresented()
    {
        // Setting register 703 stops the main-feature seeding in setAudio, setSubtitle and
        // setAudio_old for later calls.
        GprAccess.setRegister703Flag(true);
    }

}
