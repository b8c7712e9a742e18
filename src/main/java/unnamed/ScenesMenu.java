/*
 * Shows scene selection as two pages, scenesList_0 and scenesList_1, each holding
 * numOfScenesInList items. Chapter N therefore sits on page N / 6 at index N % 6. Only one page is
 * visible at a time, and the arrows show which way the other lies. Init picks the page and item
 * from the current chapter when video is active. navigateToControl flips pages at the edges. The
 * OK handlers turn the index back into a mark and either skip to it or start the main feature
 * there.
 */
package unnamed;

import java.awt.event.KeyEvent;

public class ScenesMenu extends BaseMenuController
{
  /**
   * Scenes per page; two pages cover chapters 0 to 11.
   */
  private int numOfScenesInList = 6;
  private Control next_arrow;
  private Control prev_arrow;

  public void scenesMenu_onInit(Object component, Object data)
  {
    ControlContainer firstList = (ControlContainer)this.presentation.getComponent("scenesList_0");
    ControlContainer otherList = (ControlContainer)this.presentation.getComponent("scenesList_1");

    ControlContainer list = firstList;
    this.next_arrow = (presentation.getComponent("next_arrow"));
    this.prev_arrow = (presentation.getComponent("prev_arrow"));

    // Outside the video state only the first page is shown, and no item or focus is set here.
    if (!MenuNavigation.isVideoStateActive())
    {
      otherList.setVisible(false);
    }
    else
    {
      int currentChapter = RegionConfig.getInstance().getCurrentChapter(true);
      // A value above 0xFF is recomputed from media time on PC and clamped at 0. Off PC it stays
      // large and is reset to 0 by the next check.
      if (currentChapter > 0xFF)
      {
        if (Region.isOnPC)
        {
          currentChapter = PlaybackSettings.getChapterNumber(SessionManager.getInstance().getMediaTime());
        }
        if (currentChapter < 0)
        {
          currentChapter = 0;
        }
      }
      // Chapters beyond both pages fall back to the first item: chapter 14 becomes 0.
      if (currentChapter >= 2 * this.numOfScenesInList)
      {
        currentChapter = 0;
      }

      // Example: chapter 8 uses the second page at index 8 - 6 = 2, shows the previous arrow and
      // hides the next arrow.
      if (currentChapter >= this.numOfScenesInList)
      {
        // The two locals are swapped so the code below shows list and hides otherList either way.
        list = otherList;
        otherList = firstList;
        currentChapter -= this.numOfScenesInList;
        Control chapterItem = list.getElementAt(currentChapter);
        list.setSelected(chapterItem);
        this.prev_arrow.setVisible(true);
        this.next_arrow.setVisible(false);
      }
      else
      {
        Control chapterItem = list.getElementAt(currentChapter);
        list.setSelected(chapterItem);
        this.prev_arrow.setVisible(false);
        this.next_arrow.setVisible(true);
      }

      list.setVisible(true);
      otherList.setVisible(false);

      this.presentation.setFocus(list);
    }

    this.onInit(component, data);
  }

  /**
   * Right on the last item of the first page (index 5) moves to the second page. Left on index 0
   * of the second page returns to the first page with its last item selected. Down only sets the
   * close flag and then uses the base navigation.
   */
  public Control navigateToControl(Control component, int keyCode)
  {
    ControlContainer firstList = (ControlContainer)this.presentation.getComponent("scenesList_0");
    ControlContainer secondList = (ControlContainer)this.presentation.getComponent("scenesList_1");
    Control nextControl = null;
    Control lastItem = null;
    if ((keyCode == KeyEvent.VK_RIGHT) && (component.getId().equals(firstList.getId())))
    {
      if (firstList.getSelectedIndex() == firstList.getElements().size() - 1)
      {
        nextControl = secondList;

        firstList.setVisible(false);
        secondList.setVisible(true);
        this.prev_arrow.setVisible(true);
        this.next_arrow.setVisible(false);
      }
    }
    else if ((keyCode == KeyEvent.VK_LEFT) && (component.getId().equals(secondList.getId())))
    {
      if (secondList.getSelectedIndex() == 0)
      {
        nextControl = firstList;

        firstList.setVisible(true);
        secondList.setVisible(false);
        this.prev_arrow.setVisible(false);
        this.next_arrow.setVisible(true);
        lastItem = firstList.getElementAt(firstList.getElements().size() - 1);
        firstList.setSelected(lastItem);
      }
    }
    else if (keyCode == KeyEvent.VK_DOWN)
    {
      // This static flag is read elsewhere; SubtitleMenu closes itself on a key press when it is
      // set.
      BaseMenuController.isCloseMenu = shouldCloseMenu();
    }
    // Moving within a page, or any key not handled above, falls through to the base navigation.
    if (nextControl != null)
    {
      return nextControl;
    }
    return super.navigateToControl(component, keyCode);
  }

  public void scenesList_onKeyPressed(Object component, Object data)
  {
    this.mainContainer_onKeyPressed(component, data);
  }

  public void next_arrow_onOK(Object component, Object data)
  {
  }

  public void prev_arrow_onOK(Object component, Object data)
  {
  }

  public void scenesMenu_onLoad(Object component, Object data)
  {
    this.onLoad(component, data);
  }

  public void scenesMenu_onUnload(Object component, Object data)
  {
    this.onUnload(component, data);
  }

  public void scenesMenu_onKeyPressed(Object component, Object data)
  {
    this.onKeyPressed(component, data);
  }

  public void scenesMenu_onKeyReleased(Object component, Object data)
  {
    this.onKeyReleased(component, data);
  }

  protected ControlContainer getMainContainer()
  {
    // Example: chapter 7 gives row 7 / 6 = 1, so scenesList_1; chapter 300 gives row 50, which
    // becomes 0.
    ControlContainer container = (ControlContainer)this.presentation.getComponent("scenesList_0");
    if (MenuNavigation.isVideoStateActive())
    {
      int currentChapter = RegionConfig.getInstance().getCurrentChapter(true);
      int row = currentChapter / this.numOfScenesInList;
      if (row > 1) // a chapter past the two rows opens on the first, as in scenesMenu_onInit
      {
        row = 0;
      }

      container = (ControlContainer)this.presentation.getComponent("scenesList_" + row);
    }
    return container;
  }

  /**
   * The selected index is the mark number directly. In the main feature, the pop-up is closed with
   * a callback, navigation is disabled and playback skips to the mark. Otherwise the mark is
   * stored as "startMark" and the state changes to the main feature.
   */
  public void scenesList_0_onOK(Object component, Object data)
  {
    ControlContainer scenesList = (ControlContainer)component;
    Application app = Application.getInstance();

    int indx = scenesList.getSelectedIndex();


    if (app.getCurrentState().getStateName().equals("MAIN_FEATURE"))
    {
      ClosePopUpTrigger scenesListEventCallback = new ClosePopUpTrigger();
      BackgroundService.getInstance().closeWithCallback(this.presentation, scenesListEventCallback);
      MenuNavigation.disabled = true;
      playbackController.skipToMark(indx);
    }
    else
    {
      app.setProperty("startMark", new Integer(indx));
      app.changeState("MAIN_FEATURE");
    }
  }

  public void scenesList_1_onOK(Object component, Object data)
  {
    ControlContainer scenesList = (ControlContainer)component;
    Application app = Application.getInstance();

    // Offset by one page: index 3 on the second page is mark 9.
    int indx = scenesList.getSelectedIndex() + this.numOfScenesInList;

    if (app.getCurrentState().getStateName().equals("MAIN_FEATURE"))
    {
      ClosePopUpTrigger scenesListEventCallback = new ClosePopUpTrigger();
      BackgroundService.getInstance().closeWithCallback(this.presentation, scenesListEventCallback);
      MenuNavigation.disabled = true;
      playbackController.skipToMark(indx);
    }
    else
    {
      app.setProperty("startMark", new Integer(indx));
      app.changeState("MAIN_FEATURE");
    }
  }

  protected void GenerateControlsInfo()
  {
    //intentionally empty
  }

  public void scenesList_0_onSelection(Object component, Object data)
  {
    //intentionally empty
  }

  public void scenesList_1_onSelection(Object component, Object data)
  {
    //intentionally empty
  }

}
