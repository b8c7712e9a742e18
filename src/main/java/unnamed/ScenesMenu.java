package unnamed;

public class ScenesMenu extends BaseMenuController
{
  private int numOfScenesInList = 6;
  private Control next_arrow;
  private Control prev_arrow;

  public void scenesMenu_onInit(Object component, Object data)
  {
    ControlContainer list_0 = (ControlContainer)this.presentation.getComponent("scenesList_0");
    ControlContainer list_1 = (ControlContainer)this.presentation.getComponent("scenesList_1");

    ControlContainer list = list_0;
    this.next_arrow = (presentation.getComponent("next_arrow"));
    this.prev_arrow = (presentation.getComponent("prev_arrow"));

    if (!MenuNavigation.isVideoStateActive())
    {
      list_1.setVisible(false);
    }
    else
    {
      int currentChapter = RegionConfig.getInstance().getCurrentChapter(true);
      if (currentChapter > 0xFF)
      {
        if (PlatformInfo.isOnPC)
        {
          currentChapter = PlaybackSettings.getChapterNumber(SessionManager.getInstance().getMediaTime());
        }
        if (currentChapter < 0)
        {
          currentChapter = 0;
        }
      }
      if (currentChapter >= 2 * this.numOfScenesInList)
      {
        currentChapter = 0;
      }

      if (currentChapter >= this.numOfScenesInList)
      {
        list = list_1;
        list_1 = list_0;
        currentChapter -= this.numOfScenesInList;
        Control firstElm = list.getElementAt(currentChapter);
        list.setSelected(firstElm);
        this.prev_arrow.setVisible(true);
        this.next_arrow.setVisible(false);
      }
      else
      {
        int currentChapterInList = currentChapter;
        Control firstElm = list.getElementAt(currentChapterInList);
        list.setSelected(firstElm);
        this.prev_arrow.setVisible(false);
        this.next_arrow.setVisible(true);
      }

      list.setVisible(true);
      list_1.setVisible(false);

      this.presentation.setFocus(list);
    }

    this.onInit(component, data);
  }

  public Control navigateToControl(Control component, int keyCode)
  {
    ControlContainer list_0 = (ControlContainer)this.presentation.getComponent("scenesList_0");
    ControlContainer list_1 = (ControlContainer)this.presentation.getComponent("scenesList_1");
    Control nextController = null;
    Control firstElm = null;
    if ((keyCode == 39) && (component.getId().equals(list_0.getId())))
    {
      if (list_0.getSelectedIndex() == list_0.getElements().size() - 1)
      {
        nextController = list_1;

        list_0.setVisible(false);
        list_1.setVisible(true);
        this.prev_arrow.setVisible(true);
        this.next_arrow.setVisible(false);
      }
    }
    else if ((keyCode == 37) && (component.getId().equals(list_1.getId())))
    {
      if (list_1.getSelectedIndex() == 0)
      {
        nextController = list_0;

        list_0.setVisible(true);
        list_1.setVisible(false);
        this.prev_arrow.setVisible(false);
        this.next_arrow.setVisible(true);
        firstElm = list_0.getElementAt(list_0.getElements().size() - 1);
        list_0.setSelected(firstElm);
      }
    }
    else if (keyCode == 40)
    {
      BaseMenuController.isCloseMenu = shouldCloseMenu();
    }
    if (nextController != null)
    {
      return nextController;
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
    ControlContainer container = (ControlContainer)this.presentation.getComponent("scenesList_0");
    if (MenuNavigation.isVideoStateActive())
    {
      int currentChapter = RegionConfig.getInstance().getCurrentChapter(true);
      int contrueName = currentChapter / this.numOfScenesInList;
      if (contrueName > 1) // a chapter past the two rows opens on the first, as in scenesMenu_onInit
      {
        contrueName = 0;
      }

      container = (ControlContainer)this.presentation.getComponent("scenesList_" + contrueName);
    }
    return container;
  }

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
