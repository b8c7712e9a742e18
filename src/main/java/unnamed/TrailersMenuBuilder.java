/*
 * Builds a group of trailer rows for one id prefix and adds it to the given progress container.
 * The group is a list container holding an inactive trailers button, a row of download option
 * buttons, and a downloading row with a cancel button and a progress bar. Layout values measured
 * while building the trailers button are kept in static fields and read by the two later builders,
 * so build must run buildOnlineTrailers first. Those fields and the maximum button height are
 * shared by every call, not kept per prefix.
 */
package unnamed;

public class TrailersMenuBuilder {
  /**
   * The largest trailers button height seen by any build call. It only grows, is never reset, and
   * build sets each list's height to it.
   */
  private static int trailersMaxHeight = 0;
  public static void build(String idPrefix, ControlContainer buttonContainer, ControlContainer downloadProgressContainer) {
    // The list starts with the button container's size, but its height is replaced by
    // trailersMaxHeight at the end of build.
    ControlContainer trailersList = new ControlContainer(idPrefix+"_trailersList", buttonContainer.getWidth(), buttonContainer.getHeight());
    // Order matters: buildOnlineTrailers fills textY, textHeight and containerHeight, which the
    // options and downloading rows read for positioning.
    TrailersMenuBuilder.buildOnlineTrailers(idPrefix, trailersList);
    TrailersMenuBuilder.buildOnlineTrailersOptions(idPrefix, trailersList);
    TrailersMenuBuilder.buildDownloadingContainer(idPrefix, trailersList);
    downloadProgressContainer.add(trailersList);
    trailersList.setFocusIndex(0);
    trailersList.setHeight(trailersMaxHeight);
  }

  private static void buildOnlineTrailersOptions(String idPrefix, ControlContainer trailersList) {
    // A 161 by 48 row of four buttons: download and complete at 48 by 48, preview and cancel at 41
    // by 41. Each button gets four separately loaded copies of one image, some of them set to half
    // alpha.
    ControlContainer optionsList = new ControlContainer(idPrefix+"onlineTrailersOptionsList", 161, 48);
    SceneNode downloadOffline = ResourceLoader.loadImage("download_offline");
    downloadOffline.setAlpha(0.5f);
    Texture downloadOffline2 = ResourceLoader.loadImage("download_offline");
    SceneNode downloadOffline3 = ResourceLoader.loadImage("download_offline");
    downloadOffline3.setAlpha(0.5f);
    Texture downloadOffline4 = ResourceLoader.loadImage("download_offline");
    optionsList.add(new Button(idPrefix+"_downloadButton", 48, 48,
                    downloadOffline, downloadOffline2, downloadOffline3, downloadOffline4));

    SceneNode downloadComplete = ResourceLoader.loadImage("download_complete");
    downloadComplete.setAlpha(0.5f);
    SceneNode downloadComplete2 = ResourceLoader.loadImage("download_complete");
    downloadComplete2.setAlpha(0.5f);
    SceneNode downloadComplete3 = ResourceLoader.loadImage("download_complete");
    downloadComplete3.setAlpha(0.5f);
    Texture downloadComplete4 = ResourceLoader.loadImage("download_complete");
    Control completeButton = new Button(idPrefix+"_completeButton", 48, 48,
                    downloadComplete, downloadComplete2, downloadComplete3, downloadComplete4);
    optionsList.add(completeButton);
    // The complete button is made inactive right after it is added.
    completeButton.setActive(false);
    
    SceneNode downloadPreview = ResourceLoader.loadImage("download_preview");
    downloadPreview.setAlpha(0.5f);
    Texture downloadPreview2 = ResourceLoader.loadImage("download_preview");
    Texture downloadPreview3 = ResourceLoader.loadImage("download_preview");
    Texture downloadPreview4 = ResourceLoader.loadImage("download_preview");
    Button previewButton = new Button(idPrefix+"_previewButton", 41, 41,
                 downloadPreview, downloadPreview2, downloadPreview3, downloadPreview4);
    optionsList.add(previewButton);

    SceneNode downloadCancel = ResourceLoader.loadImage("download_cancel");
    downloadCancel.setAlpha(0.5f);
    Texture downloadCancel2 = ResourceLoader.loadImage("download_cancel");
    Texture downloadCancel3 = ResourceLoader.loadImage("download_cancel");
    Texture downloadCancel4 = ResourceLoader.loadImage("download_cancel");
    
    Button downloadCancelButton = new Button(idPrefix+"_cancelButton", 41, 41,
                      downloadCancel, downloadCancel2, downloadCancel3, downloadCancel4);
    optionsList.add(downloadCancelButton);
    trailersList.add(optionsList);

    // Only preview and cancel are positioned, at x 60 and 120 with y 4.
    previewButton.setPosition(60, 4);
    downloadCancelButton.setPosition(120, 4);
    
    // Vertically centered in the trailers row using integer division: a containerHeight of 100 and
    // a row height of 48 give 50 minus 24, which is y 26.
    optionsList.setPosition(430, containerHeight/2-optionsList.getHeight()/2);
    optionsList.setFocusIndex(0);
  }

  private static void buildDownloadingContainer(String idPrefix,ControlContainer trailersList) {
    // Created 477 wide and 47 high; the height is later overwritten with containerHeight.
    ControlContainer download = new ControlContainer(idPrefix+"_downloadingcontainer", 477, 47);
    
    Texture downloadCancel = ResourceLoader.loadImage("download_cancel");
    Texture downloadCancel2 = ResourceLoader.loadImage("download_cancel");
    Texture downloadCancel3 = ResourceLoader.loadImage("download_cancel");
    Texture downloadCancel4 = ResourceLoader.loadImage("download_cancel");
    Button downloadCancelButton = new Button(idPrefix+"_canceldownloadbutton", 41, 41,
                    downloadCancel, downloadCancel2, downloadCancel3, downloadCancel4);
   
    download.add(downloadCancelButton);

    Texture progressImage = ResourceLoader.loadImage("download_progress");
    // The background and the bar are both 238 by 22 and are placed at the same point, with the bar
    // added after the background.
    ImageWidget progressBackground = new ImageWidget(idPrefix+"_downloadbg", 238, 22, progressImage);
    download.add(progressBackground);
    
    Texture progressFill = ResourceLoader.loadImage("download_progress_fill");
    ProgressBar progressBar = new ProgressBar(idPrefix+"_downloadProgressBar", 238, 22, progressFill);
    download.add(progressBar);
    
    download.setSpacing(88);
    // Cancel sits at x 436, centered vertically like the options row. The progress pieces go 2
    // units below the trailer text, so textY 20 and textHeight 30 put them at y 52.
    downloadCancelButton.setPosition(436, containerHeight/2-downloadCancelButton.getHeight()/2);
    progressBackground.setPosition(0, textY+textHeight+2);
    progressBar.setPosition(0,textY+textHeight+2);
    trailersList.add(download);
    download.setHeight(containerHeight);
    download.setFocusIndex(0);
    
  }
  
  // measured in buildOnlineTrailers, used to lay out the other rows
  private static int textY;
  private static int textHeight;
  private static int containerHeight;
  /**
   * Builds three layers for the trailers button. The normal layer has half-alpha prefix text. The
   * selected and hover layers each have a top image, the prefix text at 20,20 and a bottom image,
   * and each is sized to end at its bottom image. The method then records the text position, text
   * height and hover height for the other rows, and raises trailersMaxHeight if this button is
   * taller.
   */
  private static void buildOnlineTrailers(String idPrefix, ControlContainer trailersList) {
    Layer normalLayer = new Layer(280, 42);
    TextLabel normalText = new TextLabel(idPrefix.toUpperCase(), FontLoader.getFont("text_large_s"));
    normalText.setAlpha(0.5f);
    normalLayer.addLayer(idPrefix+"_text_168", normalText);
    normalLayer.setPosition(20, 20);
    // The normal layer's height is reduced to the text height.
    normalLayer.setHeight(normalText.getTextSize().height);
    Layer selectedLayer = new Layer(415, 100);
    Texture selectedTop = ResourceLoader.loadImage("option_select_top");
    selectedLayer.addLayer(idPrefix+"_layer_254", selectedTop);

    TextLabel selectedText = new TextLabel(idPrefix.toUpperCase(), FontLoader.getFont("text_large_s"));
    selectedText.setPosition(20, 20);
    selectedLayer.addLayer(idPrefix+"_text_169", selectedText);
    // The bottom image's y is the text offset plus the text height plus 33; an offset of 4 and a
    // height of 30 give 67. The selected and hover layers both use this value.
    int bottomY = selectedText.getTextOffsetY()+ selectedText.getTextSize().height+33;
    
    SceneNode selectedBottom = ResourceLoader.loadImage("option_select_bottom");
    selectedBottom.setPosition(0, bottomY);
    selectedLayer.addLayer(idPrefix+"_layer_256", selectedBottom);
    
    selectedLayer.setHeight(bottomY+selectedBottom.getHeight());
    Layer hoverLayer = new Layer(415, 100); 
    Texture hoverTop = ResourceLoader.loadImage("option_select_top");
    hoverLayer.addLayer("layer_322", hoverTop);
    
    SceneNode hoverText = new TextLabel(idPrefix.toUpperCase(), FontLoader.getFont("text_large_s"));
    hoverText.setPosition(20, 20);
    hoverLayer.addLayer("text_184", hoverText);
    
    SceneNode hoverBottom = ResourceLoader.loadImage("option_select_bottom");
    hoverBottom.setPosition(0, bottomY);
    hoverLayer.addLayer("layer_323", hoverBottom);
    
    hoverLayer.setHeight(bottomY+hoverBottom.getHeight());
    
    // Saved for the other builders; containerHeight is the hover layer's final height, which also
    // becomes the button's height.
    textY = selectedText.getY();
    textHeight = selectedText.getTextSize().height;
    containerHeight = hoverLayer.getHeight();       
    
    Button onlineTrailersButton = new Button(idPrefix+"_onlineTrailers", 415, hoverLayer.getHeight(), normalLayer,
        selectedLayer, hoverLayer);
    // The trailers button is created inactive.
    onlineTrailersButton.setActive(false);
    trailersList.add(onlineTrailersButton);
    if(trailersMaxHeight < onlineTrailersButton.getHeight()) {
      trailersMaxHeight = onlineTrailersButton.getHeight();
    }
  }
}
