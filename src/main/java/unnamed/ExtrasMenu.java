/*
 * Controls the extras menu, whose navigable main container is extrasList. Initial focus goes to
 * the child whose id equals the application variable "vamPieceName", or to the first child
 * otherwise. Most button OK handlers forward their own id to MenuNavigation.activateByName, while
 * several handlers are left empty. Key presses close the menu whenever the shared
 * BaseMenuController.isCloseMenu flag is set.
 */
package unnamed;

import java.util.LinkedList;

/*
 * Handles the menu for special features and remote VAM
 */
public class ExtrasMenu extends NavigableMenuController
{
    private ControlContainer extrasList;
    
    public void extrasMenu_onInit(Object caller, Object params)
    {
        extrasList = (ControlContainer) presentation.findComponent("extrasList");
        onInit(caller, params);
    }

    /**
     * Does a linear search over the children by id; the first match wins and stops the loop. When
     * the variable is unset or no id matches, the first child stays selected. For example, a
     * vamPieceName of "SF_Pilot" selects the child with that id if one exists.
     */
    protected void pickButtonToSelect()
    {
        // default choice is the first child
        Control initialSelectComponent = getMainContainer().getChild(0);
        
        // if a picked button has been set, use it for initial selection
        String pickName = (String) Application.getInstance().getVariable("vamPieceName");
        if (pickName != null)
        {
            LinkedList children = getMainContainer().getChildren();
            Control child;
            for (int i = 0; i < children.size(); i++)
            {
                child = (Control)children.get(i);
                if (child.getId().equals(pickName)) {
                    initialSelectComponent = child;
					break;
                }
            }
        }
        
        //set current selection.
        getMainContainer().select(initialSelectComponent);
        
    }
    
    public void extrasMenu_onLoad(Object caller, Object params)
    {
        onLoad(caller, params);
    }

    public void extrasMenu_onKeyPressed(Object caller, Object params)
    {
        // close the menu on some commands
        if (BaseMenuController.isCloseMenu)
        {
            closeMenu();
        }
    }

    public void SF_twiceUpon_onOK(Object caller, Object params)
    {
        // Each of these handlers passes a string literal equal to its own control id, together
        // with the caller, params and presentation, to MenuNavigation.activateByName.
        MenuNavigation.activateByName("SF_twiceUpon", caller, params, presentation);
    }

    public void SF_endOfEra_onOK(Object caller, Object params)
    {
        MenuNavigation.activateByName("SF_endOfEra", caller, params, presentation);
    }

    public void SF_drWhoPanel_onOK(Object caller, Object params)
    {
        MenuNavigation.activateByName("SF_drWhoPanel", caller, params, presentation);
    }

    /**
     * The list's own OK, key and selection events are left empty; only the individual buttons
     * react.
     */
    public void extrasList_onOK(Object caller, Object params)
    {
    }
    public void extrasList_onKeyPressed(Object caller, Object params)
    {
    }

    protected ControlContainer getMainContainer()
    {
        return extrasList;
    }
    protected void GenerateControlsInfo()
    {
    }
    public void extrasList_onSelection(Object caller, Object params)
    {
    }
    public void extrasMenu_onUnload(Object caller, Object params)
    {
        onUnload(caller, params);
    }
    /**
     * SF_2, SF_3 and SF_4 have empty OK handlers, so pressing OK on them does nothing in this
     * class.
     */
    public void SF_2_onOK(Object caller, Object params)
    {
    }
    public void SF_3_onOK(Object caller, Object params)
    {
    }
    public void SF_4_onOK(Object caller, Object params)
    {
    }

    public void SF_Pilot_onOK(Object caller, Object params) {
        MenuNavigation.activateByName("SF_Pilot", caller, params, presentation);
    }

    public void INT_2_onOK(Object caller, Object params) {
        MenuNavigation.activateByName("INT_2", caller, params, presentation);
    }

    public void INT_3_onOK(Object caller, Object params) {
        MenuNavigation.activateByName("INT_3", caller, params, presentation);
    }

    public void INT_4_onOK(Object caller, Object params) {
        MenuNavigation.activateByName("INT_4", caller, params, presentation);
    }

    public void SF_Unlocking_onOK(Object caller, Object params) {
        MenuNavigation.activateByName("SF_Unlocking", caller, params, presentation);
    }

    public void INT_1_onOK(Object caller, Object params) {
        MenuNavigation.activateByName("INT_1", caller, params, presentation);
    }
}
