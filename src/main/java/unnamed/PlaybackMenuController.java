/*
 * Drives the playback menus from state-start, state-end, media-presented and user events, deciding
 * which screens BackgroundService shows, hides or closes. When PRE_DUMMY ends, playback starts at
 * once if resourceLoaded is already set; otherwise startWhenLoad is recorded and
 * onResourceLoadingComplete starts playback later, with both flags guarded by synchronized(this).
 * onStatePresented turns on pop-up mode for MAIN_FEATURE, EPISODE and VAM. In that mode pop_Timer
 * closes the first-tier pop-up after a timeout, and navigation keys or audio, subtitle and rate
 * changes restart the timeout. While isResumeMode is set, most handlers return early so the resume
 * screen is left alone.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.LinkedList;

public abstract class PlaybackMenuController extends BaseMenuController
{
    /**
     * Created in onLoad and attached to the presentation; the playbackListener_ handler names
     * below match the name it is given.
     */
    PlaybackListener listener;

    private static int pu_frame_x_location = 749;
    private static int pu_frame_y_location = 162;
    /**
     * Static copy of Config.SPLASH_DURATION taken in onLoad; zero or less means no splash timer is
     * created and the first-tier menu opens immediately.
     */
    private static int splashDelay = 0;

    /**
     * Replaced by initPopupTimer and nulled by closePUTimer, so every use checks for null first.
     */
    private ScreenTimer pop_Timer;
    private ScreenTimer splashTimer;

    /**
     * resourceLoaded and startWhenLoad are read and written only inside synchronized(this), so
     * whichever of PRE_DUMMY's end and resource completion happens second starts playback.
     */
    private boolean resourceLoaded;
    private boolean startWhenLoad;

    private ItemAnimator animation;
    private static Control videoFrame;
    /**
     * Timeout given to the pop-up timer whenever the first-tier or bookmarks pop-up opens; an
     * IntHolder user event can start a timer with a different value instead.
     */
    long popupTimeoutDuration = 20000;
    /**
     * Set when MAIN_FEATURE, EPISODE, VAM, ONLINE_TRAILER or POST_FEATURE_DUMMY ends; read and
     * cleared when MAIN_MENU media is presented, where a MAIN_FEATURE value triggers a selection
     * reset.
     */
    protected String lastState;
    /**
     * When false, the next state start for any state other than RESUME closes the resume screen,
     * clears resume mode and sets this back to true.
     */
    protected static boolean resumeMenuExitedGracefully = true;
    /**
     * Gates the VideoWindow restore calls made when presentations close and when a pop-up opens.
     */
    protected static boolean enableVideoResize = false;
    
    public static boolean lastStateIsVAM = false;

    public static void setResumeMenuExitedGracefully(boolean value) {
        resumeMenuExitedGracefully = value;
    }

    /**
     * Creates the listener, the splash timer only when the delay is positive, and the key sequence
     * that the FBI state compares against.
     */
    public void onLoad(Object source, Object arg)
    {
        listener = new PlaybackListener("playbackListener");
        splashDelay = Config.SPLASH_DURATION;

        if (splashDelay > 0)
        {
            splashTimer = new ScreenTimer("splashTimer", splashDelay, 1, false);
        }

        listener.attachPresentation(presentation);
        // Five-key sequence A, B, A, B, QUERY; onKeyPressed compares it position by position with
        // the keys the user enters.
        shortcutList = new LinkedList();
        shortcutList.add(new Integer(KeyCodes.SHORTCUT_KEY_A));
        shortcutList.add(new Integer(KeyCodes.SHORTCUT_KEY_B));
        shortcutList.add(new Integer(KeyCodes.SHORTCUT_KEY_A));
        shortcutList.add(new Integer(KeyCodes.SHORTCUT_KEY_B));
        shortcutList.add(new Integer(KeyCodes.QUERY_KEY));
        userEnteredList = new LinkedList();
    }

    public void onUnload(Object source, Object arg)
    {
        if (listener != null)
        {
            listener.dispose();
        }
    }

    public void onStateStart(Object source, Object arg)
    {
    	// Cleanup of a resume screen that was not left normally: it is closed without animation
    	// before this state's own handling runs.
    	if((resumeMenuExitedGracefully == false) && (!"RESUME".equals(arg))) {
    		isResumeMode = false;
    		resumeMenuExitedGracefully = true; 
    		BackgroundService bs = BackgroundService.getInstance();
    		ScreenBase resumeScreen = bs.getScreen(MenuIds.resumeMenuId);
    		bs.closeScreen(resumeScreen, presentation, null, false);
    	}

        // While the resume screen is up, the rest of state-start handling, including enabling
        // resume saving, is skipped.
        if (isResumeMode) return;
        
        ResumeStore.setSaveEnabled(true);

        Logger.debug("STATED Started " + arg);
        // The messages screen receives the state name as its argument.
        if ("MAIN_FEATURE".equals(arg) || "MAIN_MENU".equals(arg))
        {
            BackgroundService.getInstance().showScreen(MenuIds.messagesMenuId, null, arg);
        }

        if(!"MAIN_FEATURE".equals(arg))
        {
            if ("RESUME".equals(arg))
            {
                // Resume mode and the resume screen are used only when ResumeStore reports a
                // stored position; resume mode then blocks the other handlers until an
                // EnabledValue event or the cleanup above clears it.
                if (ResumeStore.isResuming())
                {
                    isResumeMode = true;
                    BackgroundService.getInstance().showScreen(MenuIds.resumeMenuId, null, null);
                }
            }
            else if ("ONLINE_TRAILER".equals(arg))
            {
                // An empty currentPresentationId takes the close path; any other value takes the
                // deactivate path, both with animation.
                if (!"".equals(MenuNavigation.currentPresentationId))
                    deactivateActivePresentationIfNotThis(true);
                else
                    closeActivePresentationIfNotThis(true);
            }
        }

        if ("MAIN_MENU".equals(arg))
        {
            // MAIN_MENU selects audio setting 1 for the default audio case and 2 otherwise; every
            // other state unmutes instead.
            if (MenuUtils.isDefaultAudio())
            {
                SessionManager.getInstance().setAudio(1);
            }
            else
            {
                SessionManager.getInstance().setAudio(2);
            }
        }
        else
        {
            SessionManager.getInstance().setMute(false);
        }
    }

    /**
     * Runs its body only while Region.resourceRepo is null, so resources are built once. The file
     * name joins RESOURCES_PATH, "resources", the HDR level label and ".xml". Load errors are
     * printed, and the repository is still built from whatever the builder collected. With
     * profile1Enabled the repository initializes without a loader screen; otherwise the loader
     * screen is shown first.
     */
    private void loadResources() {
    	if (Region.resourceRepo == null) {
	        ResourceBuilder builder = new ResourceBuilder();
	
	        try {
	        	HdrCapabilities hdrCap = HdrCapabilities.getInstance(); 
	        	String level = hdrCap.getLevelLabel();
	            XmlLoader.load(new XmlSource(new InputStreamReader(new FileInputStream(Region.RESOURCES_PATH + "resources" + level + ".xml"), "UTF-8")), builder, "");
	        } catch (FileNotFoundException ex) {
	            ex.printStackTrace();
	        } catch (XmlException ex)
	        {
	            ex.printStackTrace();
	        } catch (IOException ex)
	        {
	            ex.printStackTrace();
	        }
	
	        Region.resourceRepo = new ResourceRepository(builder);
	        if (ScreenManager.profile1Enabled) {
	            Region.resourceRepo.initialize(true);
	        } else{
	            BackgroundService.getInstance().showScreen(MenuIds.loaderMenuId, null, null);
	            Region.resourceRepo.initialize(false);
	        }
	        
	        // Subclass hook, called only after the repository exists.
	        registerSpecialMVCs();
    	}
    }

    protected abstract void registerSpecialMVCs();

    /**
     * Finds the current screen's controller and, if it is a BaseMenuController, clears its held
     * keys and ends its transaction before the state-specific handling in onStateEnd. With no
     * current screen it does nothing.
     */
    private void stopKeyHoldAndTransaction()
    {
        ControllerHost targetScreen;
        ScreenController targetMVC;
        targetScreen = BackgroundService.getInstance().getCurrentScreen();
        if (targetScreen == null)
        {
            return;
        }
        targetMVC = (ScreenController)targetScreen.getController();
        if (targetMVC instanceof BaseMenuController)
        {
            ((BaseMenuController)targetMVC).resetHoldKeys();
            ((BaseMenuController)targetMVC).endTransaction();
        }
    }

    public void onStateEnd(Object source, Object arg)
    {
        if(isResumeMode) return;
        // Cleared on every state end that is not in resume mode; onStatePresented sets it again
        // for the next state.
        isPopupMode = false;

        Logger.debug("STATE ENDED " + arg);
        stopKeyHoldAndTransaction();
        if ("ASSET_LOADER".equals(arg))
        {
            // The loader screen is closed here only when profile1 is off, because loadResources
            // shows it only in that case.
            loadResources();
            if(!ScreenManager.profile1Enabled)
                BackgroundService.getInstance().closeScreen(BackgroundService.getInstance().getScreen(MenuIds.loaderMenuId), null, null, false);
            Application.getInstance().startPlayback();

        }
        else if ("PRE_DUMMY".equals(arg))
        {
            // Shares the lock with onResourceLoadingComplete, so the check of resourceLoaded and
            // the setting of startWhenLoad cannot interleave with it.
            synchronized(this)
            {
                if (resourceLoaded)
                {
                    if(ScreenManager.profile1Enabled)
                        BackgroundService.getInstance().closeScreen(BackgroundService.getInstance().getScreen(MenuIds.loaderMenuId), null, null, false);
                    Application.getInstance().startPlayback();
                }
                else
                {
                    startWhenLoad = true;
                    // The loader screen stays up until onResourceLoadingComplete sees
                    // startWhenLoad and starts playback.
                    BackgroundService.getInstance().showScreen(MenuIds.loaderMenuId, null, null);
                }
            }
        }
        else if ("RESUME".equals(arg))
        {
            if (ResumeStore.isResuming())
            {
                isResumeMode = true;
                BackgroundService.getInstance().showScreen(MenuIds.resumeMenuId, null, null);
            }
        }
        else if ("MAIN_FEATURE".equals(arg))
        {
            // Same steps as the EPISODE branch: remember the state, cancel any animation, reset
            // the selection if the state completed, and close the slider screen. Other
            // presentations are closed with animation unless ChapterState.loaded is set.
            lastState = (String)arg;
            if (animation != null)
            {
                animation.cancel();
                animation = null;
            }
            if (Application.getInstance().getCurrentState().isCompleted() == true)
            {
                menuResetAction();
            }

            BackgroundService.getInstance().closeScreen(BackgroundService.getInstance().getScreen(MenuIds.sliderMenuId), null, null, false);
            if (!ChapterState.loaded)
            {
                if (!"".equals(MenuNavigation.currentPresentationId))
                    deactivateActivePresentationIfNotThis(true);
                else
                    closeActivePresentationIfNotThis(true);
            }
        }
        else if ("EPISODE".equals(arg))
        {
            lastState = (String)arg;
            if (animation != null)
            {
                animation.cancel();
                animation = null;
            }
            
            if (Application.getInstance().getCurrentState().isCompleted() == true)
            {
                menuResetAction();
            }

            BackgroundService.getInstance().closeScreen(BackgroundService.getInstance().getScreen(MenuIds.sliderMenuId), null, null, false);
            if (!ChapterState.loaded)
            {
                if (!"".equals(MenuNavigation.currentPresentationId))
                    deactivateActivePresentationIfNotThis(true);
                else
                    closeActivePresentationIfNotThis(true);
            }
        }
        else if ("VAM".equals(arg))
        {
            lastState = (String)arg;
            // VAM always takes the close path with animation, whatever currentPresentationId
            // holds.
            closeActivePresentationIfNotThis(true);
        }
        else if ("MAIN_MENU".equals(arg))
        {
            if (!"".equals(MenuNavigation.currentPresentationId))
            {
                // MAIN_MENU closes or deactivates without animation, so the video frame is not
                // hidden and the video window is not restored.
                deactivateActivePresentationIfNotThis(false);
            }
            else
            {
                closeActivePresentationIfNotThis(false);
            }
        }
        else if ("ONLINE_TRAILER".equals(arg))
        {
            lastState = (String)arg;
            deactivateActivePresentationIfNotThis(false);
        }
        else if ("POST_FEATURE_DUMMY".equals(arg)){
        	// Only recorded; no screens change for this state.
        	lastState = "POST_FEATURE_DUMMY";
        }
    }

    protected void closeActivePresentationIfNotThis(boolean animation)
    {
        // Delegates with isClosed set to true.
        closeDeactivateActivePresentationIfNotThis(animation, true);
    }

    protected void deactivateActivePresentationIfNotThis(boolean animation)
    {
        // Delegates with isClosed set to true, the same as closeActivePresentationIfNotThis.
        closeDeactivateActivePresentationIfNotThis(animation, true);
    }

    /**
     * Acts only when the current screen is not this controller's own presentation. It closes that
     * screen inside a renderer transaction. With animation, the video frame is hidden before the
     * transaction ends, and the video window is restored afterward when resizing is enabled.
     */
    private void closeDeactivateActivePresentationIfNotThis(boolean animation, boolean isClosed){
        BackgroundService bs = BackgroundService.getInstance();
        ScreenBase currPres = bs.getCurrentScreen();
        ScreenRenderer renderer = ScreenRenderer.getInstance();        
        if (!currPres.getId().equals(presentation.getId()))
        {
            renderer.beginTransaction();
            closePresentation(bs, currPres);
            if (animation)
            {
                if (videoFrame != null)
                {
                    videoFrame.setVisible(false);
                }
                renderer.endTransaction();
                if (enableVideoResize) {
                    VideoWindow.getInstance().restoreIfChanged();
                }
		    } else {
                renderer.endTransaction();
            }            
        }
    }

    private void closePresentation(BackgroundService bs, ScreenBase screen) {
        bs.closeScreen(screen, screen, "no", true);                    
    } 

    /**
     * HDR conversion mode is refreshed on every call, even in resume mode. When MAIN_MENU media
     * appears, the recorded menu history is redrawn if a presentation id is set. Otherwise the
     * first-tier menu opens immediately if the splash already played, or else when the splash
     * timer fires.
     */
    public void playbackListener_onMediaPresented(Object source, Object arg)
    {
    	HdrCapabilities hdrCapabilities = HdrCapabilities.getInstance();
    	Config.IS_HDR_CONVERSION_MODE = hdrCapabilities.isHdrConversionMode();
        if(isResumeMode) return;

        String currState = Application.getInstance().getCurrentState().getStateName();

        if ("MAIN_MENU".equals(currState))
        {
            if (lastState != null)
            {
                if (lastState.equals("MAIN_FEATURE"))
                {
                    menuResetAction();
                }
                lastState = null;
            }

            if (!"".equals(MenuNavigation.currentPresentationId))
            {
                showMenus();
            }
            else
            {
                if (animation != null)
                {
                    animation.cancel();
                }

                if (checkIfSplashAlreadyPlayed())
                {
                    showFirstTierMenu();
                }
                else
                {
                    if (splashDelay > 0)
                    {
                        splashTimer.start(presentation);
                    }
                    else
                    {
                        showFirstTierMenu();
                    }
                }
            }
            // Runs on every MAIN_MENU presentation, after the menus are opened, whatever the
            // branches above did.
            menuResetAction();
        }
        else if ("VAM".equals(currState))
        {
            // A VAM state shows the slideshow screen only when its type equals 2.
            if (Application.getInstance().getCurrentState().getType() == 2)
            {
                BackgroundService.getInstance().showScreen(MenuIds.slideshowMenuId, null, null);
            }
        }
    }

    /**
     * Overridable hook; the base version clears the MenuNavigation selection.
     */
    protected void menuResetAction() {
        MenuNavigation.resetSelection();
    }

    /**
     * Reads a flag through GprAccess; when it is true, the splash delay is skipped.
     */
    protected boolean checkIfSplashAlreadyPlayed()
    {
        return GprAccess.getRegister511Flag();
    }

    /**
     * When the first tier is shown, its items animate out and the screen is hidden with "yes".
     * Otherwise, inside a renderer transaction, a VAM state switches the screen to itself. Any
     * other screen is hidden with "no", except the bookmarks menu in bookmarks mode, which passes
     * null. Either way, onPopUpClosed is broadcast at the end.
     */
    public void closePUMenus()
    {
        BackgroundService bs = BackgroundService.getInstance();
        ScreenBase currPres = bs.getCurrentScreen();
        if (MenuNavigation.isFirstTierShown())
        {
            MenuAnimations.animateList(currPres.items, false);
            bs.hideScreen(currPres, "yes", true);
        }
        else
        {
            ScreenRenderer renderer = ScreenRenderer.getInstance();
            renderer.beginTransaction();
            if (MenuNavigation.isVamState())
            {
                bs.switchScreen(currPres, currPres, null, true);
            }
            else
            {
                String hideMode = "no";
                if (currPres.getId().equals(getBookmarksPresentationName()) && isBookmarksMenuMode)
                    hideMode = null;
                bs.hideScreen(currPres, hideMode, true);
            }
            renderer.endTransaction();
        }
        bs.sendEvent(null, "onPopUpClosed");
    }

    public void onResourceLoadingComplete(Object source, Object arg)
    {
        // Same lock as the PRE_DUMMY branch of onStateEnd; playback starts here only if that
        // branch already asked for it.
        synchronized(this)
        {
            resourceLoaded = true;
            if(startWhenLoad)
            {
                if(ScreenManager.profile1Enabled)
                    BackgroundService.getInstance().closeScreen(BackgroundService.getInstance().getScreen(MenuIds.loaderMenuId), null, null, false);
                Application.getInstance().startPlayback();
            }
        }
    }

    /**
     * The old timer is stopped before being replaced, so it cannot fire after the new one is made;
     * the new one does not run until startPUTimer.
     */
    private void initPopupTimer(long timeout)
    {
        if (pop_Timer != null)
            pop_Timer.stop();
        pop_Timer = new ScreenTimer("pop_Timer", timeout, 1, false);
    }

    private void startPUTimer()
    {
        if (pop_Timer != null)
        {
            pop_Timer.start(presentation);
        }
    }

    private void closePUTimer()
    {
        if (pop_Timer != null)
        {
            pop_Timer.stop();
            pop_Timer = null;
        }
    }

    /**
     * Stopping and then starting restarts the count from zero. Nothing happens while the
     * presentation is hidden or no timer exists.
     */
    public void resetPUTimer()
    {
        synchronized(this)
        {
            if (presentation.isVisible() && pop_Timer != null)
            {
                pop_Timer.stop();
                pop_Timer.start(presentation);
            }
        }
    }

    public void pop_Timer_onTimerTick(Object source, Object arg)
    {
        // The timeout closes the pop-up only in pop-up mode, not while ChapterState.loaded is set,
        // and only when the first tier is showing.
        if (isPopupMode)
        {
            if (ChapterState.loaded) return;

            if (MenuNavigation.isFirstTierShown())
            {
                closePUMenus();
                closePUTimer();
            }
        }
    }

    public void splashTimer_onTimerTick(Object source, Object arg)
    {
        showFirstTierMenu();
    }

    /**
     * Opens the first-tier screen, whose name comes from an overridable getter, with an
     * OPEN_FROM_PARENT request.
     */
    protected void showFirstTierMenu()
    {
        BaseState currentState = Application.getInstance().getCurrentState();
        MenuOpenRequest menuOpenRequest = new MenuOpenRequest(MenuOpenModes.OPEN_FROM_PARENT);
        BackgroundService.getInstance().showScreen(getFirstTierPresentationName(), null, menuOpenRequest);
    }

    public void playbackMenu_onKeyPressed(Object source, Object arg)
    {
        onKeyPressed(source, arg);
    }

    protected void onKeyPressed(Object source,Object arg)
    {

        // Any navigation key in pop-up mode postpones the pop-up timeout.
        if (isPopupMode && MenuNavigation.isNavigationKey(presentation, arg))
        {
            resetPUTimer();
        }
        int keyCode = ((KeyEvent)arg).getKeyCode();

        // Entering the shortcut key sequence during the FBI state jumps to the main menu
        if("FBI".equals(Application.getInstance().getCurrentState().getStateName()))
        {
            // Each key is appended. Once the list has five entries it is compared element by
            // element: A, B, A, B, QUERY changes to MAIN_MENU, while a sequence such as A, B, B,
            // A, B fails at index 2 and clears the list.
            userEnteredList.add(new Integer(keyCode));

            if(userEnteredList.size() == shortcutList.size())
            {
                boolean match = false;
                for (int i=0;i<userEnteredList.size();i++)
                {
                    if( ((Integer)shortcutList.get(i)).intValue() != ((Integer)userEnteredList.get(i)).intValue())
                    {
                        match = false;
                        break;
                    }
                    match = true;
                }
                if (match == true)
                {
                    Application.getInstance().changeState("MAIN_MENU");
                }
                else
                {
                    userEnteredList = new LinkedList();
                }

            }

            // The reset key clears the list at any point, including right after it was appended.
            if (keyCode == KeyCodes.SHORTCUT_RESET_KEY)
            {
                userEnteredList = new LinkedList();
            }
        }

     // Debug builds log the current subtitle and audio stream details and the subtitle flag when
     // key 3 is pressed.
     if (Region.DEBUG_BUILD && ((KeyEvent)arg).getKeyCode() == KeyEvent.VK_3)
     {
         boolean flag = RegionConfig.getInstance().getSubsFlag();
       AudioSettings subsStream = getCurrentSubsStream();
        AudioSettings audioStream = getCurrentAudioStream();

         if(subsStream != null){
       Logger.log("Subs: " + subsStream.name + " , ID: " + subsStream.number + " , Lang: " + subsStream.language , Region.minLogLevel+1);
                 Logger.log("Subs Flag: " + flag, Region.minLogLevel+1);
         }
         if(audioStream !=null)
              Logger.log("Audio: " + audioStream.name + " , ID: " + audioStream.number + " , Lang: " + audioStream.language , Region.minLogLevel+1);
      }

        // Everything below runs only in pop-up mode.
        if (!isPopupMode)
            return;
        String currState = Application.getInstance().getCurrentState().getStateName();

        keyCode = ((KeyEvent)arg).getKeyCode();
        // The query key dumps the HDR registers to the log when Config.ENABLE_QUERY is set.
        if (Config.ENABLE_QUERY && keyCode == KeyCodes.QUERY_KEY)
        {
        	HdrCapabilities hdrCapabilities = HdrCapabilities.getInstance();
        	hdrCapabilities.logRegisterDump();
        }
    }

    protected Byte getVersionID()
    {
        return ChapterState.activeSet;
    }

    /**
     * Bookmarks mode is set before the screen opens so closePUMenus later picks the null hide
     * mode. onPopUpOpening is broadcast first, and a fresh timeout starts last.
     */
    protected void openBookmarksMenu(BackgroundService bs)
    {
        isBookmarksMenuMode = true;
        MenuOpenRequest menuOpenRequest = new MenuOpenRequest(MenuOpenModes.OPEN_FROM_PARENT);
        bs.sendEvent(null, "onPopUpOpening");
        bs.showScreen(getBookmarksPresentationName(), null, menuOpenRequest);
        initPopupTimer(popupTimeoutDuration);
        startPUTimer();
    }

    /**
     * Set when the resume screen opens; cleared by an EnabledValue user event or by the cleanup in
     * onStateStart.
     */
    protected boolean isResumeMode = false;
    protected Hashtable mControlGroupsMap = new Hashtable();
    protected Hashtable mControlInfoMap = new Hashtable();
    LinkedList shortcutList;
    LinkedList userEnteredList;
    /**
     * True only while the presented state is MAIN_FEATURE, EPISODE or VAM.
     */
    protected boolean isPopupMode = false;
    protected boolean isBookmarksMenuMode = false;

    /**
     * A video window marked busy by onPopUpOpening is restored on the next media start, and its
     * busy mark is cleared.
     */
    public void playbackListener_onMediaStart(Object source, Object arg)
    {
        VideoWindow vi = VideoWindow.getInstance();
        if(vi.isBusy())
        {
            vi.restoreIfChanged();
            vi.setBusy(false);
        }
    }

    /**
     * Stops the timeout, leaves bookmarks mode and refreshes the renderer.
     */
    public void onPopUpClosed(Object source, Object arg)
    {
        closePUTimer();
        isBookmarksMenuMode = false;
        ScreenRenderer.getInstance().refresh();
    }

    public void onPopUpOpening(Object source, Object arg)
    {
        // Does nothing unless video resizing is enabled; the busy mark makes the next media start
        // restore the window.
        if(enableVideoResize) {   
            BackgroundManager.getInstance().displayBackground();
            if (videoFrame != null) videoFrame.setVisible(true);
            VideoWindow vi = VideoWindow.getInstance();        
            vi.restorePlane();
        
            vi.setBusy(true);
            ScreenRenderer.getInstance().refresh();
        }
    }

    /**
     * Ignored in resume mode, while ChapterState.loaded is set, or outside pop-up mode. A shown
     * first tier is closed. In VAM with recorded menus, the pop-up key returns to the state stored
     * in the previousState property. Any other case reopens the pop-up.
     */
    public void onPopUpPressed(Object source, Object arg)
    {
        if (isResumeMode) return;

        if (ChapterState.loaded) return;

        Application application = Application.getInstance();
        BaseState state = application.getCurrentState();
        String vamPieceName = (String)application.getProperty("vamPieceName");

        if (isPopupMode)
        {
            if (MenuNavigation.isFirstTierShown())
            {
                closePUMenus();
                closePUTimer();
            }
            else if (!"".equals(MenuNavigation.currentPresentationId))
            {
                if ("VAM".equals(state.getStateName()))
                {
                    String prevState = (String)Application.getInstance().getProperty("previousState");
                    Application.getInstance().changeState(prevState);
                    return;
                }
                closePUTimer();
                showPUMenu();
            }
            else
            {
                if (animation != null)
                    animation.cancel();
                showPUMenu();
            }
        }
    }

    /**
     * Order matters: the opening event goes out first, then the menu opens, then a new timer is
     * created and started.
     */
    protected void showPUMenu()
    {
        BackgroundService.getInstance().sendEvent(null, "onPopUpOpening");
        showFirstTierMenu();
        initPopupTimer(popupTimeoutDuration);
        startPUTimer();
    }

    /**
     * Reopens every id in idHistory in order inside one renderer transaction, all sharing one DRAW
     * request built from the current presentation and selected item. In the main feature state,
     * the selection is reset afterward.
     */
    protected void showMenus()
    {
        MenuOpenRequest menuOpenRequest = new MenuOpenRequest(MenuNavigation.currentPresentationId, MenuOpenModes.DRAW, MenuNavigation.selectedItemId, null);
        int size = MenuNavigation.idHistory.size();

        ScreenRenderer.getInstance().beginTransaction();
        int i;
        for (i=0; i < size; i++) {
            String presentationId = (String)MenuNavigation.idHistory.get(i);
            boolean lastScreen = (i == MenuNavigation.idHistory.size() - 1);
            if (lastScreen) {
                boolean flag802 = GprAccess.getRegister802Flag();
            }
            BackgroundService.getInstance().openChildMenu(presentationId, menuOpenRequest);
        }
        ScreenRenderer.getInstance().endTransaction();

        if (MenuNavigation.isMainFeatureState())
        {
            menuResetAction();
        }
    }

    public void onStatePresented(Object source, Object arg)
    {

        // Pop-up mode is on only for the three playback states and is off for every other state.
        if ("MAIN_FEATURE".equals(arg) || "EPISODE".equals(arg) || "VAM".equals(arg))
        {
            isPopupMode = true;
        }
        else
        {
            isPopupMode = false;
        }
    }

    public void onRateChangeEvent(Object source, Object arg)
    {
        if (isPopupMode)
        {
            resetPUTimer();
        }
    }

    /**
     * In resume mode the change is ignored. Otherwise resume saving is enabled, and in pop-up mode
     * the timeout restarts.
     */
    public void onPrimaryAudioChange(Object source, Object arg)
    {
        if (isResumeMode) return;

        ResumeStore.setSaveEnabled(true);

        if (isPopupMode)
        {
            resetPUTimer();
        }
    }

    public void onSubtitleChange(Object source, Object arg)
    {
        if (isResumeMode) return;

        ResumeStore.setSaveEnabled(true);

        if (isPopupMode)
        {
            resetPUTimer();
        }
    }

   /**
    * A subtitle flag change is handled exactly like a subtitle stream change.
    */
   public void onSubtitleFlagChange(Object source, Object arg) {
        onSubtitleChange( source, arg);
   }
    /**
     * Base version returns null; ScenesMenuController returns its scenes list.
     */
    protected ControlContainer getMainContainer()
    {
        return null;
    }

    /**
     * Acts on the type of arg. An IntHolder starts a new timer with that timeout. A
     * ClosePopUpTrigger closes a shown first tier in pop-up mode. An EnabledValue clears resume
     * mode and, when enabled outside MAIN_MENU, reruns the media-presented handling, also showing
     * the slider in MAIN_FEATURE. A CloseOverlaysEvent hides the video frame and closes open
     * pop-ups during a video state.
     */
    public void onUserEvent(Object source, Object arg)
    {
        if (arg instanceof IntHolder)
        {
            initPopupTimer(((IntHolder)arg).getIntValue());
            startPUTimer();

        }
        else if(arg instanceof ClosePopUpTrigger )
        {
            if (isPopupMode && MenuNavigation.isFirstTierShown())
            {
                closePUMenus();
                closePUTimer();
            }
        }
        else if (arg instanceof EnabledValue)
       {
         isResumeMode = false;
            EnabledValue val = (EnabledValue) arg;
            if (val.enabled == true) {
                String currState = Application.getInstance().getCurrentState().getStateName();
                if (!"MAIN_MENU".equals(currState))
                {
                    playbackListener_onMediaPresented(null, arg);
                    if ("MAIN_FEATURE".equals(currState)) {
                        BackgroundService.getInstance().showScreen(MenuIds.sliderMenuId, null, arg);
                    }
                }
            }
        }
        else if(arg instanceof  CloseOverlaysEvent )
        {
            if(videoFrame != null) videoFrame.setVisible(false);
            if (MenuNavigation.isVideoStateActive())
            {
                if (MenuNavigation.isFirstTierShown() || isBookmarksMenuMode)
                {
                    closePUMenus();
                    closePUTimer();
                    isBookmarksMenuMode = false;
                }
            }
        }
    }

    protected void GenerateControlsInfo() {
    }

    protected Hashtable getControlGroupsMap()
    {
        return mControlGroupsMap;
    }

    protected Hashtable getControlInfoMap()
    {
        return mControlInfoMap;
    }
    
    
    /**
     * Walks the first disc's playlists to find the one whose id matches the session playlist, then
     * searches only its first play item and first angle. It returns the first primary audio stream
     * whose number equals the configured one. It returns null when nothing matches or when any
     * exception is thrown during the walk, which is printed.
     */
    public AudioStream getCurrentAudioStream() {        
        try {
            int number = RegionConfig.getInstance().getAudioStreamNumber();
            int playlistId = SessionManager.getInstance().getPlaylist();
            PlaylistDescriptor[] playlist = DiscHolder.objFromBin.Disc[0].PlayList;
            for (int i = 0; i < playlist.length; i++)
            {
                if (playlist[i].id == playlistId)
                {
                    AudioStream[] audioStream = playlist[i].PlayItem[0].Angle[0].PrimaryAudioStream;
                    for (int j = 0; j < audioStream.length; j++)
                    {
                        if ( audioStream[j].number == number)
                        {
                            return audioStream[j];
                        }
                    }
                }
            }
           
        } catch(Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same lookup as getCurrentAudioStream, but over the PG/text subtitle streams and the
     * configured subtitle number.
     */
    public SubtitleStream getCurrentSubsStream() {
    
    try {
        int number = RegionConfig.getInstance().getSubsStreamNumber();
        int playlistId = SessionManager.getInstance().getPlaylist();
        PlaylistDescriptor[] playlist = DiscHolder.objFromBin.Disc[0].PlayList;
        for (int i = 0; i < playlist.length; i++)
        {
            if (playlist[i].id == playlistId)
            {
                SubtitleStream[] subsStream = playlist[i].PlayItem[0].Angle[0].PGtextSTStream;
                for (int j = 0; j < subsStream.length; j++)
                {
                    if ( subsStream[j].number == number) { return subsStream[j]; }
                }
            }
        }
        
    } catch(Exception e) {
        e.printStackTrace();
    }
    
    return null;
}

    /**
     * Overridable so subclasses can open other first-tier and bookmarks screens.
     */
    public String getFirstTierPresentationName(){return MenuIds.firstTierMenuId;};
    public String getBookmarksPresentationName(){return MenuIds.bookmarksMenuId;};

}
