/*
 * Drives the audio selection menu. On init it finds the audioList container and selects the button
 * for the current audio stream. On load it builds, once, a list of AudioStream objects parsed from
 * the ids of audioList's children, plus a map from each of them back to its button id.
 * activatedButtonID tracks which button holds the active stream: the OK handler for each stream
 * button hands the new and previous controls to MenuNavigation and then updates it. A
 * primary-audio change re-selects the button named by the main feature state's current stream and
 * refreshes the screen.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Provides for activation and handling of audio selection menu
 */
public class AudioMenu extends NavigableMenuController
{
    private ControlContainer audioList;
    /**
     * Id of the button for the stream currently in effect; the stream OK handlers also read it as
     * the previous selection.
     */
    private String activatedButtonID;

    /**
     * Built lazily by initStreamProperties: one AudioStream per audioList child except the child
     * with id "none", each paired in streamPropertiesMap with that child's id.
     */
    protected ArrayList streamProperties;
    protected HashMap streamPropertiesMap;
    
    public void audioMenu_onInit(Object caller, Object params)
    {
        audioList     = (ControlContainer) presentation.findComponent("audioList");
        getCurrentActivatedButtonID();
        onInit(caller, params);
    }
    
    public void audioMenu_onKeyPressed(Object caller, Object params)
    {
        // close the menu on some commands
        if (BaseMenuController.isCloseMenu)
        {
            closeMenu();
        }
    }

    public void audioMenu_onLoad(Object caller, Object params)
    {
        initStreamProperties();
        onLoad(caller, params);
    }

    public void audioMenu_onPrimaryAudioChange(Object caller, Object params)
    {
        onAudioChangeFromRemote();
    }

    
    protected void onAudioChangeFromRemote()
    {
        // The main feature state's current stream name doubles as the button id. The button is
        // selected only when the lookup finds a Button, but the screen is refreshed either way.
        activatedButtonID = ((MainFeatureState) Application.getInstance().getState("MAIN_FEATURE")).
                           getCurrentAudioStreamObject().name;
        Control selectedComponent = presentation.findComponent(activatedButtonID);
        if (selectedComponent != null && selectedComponent instanceof Button)
        {
            getMainContainer().select(selectedComponent);
        }
        // dirty the screen
        ScreenRenderer.getInstance().refresh();
    }

    // inits stream properties information
    private void initStreamProperties()
    {
        // The null check means parsing happens only on the first load; later loads reuse the same
        // list and map.
        if (streamProperties == null)
        {
            streamProperties = new ArrayList();

            Iterator iter = audioList.getChildren().iterator();
            String id;
            AudioStream asProps;
            StringTokenizer st;
            
            streamPropertiesMap = new HashMap();

            // parse id and init Properties objects
            while (iter.hasNext())
            {
                id = ((Control) iter.next()).getId();
                if (!id.equals("none"))
                {
                    // split (language_labelID)
                    st = new StringTokenizer(id, "_", false);

                    // The language is the text before the first underscore, lowercased, so id
                    // "eng_DTS_" gives AudioStream("eng_DTS_", "eng"). StringTokenizer skips
                    // leading underscores, and an id with no token at all makes nextToken throw
                    // NoSuchElementException.
                    asProps = new AudioStream(id, st.nextToken().toLowerCase());
                    streamProperties.add(asProps);
                    streamPropertiesMap.put(asProps, id);
                }
            }
        }
    }

    protected void getCurrentActivatedButtonID()
    {
        // Stored settings, when present, are mapped back to a button id through
        // streamPropertiesMap; otherwise the main feature state's current stream name is used as
        // the id.
        AudioSettings settings = getAudioFromCurrentStateSettings();

        if (settings != null)
        {
            activatedButtonID = (String) streamPropertiesMap.get(settings);
        }

        // this is a fresh navigation use most recent settings. 
        else
        {
            activatedButtonID = ((MainFeatureState) Application.getInstance().getState("MAIN_FEATURE")).
                getCurrentAudioStreamObject().name;
        }
 
        audioList.select(presentation.findComponent(activatedButtonID));
    }
    
    protected AudioSettings getAudioFromCurrentStateSettings()
    {
        return Application.getInstance().getAudioSettings(streamProperties);
    }

    public void eng_DTS__onOK(Object caller, Object params)
    {
        // The previously active control is looked up before activatedButtonID is overwritten, so
        // MenuNavigation receives both the newly pressed button and the old one.
        MenuNavigation.applySelectionById("eng_DTS_", (Control)caller, presentation.findComponent(activatedButtonID), false);
        activatedButtonID = ((Control)caller).getId();
    }

    public void eng_ADES__onOK(Object caller, Object params)
    {
        MenuNavigation.applySelectionById("eng_ADES_", (Control)caller, presentation.findComponent(activatedButtonID), false);
        activatedButtonID = ((Control)caller).getId();
    }

    public void audioMenu_onUnload(Object caller, Object params)
    {
        onUnload(caller, params);
    }

    public void audioList_onKeyPressed(Object caller, Object params)
    {
    }
    
    // Behavior executed for OK here.
    public void audioList_onOK(Object caller, Object params)
    {
        // OK on the list itself only closes the menu; the per-stream OK handlers do the actual
        // selection.
        closeMenu();
    }
    protected ControlContainer getMainContainer()
    {
        return audioList;
    }

    protected void GenerateControlsInfo()
    {
    }

    public void audioList_onSelection(Object caller, Object params)
    {
    }
}
