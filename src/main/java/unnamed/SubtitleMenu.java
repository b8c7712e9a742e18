/*
 * Shows a single-list subtitle menu. On init it highlights the main feature's current subtitle, or
 * "none" when the "subFlag" property is not "true". Each selection handler applies the pressed
 * button through applySelectionById, passing the previously active button. Subtitle or flag
 * changes made outside the menu re-run the lookup and repaint, so the highlight follows the
 * player. Confirming on the list closes the menu.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class SubtitleMenu extends NavigableMenuController
{

  private ControlContainer subtitleList;
  /**
   * ID of the subtitle button that was last applied; passed as the previous control to
   * applySelectionById.
   */
  private String activatedButtonID;
  protected ArrayList streamProperties;
  protected HashMap streamPropertiesMap;


  public void subtitleMenu_onInit(Object component, Object data)
  {
    this.subtitleList = (ControlContainer)this.presentation.getComponent("subtitleList");

    getCurrentActivatedButtonID();

    this.onInit(component, data);
  }
  public void subtitleMenu_onLoad(Object component, Object data)
  {
    this.onLoad(component, data);
  }


  public void subtitleMenu_onKeyPressed(Object component, Object data) {
    // Closes only when BaseMenuController.isCloseMenu is set; ScenesMenu sets this flag on a down
    // key.
    if(BaseMenuController.isCloseMenu){ closeMenu();}
  }

  protected void getCurrentActivatedButtonID()
  {
    this.activatedButtonID = ((MainFeatureState)Application.getInstance().getState("MAIN_FEATURE")).getCurrentSubtitleObject().name;

    String subFlag = (String)Application.getInstance().getProperty("subFlag");
    // Unlike AudioSubtitleMenu, only the "subFlag" property is checked here, not the main
    // feature's own subtitle flag.
    if (!"true".equals(subFlag))
      this.activatedButtonID = "none";

    Control curSubComp = this.presentation.getComponent( this.activatedButtonID );

    this.subtitleList.setSelected( curSubComp );
  }

  protected AudioSettings getSubtitleFromCurrentStateSettings()
  {
    return Application.getInstance().getSubtitleSettings(streamProperties);
  }

  public void eng_SDLG__onOK(Object component, Object data)
  {
    // The old control is looked up before activatedButtonID is overwritten with the pressed
    // button's ID.
    MenuNavigation.applySelectionById("eng_SDLG_", (Control)component, this.presentation.getComponent( this.activatedButtonID), true);
    this.activatedButtonID = ((Control)component).getId();
  }

  public void none_onOK(Object component, Object data)
  {
    MenuNavigation.applySelectionById("none", (Control)component, this.presentation.getComponent( this.activatedButtonID), true);
    this.activatedButtonID = ((Control)component).getId();
  }

  protected ControlContainer getMainContainer()
  {
    return this.subtitleList;
  }

  protected void GenerateControlsInfo()
  {
    //intentionally empty
  }                                          

  public void subtitleList_onOK(Object component, Object data)
  {
    closeMenu();
  }

  public void subtitleList_onKeyPressed(Object component, Object data)
  {
  }

  public void subtitleList_onSelection(Object component, Object data)
  {
  }

  public void subtitleMenu_onSubtitleChange(Object component, Object data)
  {
    onSubtitleChangeFromRemote();
  }

  public void subtitleMenu_onSubtitleFlagChange(Object component, Object data)
  {
    onSubtitleChangeFromRemote();
  }

  /**
   * Recomputes and re-selects the active button, then repaints so the change is shown.
   */
  protected void onSubtitleChangeFromRemote()
  {
    getCurrentActivatedButtonID();
    ScreenRenderer.getInstance().repaint();
  }

  public void subtitleMenu_onUnload(Object component, Object data)
  {
    this.onUnload(component, data);
  }

}
