/*
 * Static helpers for a menu UI built on an application state machine. They record which item was
 * picked in which presentation, drive button visibility, selection and skins, switch application
 * states such as VAM, PIP and MAIN_FEATURE, change audio and subtitle streams, and seed the
 * language values the player reads. All state lives in static fields, so every caller shares one
 * selection history: currentPresentationId, selectedItemId, idMap and idHistory. Item activation
 * draws the button, pauses so the change is seen, records the state being left, then changes
 * state. Stream selection goes through changeAudioOrSubtitle and then re-skins the buttons. No
 * drawing change appears on screen until ScreenRenderer is flushed.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.CRC32;

public class MenuNavigation {
    public static final String ACTIVATE_SKIN_KEY = "activateSkin";
    public static final String DEFAULT_SKIN_KEY = "default";

    /**
     * Presentation and item id of the last activation, written by rememberSelection and
     * activatePip. They start as empty strings so equality checks never meet null, and
     * resetSelection puts them back to that.
     */
    public static String currentPresentationId = "";
    public static String selectedItemId = "";
    public static String pendingId = "";
    /**
     * Cleared by resetSelection together with the selection history.
     */
    public static boolean pendingFlag= false;
    /**
     * Maps a presentation id to the id of the item selected in it. buildPresentationMap fills it,
     * and selectNextItem can move the current presentation's entry to the following sibling.
     */
    public static HashMap idMap = new HashMap();
    /**
     * Presentation ids in the order buildPresentationMap recorded them, from the first tier
     * onward, with the current presentation appended last.
     */
    public static LinkedList idHistory = new LinkedList();
    public static boolean unusedFlagNo = false;
    public static boolean firstTimeResumeBetweenFeature = true;
    private static String mainFeatureName = null;
    /**
     * The two configurable key codes default to the R and S keys and change only through the
     * accessors below.
     */
    private static int keyCodeFirst = KeyEvent.VK_R;
    private static int keyCodeSecond = KeyEvent.VK_S;
    /**
     * Full audio key stored by handleSelection before it switches into a commentary stream.
     */
    private static String savedState = null;
    public static boolean disabled = false;
    
    

	
	public static int getKeyCodeFirst() {
		return keyCodeFirst;
	}
	
	public static void setKeyCodeFirst(int keyCodeFirst) {
		MenuNavigation.keyCodeFirst = keyCodeFirst;
	}
	
	public static int getKeyCodeSecond() {
		return keyCodeSecond;
	}
	
	public static void setKeyCodeSecond(int keyCodeSecond) {
		MenuNavigation.keyCodeSecond = keyCodeSecond;
	}
	
	/**
	 * Stores the name, then writes the registry id of the feature, narrowed to short so only its
	 * low 16 bits survive. The lookup result is dereferenced, so featureName must be registered.
	 * With flag set, the MAIN_FEATURE state also gets a required title.
	 */
	public static void selectFeature(String featureName, boolean flag) {
		mainFeatureName = featureName;
		GprAccess.setRegister517Short(
			(short) FeatureRegistry.instance().findFeature(featureName).getId());
		if(flag) {
			BaseState state = Application.current().getState("MAIN_FEATURE");
			if(mainFeatureName.indexOf("HDR") >= 0)
				state.setRequiredTitle(1);
			else
				state.setRequiredTitle(1);
		}
	}
	
	public static void initColors()
	{
		Color white = new Color(1f, 1f, 1f, 1f);//WHITE
		Color offWhite = new Color(0.4970703f, 0.4970703f, 0.4970703f, 1);//OFF_WHITE
	}


	/**
	 * Builds two 100x100 squares at x 850 and x 970, which leaves a 20-pixel gap between them. It
	 * attaches both to the shared renderer and flushes so they appear at once.
	 */
	public static void drawColorSquares()
	{
		//WHITE
		Color white = new Color(255, 255, 255, 1);
		ColorRect colorRectWhite = new ColorRect(100, 100, white);
		ImageWidget iconWhite = new ImageWidget("white" , 100, 100, colorRectWhite);
		iconWhite.setPosition(850,540);
		iconWhite.setMaxSize(Integer.MAX_VALUE);
		
		//OFF WHITE
		Color offWhite =new Color(127, 127, 127, 1);
		ColorRect colorRectOffWhite = new ColorRect(100, 100, offWhite);
		ImageWidget iconOffWhite = new ImageWidget("off_white" , 100, 100, colorRectOffWhite);
		iconOffWhite.setPosition(970,540);
		iconOffWhite.setMaxSize(Integer.MAX_VALUE);
		
		
		ScreenRenderer w = ScreenRenderer.instance();
		iconWhite.attachTo(w);
		iconOffWhite.attachTo(w);
		w.flush();
		Logger.info( "COLOR SQUARES DRAWN", 1000000);
		
	}


	
	/**
	 * With two features the name is cached. The MAIN_FEATURE state is consulted only while the
	 * cache is null, so a name set by selectFeature or setMainFeatureName wins. Otherwise the name
	 * is re-read from that state on every call and overwrites the cache. The result is null when
	 * no state exists and nothing was cached.
	 */
	public static String getMainFeatureName() {
		if(Config.HAS_2_FEATURES) {
			if(mainFeatureName == null) {
				MainFeatureState state = (MainFeatureState) Application.current().getState("MAIN_FEATURE");
				if(state != null)
					mainFeatureName = state.getMainFeaturePLName();
			}
		}
		else {
			MainFeatureState state = (MainFeatureState) Application.current().getState("MAIN_FEATURE");
			if(state != null)
				mainFeatureName = state.getMainFeaturePLName();
		}
		return mainFeatureName;
	}
	
	public static void setMainFeatureName(String mfName) {
		mainFeatureName = mfName;
		// The config default is updated too, so later default lookups use the same name.
		Config.FEATURE_NAME_DEFAULT = mfName;
	}
	
	/**
	 * param must be a Button because of the cast. It is drawn deselected and flushed; when
	 * remainOnSelectedState is set it is shown again after a 300 ms pause. The menu request then
	 * carries the button id as its last constructor argument, with the payload attached
	 * separately.
	 */
	public static void openMenuWithFocus(String name, ScreenBase screen, Object param, Object payload) 
	{	
		Control button = (Button) param;

		applyItemState(button, param, payload, false);
		if(PlaybackSettings.remainOnSelectedState) {
			StringUtil.pause(300);
			markItemVisible(button);
		}
		MenuOpenRequest mor = new MenuOpenRequest(name, MenuOpenModes.OPEN_FROM_PARENT, null, button.getId());
		mor.payload = payload;
		BackgroundService.instance().requestMenu(name, screen, mor);
	}

	public static void activateItem(String name, Object param, Object payload) {
		activateItemAndState(name, param, payload, true);
	}

	/**
	 * Order matters: the selection is recorded while the item's presentation is still current, and
	 * the button is drawn before the pause. The state name is read before changeState, so
	 * previousState names the state being left.
	 */
	public static void activateItemAndState(String name, Object param, Object payload, boolean rememberState) {
		Control item = (Control) param;
		if (rememberState) {
			rememberSelection(item);
		}
		applyItemState(item, param, payload, false);
		markItemVisible(item);

		// The pause keeps the pressed look on screen before the state change replaces it.
		sleep(350);
		String stateName = Application.current().currentState().getStateName();
		rememberPreviousState(stateName);
		Application.current().changeState(name);
	}

	/**
	 * Must run while the item's presentation is the service's current presentation, because that
	 * is the id recorded next to the item. Rebuilds the whole map afterwards.
	 */
	public static void rememberSelection(Control item) {
		MenuNavigation.currentPresentationId = BackgroundService.instance().getCurrentPresentation().getId();
		MenuNavigation.selectedItemId = item.getId();

		buildPresentationMap();
	}

	/**
	 * Only MAIN_FEATURE and MAIN_MENU are recorded; leaving any other state keeps the earlier
	 * previousState value.
	 */
	public static void rememberPreviousState(String stateName) {
		if ("MAIN_FEATURE".equals(stateName)
				|| "MAIN_MENU".equals(stateName)) {
			Application.current().setValue("previousState", stateName);
		}
	}

	/**
	 * Rebuilds idMap and idHistory from scratch by walking the open presentations in service
	 * order. Nothing is recorded until a presentation id contains the first-tier name as a
	 * substring; from then on every presentation is recorded, whether or not it matches. Example:
	 * presentations [A, FirstTier, B] give entries for FirstTier and B, and the history
	 * [FirstTier, B, current].
	 */
	public static void buildPresentationMap() {
		String firstTierId = null;
		LinkedList list = new LinkedList();
		ScreenBase screen = null;
		Control item = null, container = null;
		String id = null;
		boolean firstTierReached = false;
		// The list is a separate LinkedList, so removeFirst below does not remove presentations
		// from the service.
		list.addAll(BackgroundService.instance().getPresentations());

		idMap.clear();
		idHistory.clear();
		
		for (; list.size() > 0;) {
			screen = (ScreenBase) list.removeFirst();
			
			// Looked up on every pass; the playback menu presentation must exist or the chained
			// calls fail.
			firstTierId = 
				((PlaybackMenuController) BackgroundService.instance().findPresentation(MenuIds.playbackMenuId).getController())
				.getFirstTierPresentationName();
			
			// once the first-tier presentation is reached, it and every later one are recorded
			if (screen.getId().indexOf(firstTierId) != -1) {
				firstTierReached = true;
			}
			
			if (firstTierReached) {
				// For a container root the recorded id is that of its selected child, not the
				// container itself.
				item = screen.getRootItem();
				if (item instanceof ControlContainer) {
					container = (ControlContainer) item;
					item = ((ControlContainer) container).getItemAt(((ControlContainer) container).getSelectedIndex());
				}
				id = item.getId();
				// The "puSpecialFeatures" item is stored under "specialFeatures".
				if (id.equals("puSpecialFeatures")) {
					id = "specialFeatures";
				}
				idMap.put(screen.getId(), id);
				idHistory.add(screen.getId());
			}
		}
		// The current presentation is written last, so its explicit selection overrides any entry
		// from the loop. Its id can therefore appear twice in idHistory.
		idMap.put(MenuNavigation.currentPresentationId, MenuNavigation.selectedItemId);
		idHistory.add(MenuNavigation.currentPresentationId);
	}

	/**
	 * Reset the selection history.
	 */
	public static void resetSelection() {
		MenuNavigation.currentPresentationId = "";
		MenuNavigation.selectedItemId = "";
		idMap.clear();
		idHistory.clear();
		pendingFlag = false;
	}
	

	/**
	 * Moves the remembered focus for the current presentation to the sibling after the selected
	 * item, wrapping at the end. Example: with 3 children and the item at index 2, (2 + 1) % 3 = 0
	 * picks the first child. It returns without change when the id is not a registered feature,
	 * the name contains "playall" in any case, or the item, its parent or its index cannot be
	 * found. selectedItemId itself is left unchanged.
	 */
	public static void selectNextItem() {
		FeatureInfo feature = 
			FeatureRegistry.instance().findFeature(MenuNavigation.selectedItemId);
		
		if(feature == null) {
			return;
		}
		else if(feature.getName().toLowerCase().indexOf("playall") != -1) {
			return;
		}
		
		SceneNode item = 
			BackgroundService.instance().findPresentation(
				MenuNavigation.currentPresentationId).findItem(MenuNavigation.selectedItemId);
		
		if (item == null) {
			return;
		}
		
		SceneNode parent = item.getParent();
		
		if (parent == null) {
			return;
		}
		
		if (parent instanceof ControlContainer) {
			LinkedList list = ((ControlContainer) parent).getChildren();
			int index = list.indexOf(item);
			
			if (index == -1) {
				return;
			}

			Control nextComponent = (Control) list.get((index + 1) % list.size());
			idMap.put(MenuNavigation.currentPresentationId, nextComponent.getId());
		}

	}

	public static void activateItemById(Object param, Object payload, ScreenBase presentation) {
		String id = ((Control) param).getId();
		activateByName(id, param, payload, presentation);
	}

	/**
	 * Ids containing "PIP" go to picture-in-picture. In the VAM state, picking the item whose id
	 * equals the vamPieceName setting re-shows the current presentation instead of re-entering
	 * VAM. Any other id is recorded as vamPieceName and activates VAM.
	 */
	public static void activateByName(String id, Object param, Object payload, ScreenBase presentation) {
		if (id.indexOf("PIP") != -1) {
			activatePip(param, payload, presentation);
			return;
		}

		if ("VAM".equals(Application.current().currentState().getStateName())) {
			if (id.equals(Application.current().getSetting("vamPieceName"))) {
				if(param != null) {
					applyItemState((Control) param, param, payload, false);
					markItemVisible((Control) param);
				}
				sleep(350);
				BackgroundService.instance().switchPresentation(BackgroundService.instance().getCurrentPresentation(),
						BackgroundService.instance().getCurrentPresentation(), "no", true);
				return;
			}

		}

		Application.current().setValue("vamPieceName", id);
		// The register 550 flag is true only when VAM is entered from MAIN_FEATURE, and is cleared
		// for every other origin.
		if("MAIN_FEATURE".equals(Application.current().currentState().getStateName())) {
			GprAccess.setRegister550Flag(true);
		}
		else {
			GprAccess.setRegister550Flag(false);
		}
		activateItem("VAM", param, payload);
	}

	/**
	 * previousState is recorded first. With a non-null param, which must be a Button, the
	 * selection is remembered just as rememberSelection would, the button flashes selected for 350
	 * ms and is then hidden. A null param only changes the state to PIP.
	 */
	public static void activatePip(Object param, Object payload, ScreenBase presentation) {
		
		String stateName = Application.current().currentState().getStateName();
		rememberPreviousState(stateName);

		if (param != null) {
			MenuNavigation.currentPresentationId = BackgroundService.instance().getCurrentPresentation().getId();
			MenuNavigation.selectedItemId = ((Button) param).getId();

			buildPresentationMap();

			setItemSelected((Button) param);
			ScreenRenderer.instance().flush();
			StringUtil.pause(350);
			hideItem((Button) param);
		}

		Application.current().changeState("PIP");
	}

	/**
	 * Only shows the item and flushes; the other arguments are not used.
	 */
	public static void activateSkinItem(Button item, Object param, Object payload, ScreenBase presentation) 
	{
		markItemVisible(item);
		ScreenRenderer.instance().flush();

	}

	/**
	 * param and payload are ignored. false draws the item with setItemDeselected, true with
	 * setItemSelected, and the result is flushed right away.
	 */
	public static void applyItemState(Control item, Object param, Object payload, boolean isSelected) {
		if (isSelected) {
			setItemSelected(item);
		} else {
			setItemDeselected(item);
		}
		ScreenRenderer.instance().flush();

	}

	public static void applyItemStateDefault(Control item, Object param, Object payload) {
		applyItemState(item, param, payload, true);
	}

	/**
	 * Activates item's skin and marks it selected. It resets deselectedItem to the default skin
	 * only when that is a different button by id, so passing the same button twice keeps it
	 * activated. It flushes, waits 400 ms, clears the selected flag and flushes again so the
	 * selection flash is visible.
	 */
	public static void switchSkin(Button item, Button deselectedItem) 
	{
	    applySkinState(item, ACTIVATE_SKIN_KEY);
	    setItemSelected(item);
	    if (deselectedItem != null && !item.getId().equals(deselectedItem.getId())) 
	    {
	    	applySkinState(deselectedItem, DEFAULT_SKIN_KEY);
	    }
	    ScreenRenderer p = ScreenRenderer.instance();
	    p.flush();
	    sleep(400);
	    markItemVisible(item);
	    p.flush();
	}

	public static void applySkinState(Button item, String key) {
		if (item != null) {
			item.sendAction(key);
		}
	}

	/**
	 * Interruption is swallowed, so the wait can end early; the thread's interrupt status is
	 * cleared by the thrown InterruptedException.
	 */
	public static void sleep(long duration) {
		try {
			Thread.sleep(duration);
		} catch (Exception ex) {
			// swallow exception
			;
		}
	}

	/**
	 * Wraps the string, "audio" or "subtitle" when sent by changeAudioOrSubtitle, and dispatches
	 * it to the given presentation.
	 */
	public static void postStringEvent(ScreenBase presentation, String value) {
		StreamTypeHolder evt = new StreamTypeHolder(value);
		BackgroundService.instance().dispatch(presentation, evt);
	}

	public static void postEvent(ScreenBase presentation) {
    	EmptyUserEvent evt = new EmptyUserEvent();
		BackgroundService.instance().dispatch(presentation, evt);	
	}

	/**
	 * Keys are forwarded only while a video state is active; event must then be a java.awt
	 * KeyEvent.
	 */
	public static void postKeyEvent(ScreenBase presentation, Object event) {
		
		if(isVideoStateActive()) {
	    	KeyEventValue evt = new KeyEventValue((KeyEvent) event);
			BackgroundService.instance().dispatch(presentation, evt);
        }	

	}

	/**
	 * The four helpers below set visible and selected as follows: markItemVisible (true, false),
	 * hideItem (false, false), setItemDeselected (false, true), setItemSelected (true, true). None
	 * of them flushes.
	 */
	public static void markItemVisible(Control item) {
		item.setVisible(true);
		item.setSelected(false);
	}

	public static void hideItem(Control item) {
		item.setVisible(false);
		item.setSelected(false);
	}

	public static void setItemDeselected(Control item) {
		item.setVisible(false);
		item.setSelected(true);
	}

	public static void setItemSelected(Control item) {
		item.setVisible(true);
		item.setSelected(true);
	}

	/**
	 * True only for MAIN_FEATURE, EPISODE and VAM, and false when there is no current state.
	 */
	public static boolean isVideoStateActive() {
        if (Application.current().currentState() == null) {
            return false;
        }

        String stateName = Application.current().currentState().getStateName();

        if (!"MAIN_FEATURE".equals(stateName)
                && !"EPISODE".equals(stateName)
                && !"VAM".equals(stateName)) {
            return false;
        }
        
        return true;
    }

	/**
	 * True only in a video state when the first-tier presentation is open, or is current, or the
	 * bookmarks presentation is current. The controller lookup runs before the video-state check,
	 * so the playback menu presentation must exist even when the answer is false.
	 */
	public static boolean isFirstTierShown() {
        PlaybackMenuController controller = (PlaybackMenuController) BackgroundService.instance().findPresentation(MenuIds.playbackMenuId).getController();
        String firstTierPresentationName = controller.getFirstTierPresentationName();

        if (isVideoStateActive()) {
        	BackgroundService service = BackgroundService.instance();
        	if (service.getPresentations().contains(service.findPresentation(firstTierPresentationName)) ||
        		(service.getCurrentPresentation() != null &&
                 service.getCurrentPresentation().getId().equals(firstTierPresentationName))
                 || 
                 (service.getCurrentPresentation() != null &&
         		 service.getCurrentPresentation().getId().equals(controller.getBookmarksPresentationName()))) 
 			{
                 return true;
 			}
         }

         return false;
    }

	public static boolean isVamState() {
        // Unlike isVideoStateActive, this assumes a current state exists.
        if ("VAM".equals(Application.current().currentState().getStateName())) {
            return true;
        }
        return false;
    }

	public static boolean isMainFeatureState() {
        if ("MAIN_FEATURE".equals(Application.current().currentState().getStateName())) {
            return true;
        }
        return false;
    }    

	public static boolean hasAudio(FeatureInfo feature) 
	{
		// Any non-zero flag value counts as having audio.
		if(feature.flagValue() != 0) {
			return true;
		}
		return false;
	}

	public static boolean isNavigationKey(ScreenBase screen, Object event) 
	{
        // get out if screen is not visible
        if (!screen.isVisible()) {
            return false;
        }
 
        // is it a key event?
        if (event instanceof KeyEvent) {
            KeyEvent ke = (KeyEvent) event;
            int source = ke.getKeyCode();
 
            // is it a navigation key?
            if ((source >= KeyEvent.VK_NUMPAD0 && source <= KeyEvent.VK_NUMPAD9)
            		|| (source >= KeyEvent.VK_0 && source <= KeyEvent.VK_9)
            		|| source == KeyEvent.VK_ENTER
            		|| source == KeyEvent.VK_DOWN
            		|| source == KeyEvent.VK_UP
            		|| source == KeyEvent.VK_RIGHT
            		|| source == KeyEvent.VK_LEFT
            		|| source == KeyCodes.BLUE_KEY
            		|| source == KeyCodes.RED_KEY
            		|| source == KeyCodes.GREEN_KEY
            		|| source == KeyCodes.YELLOW_KEY
                    ) { 
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

	/**
	 * Builds "_<audioSetting>_<region>_<language>", plus "_<extraTag>" when the tag is non-empty.
	 * Example: "ADLG", "2", "eng" with no tag give "_ADLG_2_eng". A null setting is appended as
	 * the text "null".
	 */
	public static String buildAudioKey() 
	{ 
        String regionCode = Application.current().getRegionCode();
        String streamType = (String) Application.current().getSetting("audioSetting");
        String areaTag = Application.current().getLanguageTag();
        String audioKey = new StringBuffer("_")
                .append(streamType).append("_").append(regionCode).append("_").append(areaTag)
                .toString();
        String extraTag = Application.current().getExtraTag();

        if (extraTag != null && !extraTag.equals("")) {
            audioKey = new StringBuffer(audioKey).append("_").append(extraTag)
                    .toString();
        }

        return audioKey;
    }

	/**
	 * Prefixes the feature key and adds a trailing underscore, e.g. "f1" + "_ADLG_2_eng" gives
	 * "f1_ADLG_2_eng_". A null feature key becomes "null" through String.valueOf.
	 */
	public static String buildFullKey() 
	{
        String featureKey = Application.current().getFeatureKey();
        String key = new StringBuffer(String.valueOf(featureKey)).append(buildAudioKey()).append("_").toString();

        return key;
    }

	public static void applySelection(Control source, Control skin, boolean isSubtitle) 
	{
		applySelectionById(source.getId(), source, skin, isSubtitle);
	}

	/**
	 * Ids without "COM" change the stream and re-skin. Ids with "COM" go to handleSelection when
	 * no extra tag is set or the id contains it; otherwise they are handled like a plain stream.
	 * skin is the button to reset. When its id is "dtscheck", every sibling in its parent is reset
	 * instead; when it is null, only source is activated. source must be a Button.
	 */
	public static void applySelectionById(String id, Control source, Control skin, boolean isSubtitle) 
	{
        SceneNode parent = null;
        String extraTag = null;

        if (id.indexOf("COM") == -1) {
            changeAudioOrSubtitle(id, isSubtitle);

            if (skin != null && !"dtscheck".equals(skin.getId())) {
                switchSkin((Button) source, (Button) skin);
            } else if (skin != null) {
                parent = skin.getParent();
                switchSkinInList((Button) source, parent);
            } else {
                switchSkin((Button) source, (Button) null);
            }
        } else {
            extraTag = Application.current().getExtraTag();

            if (extraTag == null || id.indexOf(extraTag) != -1) {
                handleSelection(source, id);
            } else {
                changeAudioOrSubtitle(id, isSubtitle);

                if (skin != null && !"dtscheck".equals(skin.getId())) {
                    switchSkin((Button) source, (Button) skin);
                } else if (skin != null) {
                    parent = skin.getParent();
                    switchSkinInList((Button) source, parent);
                } else {
                    switchSkin((Button) source, (Button) null);
                }
            }
        }
    }
  

	/**
	 * Differs from applySelectionById in that every id containing "COM" goes to handleSelection,
	 * whatever the extra tag.
	 */
	public static void applySelectionNoCom(String id, Control source, Control skin, boolean isSubtitle) 
	{
        SceneNode parent = null;

        if (id.indexOf("COM") != -1) {
            handleSelection(source, id);
        } else {
                changeAudioOrSubtitle(id, isSubtitle);

                if (skin != null && !"dtscheck".equals(skin.getId())) {
                    switchSkin((Button) source, (Button) skin);
                } else if (skin != null) {
                    parent = skin.getParent();
                    switchSkinInList((Button) source, parent);
                } else {
                    switchSkin((Button) source, (Button) null);
                }
            
        }
    } 

    /**
     * Activates item and resets every other Button child of parent to the default skin, comparing
     * by id. A parent that is not a container leaves only item changed. It ends with the same
     * flush, 400 ms wait, unselect and flush as switchSkin.
     */
    private static void switchSkinInList(Button item, SceneNode parent) 
    {
        int counter = 0;
        Button button = null;
        LinkedList contents = null;

        applySkinState(item, ACTIVATE_SKIN_KEY);
        setItemSelected(item);

        if (parent instanceof ControlContainer) 
        {
            contents = ((ControlContainer) parent).getChildren();
            counter = contents.size();

            for (int i = 0; i < counter; i++) 
            {
                SceneNode child = (SceneNode) contents.get(i);

                if ((child instanceof Button)
                        && !item.getId().equals(((Button) child).getId())) {
                    button = (Button) child;
                    applySkinState(button, DEFAULT_SKIN_KEY);
                }
            }
        }

       
        ScreenRenderer p = ScreenRenderer.instance();
        p.flush();
     	sleep(400);
      	markItemVisible(item);
      	p.flush();
        
    }

    /**
     * Sets the audio or subtitle stream, reloads or enters MAIN_FEATURE and then EPISODE in that
     * order, and posts the stream type as a string event to the current presentation.
     */
    public static void changeAudioOrSubtitle(String id, boolean isSubtitle) 
    {
        String pendingState = null;
        String type = isSubtitle ? "subtitle" : "audio";
        Application app = Application.current();
        Object keepOverride = null;
        Object resetSubsOverride = null;

        pendingState = Application.current().getPendingState();

        // For audio commentary, chosen by an id containing "ACOM" or a pending ACOM state, both
        // subtitle overrides are captured before the stream change. The reloads below would
        // otherwise replace them.
        if (!isSubtitle && ((id != null && id.indexOf("ACOM") > -1) || (pendingState != null && pendingState.equals("ACOM")))) 
        {
            keepOverride = app.getOverride("keepSubsWithAudioChange");
            resetSubsOverride = app.getOverride("resetSubsOff");
        }

        if (isSubtitle) 
        {
            app.setSubtitleStream(id);
        } 
        else 
        {
            app.setAudioStream(id);
        }

        if (app.currentState().getStateName().equals("MAIN_FEATURE")) 
        {
            app.reloadState();
        } 
        else 
        {
            app.enterState("MAIN_FEATURE");
        }

        if (app.currentState().getStateName().equals("EPISODE")) 
        {
            app.reloadState();
        } 
        else 
        {
            app.enterState("EPISODE");
        }

        // The same condition as above, so only values captured there are written back; null
        // overrides are skipped.
        if (!isSubtitle && ((id != null && id.indexOf("ACOM") > -1) || (pendingState != null && pendingState.equals("ACOM")))) 
        {
            if (keepOverride != null) 
            {
                app.setValue("keepSubsWithAudioChange", keepOverride);
            }

            if (resetSubsOverride != null) 
            {
                app.setValue("resetSubsOff", resetSubsOverride);
            }
        }

        postStringEvent(BackgroundService.instance().getCurrentPresentation(), type);
    }

    public static boolean isCompletedFeature() 
    {
        // True only when the current state reports completion and the chapter data has loaded.
        if (!Application.current().currentState().isCompleted() || !ChapterState.loaded) 
        {
            return false;
        }
        return true;
    }


    public static void setSavedState(String str) 
    {
    	savedState = str;
    }

    public static String getSavedState() 
    {
        return savedState;
    }
 
    /**
     * Toggles commentary. When the current audio is not commentary, it saves the full key unless
     * the key already names ACOM or APIPCOM, so savedState keeps the last non-commentary key. It
     * then resets skins on COM siblings, switches audio to id and activates source. When
     * commentary is active, subtitles are restored and the button ends on the default skin. In the
     * first branch source's parent must be a ControlContainer.
     */
    protected static void handleSelection(Object param, String id) 
    {
		Control source = (Control) param;
        String savedKey = buildFullKey();

        if (!isAcomAudio()) 
        {
            if (savedKey.indexOf("ACOM") == -1 && savedKey.indexOf("APIPCOM") == -1) 
            {
                setSavedState(savedKey);
            }

            ControlContainer parent = (ControlContainer) source.getParent();
            LinkedList allItems = parent.getChildren();
            deselectComItems(allItems);
            
            changeAudioOrSubtitle(id, false);
            switchSkin((Button) source, (Button) source);
        } 
        else 
        {
            restoreSubtitleSettings();

            Button button = (Button) param;
            switchSkin(button, button);
            applyDefaultSkin(button);
        }
    }

    public static void restoreSubtitleSettings() 
    {
        Object keepOverride = null;
        Object resetSubsOverride = null;

        // Overrides are read before clearSubtitleState and written back afterwards, so clearing
        // does not lose them.
        keepOverride = Application.current().getOverride("keepSubsWithAudioChange");
        resetSubsOverride = Application.current().getOverride("resetSubsOff");

        Application.current().clearSubtitleState();

        // Only MAIN_FEATURE is reloaded; other states keep running with the cleared subtitle
        // state.
        if (Application.current().currentState().getStateName().equals("MAIN_FEATURE")) 
        {
            Application.current().reloadState();
        }

        if (keepOverride != null) 
        {
            Application.current().setValue("keepSubsWithAudioChange", keepOverride);
        }

        if (resetSubsOverride != null) 
        {
            Application.current().setValue("resetSubsOff",resetSubsOverride);
        }
    }

    /**
     * Every item whose id contains "COM" is reset to the default skin. All items must be Controls
     * and the matching ones Buttons.
     */
    public static void deselectComItems(List items) 
    {
        Control item = null;
        Button button = null;

        for (int i = 0; i < items.size(); i++) 
        {
            item = (Control) items.get(i);
            if (item.getId().indexOf("COM") != -1) 
            {
                button = (Button) item;
                applyDefaultSkin(button);
            }
        }
    }

    public static void applyActivateSkin(Button button) 
    {
        button.sendAction(ACTIVATE_SKIN_KEY);
    }

    public static void applyDefaultSkin(Button button) 
    {
        button.sendAction(DEFAULT_SKIN_KEY);
    }

    public static void openMenuFromParent(String key, ScreenBase screen,
            Object item, Object savedPayload) {
        openMenuWithSave(key, screen, item, savedPayload, true);
    }

    /**
     * With a null item, the request carries only the saved payload and no button id. Otherwise the
     * button is drawn deselected with a 300 ms pause, and the current screen is closed first when
     * saveControllerState is set. The request then carries the button id and the saved payload.
     */
    public static void openMenuWithSave(String key, ScreenBase screen,
            Object item, Object savedPayload, boolean saveControllerState) {
        Object payload = null;
        Button parent = (Button) item;
        MenuOpenRequest mor = null;

        if (parent == null) {
            payload = savedPayload;
            mor = new MenuOpenRequest(key, MenuOpenModes.OPEN_FROM_PARENT, null,payload);
            BackgroundService.instance().requestMenu(key, screen, mor);
        } else {
            applyItemStateAudio(parent, item, savedPayload, false);

            if (saveControllerState) {
                BackgroundService.instance().closePresentation(screen, null,false);
            }

            payload = parent.getId();
            mor = new MenuOpenRequest(key, MenuOpenModes.OPEN_FROM_PARENT, (String) payload,savedPayload);
            BackgroundService.instance().requestMenu(key, screen, mor);
        }
    }

    /**
     * Same drawing as applyItemState, plus a 300 ms pause after the flush so the change stays
     * visible.
     */
    public static void applyItemStateAudio(Control item, Object param, Object payload, boolean isSelected) 
    {
        if (isSelected) {
            setItemSelected(item);
        } else {
            setItemDeselected(item);
        }
        ScreenRenderer.instance().flush();
        StringUtil.pause(300);
    }

    public static void applyItemStateAudioDefault(Control item, Object param, Object payload) {
        applyItemStateAudio(item, param, payload, true);
    }

    /**
     * Clears the VAM state's overrides when that state exists, then stores "YES" or "NO" under
     * key.
     */
    public static void setStateFlag(boolean isSet, String key) {
        String flagString = null;
        Application app = Application.current();
        BaseState state = app.getState("VAM");

        if (state != null) {
            state.removeStateOverrides();
        }

        // Set the flag.
        flagString = (isSet) ? "YES" : "NO";
        app.setValue(key, flagString);
    }

    /**
     * Resets all COM skins, then, only when the audio setting is "ACOM", activates one button. It
     * narrows to ids containing "ACOM", then the feature key, then the extra tag, and takes the
     * first of the narrowest non-empty list. Example: ids [x_ACOM_f1, x_ACOM_f1_dir] with feature
     * "f1" and tag "dir" activate the second. A null tag falls back to the feature list, and a
     * null feature key activates nothing.
     */
    public static void selectAudioAcom(LinkedList items) 
    {
        deselectComItems(items);

        String streamType = (String) Application.current().getSetting("audioSetting");

        if (streamType != null && streamType.equals("ACOM")) {
        	LinkedList comList = filterByIdContaining(items, "ACOM");
        	if(comList != null && comList.size() > 0){
        		LinkedList filterList = filterByIdContaining(comList, Application.current().getFeatureKey());
        		if(filterList != null && filterList.size() > 0){
        			LinkedList tagList =  filterByIdContaining(filterList, Application.current().getExtraTag());
        			
        			if(tagList == null || tagList.size() == 0){
	        			applyActivateSkin((Button) filterList.get(0));
	        		}
	        		else{
	        			applyActivateSkin((Button) tagList.get(0));
	        		}
        		}
        	}
        }
    }
    
    /**
     * Filter the given list by containing string. This method loops through a given list and return a filtered list of
     * Components whose item id contains a input string.
     */
    public static LinkedList filterByIdContaining(LinkedList list, String s) {
        // A null search string yields null, not an empty list, so callers must check for both.
        // Null elements are skipped and the original order is kept.
        if (s == null) {
            return null;
        }
 
        LinkedList filteredList = new LinkedList();
        Control st = null;
 
        for (int i = 0; i < list.size(); i++) {
            st = (Control) list.get(i);
 
            if (st != null && st.getId().indexOf(s) != -1) {
                filteredList.add(st);
            }
        }
        return filteredList;
    }
    
    /**
     * Uses the platform default charset, so results can differ between platforms for non-ASCII
     * input. Long.toHexString gives lowercase digits without leading zeros, so 0x0000abcd yields
     * "abcd" and the length is 1 to 8.
     */
    public static String crc32Hex(String input) 
    {
        CRC32 crc = new CRC32();
        crc.reset();
        crc.update(input.getBytes());
        long crc32 = crc.getValue();
        return Long.toHexString(crc32);
    }

    /**
     * Builds "<language>_<streamType>_<region>_<setting>" from the MAIN_FEATURE state's current
     * subtitle, which must exist.
     */
    public static String buildSubtitleKey() 
    { 
        String subtitleKey = null;
        BaseState stateObject = Application.current().getState("MAIN_FEATURE");
        SubtitleStream currentSubtitle = stateObject.getCurrentSubtitleObject();
        String language = currentSubtitle.language;
        subtitleKey = new StringBuffer(String.valueOf(language)).append("_").append(currentSubtitle.streamType).toString();
        subtitleKey = new StringBuffer(subtitleKey).append("_").append(currentSubtitle.streamLanguageRegion).toString();
        subtitleKey = new StringBuffer(subtitleKey).append("_").append(currentSubtitle.subtitleStreamSetting).toString();
        return subtitleKey;
    }

    /**
     * The feature is always PlaybackSettings.FEATURE_NAME_DEFAULT, not derived from the button.
     * The cut table and feature register are switched first, then chapter data for feature 1 or
     * the other feature is reloaded before the selection is drawn.
     */
    public static void selectFeatureAndActivate(Object param, Object payload, Button item) {
    	Control button = (Control) param;
    	button.getId();
    	String featureName = PlaybackSettings.FEATURE_NAME_DEFAULT;
    	CutTable.switchFeature(featureName);
        selectFeature(featureName, false);
          
        if (featureName.equals(Config.FEATURE_1)) {
        	ChapterState.useFeature1Reload();
        } else {
        	ChapterState.useFeature2Reload();
        }
        
        finishSelection(button, payload, item);          
    }
    
    /**
     * deselectedItem must be non-null because applyDefaultSkin dereferences it. MAIN_FEATURE is
     * entered only when register 518 is non-zero; otherwise the state stays as it is.
     */
    private static void finishSelection(Control button, Object payload, Button deselectedItem) {
    	applyItemState(button, button, payload, false);
    	applyActivateSkin((Button) button);
    	applyDefaultSkin(deselectedItem);
    	ScreenRenderer.instance().flush();
        sleep(350);
        String stateName = Application.current().currentState().getStateName();
        if ("MAIN_FEATURE".equals(stateName) || "MAIN_MENU".equals(stateName)) {
            Application.current().setValue("previousState", stateName);
        }
        if(GprAccess.getRegister518Long() != 0) {
             Application.current().changeState("MAIN_FEATURE"); 
        }    	
    }

    /**
     * The button id is used as the feature name, so it must be registered; the required title is
     * set on this path.
     */
    public static void selectFeatureById(Object param, Object payload) {
    	Control button = (Control) param;
    	selectFeature(button.getId(), true);
        finishSelectionSimple(button, payload);          
    }
    
    /**
     * Same ending as finishSelection, without the skin changes.
     */
    private static void finishSelectionSimple(Control button, Object payload) {
    	applyItemState(button, button, payload, false);
    	markItemVisible(button);
        sleep(350);
        String stateName = Application.current().currentState().getStateName();
        if ("MAIN_FEATURE".equals(stateName) || "MAIN_MENU".equals(stateName)) {
            Application.current().setValue("previousState", stateName);
        }
        
         if(GprAccess.getRegister518Long() != 0) {
               Application.current().changeState("MAIN_FEATURE"); 
         }    	
    }

    /**
     * Linear search of the first disc's playlists; returns the first match's name, or null when no
     * id matches.
     */
    public static String getPlaylistName(int playlistID) {
        String name = null;

        PlaylistDescriptor[] playlists = DiscHolder.objFromBin.Disc[0].PlayList;
        for (int i = 0; i < playlists.length; i++) {
            if (playlists[i].id == playlistID) {
                name = playlists[i].name;
                break;
            }
        }

        return name;
    }

	/**
	 * Prefers the current state's original audio setting and falls back to the application setting
	 * when that is null.
	 */
	public static boolean isAcomAudio()
	{
		String audioSetting = Application.current().currentState().getOriginalStateValue("audioSetting");
		if(audioSetting == null)
			audioSetting = (String) Application.current().getSetting("audioSetting");	
		if("ACOM".equals(audioSetting))
		{
			return true;			
		}
		return false;
	}
	

	/**
	 * Picks an audio-side and a subtitle-side language and writes them under the audio keys (ADLG,
	 * ACOM, ATRI, ADES) and the subtitle keys (SDLG, SCOM, STRI). It also sets forced codec values
	 * and resets the subtitle type, audio setting, subtitle flag and last stream.
	 */
	public static void initLanguages() {
		
		
		String selectedLanguage = null;
		String MENU_LANG = Language.resolve(PlaybackSettings.CURRENT_MENU_LANGUAGE);

		// A SELECT_LANG setting replaces the resolved menu language for audio and becomes the
		// subtitle language.
		if (null != Application.current().getSetting("SELECT_LANG")) {
			selectedLanguage = (String) Application.current().getSetting(
					"SELECT_LANG");
			if (!MENU_LANG.equals(selectedLanguage)) {
				MENU_LANG = selectedLanguage;
			}
		}
		ScreenBase selector =
			BackgroundService.instance().findPresentation(MenuIds.selectorMenuId);
		// Without SELECT_LANG or without the selector menu, both languages come from the region
		// configuration instead.
		if ((null == Application.current().getSetting("SELECT_LANG")) || null == selector) {
			MENU_LANG = RegionConfig.instance().getAudioLanguage(true);
			selectedLanguage = RegionConfig.instance().getSubtitleLanguage(true);
		}

		String originalRegionalLanguage = RegionConfig.instance().getDefaultLanguage(0xFFFFFF);

		// A language equal to the region's default language is replaced by "eng", then Catalan
		// becomes Spanish when that option is on.
		if (MENU_LANG.equals(originalRegionalLanguage)) {
			MENU_LANG = "eng";
		}
		if (selectedLanguage.equals(originalRegionalLanguage)) {
			selectedLanguage = "eng";
		}
		
		if("cat".equals(MENU_LANG) && Language.useSpanishForCatalan()){
			MENU_LANG = "spa";
		}
		if("cat".equals(selectedLanguage) && Language.useSpanishForCatalan()){
			selectedLanguage = "spa";
		}

		MainFeatureState ms = (MainFeatureState) Application.current().getState(
				"MAIN_FEATURE");
		// Japanese is replaced by "eng" for the audio side only; the subtitle side keeps it.
		if ("jpn".equals(MENU_LANG)) {
			MENU_LANG = "eng";
		}

		Application.current().setValue("ADLG", MENU_LANG);
		Application.current().setValue("ACOM",MENU_LANG);
		Application.current().setValue("ATRI",MENU_LANG);
		Application.current().setValue("ADES", MENU_LANG);


		Application.current().setValue("SDLG", selectedLanguage);
		Application.current().setValue("SCOM",selectedLanguage);
		Application.current().setValue("STRI",selectedLanguage);
		
		
		Application.current().getState("MAIN_FEATURE");
		String audLanguage = Application.current().mapLanguage(MENU_LANG);
		Application.current().setMapped("ADES",audLanguage);

		String subLanguage = Application.current().mapLanguage(selectedLanguage);

		// The subtitle language is stored under SREG only after mapLanguage converts it.
		Application.current().setValue("SREG",subLanguage);
		
		Application.current().setForced("ADLG", "DTS");
		Application.current().setForced("ACOM", "DTS");
		Application.current().setForced("ATRI", "DTS");
		Application.current().setForced("ADES", "DTS");

		Application.current().setValue("subType","SDLG");
		Application.current().setValue("audioSetting","ADLG");
		Application.current().setValue("subFlag", "false");
		Application.current().setValue("subSetting", "NOR");
		Application.current().setValue("lastStream", "audio");

		Logger.info("end of init", 50);

	}
	


	/**
	 * Chooses a subtitle stream and records in featureProfile whether subtitles should show. The
	 * two languages are derived as in initLanguages, without the Japanese rule. Any null subtitle
	 * lookup returns at once, leaving subFlag and the stream keys untouched. Example: audio "eng"
	 * and subtitle "eng" select English subtitles with the flag off.
	 */
	public static void applyLanguageSettings(HashMap featureProfile, BaseState featureState, boolean saveFlag) 
	 { 
		 String langMenu = Language.resolve(PlaybackSettings.CURRENT_MENU_LANGUAGE);
		 String SELECT_LANG = (String) Application.current().getSetting(
				 "SELECT_LANG");

		 String audio = langMenu;
		 String subTitle = langMenu;
		 if (null != SELECT_LANG) {
			 if (!SELECT_LANG.equals(langMenu)) {
				 audio = SELECT_LANG;
				 subTitle = SELECT_LANG;
			 }
		 }
		 ScreenBase selector = BackgroundService.instance().findPresentation(MenuIds.selectorMenuId);

		 if ((null == Application.current().getSetting("SELECT_LANG")) || null == selector) { 
			 audio = RegionConfig.instance().getAudioLanguage(true); 
			 subTitle = RegionConfig.instance().getSubtitleLanguage(true); 
		}

		 String langUnd = RegionConfig.instance().getDefaultLanguage(0xFFFFFF);
		 String tmpSelect = "eng";

		 if (audio.equals(langUnd)) {
			 audio = tmpSelect;
		 }

		 if (subTitle.equals(langUnd)) {
			 subTitle = tmpSelect;
		 }
		if("cat".equals(audio) && Language.useSpanishForCatalan()){
			audio = "spa";
		}
		if("cat".equals(subTitle) && Language.useSpanishForCatalan()){
			subTitle = "spa";
		}

		 AudioSettings currentAudio = BaseState.getCurrentAudioStream(featureState); 

		 AudioSettings currentSubtitle = null; 
		 boolean flag = true;
		 // With English audio, the subtitle stream follows the subtitle language; the flag is on
		 // only when that language is not English.
		 if ("eng".equals(audio)) 
		 { 
			 if("eng".equals(subTitle))
			 { 
				 featureState.setSubtitleOnly(featureProfile, audio, saveFlag); 
				 currentSubtitle = BaseState.getCurrentSubtitleStream(featureState); 
				 if(currentSubtitle==null){
					 return;
				 }
				 flag = false;
			 } 
			 else
			 {
				 featureState.setSubtitleOnly(featureProfile, subTitle,saveFlag); 
				 currentSubtitle = BaseState.getCurrentSubtitleStream(featureState); 
				 if(currentSubtitle==null){
					 return;
				 }
				 flag = true;
			 } 
		 } 
		 else 
		 {
			 // getPendingState must return non-null here because it is dereferenced. A pending
			 // ADES with subFlag "false" tries English subtitles instead of the audio language.
			 String lang =audio;
			 String pending = Application.current().getPendingState();
			 if(pending.equals("ADES") && "false".equals((String) featureProfile.get("subFlag")))
			 {
				 lang="eng";
			 }

			 featureState.setSubtitleOnly(featureProfile, lang, saveFlag);
			 currentSubtitle = BaseState.getCurrentSubtitleStream(featureState); 
			 if(currentSubtitle==null){
				 return;
			 }
			 flag = true;
			 // When no subtitle in the audio language was found, the subtitle language is tried
			 // next; the flag is off if that also fails to match.
			 if (!currentSubtitle.language.equals(audio)) 
			 { 
				 featureState.setSubtitleOnly(featureProfile, subTitle, saveFlag); 
				 currentSubtitle = BaseState.getCurrentSubtitleStream(featureState);
				 if(currentSubtitle==null)
				 {
					 return;
				 }
				 if(!currentSubtitle.language.equals(subTitle)) 
				 {
					 flag = false; 
				 }
			 } 
		 }

		 // Subtitles in the same language as the current audio are switched off; a null audio
		 // stream skips this check.
		 if(currentAudio != null && currentAudio.language.equals(currentSubtitle.language) ){
			 flag = false;
		 }

		 if (flag) 
		 { 
			 featureProfile.put("subFlag","true"); 
		 } 
		 else 
		 {
			 featureProfile.put("subFlag","false");
		 }
		 // The session keeps the same flag only when saveFlag is set; the profile is updated
		 // either way.
		 if (saveFlag) 
		 { 
			 SessionManager.getInstance().setSubtitleFlag(flag); 
		 }

		 // The profile's subtitle keys are filled from the stream finally selected, which may
		 // differ from the requested language.
		 SubtitleStream subtitleStream = BaseState.getCurrentSubtitleStream(featureState);

		 if(subtitleStream!=null){
			 featureProfile.put("SCOM", subtitleStream.language);
			 featureProfile.put("SDLG", subtitleStream.language);
			 featureProfile.put("STRI", subtitleStream.language);
			 featureProfile.put("SREG",subtitleStream.streamLanguageRegion);
			 featureProfile.put("subSetting",subtitleStream.subtitleStreamSetting);
		 } 
		 
		}


	public static void applyLanguageSettingsDefault(HashMap featureProfile, BaseState featureState) 
	{
		applyLanguageSettings(featureProfile, featureState, true);
	}

	/**
	 * Replaces the forced codec on all four audio keys with the codec of the current MAIN_FEATURE
	 * audio stream; nothing changes when there is no stream.
	 */
	public static void syncAudioCodec() {
		MainFeatureState stateObject = (MainFeatureState) Application.current().getState("MAIN_FEATURE");
		AudioStream audioSetting = BaseState.getCurrentAudioStream(stateObject);
		if (audioSetting != null) {
		String audio_codec =  audioSetting.audioCodecType;
		Application.current().setForced("ADLG", audio_codec);
		Application.current().setForced("ACOM", audio_codec);
		Application.current().setForced("ATRI", audio_codec);
		Application.current().setForced("ADES", audio_codec);
		}
	}


}
