package unnamed;

public class TrailersMenuBuilder {
  private static int trailersMaxHeight = 0;
  public static void build(String idPrefix, ControlContainer buttonContainer, ControlContainer downloadProgressContainer) {
    ControlContainer ootm = new ControlContainer(idPrefix+"_trailersList", buttonContainer.getWidth(), buttonContainer.getHeight());
    TrailersMenuBuilder.buildOnlineTrailers(idPrefix, ootm);
    TrailersMenuBuilder.buildOnlineTrailersOptions(idPrefix, ootm);
    TrailersMenuBuilder.buildDownloadingContainer(idPrefix, ootm);
    downloadProgressContainer.add(ootm);
    ootm.setFocusIndex(0);
    ootm.setHeight(trailersMaxHeight);
  }

  private static void buildOnlineTrailersOptions(String idPrefix, ControlContainer trailersList) {
    ControlContainer ootm = new ControlContainer(idPrefix+"onlineTrailersOptionsList", 161, 48);
    SceneNode downloadOffline = ResourceLoader.loadImage("download_offline");
    downloadOffline.setAlpha(0.5f);
    Texture downloadOffline2 = ResourceLoader.loadImage("download_offline");
    SceneNode downloadOffline3 = ResourceLoader.loadImage("download_offline");
    downloadOffline3.setAlpha(0.5f);
    Texture downloadOffline4 = ResourceLoader.loadImage("download_offline");
    ootm.add(new Button(idPrefix+"_downloadButton", 48, 48,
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
    ootm.add(completeButton);
    completeButton.setActive(false);
    
    SceneNode downloadPreview = ResourceLoader.loadImage("download_preview");
    downloadPreview.setAlpha(0.5f);
    Texture downloadPreview2 = ResourceLoader.loadImage("download_preview");
    Texture downloadPreview3 = ResourceLoader.loadImage("download_preview");
    Texture downloadPreview4 = ResourceLoader.loadImage("download_preview");
    Button previewButton = new Button(idPrefix+"_previewButton", 41, 41,
                 downloadPreview, downloadPreview2, downloadPreview3, downloadPreview4);
    ootm.add(previewButton);

    SceneNode downloadCancel = ResourceLoader.loadImage("download_cancel");
    downloadCancel.setAlpha(0.5f);
    Texture downloadCancel2 = ResourceLoader.loadImage("download_cancel");
    Texture downloadCancel3 = ResourceLoader.loadImage("download_cancel");
    Texture downloadCancel4 = ResourceLoader.loadImage("download_cancel");
    
    Button downloadCancelButton = new Button(idPrefix+"_cancelButton", 41, 41,
                      downloadCancel, downloadCancel2, downloadCancel3, downloadCancel4);
    ootm.add(downloadCancelButton);
    trailersList.add(ootm);

    previewButton.setPosition(60, 4);
    downloadCancelButton.setPosition(120, 4);
    
    ootm.setPosition(430, containerHeight/2-ootm.getHeight()/2);
    ootm.setFocusIndex(0);
  }

  private static void buildDownloadingContainer(String idPrefix,ControlContainer trailersList) {
    ControlContainer download = new ControlContainer(idPrefix+"_downloadingcontainer", 477, 47);
    
    Texture downloadCancel = ResourceLoader.loadImage("download_cancel");
    Texture downloadCancel2 = ResourceLoader.loadImage("download_cancel");
    Texture downloadCancel3 = ResourceLoader.loadImage("download_cancel");
    Texture downloadCancel4 = ResourceLoader.loadImage("download_cancel");
    Button downloadCancelButton = new Button(idPrefix+"_canceldownloadbutton", 41, 41,
                    downloadCancel, downloadCancel2, downloadCancel3, downloadCancel4);
   
    download.add(downloadCancelButton);

    Texture progressImage = ResourceLoader.loadImage("download_progress");
    ImageWidget progressBackground = new ImageWidget(idPrefix+"_downloadbg", 238, 22, progressImage);
    download.add(progressBackground);
    
    Texture progressFill = ResourceLoader.loadImage("download_progress_fill");
    ProgressBar progressBar = new ProgressBar(idPrefix+"_downloadProgressBar", 238, 22, progressFill);
    download.add(progressBar);
    
    download.setSpacing(88);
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
  private static void buildOnlineTrailers(String idPrefix, ControlContainer trailersList) {
    Layer selected01 = new Layer(280, 42);
    TextLabel text01 = new TextLabel(idPrefix.toUpperCase(), FontLoader.getFont("text_large_s"));
    text01.setAlpha(0.5f);
    selected01.addLayer(idPrefix+"_text_168", text01);
    selected01.setPosition(20, 20);
    selected01.setHeight(text01.getTextSize().height);
    Layer buildOnlineTrailers2Layer = new Layer(415, 100);
    Texture image01 = ResourceLoader.loadImage("option_select_top");
    buildOnlineTrailers2Layer.addLayer(idPrefix+"_layer_254", image01);

    TextLabel text02 = new TextLabel(idPrefix.toUpperCase(), FontLoader.getFont("text_large_s"));
    text02.setPosition(20, 20);
    buildOnlineTrailers2Layer.addLayer(idPrefix+"_text_169", text02);
    int posY3 = text02.getTextOffsetY()+ text02.getTextSize().height+33;
    
    SceneNode image02 = ResourceLoader.loadImage("option_select_bottom");
    image02.setPosition(0, posY3);
    buildOnlineTrailers2Layer.addLayer(idPrefix+"_layer_256", image02);
    
    buildOnlineTrailers2Layer.setHeight(posY3+image02.getHeight());
    Layer buildOnlineTrailers3Layer = new Layer(415, 100); 
    Texture image03 = ResourceLoader.loadImage("option_select_top");
    buildOnlineTrailers3Layer.addLayer("layer_322", image03);
    
    SceneNode text03 = new TextLabel(idPrefix.toUpperCase(), FontLoader.getFont("text_large_s"));
    text03.setPosition(20, 20);
    buildOnlineTrailers3Layer.addLayer("text_184", text03);
    
    SceneNode image04 = ResourceLoader.loadImage("option_select_bottom");
    image04.setPosition(0, posY3);
    buildOnlineTrailers3Layer.addLayer("layer_323", image04);
    
    buildOnlineTrailers3Layer.setHeight(posY3+image04.getHeight());
    
    textY = text02.getY();
    textHeight = text02.getTextSize().height;
    containerHeight = buildOnlineTrailers3Layer.getHeight();       
    
    Button buildOnlineTrailers = new Button(idPrefix+"_onlineTrailers", 415, buildOnlineTrailers3Layer.getHeight(), selected01,
        buildOnlineTrailers2Layer, buildOnlineTrailers3Layer);
    buildOnlineTrailers.setActive(false);
    trailersList.add(buildOnlineTrailers);
    if(trailersMaxHeight < buildOnlineTrailers.getHeight()) {
      trailersMaxHeight = buildOnlineTrailers.getHeight();
    }
  }
}
