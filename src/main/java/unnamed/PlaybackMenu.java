/*
 * Controls the playback presentation. Most public methods forward platform events to the inherited
 * handlers of the same name. showMenus redraws every menu in MenuNavigation.idHistory inside one
 * renderer transaction. Pop-up presses are ignored in resume mode or while ChapterState.loaded is
 * set. When media is presented in the menu-selector state, the selector menu is opened before the
 * base handling.
 */
package unnamed;

public class PlaybackMenu extends PresentationController
{
  public void playbackMenu_onLoad(Object component, Object data)
  {
    this.onLoad(component, data);
  }

  public void playbackMenu_onUnload(Object component, Object data)
  {
    this.onUnload(component, data);
  }

  public void playbackMenu_onStateStart(Object component, Object data)
  {
    this.onStateStart(component, data);
  }

  protected void registerSpecialMVCs()
  {
  }
  protected void showMenus() {
    // One request is shared by every menu drawn: DRAW mode, the current presentation ID, the
    // selected item and "noFade".
    MenuOpenRequest showMenuRequest = new MenuOpenRequest(MenuNavigation.currentPresentationId, MenuOpenModes.DRAW, MenuNavigation.selectedItemId, (Object)"noFade");

    int menuCount = MenuNavigation.idHistory.size();

    // Begin and end bracket all the showMenu calls, so the redraws fall in a single transaction.
    ScreenRenderer.getInstance().beginTransaction();

    for  (int i=0; i < menuCount; i++ )
    {
      String currentMenuName =(String)MenuNavigation.idHistory.get(i);
     
     // The 802 register flag is read only before the last history entry is shown.
     if (i == (MenuNavigation.idHistory.size() - 1) )
     {
        GprAccess.getRegister802Flag();
     }
     BackgroundService.getInstance().showMenu(currentMenuName, showMenuRequest);
    }

    ScreenRenderer.getInstance().endTransaction();
    // The selection is reset only in the main feature state, and only after every menu has been
    // drawn.
    if (MenuNavigation.isMainFeatureState())
    {
      MenuNavigation.resetSelection();
    }
  }

  public void onPopUpPressed(Object component, Object data)
  {
    // Either condition suppresses the base pop-up handling.
    if (isResumeMode) return;
    if (ChapterState.loaded) return;
    super.onPopUpPressed(component, data);
  }

  public void playbackListener_onMediaPresented(Object component, Object data)
  {
    String stateName = Application.getInstance().getCurrentState().getStateName();
    if (PlaybackStates.MENU_SELECTOR_STATE.equals(stateName))
    {
      // Opened with no parent screen and no request object.
      BackgroundService.getInstance().openMenu(MenuRegistry.selectorMenuName, (ScreenBase)null, (Object)null);
    }
    super.playbackListener_onMediaPresented(component,data);
  }

  public void playbackMenu_onStateEnd(Object component, Object data)
  {
    this.onStateEnd(component, data);
  }

  public void playbackMenu_onResourceLoadingComplete(Object component, Object data)
  {
    this.onResourceLoadingComplete(component, data);
  }

  public void playbackMenu_onPopUpClosed(Object component, Object data)
  {
    this.onPopUpClosed(component, data);
  }

  public void playbackMenu_onPopUpOpening(Object component, Object data)
  {
    this.onPopUpOpening(component, data);
  }

  public void playbackMenu_onPopUpPressed(Object component, Object data)
  {
    this.onPopUpPressed(component, data);
  }

  public void playbackMenu_onStatePresented(Object component, Object data)
  {
    this.onStatePresented(component, data);
  }

  public void playbackListener_onRateChangeEvent(Object component, Object data)
  {
    this.onRateChangeEvent(component, data);
  }

  public void playbackMenu_onPrimaryAudioChange(Object component, Object data)
  {
    this.onPrimaryAudioChange(component, data);
  }

  public void playbackMenu_onSubtitleChange(Object component, Object data)
  {
    this.onSubtitleChange(component, data);
  }

  public void playbackMenu_onSubtitleFlagChange(Object component, Object data)
  {
    this.onSubtitleFlagChange(component, data);
  }

  public void playbackMenu_onUserEvent(Object component, Object data)
  {
    this.onUserEvent(component, data);
  }

  protected ControlContainer getMainContainer()
  {
    // Returns null: this controller has no navigable container.
    return null;
  }

  protected void GenerateControlsInfo()
  {
    //intentionally empty
  }

  /**
   * Opens the first-tier presentation in OPEN_FROM_PARENT mode with no parent screen.
   */
  protected void showFirstTierMenu()
  {

    Application.getInstance().getCurrentState();
    MenuOpenRequest showMenuRequest = new MenuOpenRequest(MenuOpenModes.OPEN_FROM_PARENT);

    BackgroundService.getInstance().openMenu(getFirstTierPresentationName(), null, showMenuRequest);
  }

  public void playbackMenu_onKeyPressed( Object component, Object data)
  {
    this.onKeyPressed(component, data);
  }
  
}
