/*
 * Handles the main (first tier) menu, which shows one of four containers depending on application
 * state. The main menu container is used when no state or an unrecognized state is current, a
 * feature pop-up during MAIN_FEATURE, and one of two VAM pop-ups during VAM. getCurrentContainer
 * makes that choice and, as a side effect, hides the other containers and toggles the title image;
 * getMainContainer routes the base class through it. Lifecycle and key events go to the
 * BaseTierMenu handlers, audio, subtitle and extras buttons open their submenu, and the ILSM
 * buttons move to the menu selector state, one after resetting stored playback state.
 */
package unnamed;

import java.util.HashMap;

/**
 * Handles behavior associated with firstTierMenu(main menu)
 */
public class FirstTierMenu extends BaseTierMenu
{
    /**
     * Looked up in onInit; it stays null if the presentation has no component with that id, and
     * getCurrentContainer checks for that before touching it.
     */
    ImageWidget DrWho_Title;   
    
    public void firstTierMenu_onInit(Object caller, Object params)
    {     
        DrWho_Title = (ImageWidget) presentation.findComponent("DrWho_Title");
        onInit(caller, params);
    }
    
    public void firstTierMenu_onLoad(Object caller, Object params)
    {
        onLoad(caller, params);
    }

    public void firstTierMenu_onActivate(Object caller, Object params)
    {
        onActivate(caller, params);
    }

    public void firstTierMenu_onDeactivate(Object caller, Object params)
    {
        onDeactivate(caller, params);
    }

    public void play_onOK(Object caller, Object params)
    {
        playMovieButtonPressed(caller, params);
    }

    public void puMainMenu_onOK(Object caller, Object params)
    {
        // The main-menu buttons differ only in the third argument: false for the pop-up button,
        // true for both AV variants.
        mainMenuButtonPressed(caller, params, false);
    }

    public void avMainMenu_onOK(Object caller, Object params)
    {
        mainMenuButtonPressed(caller, params, true);
    }

    public void puAvMainMenu_onOK(Object caller, Object params)
    {
        mainMenuButtonPressed(caller, params, true);
    }

    public void resumeFeature_onOK(Object caller, Object params)
    {
        resumeMovieButtonPressed(caller, params);
    }

    public void firstTierMenu_onFocus(Object caller, Object params)
    {
        onFocus(caller, params);
    }

    public void firstTierMenu_onUserEvent(Object caller, Object params)
    {
        onUserEvent(caller, params);
    }

    /**
     * Empty body, so user events forwarded by firstTierMenu_onUserEvent have no effect in this
     * class.
     */
    public void onUserEvent(Object caller, Object params) {
    }

    public void firstTierMenu_onUnload(Object caller, Object params)
    {
        onUnload(caller, params);
    }

    public void firstTierMenu_onKeyPressed(Object caller, Object params)
    {
        // Key presses are dropped while the presentation is not open.
        if (!presentation.isOpen()) return;

        onKeyPressed(caller, params);
    }

    public void firstTierMenu_onKeyReleased(Object caller, Object params)
    {
        onKeyReleased(caller, params);
    }

    public void puClose_onOK(Object caller, Object params)
    {
        closeButtonPressed(caller, params);
    }

    public void avClose_onOK(Object caller, Object params)
    {
        closeButtonPressed(caller, params);
    }

    public void puAvClose_onOK(Object caller, Object params)
    {
        closeButtonPressed(caller, params);
    }
    
    /**
     * Gets the main container
     */
    protected ControlContainer getMainContainer()
    {
        // Every call goes through getCurrentContainer, so fetching the main container also updates
        // which containers and which title state are visible.
        return getCurrentContainer();
    }
    
    public void scenes_onKeyPressed(Object caller, Object params) 
    {
    }
    public void puScenes_onKeyPressed(Object caller, Object params)
    {
    }
    
    public void puSpecialFeatures_onKeyPressed(Object caller, Object params)
    {
    }
    
    public void PU_Scenes_onKeyPressed(Object caller, Object params)
    {
    }
    
    /**
     * With no current state, the result is mainMenuContainer, and with MAIN_FEATURE it is
     * featurePUContainer. A VAM state whose preferred next state is MAIN_FEATURE gives
     * vamFromFeaturePUContainer, as does one whose preferred next state is VAM while the register
     * 550 flag is set. Any other VAM case gives vamPUContainer, and any other state name gives
     * mainMenuContainer. The containers not returned are hidden; the returned one is not made
     * visible here.
     */
    protected ControlContainer getCurrentContainer()
    {
        // the title is hidden while isVamState() holds
        if(MenuNavigation.isVamState() && DrWho_Title != null)
        {
            DrWho_Title.setVisible(false);
        }
        else if(DrWho_Title != null)
        {
            DrWho_Title.setVisible(true);
        }
       
        // With no current state the main menu is the target, so only the three pop-up containers
        // are hidden.
        if (Application.getInstance().getCurrentState() == null)
        {

            // hide the other cointainers' content
            if (featurePUContainer != null)
                featurePUContainer.setVisible(false);
            if (vamPUContainer != null)
                vamPUContainer.setVisible(false);
            if (vamFromFeaturePUContainer != null)
                vamFromFeaturePUContainer.setVisible(false);

            return mainMenuContainer;
        }
        else
        {
            String stateName = Application.getInstance().getCurrentState().getStateName();
            if ("MAIN_FEATURE".equals(stateName))
            {
                // hide the other cointainers' content
                if (mainMenuContainer != null)
                    mainMenuContainer.setVisible(false);
                if (vamPUContainer != null)
                    vamPUContainer.setVisible(false);
                if (vamFromFeaturePUContainer != null)
                    vamFromFeaturePUContainer.setVisible(false);

                return featurePUContainer;
            }
            else if ("VAM".equals(stateName))
            {
                /*
                * If the next state is known choose the proper cointainer
                */
                if ((Application.getInstance().getCurrentState().getPreferredNextState() != null && (Application.getInstance().getCurrentState().
                        getPreferredNextState()).equals("MAIN_FEATURE")))
                {
                    // hide the other cointainers' content
                    if (mainMenuContainer != null)
                        mainMenuContainer.setVisible(false);
                    if (featurePUContainer != null)
                        featurePUContainer.setVisible(false);
                    if (vamPUContainer != null)
                        vamPUContainer.setVisible(false);

                    return vamFromFeaturePUContainer;
                }
                else if ((Application.getInstance().getCurrentState().getPreferredNextState() != null &&
                        (Application.getInstance().getCurrentState().getPreferredNextState()).equals("VAM") &&
                        GprAccess.getRegister550Flag()))
                {
                    // hide the other cointainers' content
                    if (mainMenuContainer != null)
                        mainMenuContainer.setVisible(false);
                    if (featurePUContainer != null)
                        featurePUContainer.setVisible(false);
                    if (vamPUContainer != null)
                        vamPUContainer.setVisible(false);
                    return vamFromFeaturePUContainer;
                }
                
                // hide the other cointainers' content
                if (mainMenuContainer != null)
                    mainMenuContainer.setVisible(false);
                if (featurePUContainer != null)
                    featurePUContainer.setVisible(false);
                if (vamFromFeaturePUContainer != null)
                    vamFromFeaturePUContainer.setVisible(false);
                
                // Reached for VAM when the preferred next state is absent, is some other name, or
                // is VAM while the flag is false.
                return vamPUContainer;
            }
            else
            {

                // hide the other cointainers' content
                if (featurePUContainer != null)
                    featurePUContainer.setVisible(false);
                if (vamPUContainer != null)
                    vamPUContainer.setVisible(false);
                if (vamFromFeaturePUContainer != null)
                    vamFromFeaturePUContainer.setVisible(false);
                
                // Any state name other than MAIN_FEATURE and VAM falls back to the main menu
                // container, the same as when no state is current.
                return mainMenuContainer;
            }
        }
    }
   
    public void TM_ILSM_onOK(Object caller, Object params)
    {
        // The flag is set before changeState, so it is already in place when the menu selector
        // state is entered.
        GprAccess.setRegister511Flag(true);
        Application.getInstance().changeState(PlaybackStates.MENU_SELECTOR_STATE);

    }

    public void TM_ILSM_onKeyPressed(Object caller, Object params) 
    {
    }
    
    public void PU_ILSM_onOK(Object caller, Object params)
    {
        // same behavior as closeButton
        closeButtonPressed(caller, params);
    }
    public void PU_ILSM_onKeyPressed(Object caller, Object params)
    {
    }

    // Behavior executed for OK here.
    public void ilsm_onOK(Object caller, Object params)
    {
        doActivationEffect(caller, params);
        // reset the intro states
        ApplicationState logoState = Application.getInstance().getState("DR_WHO_LOGO");
        if (logoState != null)
        {
            logoState.resetState();
        }
        ApplicationState copyrightState = Application.getInstance().getState("COPYRIGHT_CARD");
        if (copyrightState != null)
        {
            copyrightState.resetState();
        }
        ResumeStore.resetDefaults();
        // reset the register settings
        GprAccess.setRegister511Flag(true);
        // reset stored subs and audio settings
        Application.getInstance().setSetting("subsSet", null);
        Application.getInstance().setSetting("audioSet", null);
        // reset the feature state
        ApplicationState mfs = (MainFeatureState) Application.getInstance().getState("MAIN_FEATURE");
        // setMediaTime takes a map; here it holds the single key "mediaTime" set to 0L.
        HashMap mediaTimeSettings = new HashMap();
        mediaTimeSettings.put("mediaTime", new Long(0L));
        mfs.setMediaTime(mediaTimeSettings);
        // go to the menu selector state
        Application.getInstance().changeState(PlaybackStates.MENU_SELECTOR_STATE);

    }

    public void ilsm_onKeyPressed(Object caller, Object params)
    {
    }
    protected void GenerateControlsInfo()
    {
        // Maps eight control ids to the menu each one opens, a plain and a PU_ variant each for
        // scenes, audio, subtitle and extras, and puts every one of them in OPEN_MENU_GROUP.
        mControlInfoMap.put("scenes", "scenesMenu");
        mControlGroupsMap.put("scenes", "OPEN_MENU_GROUP");

        mControlInfoMap.put("PU_Scenes", "scenesMenu");
        mControlGroupsMap.put("PU_Scenes", "OPEN_MENU_GROUP");

        mControlInfoMap.put("audio", "audioMenu");
        mControlGroupsMap.put("audio", "OPEN_MENU_GROUP");

        mControlInfoMap.put("PU_Audio", "audioMenu");
        mControlGroupsMap.put("PU_Audio", "OPEN_MENU_GROUP");

        mControlInfoMap.put("subtitle", "subtitleMenu");
        mControlGroupsMap.put("subtitle", "OPEN_MENU_GROUP");

        mControlInfoMap.put("PU_Subtitle", "subtitleMenu");
        mControlGroupsMap.put("PU_Subtitle", "OPEN_MENU_GROUP");

        mControlInfoMap.put("extras", "extrasMenu");
        mControlGroupsMap.put("extras", "OPEN_MENU_GROUP");

        mControlInfoMap.put("PU_Extras", "extrasMenu");
        mControlGroupsMap.put("PU_Extras", "OPEN_MENU_GROUP");
    }
    public void play_onKeyPressed(Object caller, Object params)
    {
    }
    
    /**
     * The scenes buttons are mapped in GenerateControlsInfo but have empty OK handlers here.
     */
    public void scenes_onOK(Object caller, Object params)
    {
    }
    public void PU_Scenes_onOK(Object caller, Object params)
    {
    }
    // Behavior executed for OK here.
    public void subtitle_onOK(Object caller, Object params)
    {
        // Subtitle, audio and extras buttons, in both plain and PU_ forms, open their menu through
        // openMenuWithFocus using the name constants from MenuRegistry. specialFeatures,
        // puSpecialFeatures and PU_extras open the extras menu as well.
        MenuNavigation.openMenuWithFocus(MenuRegistry.subtitleMenuName, presentation, caller, params);
    }
    // Behavior executed for OK here.
    public void PU_Subtitle_onOK(Object caller, Object params)
    {
        MenuNavigation.openMenuWithFocus(MenuRegistry.subtitleMenuName, presentation, caller, params);
    }
    // Behavior executed for OK here.
    public void audio_onOK(Object caller, Object params)
    {
        MenuNavigation.openMenuWithFocus(MenuRegistry.audioMenuName, presentation, caller, params);
    }
    // Behavior executed for OK here.
    public void PU_Audio_onOK(Object caller, Object params)
    {
        MenuNavigation.openMenuWithFocus(MenuRegistry.audioMenuName, presentation, caller, params);
    }
    // Behavior executed for OK here.
    public void extras_onOK(Object caller, Object params)
    {
        MenuNavigation.openMenuWithFocus(MenuRegistry.extrasMenuName, presentation, caller, params);

    }
    // Behavior executed for OK here.
    public void PU_Extras_onOK(Object caller, Object params)
    {
        MenuNavigation.openMenuWithFocus(MenuRegistry.extrasMenuName, presentation, caller, params);
    }
    public void extras_onKeyPressed(Object caller, Object params)
    {
    }
    public void audio_onKeyPressed(Object caller, Object params)
    {
    }
    public void subtitle_onKeyPressed(Object caller, Object params)
    {
    }
    public void puMainMenu_onKeyPressed(Object caller, Object params)
    {
    }
    public void PU_Extras_onKeyPressed(Object caller, Object params)
    {
    }
    public void PU_Audio_onKeyPressed(Object caller, Object params)
    {
    }
    public void PU_Subtitle_onKeyPressed(Object caller, Object params)
    {
    }
    /**
     * The submenu opened callbacks are empty, so nothing happens in this menu when a submenu
     * opens.
     */
    public void scenesMenu_onOpened(Object caller, Object params)
    {
    }
    public void extrasMenu_onOpened(Object caller, Object params)
    {
    }
    public void audioMenu_onOpened(Object caller, Object params)
    {
    }
    public void subtitleMenu_onOpened(Object caller, Object params)
    {
    }
    // Behavior executed for OK here.
    public void specialFeatures_onOK(Object caller, Object params)
    {
        MenuNavigation.openMenuWithFocus(MenuRegistry.extrasMenuName, presentation, caller, params);
    }
    public void specialFeatures_onKeyPressed(Object caller, Object params)
    {
    }
    // Behavior executed for OK here.
    public void puSpecialFeatures_onOK(Object caller, Object params)
    {
        MenuNavigation.openMenuWithFocus(MenuRegistry.extrasMenuName, presentation, caller, params);
    }
    // Behavior executed for OK here.
    public void PU_extras_onOK(Object caller, Object params)
    {
        MenuNavigation.openMenuWithFocus(MenuRegistry.extrasMenuName, presentation, caller, params);
    }
    public void PU_extras_onKeyPressed(Object caller, Object params)
    {
    }
}
