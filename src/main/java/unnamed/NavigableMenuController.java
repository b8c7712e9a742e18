package unnamed;

import java.awt.event.KeyEvent;

public abstract class NavigableMenuController extends BaseMenuController
{
    public Control navigateToControl(Control target, int direction)
    {
        if(direction == 40)
        {
            BaseMenuController.isCloseMenu = shouldCloseMenu();
        }
        return super.navigateToControl(target, direction);
    }

    protected void onKeyPressed(Object source, Object arg)
    {
        if (presentation.isShown())
        {
            int keyCode = ((KeyEvent)arg).getKeyCode();
            switch (keyCode)
            {
                case 37:
                {
                    startHoldTimer(source, arg);
                    break;
                }
                case 38:
                {
                    startHoldTimer(source, arg);
                    if (openOnTop)
                        openMenuBecauseOfNavKey(arg);

                    break;
                }
                case 40:
                {
                    if (BaseMenuController.isCloseMenu && presentation.getFocusedControl() != null)
                    {
                        closeMenu();
                    }
                    startHoldTimer(source, arg);
                    break;
                }
                case 39:
                {
                    startHoldTimer(source, arg);
                    break;
                }
                default:
                {
                }
            }
        }
    }
}
