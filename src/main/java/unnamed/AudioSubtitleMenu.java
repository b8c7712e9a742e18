/*
 * Runs a two-column menu that shows audio streams and subtitles side by side, with one choice
 * active in each column. On init it looks up the two lists and highlights the active audio button.
 * On load it builds streamProperties and streamPropertiesMap from the audio list's element IDs.
 * Each per-stream _onOK handler passes the pressed control and the previously active one to
 * MenuNavigation.applySelectionById, then records the new ID. Left and right keys move between the
 * columns and keep the same row index.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

public class AudioSubtitleMenu extends NavigableMenuController
{
  private ControlContainer audioList;
  private ControlContainer subtitleList;
  private ControlContainer setupContainer;
  private Control closeButton;
  /**
   * Set to whichever list was last entered through navigateToControl or confirmed through
   * subtitleList_onOK.
   */
  private ControlContainer returnFromClose;
  /**
   * ID of the audio button that was last applied. Each audio handler passes its component as the
   * previous control to applySelectionById.
   */
  private String activatedButtonID;
  /**
   * Same role as activatedButtonID, but for the subtitle column. It is filled by setSubSelection
   * and by the subtitle handlers.
   */
  private String activatedSubtitleButtonID;
  private Control lastButton;
  /**
   * Holds one AudioStream for each audio list element except "none". It is built lazily by
   * initStreamProperties.
   */
  protected ArrayList streamProperties;
  /**
   * Maps each AudioStream back to the button ID it came from. It is used to turn settings returned
   * by Application into a button ID.
   */
  protected HashMap streamPropertiesMap;

  public void setupMenu_onInit(Object component, Object data)
  {
    this.closeButton = this.presentation.getComponent("closeButton");
    this.audioList = (ControlContainer)this.presentation.getComponent("audioList");
    this.subtitleList = (ControlContainer)this.presentation.getComponent("subtitleList");
    // Left and right navigation changes this later; it starts on the audio column.
    this.returnFromClose = this.audioList;

    // Runs after the lists are fetched, because it selects an element of audioList.
    getCurrentActivatedButtonID();

    this.onInit(component, data);
  }

  protected AudioSettings getAudioFromCurrentStateSettings()
  {
    return Application.getInstance().getAudioSettings(streamProperties);
  }
  protected AudioSettings getSubtitleFromCurrentStateSettings()
  {
    return Application.getInstance().getSubtitleSettings(streamProperties);
  }

  protected void initStreamProperties()
  {
    // The null check means the list and map are built only once; later loads reuse them.
    if ( streamProperties == null )
    {
      this.streamProperties = new ArrayList();

      Iterator it = this.audioList.getElements().iterator();
      this.streamPropertiesMap = new HashMap();
      while (it.hasNext() )
      {
        Control c = (Control)it.next();
        String id = c.getId();
        // The "none" button gets no stream and no map entry.
        if ( id.equals("none") == false )
        {
          // The first "_"-separated token, lowercased, becomes the language: "eng_DTS_" gives
          // AudioStream("eng_DTS_", "eng").
          StringTokenizer st = new StringTokenizer(id, "_", false );
          AudioStream stream = new AudioStream(id, st.nextToken().toLowerCase() );
          this.streamProperties.add( stream );
          this.streamPropertiesMap.put(stream, id);
        }
      }
    }
  }

  /**
   * Falls back to the name of the main feature's current audio stream when Application returns no
   * settings. Otherwise it maps the settings to a button ID through streamPropertiesMap, which
   * only initStreamProperties fills. It then selects the matching component in audioList.
   */
  protected void getCurrentActivatedButtonID()
  {
    AudioSettings settings = getAudioFromCurrentStateSettings();
    if ( settings == null )
    {
      this.activatedButtonID = ((MainFeatureState)Application.getInstance().getState("MAIN_FEATURE")).getCurrentAudioStreamObject().name;
    }
    else
    {
      this.activatedButtonID = (String)this.streamPropertiesMap.get( settings );
    }

    Control curAudioComp = this.presentation.getComponent( this.activatedButtonID );

    this.audioList.setSelected(curAudioComp);
  }

  public void setupMenu_onLoad(Object component, Object data)
  {
    initStreamProperties();
    this.onLoad(component, data);
  }

  /**
   * getMainContainer returns this field, so the field is assigned before delegating to the base
   * initialisation.
   */
  protected void initControls() {
    this.setupContainer = (ControlContainer)this.presentation.getComponent("setupContainer");
    super.initControls();
  }

  public void setupMenu_onFocus(Object component, Object data)
  {
    // Forwards nulls instead of the event's component and data.
    onFocus(null, null);
  }

  public void setupMenu_onKeyPressed(Object component, Object data)
  {
    this.onKeyPressed(component, data);
  }

  /**
   * Empty override, so key presses on the menu itself do nothing here. Presses on setupContainer
   * go to mainContainer_onKeyPressed instead.
   */
  protected void onKeyPressed(Object component, Object data)
  {
  }

  public void setupMenu_onKeyReleased(Object component, Object data)
  {
    this.onKeyReleased(component, data);
  }

  public void setupContainer_onKeyPressed(Object component, Object data)
  {
    this.mainContainer_onKeyPressed(component, data);
  }

  public void setupMenu_onUnload(Object component, Object data)
  {
    this.onUnload(component, data);
  }

  protected ControlContainer getMainContainer()
  {
    return this.setupContainer;
  }

  public void setupMenu_onActivate(Object component, Object data)
  {
    this.onActivate(component, data);
  }

  public void setupMenu_onDeactivate(Object component, Object data)
  {
    this.onDeactivate(component, data);
  }



  /**
   * The audio handlers pass false as the last argument; the subtitle handlers pass true. The old
   * control is looked up before activatedButtonID is overwritten.
   */
  public void eng_DTS__onOK(Object component, Object data)
  {
    MenuNavigation.applySelectionById("eng_DTS_", (Control)component, this.presentation.getComponent( this.activatedButtonID), false);
    this.activatedButtonID = ((Control)component).getId();
  }

  public void eng_AC3__onOK(Object component, Object data)
  {
    MenuNavigation.applySelectionById("eng_AC3_", (Control)component, this.presentation.getComponent( this.activatedButtonID), false);
    this.activatedButtonID = ((Control)component).getId();
  }

  public void eng_ADES__onOK(Object component, Object data)
  {
    MenuNavigation.applySelectionById("eng_ADES_", (Control)component, this.presentation.getComponent( this.activatedButtonID), false);
    this.activatedButtonID = ((Control)component).getId();
  }

  /**
   * Mirrors getCurrentActivatedButtonID for the subtitle column. With no stored settings, it picks
   * "none" only when the main feature's subtitle flag is unset and the "subFlag" property is not
   * "true".
   */
  private void setSubSelection()
  {
    AudioSettings settings = getSubtitleFromCurrentStateSettings();
    if ( settings == null )
    {
      MainFeatureState mainFeatureState = (MainFeatureState)Application.getInstance().getState("MAIN_FEATURE");
      this.activatedSubtitleButtonID = mainFeatureState.getCurrentSubtitleObject().name;
      String subFlag = (String)Application.getInstance().getProperty("subFlag");
      if ( (mainFeatureState.isSubtitleFlagSet() == false) && ("true".equals( subFlag) == false ) )
        this.activatedSubtitleButtonID = "none";
    }
    else
    {
      // This lookup depends on streamPropertiesMap having been built by initStreamProperties.
      this.activatedSubtitleButtonID = (String)this.streamPropertiesMap.get( settings );
    }

    Control curSubComp = this.presentation.getComponent( this.activatedSubtitleButtonID );

    this.subtitleList.setSelected( curSubComp );

  }

  public void closeButton_onOK(Object component, Object data)
  {
    closeMenu();
  }


  /**
   * A right key on the audio column jumps to the subtitle column at the same index: audio index 2
   * selects subtitle element 2. A left key does the reverse. Every other case goes to the base
   * navigation.
   */
  public Control navigateToControl(Control component, int keyCode)
  {
    Control nextControl = null;
    Control sameRowItem = null;
    if ((keyCode == KeyEvent.VK_RIGHT) && (component.getId().equals(this.audioList.getId())))
    {
      nextControl = this.subtitleList;
      this.returnFromClose = this.subtitleList;

      int currentIndex = this.audioList.getSelectedIndex();
      // Assumes the subtitle list has at least as many elements as the audio row index.
      sameRowItem = this.subtitleList.getElementAt(currentIndex);

      this.subtitleList.setSelected(sameRowItem);
    }
    else if ((keyCode == KeyEvent.VK_LEFT) && (component.getId().equals(this.subtitleList.getId())))
    {
      nextControl = this.audioList;
      this.returnFromClose = this.audioList;
      int currentIndex = this.subtitleList.getSelectedIndex();
      sameRowItem = this.audioList.getElementAt(currentIndex);
      this.audioList.setSelected(sameRowItem);
    }

    // A null value here means neither column switch applied.
    if (nextControl != null)
    {
      return nextControl;
    }
    return super.navigateToControl(component, keyCode);
  }

  public void audioList_onKeyPressed(Object component, Object data)
  {
  }

  /**
   * Re-syncs the subtitle highlight with the current settings before moving focus there, so
   * confirming an audio choice leads into the subtitle choice.
   */
  public void audioList_onOK(Object component, Object data)
  {
    setSubSelection();
    this.presentation.setFocus(this.subtitleList);
  }

  public void subtitleList_onKeyPressed(Object component, Object data)
  {
  }

  public void subtitleList_onOK(Object component, Object data)
  {
    // Confirming a subtitle only records the column; the per-ID handlers below apply the choice.
    this.returnFromClose = this.subtitleList;
  }

  protected void GenerateControlsInfo()
  {
    //intentionally empty
  }

  public void eng_ATMOS__onOK(Object component, Object data)
  {
    MenuNavigation.applySelectionById("eng_ATMOS_", (Control)component, this.presentation.getComponent( this.activatedButtonID), false);
    this.activatedButtonID = ((Control)component).getId();
  }

  public void fra_ATMOS__onOK(Object component, Object data)
  {
    MenuNavigation.applySelectionById("fra_ATMOS_", (Control)component, this.presentation.getComponent( this.activatedButtonID), false);
    this.activatedButtonID = ((Control)component).getId();
  }

  public void deu_ATMOS__onOK(Object component, Object data)
  {
    MenuNavigation.applySelectionById("deu_ATMOS_", (Control)component, this.presentation.getComponent( this.activatedButtonID), false);
    this.activatedButtonID = ((Control)component).getId();
  }

  public void fra_ADES__onOK(Object component, Object data)
  {
    MenuNavigation.applySelectionById("fra_ADES_", (Control)component, this.presentation.getComponent( this.activatedButtonID), false);
    this.activatedButtonID = ((Control)component).getId();
  }

  /**
   * After applying a subtitle, focus moves to closeButton, so the user can leave the menu at once.
   */
  public void eng_SDLG__onOK(Object component, Object data)
  {
    MenuNavigation.applySelectionById("eng_SDLG_", (Control)component, this.presentation.getComponent( this.activatedSubtitleButtonID), true);
    this.activatedSubtitleButtonID = ((Control)component).getId();
    this.presentation.setFocus(this.presentation.getComponent("closeButton"));
  }

  public void fra_SDLG__onOK(Object component, Object data)
  {
    MenuNavigation.applySelectionById("fra_SDLG_", (Control)component, this.presentation.getComponent( this.activatedSubtitleButtonID), true);
    this.activatedSubtitleButtonID = ((Control)component).getId();
    this.presentation.setFocus(this.presentation.getComponent("closeButton"));
  }

  public void fra_SDH_onOK(Object component, Object data)
  {
    // This prefix has no trailing underscore, unlike the other subtitle IDs, and matches the
    // handler name.
    MenuNavigation.applySelectionById("fra_SDH", (Control)component, this.presentation.getComponent( this.activatedSubtitleButtonID), true);
    this.activatedSubtitleButtonID = ((Control)component).getId();
    this.presentation.setFocus(this.presentation.getComponent("closeButton"));
  }

  public void deu_SDLG__onOK(Object component, Object data)
  {
    MenuNavigation.applySelectionById("deu_SDLG_", (Control)component, this.presentation.getComponent( this.activatedSubtitleButtonID), true);
    this.activatedSubtitleButtonID = ((Control)component).getId();
    this.presentation.setFocus(this.presentation.getComponent("closeButton"));
  }

  /**
   * "none" is the one list ID skipped by initStreamProperties, so it has no stream entry.
   */
  public void none_onOK(Object component, Object data)
  {
    MenuNavigation.applySelectionById("none", (Control)component, this.presentation.getComponent( this.activatedSubtitleButtonID), true);
    this.activatedSubtitleButtonID = ((Control)component).getId();
    this.presentation.setFocus(this.presentation.getComponent("closeButton"));
  }

  public void streamList_onKeyPressed(Object component, Object data)
  {
  }

  public void streamList_onOK(Object component, Object data)
  {
  }

}
