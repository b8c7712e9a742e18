/*
 * Base for key-driven menu screens. onInit hides every child and builds the control maps, and
 * onLoad finds the arrows, selects the current item and dispatches on the openMode of a
 * MenuOpenRequest. Holding an arrow key works in stages: onKeyPressed records the key and starts a
 * ScreenTimer, startHoldTimer_onTimerTick turns on hold mode and starts the HoldTimer, and
 * onHoldTimerTick then steps the main container. Key release or unload resets everything through
 * stopHoldTimer. lastKeyPressed and enableHoldAnimation are shared between these steps and are
 * guarded by synchronized(this), while subclasses supply getMainContainer and
 * GenerateControlsInfo.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.LinkedList;

/**
 *
 * Base controller responsible for menu interaction with keys.
 *
 */
public abstract class BaseMenuController extends ScreenController
{
	/**
	 * Looked up by id in initControls; either may be null, so every use is null-checked.
	 */
	protected Control prevArrow;
	protected Control nextArrow;

	/**
	 * When true, the Up key also tries openMenuBecauseOfNavKey after starting the hold timer.
	 */
	protected boolean openOnTop = false;
	/**
	 * One-shot flag read by onUnload: when set, the parent's visible children are dismissed
	 * together with this menu, and the flag is then cleared.
	 */
	protected boolean setParentBGInvisible = false;
	/**
	 * Static, so one value is shared by every instance of every subclass.
	 * mainContainer_onKeyPressed sets it on Down at the last item, initControls clears it, and
	 * onFocus and closeMenuCheckPassed read it.
	 */
	protected static boolean isCloseMenu = false;
	/**
	 * True while hold stepping is active; it is set only inside startKeyHoldTimer and cleared by
	 * stopHoldTimer and resetHoldKeys.
	 */
	protected boolean enableHoldAnimation = false;
    /**
     * Chooses whether each hold step also forces a screen refresh.
     */
    protected boolean isRequireDrawOnHold;
    /**
     * Divisor used in onHoldTimerTick. startKeyHoldTimer sets it to 1 before enableHoldAnimation
     * becomes true, and onHoldTimerTick returns while that flag is false, so the modulo never runs
     * with the initial 0.
     */
    protected int keyReleaseTimerTickDuration   = 0;
    /**
     * Key code of the key being held, or -1 when none is held. Only the first press of a hold is
     * recorded, until stopHoldTimer resets it.
     */
    protected int lastKeyPressed                = -1;
	protected ScreenTimer startHoldTimer;
	protected HoldTimer holdTimerThread         = HoldTimer.getInstance();

    /**
     * Both maps are keyed by item id. The groups map gives a group name and the info map gives the
     * menu id to open; openMenuBecauseOfNavKey reads both.
     */
    protected Hashtable mControlGroupsMap = new Hashtable();
    protected Hashtable mControlInfoMap   = new Hashtable();


	/**
	 * Children start fully transparent here; openDraw later sets them back to alpha 1.
	 */
	protected void onInit(Object from, Object target)
	{
		presentation.setReady(true);

		// hide all menu items when the menu is initialised
		Control item;
		for( int i = 0; i < presentation.children.size(); i++ )
		{
			item = (Control)presentation.children.get( i );
			item.setAlpha(0.0f);
		}

		GenerateControlsInfo();
	}

	/**
	 * initControls must run first, because the arrow checks below use the controls it looks up.
	 */
	protected void onLoad(Object from, Object target)
	{
		initControls();
		initMenuParameters();

		// On the first item (index 0) there is nothing before it, so the previous arrow is hidden.
		if( getMainContainer() != null &&
			getMainContainer().getSelectedIndex() == 0 &&
			prevArrow != null )
		{
			prevArrow.setVisible( false );
		}

		if (getMainContainer() != null && getMainContainer().getItems().size()>0){
			// update selection for container when open menu
			Control currentItem = getMainContainer().getItem(getMainContainer().getSelectedIndex());
			currentItem.setSelected(true);
		}

		// Modes other than the four compared below are ignored in this class.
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
		}
	}

	/**
	 * All three branches use a tick duration of 1, and only a container that is not a
	 * ProgressContainer and not on the first-tier menu asks for a redraw on every step. Once
	 * enableHoldAnimation is true, further calls do nothing until stopHoldTimer clears it.
	 */
	protected void startKeyHoldTimer(Object from, Object target)
	{
        synchronized (this) {
            if (!enableHoldAnimation) {
                //disable transition effect on key hold
                isRequireDrawOnHold = false;

                if (getMainContainer() instanceof  ProgressContainer) {
                    keyReleaseTimerTickDuration = 1;
                }
                else if( MenuIds.firstTierMenuId.equals( presentation.getId() ) )
                {
                    keyReleaseTimerTickDuration = 1;
                }
                else
                {
                    isRequireDrawOnHold = true;
                    keyReleaseTimerTickDuration = 1;
                }
                enableHoldAnimation = true;
                holdTimerThread.start(this);
            }
        }
	}

	/**
	 * The timer object is created only when the field is null. stopHoldTimer nulls it, so each new
	 * hold gets a fresh timer, while resetHoldKeys keeps it for reuse.
	 */
	protected void startHoldTimer(Object from, Object target)
	{
        synchronized (this) {
            if( lastKeyPressed == -1) {
                lastKeyPressed = ((KeyEvent)target).getKeyCode();
                if (startHoldTimer == null)
                    startHoldTimer = new ScreenTimer("startHoldTimer", 600L, 1 , false);
                startHoldTimer.start(presentation);
            }
        } //synchronized
	}

	protected void stopHoldTimer(){
        synchronized (this) {
            holdTimerThread.stop();

            if (startHoldTimer != null)
            {
                startHoldTimer.stop();
                startHoldTimer = null;
            }
            enableHoldAnimation = false;
            lastKeyPressed = -1;
        }
	}

    /**
     * Skips the navigation while a key is held; otherwise navigates normally.
     */
    public Control navigateToControl(Control c, int direction)
	{
		if(startHoldTimer!= null && startHoldTimer.isStarted()){
			return c;
		}else if(enableHoldAnimation){
			return c;
		} else
			return super.navigateToControl(c, direction);
	}

    /**
     * While input is disabled the hold state is not cleared here; onUnload and resetHoldKeys also
     * clear it.
     */
    protected void onKeyReleased(Object from, Object target)
	{
		if( !presentation.isInputEnabled() ) return;
        stopHoldTimer();
    }

	public final void startHoldTimer_onTimerTick(Object from, Object target)
	{
        // A tick that arrives after release finds lastKeyPressed at -1 and does nothing.
        synchronized (this){
            if (lastKeyPressed != -1) {
                startKeyHoldTimer(from, target); //launching onHoldTimerTick
            }
        }
    }

	/**
	 * step next or previous on keyhold timer
	 * @param index
	 */
    public void onHoldTimerTick(int index)
	{
        if(!presentation.isInputEnabled()) return;
        synchronized (this){
            if(!enableHoldAnimation) return;

            // only act on every keyReleaseTimerTickDuration-th tick
            if( (index % keyReleaseTimerTickDuration) == 0 )
            {
                ControlContainer mainContainer = getMainContainer();
                if( mainContainer != null)
                {
                    // When navigating right or down, step one item forward
                    if( lastKeyPressed == KeyEvent.VK_RIGHT ||
                        lastKeyPressed == KeyEvent.VK_DOWN )
                    {
                        mainContainer.stepNext(lastKeyPressed);

                        if(isRequireDrawOnHold)
                            ScreenRenderer.getInstance().refresh();
                    }
                    else if( lastKeyPressed == KeyEvent.VK_LEFT ||
                             lastKeyPressed == KeyEvent.VK_UP )
                    {
                        mainContainer.stepPrevious(lastKeyPressed);

                        if(isRequireDrawOnHold)
                            ScreenRenderer.getInstance().refresh();
                    }
                }
            }
        }
    }

	/**
	 * The main container must be non-null when isCloseMenu is false, since its selected item is
	 * read directly.
	 */
	protected void onFocus(Object from, Object target)
	{
        // isCloseMenu being set means Down was pressed on the last item, so the menu closes inside
        // one renderer transaction instead of refocusing.
        if( isCloseMenu )
        {
            ScreenRenderer.getInstance().beginTransaction();
            closeMenu();
            ScreenRenderer.getInstance().endTransaction();
            return;
        }

        MenuNavigation.markItemVisible(getMainContainer().getItem(getMainContainer().getSelectedIndex()));

        MenuAnimations.animateListIn(presentation.children);
	}

	protected void openFromParent(Object from, Object target)
	{
        MenuAnimations.animateListIn(presentation.children);
	}

    protected void openFromChild(Object from, Object target)
	{

	}

    /**
     * Clears and then disables selection; BaseTierMenu.onActivate enables it again.
     */
    protected void openWithoutSelection(Object from, Object target)
	{
        ControlContainer container = getMainContainer();
        container.clearSelection();
        container.setSelectionEnabled( false );
	}

    /**
     * Runs only when MenuNavigation.idMap has an entry for this screen id. With the payload
     * "nextbutton", the selection is advanced before the stored id is read, so the focus lands on
     * the item chosen after that advance.
     */
    protected void openDraw(Object from, Object target)
	{
		// animate in
        for (int i=0; i<presentation.children.size(); i++) {
            ((Control) presentation.children.get(i)).setAlpha(1.0f);
        }

		// transit items:
		if( MenuNavigation.idMap.containsKey( presentation.getId() ) )
		{
			ControlContainer mainContainer = getMainContainer();
			presentation.setActiveContainer( mainContainer );

			String targetId = "";
			if(target instanceof MenuOpenRequest && "nextbutton".equals(((MenuOpenRequest)target).payload))
			{
				MenuNavigation.selectNextItem();
			}

			targetId = (String)( MenuNavigation.idMap.get(presentation.getId()) );

			// set focus to the target (selected) Item
			Control targetItem = presentation.getComponent(targetId);
			if( targetItem != null)
				mainContainer.setFocusItem( targetItem );
		}
	}

	/**
	 * When idMap has an entry for this screen, it overwrites request.targetId on the request
	 * object itself; otherwise the request's own targetId is used. The list scale is reset for any
	 * target.
	 */
	protected void onActivate(Object from, Object target)
	{
 		if( target instanceof MenuOpenRequest )
		{
			MenuOpenRequest request = (MenuOpenRequest)target;
			ControlContainer mainContainer = getMainContainer();

            presentation.setActiveContainer( mainContainer );

			if( MenuNavigation.idMap.containsKey( presentation.getId() ) )
			{
				request.targetId = (String)( MenuNavigation.idMap.get(presentation.getId()) );
			}

			// set focus to the target (selected) Item
			Control targetItem = presentation.getComponent(request.targetId);
			if( targetItem != null)
				mainContainer.setFocusItem( targetItem );
		}
         MenuAnimations.resetListScale(presentation.children);
	}

	/**
	 * Deactivation therefore also dismisses the menu and stops any key hold.
	 */
	protected void onDeactivate(Object from, Object target)
	{
        onUnload(from, target);
	}

    protected void openWithoutDraw(Object from, Object target)
	{

	}

	/**
	 * A target of "no" suppresses the dismiss animation in both branches, while the hold timers
	 * are stopped in every case.
	 */
	protected void onUnload(Object from, Object target)
	{
		ScreenBase parentScreen = presentation.getParentScreen();
		if( setParentBGInvisible &&
			parentScreen != null &&
			!MenuIds.firstTierMenuId.equals( parentScreen.getId() ) )
		{
			setParentBGInvisible = false;

			// only animate visible elements
			LinkedList items = new LinkedList();
			ScreenBase s = parentScreen;
			if( s != null )
			{
				for( int i = 0; i < s.children.size(); i++ )
				{
					if( ((Control)s.children.get( i )).isVisible() )
						items.add( s.children.get( i ) );
				}
			}
			for( int i = 0; i < presentation.children.size(); i++ )
			{
				items.add( presentation.children.get( i ) );
			}
			if( !"no".equals(target) )
			{
				MenuAnimations.animateListDismiss( items );
			}
		}
		else if( !"no".equals(target) )
		{
            MenuAnimations.animateListDismiss( presentation.children );
		}

        stopHoldTimer();
	}

	protected void initMenuParameters()
	{
	}

	/**
	 * Clearing the static flag here affects every controller, not only this one.
	 */
	protected void initControls()
	{
		isCloseMenu = false;

		prevArrow = presentation.getComponent( "prev_arrow" );
		nextArrow = presentation.getComponent( "next_arrow" );

	}

	protected abstract ControlContainer getMainContainer();

    protected void hideArrows()
	{
		if( prevArrow != null ) prevArrow.setVisible( false );
		if( nextArrow != null ) nextArrow.setVisible( false );
	}

	/**
	 * The arrow keys start the hold timer. Down first checks whether the menu should close, and
	 * any other key returns without effect.
	 */
	protected void onKeyPressed(Object from, Object target)
	{
		if( !presentation.isInputEnabled() ) return;

		int keyCode = ((KeyEvent)target).getKeyCode();
		switch( keyCode )
		{
			case KeyEvent.VK_LEFT:

				startHoldTimer(from, target);

				break;
			case KeyEvent.VK_RIGHT:

				startHoldTimer(from, target);

				break;
			case KeyEvent.VK_UP:

				startHoldTimer(from, target);

				if( openOnTop )
					openMenuBecauseOfNavKey( target );

				break;
			case KeyEvent.VK_DOWN:
				if ( closeMenuCheckPassed() ) {
					closeMenu();
				}
				startHoldTimer(from, target);
				break;
			default:
				return;
		}
	}

	/**
	 * Example: if the groups map holds "audio" mapped to "OPEN_MENU_GROUP" and the info map holds
	 * "audio" mapped to "audioMenu", selecting the "audio" item resets MenuUtils and opens
	 * "audioMenu" with focus on that item.
	 */
	protected void openMenuBecauseOfNavKey(Object target)
	{
		ControlContainer mainContainer = getMainContainer();
		if( mainContainer != null && mainContainer.getItems().size()>0)
		{
			Control item = mainContainer.getItem( mainContainer.getSelectedIndex() );
			if(item==null) return;
			String itemId = item.getId();
			Hashtable table = getControlGroupsMap();
			if( table != null &&
				table.containsKey(itemId) &&
				((String)table.get(itemId)).equals("OPEN_MENU_GROUP") )
			{
				MenuUtils.resetState();
				MenuNavigation.openMenuWithFocus( (String)getControlInfoMap().get(itemId),
												  presentation,
												  item,
												  target );
			}
		}
	}

	/**
	 * Requires both a parent screen and the static isCloseMenu flag.
	 */
	protected boolean closeMenuCheckPassed()
	{
		if( presentation.getParentScreen() != null &&
			isCloseMenu )
			return true;
        else
            return false;
	}

	protected void handleDownKey()
	{
    }

	protected void closeMenu()
	{
        BackgroundService bgService = BackgroundService.getInstance();
        bgService.transitionTo( presentation, presentation, null, false );
    }

	/**
	 * Each Down first clears the flag, so it stays set only if this press happens on the last
	 * item.
	 */
	protected void mainContainer_onKeyPressed(Object from, Object target)
	{
		if( !presentation.isInputEnabled() ) return;

		int keyCode = ((KeyEvent)target).getKeyCode();
		switch( keyCode )
		{
			case KeyEvent.VK_DOWN:
				isCloseMenu = false;
                    if( shouldCloseMenu() ) isCloseMenu = true;
				break;
		}
	}

	/**
	 * Example: with 4 items, a selected index of 3 equals 4 - 1, so this returns true.
	 */
	protected boolean shouldCloseMenu()
	{
		ControlContainer mContainer = getMainContainer();
		if( mContainer.getSelectedIndex() ==
				mContainer.getItems().size() - 1 )
		{
			return true;
		}
		return false;
	}

	protected void onOK(Object from, Object target){}
	protected void onClosed(Object from, Object target){}
	protected void onOpened(Object from, Object target){}
	protected void onTimerTick(Object from, Object target){}

	abstract protected void GenerateControlsInfo();

	protected Hashtable getControlGroupsMap(){
		return mControlGroupsMap;
	}

	protected Hashtable getControlInfoMap(){
		return mControlInfoMap;
	}

	/**
	 * Unlike stopHoldTimer, this keeps the startHoldTimer object and does not take the lock.
	 */
	public void resetHoldKeys() {
		if (startHoldTimer != null) {
			startHoldTimer.stop();
		}
		if (holdTimerThread != null) {
			holdTimerThread.stop();
		}
		enableHoldAnimation = false;
		lastKeyPressed = -1;
	}

    /**
     * Acts only when the main container is a ProgressContainer that has an item listener.
     */
    public void endTransaction(){
        ControlContainer container = getMainContainer();
        if (container instanceof ProgressContainer) {
            ItemListener listener = ((ProgressContainer)container).getItemListener();
            if (listener != null) {
                listener.endTransition();            }
        }
    }
}
