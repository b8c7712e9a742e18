/*
 * Keeps the eng_ACOM_ button's skin in step with an on/off commentary flag whose property name
 * each subclass supplies. On load the skin is set from the flag before the parent load runs, and a
 * press calls setStateFlag with the opposite value and switches the skin.
 */
package unnamed;

public abstract class CommentaryMenuController extends NavigableMenuController
{
    protected String activatedButtonID = "";

    protected void onLoad(Object source, Object arg)
    {
        setCommentaryButtonState();
        super.onLoad(source, arg);
    }

    protected void setCommentaryButtonState()
    {
        Button button;
        button = (Button)presentation.getControl("eng_ACOM_");
        if (isTargetCommentaryOn())
        {
            MenuNavigation.applySkinState(button, "activateSkin");
        }
        else
        {
            MenuNavigation.applySkinState(button,"default");
        }
    }

    protected boolean isTargetCommentaryOn()
    {
        Object isOn = Application.getInstance().getProperty(getCommentaryFlagName());
        // Only the exact string YES counts as on, so a null or any other property value reads as
        // off.
        return "YES".equals(isOn);
    }

    protected abstract String getCommentaryFlagName();

    protected void onCommentaryButtonPressed(Button button)
    {
        if (isTargetCommentaryOn())
        {
            // Turning commentary off also applies the default skin after the switch, which the
            // activate branch does not do.
            deactivateCommentary();
            MenuNavigation.switchSkin(button, button);
            MenuNavigation.applyDefaultSkin(button);
        }
        else
        {
            activateCommentary();
            MenuNavigation.switchSkin(button, button);
        }
    }

    protected void activateCommentary()
    {
        MenuNavigation.setStateFlag(true, getCommentaryFlagName());
    }

    protected void deactivateCommentary()
    {
        MenuNavigation.setStateFlag(false, getCommentaryFlagName());
    }



}
