/*
 * Drives the menu application through its Xlet lifecycle on the player. initXlet must come first:
 * it chooses a 1920x1080 video configuration, gets a full-screen HScene for ScreenManager and
 * stores the context. It then loads the disc configuration and records the org, app and disc IDs,
 * builds the UI, and binds a StandardMenuXletRemote under the messenger service name so
 * title-bound Xlets can reach it. startXlet loads the title configuration, registers services and
 * menus, shows a black backdrop once, loads the menu project and starts playback. destroyXlet
 * saves the resume point, stops playback, flushes resources, unbinds the messenger and releases
 * the screen and graphics.
 */
package com.quarator.pixel.xlet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.util.ArrayList;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;
import javax.tv.xlet.XletStateChangeException;

import org.bluray.ti.DiscManager;
import org.bluray.ui.BDVideoConfigTemplate;
import org.dvb.io.ixc.IxcRegistry;
import org.havi.ui.HConfigurationException;
import org.havi.ui.HPermissionDeniedException;
import org.havi.ui.HScene;
import org.havi.ui.HSceneFactory;
import org.havi.ui.HSceneTemplate;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenDevice;
import org.havi.ui.HScreenDimension;
import org.havi.ui.HScreenPoint;
import org.havi.ui.HVideoConfiguration;
import org.havi.ui.HVideoDevice;

import com.quarator.pixel.RemoteLookup;

import unnamed.HdrCapabilitiesLite;
import unnamed.HdrCapabilities;
import unnamed.VersionUtils;
import unnamed.ResumeStore;
import unnamed.RentalStatusHolder;
import unnamed.AppLifecycleListener;
import unnamed.MenuRegistry;
import unnamed.LoaderMenu;
import unnamed.LoadingScreen;
import unnamed.LoadingLayout;
import unnamed.BackgroundManager;
import unnamed.GameFlowSetup;
import unnamed.XmlLoader;
import unnamed.ContentController;
import unnamed.Region;
import unnamed.Logger;
import unnamed.StringUtil;
import unnamed.DiscHolder;
import unnamed.GraphicsUtil;
import unnamed.Config;
import unnamed.InitManager;
import unnamed.MessageHub;
import unnamed.XmlSource;
import unnamed.XmlException;
import unnamed.SessionManager;
import unnamed.RegionConfig;
import unnamed.ChapterState;
import unnamed.TitleJumper;
import unnamed.FeatureRegistry;
import unnamed.PlayerController;
import unnamed.ScreenManager;
import unnamed.BackgroundService;
import unnamed.PresentationNode;
import unnamed.ResourceManager;
import unnamed.ColorRect;
import unnamed.ImageWidget;
import unnamed.ScreenRenderer;
import unnamed.ScreenTimer;
import unnamed.MenuSettings;

public class StandardMenuXlet implements Xlet {
	
	/**
	 * Set by showBlackBackdrop, so a later startXlet call on the same instance does not paint the
	 * backdrop again.
	 */
	private boolean backdropShown = false;

    public StandardMenuXlet() {
    }

    /**
     * Release the application resources and data created by the Xlet.
     * 
     * @see javax.tv.xlet.Xlet#destroyXlet(boolean)
     */
    public void destroyXlet(boolean unconditional) throws XletStateChangeException {
    	
    	ResumeStore.saveState(); // save resume point (if any)
        
        ContentController.getInstance().stopPlayback();
        
        // The repository is flushed only when one exists; destroyXlet does not create one.
        if (Region.resourceRepo != null) {
            Region.resourceRepo.flush();
        }
        
        // Unbinding uses the same service name that bindMessenger used. A NotBoundException, for
        // example after binding failed in initXlet, is printed and teardown continues.
        try {
            IxcRegistry.unbind(ScreenManager.xletContext,
                    RemoteLookup.getServiceName());
        } catch (NotBoundException e) {
            e.printStackTrace();
        }

        //free resources
        ScreenManager.destroy();
        
        GraphicsUtil.releaseGraphics();

    }

    /**
     * Initialize the xlet
     * 
     * @param context is the context of the xlet.
     */
    public void initXlet(XletContext context) throws XletStateChangeException {
        // set up default Java AWT container for the application
        HSceneFactory hsf = HSceneFactory.getInstance();
        
        // The preferences ask for the whole screen from the top-left corner; the chosen scene is
        // then set to 1920x1080 regardless of the size it came with.
        HSceneTemplate scenePrefs = new HSceneTemplate();
        // full screen dimension, required
        scenePrefs.setPreference(4,
                new HScreenDimension(1f, 1f), 1);

        // top left location, required
        scenePrefs.setPreference(8,
                new HScreenPoint(0f, 0f), 1);
        
        selectVideoConfig();
        
        // select visual components for rendering the menu
        ScreenManager.setContainer(hsf.getBestScene(scenePrefs));
        
        HScene scene = ScreenManager.getScene();
        ((Component)scene).setBounds(0, 0, 1920,
                1080);        
        scene.setBackgroundMode(1);
        
        // set it visible
        scene.setVisible(true);
        ((Component)scene).requestFocus();
        
        // The context must be in ScreenManager before loadDiscConfig runs, because that method
        // reads dvb.org.id and dvb.app.id through it.
        ScreenManager.xletContext = context;
        
        // load configuration file
        try {
            // Failures are printed and init continues. If parsing throws, the org, app and disc
            // IDs that loadDiscConfig sets at its end stay unset.
            loadDiscConfig();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (XmlException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }      
        
        HdrCapabilities.refreshFlags();
        HdrCapabilitiesLite.getInstance();

    	// initUi also sets Region.isOnPC to false, so the player path holds even when
    	// loadDiscConfig stopped before its own assignment.
    	initUi();
    	// Binding comes last, so a messenger found by a title-bound Xlet is backed by an already
    	// initialized ScreenManager and UI.
    	bindMessenger(context);
    }
    
    /**
     * Covers the screen with a black widget at the highest z-order while the background image is
     * loaded and displayed, then removes the widget. An exception from displayBackground is
     * ignored, and restoreBlackBackground and the detach still run.
     */
    private void showBlackBackdrop(){
    	backdropShown = true;
        ColorRect bg = new ColorRect(1920, 1080, Color.black);
        ImageWidget iw = new ImageWidget("Dcontrol", 1920, 1080, bg);
        iw.setPosition(0, 0);
        iw.setZOrder(Integer.MAX_VALUE);

        ScreenRenderer p = ScreenRenderer.getInstance();

        iw.attachTo(p);
        p.refresh();

        BackgroundManager.getInstance().loadImage(Region.RESOURCES_PATH + File.separator + "background.jpg");

        try{
        BackgroundManager.getInstance().displayBackground();
        }
        catch (Exception ex){
        	
        }
        BackgroundManager.getInstance().restoreBlackBackground();

        
        iw.detachFrom(p);
        p.refresh();
    	
    }
    
    /**
     * Creates a new remote, refreshes RemoteLookup.orgId from the context and binds the remote
     * under the service name. An existing binding is logged separately. Any other failure, such as
     * a missing dvb.org.id property that makes toString throw, is logged, and the Xlet continues
     * unbound.
     */
    private void bindMessenger(XletContext xletContext){
		StandardMenuXletRemote remote = new StandardMenuXletRemote();
		try {
			RemoteLookup.orgId = xletContext.getXletProperty("dvb.org.id").toString();
			IxcRegistry.bind(xletContext, RemoteLookup.getServiceName(), remote);
		} catch (AlreadyBoundException mre) {
			Logger.log("Messenger already bound!");
		} catch (Exception ex){
			Logger.log("Error " +ex);
		}
		
   }

    /**
     * Holds the default video device only around setVideoConfiguration. Permission or
     * configuration errors are printed, and the device is released in either case.
     */
    private void selectVideoConfig() {
        // use a template to easily surface the video device
        BDVideoConfigTemplate vidCfgT = new BDVideoConfigTemplate();
        vidCfgT.setPreference(8,
                new Dimension(1920,
                        1080),
                1);

        // get an appropriate video device for this app
        HVideoDevice vidDev = HScreen.getDefaultHScreen()
                .getDefaultHVideoDevice();

        //
        // ask OCAP for what it believes is the capabilities that best match
        // the caller
        //
        HVideoConfiguration vidCfg = vidDev.getBestConfiguration(vidCfgT);

        // reserve the video device
        ((HScreenDevice) vidDev).reserveDevice(new MenuResourceClient(this));

        try {
            // try to update the device with that config
            vidDev.setVideoConfiguration(vidCfg);
        } catch (HPermissionDeniedException hpde) {
            hpde.printStackTrace();
        } catch (HConfigurationException hce) {
            hce.printStackTrace();
        }

        // release hold on devices
        ((HScreenDevice) vidDev).releaseDevice();
    }

    /**
     * Pause xlet
     * 
     * @see javax.tv.xlet.Xlet#pauseXlet()
     */
    public void pauseXlet() {

    }

    /**
     * Runs after ScreenManager has its scene and context. The default font name comes from the
     * imageGraphics that is read after init.
     */
    private void initUi(){

        ScreenManager.init();

        Region.DEFAULT_FONT_NAME = ScreenManager.imageGraphics.getFont()
                .getName();
        
        ScreenManager.getContainer().addKeyListener(
                BackgroundService.getInstance());
        
        Region.isOnPC = false;
    }
    
    public void startXlet()
            throws XletStateChangeException {
        // reset title level properties when the stored state is out of range
        if(isTitleStateInvalid())
        {
            resetTitleProperties();
        }
        
        // load title configuration file
        loadTitleConfig();
        
        // Copied only after the title configuration is loaded, so the flag reflects the Config
        // values read in initXlet.
        ScreenManager.profile1Enabled = Config.PROGRESSIVE_RESOUCE_LOADING;
    	        
        BackgroundService service = BackgroundService.getInstance();
        service.register(new AppLifecycleListener());
        
        InitManager.getInstance().init();
        
        
        // The loading screen, layout and menu are registered after InitManager.init and before
        // resources are loaded.
        service.register(new LoadingScreen(), new LoadingLayout(), new LoaderMenu());    
        ResourceManager.getInstance().load(null);
    	
        ScreenTimer.initialize();
        
        // A fresh list replaces any earlier one, and English is the only project language.
        MenuSettings.projectsLanguages = new ArrayList(); 
        MenuSettings.projectsLanguages.add("eng");      
        MenuRegistry.registerMenus(service);
        configureInput(service);

        // start playback menu by default
        service.register(MenuRegistry.playbackMenuName, (PresentationNode) null, (Object) null);
        
        // Guarded by backdropShown, so the black cover and background load happen once per
        // instance, before the menu project loads.
        if(!backdropShown) showBlackBackdrop();
      
        loadMenuProject();

        // start playback controller when menu is created
        ContentController.getInstance().startPlayback();

    }
    
    private void loadMenuProject(){   
    	// On PC the remote is registered with MessageHub, because there title notices arrive as
    	// hub codes. On the player the remote is reached through the registry binding made in
    	// initXlet.
    	if(Region.isOnPC) MessageHub.getInstance().register(new StandardMenuXletRemote());
        
        DiscHolder.loadProject(Region.RESOURCES_PATH + "bluray_project.bin");

        // The session starts with the id of the feature named "TMPL Main Menu".
        SessionManager.getInstance().init(FeatureRegistry.getInstance().findByName("TMPL Main Menu").getId());
        
        Logger.info("initiate the fox model", 50);
        
        GameFlowSetup.init();

        StringUtil.init();

        ChapterState.initChapterData();
        VersionUtils.applyPlaybackOptions();
  
        // start playback controller when menu is created
        PlayerController.getInstance().start();

    }

    /**
     * Every exception is printed, so startXlet goes on without the title configuration if this
     * file cannot be read or parsed.
     */
    private void loadTitleConfig() {
        try {
            XmlSource xml = new XmlSource(new FileInputStream(Region.RESOURCES_PATH
                    + Config.TITLE_CONFIGURATION_FILENAME));
            XmlLoader.parse(xml, new RentalStatusHolder(), "_attr_");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (XmlException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    private void configureInput(BackgroundService service) {
    }
    
    /**
     * isOnPC and the three IDs are assigned only after parsing succeeds; a thrown exception leaves
     * them unchanged.
     */
    private void loadDiscConfig() throws FileNotFoundException, XmlException,
            IOException {
 // load configuration file (resource index is inside of it)
        Config conf = new Config();
        XmlSource xml = new XmlSource(new FileInputStream(Region.RESOURCES_PATH
                + Region.DEFAULT_CONFIGURATION_FILENAME));
        XmlLoader.parse(xml, conf, "_attr_");
        
        Region.isOnPC = false;     
        
        Region.ORG_ID = ScreenManager.xletContext.getXletProperty("dvb.org.id").toString();
        Region.APP_ID = ScreenManager.xletContext.getXletProperty("dvb.app.id").toString();
        Region.DISC_ID = DiscManager.getDiscManager().getCurrentDisc().getId();
    }

	/**
	 * A region code outside 0 to 999 counts as invalid. For example, -1 or 1000 triggers a reset,
	 * while 0 and 999 do not.
	 */
	private boolean isTitleStateInvalid() {
		return RegionConfig.getInstance().getRegionCode() < 0 || RegionConfig.getInstance().getRegionCode() > 999;
	}
	
	/**
	 * Called from startXlet before loadTitleConfig, so the title configuration is read with these
	 * default values in place.
	 */
	private void resetTitleProperties()
	{
		RegionConfig regionConfig = RegionConfig.getInstance();

		regionConfig.setValue(912, 0L);
		regionConfig.setValue(902, 0L);
		regionConfig.setValue(916, 0L);
		regionConfig.setValue(918, -1L);	
	}
	
	private boolean startTitleIfAllowed(){
	try {
        if(Region.isOnPC || !RegionConfig.getInstance().isStartAllowed())
        return false;

        TitleJumper.getInstance().jumpToTitle(RemoteLookup.menuTitleId); 
        return true;
	} catch (Exception ex){
		ex.printStackTrace();
		return false;
	}
	}

}
