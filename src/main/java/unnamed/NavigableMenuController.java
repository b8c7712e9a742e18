/*
 * Adds arrow-key handling on top of BaseMenuController. Moving focus downward first records,
 * through shouldCloseMenu, whether the menu should close. A later down-key press while the
 * presentation is shown then closes the menu if that flag is set and a control has focus. Every
 * arrow key starts the hold timer, and the up key also opens the menu when openOnTop is set.
 */
package unnamed;

import java.awt.event.KeyEvent;

public abstract class NavigableMenuController extends BaseMenuController
{
    public Control navigateToControl(Control target, int direction)
    {
        if(direction == KeyEvent.VK_DOWN)
        {
            // The flag is static on BaseMenuController, so it is shared by every controller and
            // read back in onKeyPressed below.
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
                case KeyEvent.VK_LEFT:
                {
                    startHoldTimer(source, arg);
                    break;
                }
                case KeyEvent.VK_UP:
                {
                    startHoldTimer(source, arg);
                    if (openOnTop)
                        openMenuBecauseOfNavKey(arg);

                    break;
                }
                case KeyEvent.VK_DOWN:
                {
                    // Without a focused control the menu stays open even when the flag is set.
                    if (BaseMenuController.isCloseMenu && presentation.getFocusedControl() != null)
                    {
                        closeMenu();
                    }
                    startHoldTimer(source, arg);
                    break;
                }
                case KeyEvent.VK_RIGHT:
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
