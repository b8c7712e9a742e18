/*
 * Scene-selection menu built on NavigableMenuController. On init in MAIN_FEATURE it preselects the
 * stored scene index. OK either skips playback within the feature or stores a start mark and
 * switches to MAIN_FEATURE. A scene index maps to mark index times two, so scene 3 becomes mark 6.
 */
package unnamed;

public class ScenesMenuController extends NavigableMenuController {

    protected ProgressContainer scenesList;

    protected void initControls()    {
        scenesList = (ProgressContainer) presentation.getControl("scenesList");
        super.initControls();

        ((ItemFlipTransition)scenesList.getTransition()).setOutItemsOpacityUpdate(false);

        String stateName = Application.getInstance().getCurrentState().getStateName();
        if ("MAIN_FEATURE".equals(stateName))
        {
        	int index = RegionConfig.getInstance().getSceneIndex(true);
        	// An index above 255 is treated as 0, and index 0 keeps the list's default selection.
        	if (index > 255) index = 0;
            if(index > 0)
            {
                scenesList.setSelected(scenesList.getItemAt(index));
            }
        }
    }

    public void onInit(Object source, Object arg)
    {
        super.onInit(source, arg);
    }

    protected ControlContainer getMainContainer()    {
        return scenesList;
    }

    public void onLoad(Object source, Object arg)    {
        super.onLoad(source, arg);
    }

    protected void GenerateControlsInfo()
    {

    }

    public void onUnload(Object source, Object arg)    {
        super.onUnload(source, arg);
    }

    public void onKeyPressed(Object source, Object arg)    {
        super.onKeyPressed(source, arg);
    }

    public void onKeyReleased(Object source, Object arg)    {
        super.onKeyReleased(source, arg);
    }

    public void scenesList_onOK(Object source, Object arg)    {
        Application app = Application.getInstance();
        int index = scenesList.getSelectedIndex();
        if(app.getCurrentState().getStateName().equals("MAIN_FEATURE"))
        {
            ClosePopUpTrigger t = new ClosePopUpTrigger();
            BackgroundService.getInstance().dispatchEvent(presentation, t);
            // Navigation is disabled before the skip; the dispatched trigger is meant to close the
            // open pop-up first.
            MenuNavigation.disabled = true;
            playbackController.skipToMark(index * 2);
        }
        else
        {
            // Outside the feature, the mark is stored in the startMark property and the state
            // change to MAIN_FEATURE is made, for example index 2 storing mark 4.
            app.setProperty("startMark", new Integer(index * 2));
            app.changeState("MAIN_FEATURE");
        }
    }
 
   
}
