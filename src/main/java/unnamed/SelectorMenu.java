/*
 * Shows the language selector. On init it highlights the button for the stored SELECT_LANG
 * property or the region's menu language, falling back to "eng". On OK it picks the French or
 * default main-feature playlist, resets resume data and two registers, then calls selectLang.
 * selectLang records the language, drops the saved *_back properties, re-registers the menus,
 * closes the presentation and refreshes the application.
 */
package unnamed;

public class SelectorMenu extends ScreenController
{
  protected ControlContainer getMainContainer()
  {
    return (ControlContainer)this.presentation.getComponent("selector_Buttons");
  }

  public void deu_onOK(Object component, Object data)
  {
  }

  public void fra_onOK(Object component, Object data)
  {
  }

  public void eng_onOK(Object component, Object data)
  {
  }

  public void selectorMenu_onInit(Object component, Object data)
  {
    String lang = "eng";

    // The "eng" initialiser is always replaced here; a stored SELECT_LANG takes precedence over
    // the region setting.
    lang = (Application.getInstance().getProperty("SELECT_LANG") != null) ? (String)Application.getInstance().getProperty("SELECT_LANG") : RegionConfig.getInstance().getMenuLanguage();

    Control languageButton = this.presentation.getComponent(lang);
    // Falls back to "eng" when no button has the language's ID.
    if (languageButton == null)
    {
      languageButton = this.presentation.getComponent("eng");
    }

    ControlContainer mainContainer = getMainContainer();
    mainContainer.setSelected(languageButton);
  }

  public void selector_Buttons_onOK(Object component, Object data)
  {
    ControlContainer mainContainer = getMainContainer();
    if (mainContainer != null)
    {
      int selectedIndex = mainContainer.getSelectedIndex();

      Control comp = mainContainer.getElementAt(selectedIndex);

      // Any button ID containing "fra" selects the French playlist; every other ID gets the
      // default.
      if (comp.getId().indexOf("fra") > -1)
      {
        PlaybackSettings.FEATURE_NAME_DEFAULT = "FPL_MainFeature_FR";
        Config.FEATURE_NAME_DEFAULT = PlaybackSettings.FEATURE_NAME_DEFAULT;
        MenuNavigation.setMainFeatureName(PlaybackSettings.FEATURE_NAME_DEFAULT);
      }
      else
      {
        PlaybackSettings.FEATURE_NAME_DEFAULT = "FPL_MainFeature";
        Config.FEATURE_NAME_DEFAULT = PlaybackSettings.FEATURE_NAME_DEFAULT;
        MenuNavigation.setMainFeatureName(PlaybackSettings.FEATURE_NAME_DEFAULT);
      }
      ((MainFeatureState)Application.getInstance().getState("MAIN_FEATURE")).resetPLName();

      // The resume-related flag, resume data and register 518 are cleared before switching
      // language.
      GprAccess.setRegister703Flag(false);
      DefaultSettings.resetAllResumeData();

      GprAccess.setRegister518Long(0L);
      selectLang(comp, data);
    }
  }

  protected void GenerateControlsInfo()
  {
    //intentionally empty
  }
  protected void selectLang(Object component, Object data)
  {

    Application.getInstance().removeProperty("subType_back");
    Application.getInstance().removeProperty("subSetting_back");
    Application.getInstance().removeProperty("subFlag_back");
    Application.getInstance().removeProperty("audioSetting_back");
    Application.getInstance().removeProperty("lang_back");
    Application.getInstance().removeProperty("lang_reg_back");
    // Example: button "deu" gives "_deu", and SELECT_LANG stores "deu" through substring(1).
    PlaybackSettings.currentMenuLanguage = new StringBuffer("_").append(((Control)component).getId()).toString();
    PlaybackSettings.CURRENT_MENU_LANGUAGE = Language.getLanguageIndex(((Control)component).getId());

    Application.getInstance().setProperty("SELECT_LANG", PlaybackSettings.currentMenuLanguage.substring(1));


    // Menus are registered again after the language fields are set, and before the selector
    // closes.
    MenuRegistry.registerMenus(BackgroundService.getInstance());
    BackgroundService.getInstance().closePresentation(presentation, data, false);
    Application.getInstance().refresh();
  }

  /**
   * Gives visual feedback by dimming the control to half opacity, repainting, pausing with
   * MenuNavigation.sleep(100L), then restoring full opacity. The pause blocks the calling thread.
   */
  protected void doActivationEffect(Object component, Object data)
  {
    ((Control)component).setOpacity(0.500000F);
    ScreenRenderer.getInstance().repaint();
    MenuNavigation.sleep(100L);
    ((Control)component).setOpacity(1.000000F);
    ScreenRenderer.getInstance().repaint();
  }

}
