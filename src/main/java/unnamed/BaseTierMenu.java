/*
 * Pop-up menu controller that picks one of four containers according to the application state.
 * getMainContainer re-resolves that container on every call through getCurrentContainer, which
 * also hides the other three. On load it hides everything, records the container's position and
 * focuses an "extras" or "special" button, or else the request's target. Button handlers play a
 * click effect, animate the container out, restore its position and change the application state.
 * In video playback, Down closes the pop-up through the playback controller, and each hold tick
 * resets that controller's pop-up timer.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.util.LinkedList;

/**
 *
 * Pop-up (and later first tier) menu controller.
 *
 */
public abstract class BaseTierMenu extends BaseMenuController
{
	/**
	 * Recorded in initMenuParameters; the position is set back to these values before and after
	 * each out animation, so the panel always returns to where it started.
	 */
	protected int originalX;
	protected int originalY;

	protected ControlContainer mainMenuContainer;
	protected ControlContainer featurePUContainer;
	protected ControlContainer vamPUContainer;
	protected ControlContainer vamFromFeaturePUContainer;

	protected boolean isDisplayed;

	/**
	 * When true, Down during video playback closes the pop-up; see closeMenuCheckPassed.
	 */
	protected boolean closePUOnDown = true;

 	public void onInit(Object from, Object target)
	{
		super.onInit(from, target);
	}

    /**
     * Calls the two-argument initControls, so the base version does not run here, and neither the
     * static isCloseMenu nor the arrow fields are reset on this path.
     */
    protected void onLoad(Object from, Object target)
	{
		stopHoldTimer();

		initControls(from, target);
		initMenuParameters();

        if(MenuNavigation.isVideoStateActive())
            MenuAnimations.animateList(presentation.children, true);
        else
            MenuAnimations.resetListScale(presentation.children);

		if( target == null ) return;

		if( target instanceof MenuOpenRequest )
		{
			MenuOpenRequest request = (MenuOpenRequest)target;
			String openMode = request.openMode;
			if( MenuOpenModes.OPEN_FROM_PARENT.equals( openMode ) )
				openFromParent( from, target );
			else if( MenuOpenModes.OPEN_FROM_CHILD.equals( openMode ) )
				openFromChild( from, target );
			else if( MenuOpenModes.DRAW.equals( openMode ) )
				openDraw( from, target );
            else if( MenuOpenModes.OPEN_WITHOUT_DRAW.equals( openMode ) )
				openWithoutDraw( from, target );
			else if( MenuOpenModes.OPEN_WITHOUT_SELECTION.equals( openMode ) )
				openWithoutSelection( from, target );
		}
	}

	/**
	 * An "extras" or "special" button takes precedence over the request's targetId.
	 * PlaybackSettings.remainOnSelectedState decides whether the item is only marked visible or
	 * set selected.
	 */
	protected void openDraw(Object from, Object target)
	{
		ControlContainer mainContainer = getMainContainer();

        Control targetItem = pickButtonToSelect(mainContainer);
        if( targetItem != null )
        {
            mainContainer.setFocusItem( targetItem );
            if( PlaybackSettings.remainOnSelectedState )
                MenuNavigation.markItemVisible( targetItem );
            else
                MenuNavigation.setItemSelected( targetItem );
        }
        else if( target instanceof MenuOpenRequest )
        {
            MenuOpenRequest request = (MenuOpenRequest)target;
            targetItem = presentation.getComponent( request.targetId );

            if( targetItem != null )
            {
                mainContainer.setFocusItem( targetItem );
                if( PlaybackSettings.remainOnSelectedState )
                    MenuNavigation.markItemVisible( targetItem );
                else
                    MenuNavigation.setItemSelected( targetItem );
            }
        }
	}

    /**
     * Returns the first item in the container whose lowercased id contains "special" or "extras",
     * or null if none does.
     */
    protected Control pickButtonToSelect(ControlContainer container)
    {
        return getExtrasButton(container);
    }


    /**
     * Returns the first item whose lowercased id contains "setup", or null.
     */
    private Control getSetupButton(ControlContainer container)
    {
        Control button = null;
        for (int i=0; i<container.getItems().size(); i++)
        {
            button = (Control) container.getItems().get(i);
            if ((button != null) && (button.getId().toLowerCase().indexOf("setup") != -1))
                return button;
        }
        return null;
    }

    /**
     * Replaces the base dismiss logic: the hold timers are stopped first, and the presentation is
     * hidden in both branches.
     */
    protected void onUnload(Object from, Object target)
	{
		stopHoldTimer();

		if( MenuNavigation.isFirstTierShown() )
		{
			isDisplayed = false;

			if( !"no".equals( target ) )
			{
				LinkedList items = new LinkedList();
				SceneNode mainContainer = getMainContainer();

				items.add( mainContainer );

				// reset panel position
				mainContainer.setPosition( originalX, originalY );

				if( !"no".equals( target ) )
				{
					// play out animation
					MenuAnimations.animateListOut( items );
				}

				mainContainer.setPosition( originalX, originalY );

			}

			presentation.setVisible( false );
		}
		else
		{
			presentation.setVisible( false );
		}
	}

	/**
	 * Selection is enabled again here to undo openWithoutSelection. The full onLoad then runs with
	 * the same target, after which the extras button, if found, is focused and selected.
	 */
	protected void onActivate(Object from, Object target)
	{
        ControlContainer mainContainer = getMainContainer();
        mainContainer.setSelectionEnabled(true);
        presentation.setActiveContainer( mainContainer );
        onLoad( from, target );
        Control targetItem = pickButtonToSelect(mainContainer);
		if(targetItem!=null){
			 mainContainer.setFocusItem( targetItem );
			 MenuNavigation.setItemSelected( targetItem );
		}
        MenuAnimations.resetListScale(presentation.children);
	}

	/**
	 * Only resolves the container, which hides the unchosen containers as a side effect; the base
	 * animation is not played.
	 */
	protected void openFromParent(Object from, Object target)
	{
		getMainContainer();
	}

    /**
     * The main container must be non-null, since its coordinates are read unconditionally. During
     * video playback the presentation is also made non-interactive.
     */
    protected void initMenuParameters()
	{
		presentation.setVisible( false );
		SceneNode menuBG = presentation.getComponent( "menuBG" );

        if (menuBG != null)
        {
            menuBG.setVisible( true );
        }

		ControlContainer mainContainer = getMainContainer();
		originalX = mainContainer.getX();
		originalY = mainContainer.getY();
		if( MenuNavigation.isVideoStateActive() )
		{
			presentation.setInteractive( false );
			mainContainer.setVisible( true );
			presentation.setActiveContainer( mainContainer );
		}
		else
		{
			mainContainer.setVisible( true );
			presentation.setActiveContainer( mainContainer );
		}
	}

	/**
	 * Each of the four containers is looked up by a fixed id and hidden if it exists; any that are
	 * missing stay null, and getCurrentContainer then returns null for those states.
	 */
	protected void initControls( Object from, Object target )
	{
		mainMenuContainer          = (ControlContainer)presentation.getComponent( "MainMenuContainer"     );
		featurePUContainer         = (ControlContainer)presentation.getComponent( "PopupContainer"        );
		vamPUContainer             = (ControlContainer)presentation.getComponent( "AddedValueContainer"   );
		vamFromFeaturePUContainer  = (ControlContainer)presentation.getComponent( "AddedValueFromFeatureContainer" );

		if( mainMenuContainer != null )
		{
			mainMenuContainer.setVisible( false );
		}

		if( featurePUContainer != null )
		{
			featurePUContainer.setVisible( false );
		}

		if( vamPUContainer != null )
		{
			vamPUContainer.setVisible( false );
		}

		if( vamFromFeaturePUContainer != null )
		{
			vamFromFeaturePUContainer.setVisible( false );
		}

		getMainContainer();
	}

	/**
	 * The chosen container's visibility is left unchanged; only the others are hidden. Example: in
	 * state "VAM" with a preferred next state of "VAM" and register 550 flag false, both
	 * conditions fail, so vamPUContainer is returned. A null current state is treated like an
	 * unknown state.
	 */
	protected ControlContainer getCurrentContainer()
	{
		if( Application.getInstance().getCurrentState() == null )
		{
			if( featurePUContainer != null )
				featurePUContainer.setVisible( false );

			if( vamPUContainer != null )
				vamPUContainer.setVisible( false );

			if( vamFromFeaturePUContainer != null )
				vamFromFeaturePUContainer.setVisible( false );

			return mainMenuContainer;
		}

        String currentId = Application.getInstance().getCurrentState().getStateName();

		if( "MAIN_FEATURE".equals(currentId))
		{
			if( mainMenuContainer != null )
				mainMenuContainer.setVisible( false );

			if( vamPUContainer != null )
				vamPUContainer.setVisible( false );

			if( vamFromFeaturePUContainer != null )
				vamFromFeaturePUContainer.setVisible( false );

			return featurePUContainer;
		}
		else if( "VAM".equals(currentId) ||
				 "DTS_CHECK".equals(currentId))
		{
			if( Application.getInstance().getCurrentState().getPreferredNextState() != null &&
				Application.getInstance().getCurrentState().getPreferredNextState().equals("MAIN_FEATURE") )
			{
				if( mainMenuContainer != null )
					mainMenuContainer.setVisible( false );

				if( featurePUContainer != null )
					featurePUContainer.setVisible( false );

				if( vamPUContainer != null )
					vamPUContainer.setVisible( false );

				return vamFromFeaturePUContainer;
			}
			else if( Application.getInstance().getCurrentState().getPreferredNextState() != null &&
				     Application.getInstance().getCurrentState().getPreferredNextState().equals("VAM") &&
					 GprAccess.getRegister550Flag() )
			{
				if( mainMenuContainer != null )
					mainMenuContainer.setVisible( false );

				if( featurePUContainer != null )
					featurePUContainer.setVisible( false );

				if( vamPUContainer != null )
					vamPUContainer.setVisible( false );

				return vamFromFeaturePUContainer;
			}
			else
			{
				if( mainMenuContainer != null )
					mainMenuContainer.setVisible( false );

				if( featurePUContainer != null )
					featurePUContainer.setVisible( false );

				if( vamFromFeaturePUContainer != null )
					vamFromFeaturePUContainer.setVisible( false );

				return vamPUContainer;
			}
		}
		else
		{
			if( featurePUContainer != null )
				featurePUContainer.setVisible( false );

			if( vamPUContainer != null )
				vamPUContainer.setVisible( false );

			if( vamFromFeaturePUContainer != null )
				vamFromFeaturePUContainer.setVisible( false );

			return mainMenuContainer;
		}
	}

   /**
    * Matching ignores case and the first match in item order wins; for example, an id
    * "btnSpecialFeatures" matches on "special". Null items are skipped.
    */
   private Control getExtrasButton(ControlContainer container)
    {
        Control button = null;
        for (int i=0; i<container.getItems().size(); i++)
        {
            button = (Control) container.getItems().get(i);
            if (button != null)
            {
                String sId =  button.getId().toLowerCase();
                if ((sId.indexOf("special") != -1) ||
                    (sId.indexOf("extras") != -1))
                    return button;
            }
        }
        return null;

    }

	/**
	 * The state change happens after the optional animation, and the position is restored
	 * afterwards either way.
	 */
	protected void moveToNextStateAction( final String nextState, final boolean fadeoutEffect )
	{
		SceneNode mainContainer = getMainContainer();

		if( fadeoutEffect )
		{
			LinkedList items = new LinkedList();
			items.add( mainContainer );

			// reset panel position
			mainContainer.setPosition( originalX, originalY );

			// play out animation
			MenuAnimations.animateListOut( items );
		}

        Application.getInstance().changeState( nextState );

		mainContainer.setPosition( originalX, originalY );
	}

	/**
	 * With register 513 flag set, the menu goes straight to MAIN_FEATURE with a fade. Otherwise,
	 * because of short-circuiting, changeState("MPAA") is attempted only when register 518 is 0,
	 * and MAIN_FEATURE is used when it returns false.
	 */
	protected void resumeMovieButtonPressed( final Object from, final Object target )
    {
		doActivationEffect( from, target );

        if( GprAccess.getRegister513Flag() )
        {
			moveToNextStateAction( "MAIN_FEATURE", true );
        }
        else
        {
			SceneNode mainContainer = getMainContainer();

			LinkedList items = new LinkedList();
			items.add( mainContainer );

			// reset panel position
			mainContainer.setPosition( originalX, originalY );

			MenuAnimations.animateListOut( items );

			// go through MPAA only when no hibernation time is set
			if( GprAccess.getRegister518Long() != 0L ||
				!Application.getInstance().changeState( "MPAA" ) )
				Application.getInstance().changeState( "MAIN_FEATURE" );

			// reset panel position
			mainContainer.setPosition( originalX, originalY );
        }
    }

    /**
     * Assumes a non-null current state, unlike getCurrentContainer. previousState is recorded only
     * when leaving MAIN_FEATURE or MAIN_MENU.
     */
    protected void playMovieButtonPressed( final Object from, final Object target )
    {
		doActivationEffect( from, target );

		LinkedList items = new LinkedList();
		SceneNode mainContainer = getMainContainer();
		items.add( mainContainer );

		// reset panel position
		mainContainer.setPosition( originalX, originalY );

		// play out animation
		MenuAnimations.animateListOut( items );

		// clear hibernation time
		GprAccess.setRegister518Long( 0L );

    	String currentStateId = Application.getInstance().getCurrentState().getStateName();
    	if( "MAIN_FEATURE".equals( currentStateId ) ||
    		"MAIN_MENU".equals( currentStateId ) )
    	{
			Application.getInstance().setProperty( "previousState", currentStateId );
    	}

		if( !Config.IS_EPISODIC )
		{
        	Application.getInstance().changeState( "MAIN_FEATURE" );
		}
		else
		{
			GprAccess.setRegister806Flag( true );

			// select this training-episode
            Application.getInstance().setProperty( "eplName", "EPL_1" );
       		GprAccess.setRegister808Byte( (byte)0 ); // episode position

        	Application.getInstance().changeState( "EPISODE" );
		}

    }

	/**
	 * from must be a Control. The call blocks the caller for 350 ms.
	 */
	protected void doActivationEffect( final Object from, final Object target )
	{
		Control button = (Control)from;
		MenuNavigation.applyItemState( button, from, target, false );
		MenuNavigation.markItemVisible( button );
		MenuNavigation.sleep( 350L ); // let click animation show
	}

	/**
	 * Clearing register 550 flag also changes which container getCurrentContainer picks in the VAM
	 * and DTS_CHECK states.
	 */
	protected void mainMenuButtonPressed( final Object from, final Object target, boolean clearUserMessageFlag )
	{
		doActivationEffect( from, target );

		if( clearUserMessageFlag )
			GprAccess.setRegister550Flag( false );

		moveToNextStateAction( "MAIN_MENU", true );
	}

	/**
	 * Replaces the base focus handling, so isCloseMenu is not checked here. The selected item must
	 * be a Button or the cast throws.
	 */
	public void onFocus(Object from, Object target)
	{
		ControlContainer mContainer = getMainContainer();
		Button button = (Button)mContainer.getItem( mContainer.getSelectedIndex() );
		MenuNavigation.activateSkinItem( button, from, target, presentation );
	}

	/**
	 * During video playback the playback controller's pop-ups are closed before the base screen
	 * transition.
	 */
	protected void closeMenu(){

        if(MenuNavigation.isVideoStateActive())
            getPlaybackBaseController().closePUMenus();

        super.closeMenu();
	}

	/**
	 * Only a CloseMenuRequest is handled; any other event is ignored.
	 */
	public void onUserEvent(Object from, Object target) {
		if (target instanceof CloseMenuRequest) {
			BackgroundService bgService = BackgroundService.getInstance();

            bgService.transitionTo(bgService.getCurrentScreen(), "no", true);
		}
	}

	/**
	 * Ignores isCloseMenu and the parent screen: it is true whenever closePUOnDown is set during
	 * video playback.
	 */
	protected boolean closeMenuCheckPassed(){
		 if( closePUOnDown &&
            MenuNavigation.isVideoStateActive() )
        {
            return true;
        }

        return false;
	}

	protected ControlContainer getMainContainer(){
		return getCurrentContainer();
	}

	/**
	 * The pop-up timer is reset on every tick, even when the base method then returns early. This
	 * needs the playback menu screen to be registered under MenuIds.playbackMenuId.
	 */
	public void onHoldTimerTick(int index){
		getPlaybackBaseController().resetPUTimer();
		super.onHoldTimerTick(index);
	}

	private PlaybackMenuController getPlaybackBaseController(){
		return (PlaybackMenuController)(BackgroundService.getInstance().getScreenById(MenuIds.playbackMenuId).getController());
	}

    protected void closeButtonPressed(Object from, Object target)
    {
        doActivationEffect(from, target);
        ClosePopUpTrigger trigger = new ClosePopUpTrigger();
        BackgroundService bgService = BackgroundService.getInstance();
        bgService.dispatchTrigger(presentation, trigger);
    }

    /**
     * Unlike the base handler, no key starts the hold timer here, and only Down is handled.
     */
    protected void onKeyPressed(Object from, Object target)
    {
        if( !presentation.isInputEnabled() ) return;

        int keyCode = ((KeyEvent)target).getKeyCode();
        switch( keyCode )
        {
            case KeyEvent.VK_DOWN:
                if( closeMenuCheckPassed() ){
                    closeMenu();
                }
                break;
        }
    }
}
