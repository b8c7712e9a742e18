/*
 * Runs the menu on a desktop JVM inside an AWT frame. The constructor restores the window
 * position, sets Blu-ray capability properties, loads the configuration and sizes the frame to the
 * screen. It then creates a StandardMenuXlet and calls its startXlet directly; the static menuXlet
 * field keeps that instance reachable. A second frame, the playback pad, is the drawing surface
 * for PlayerLogger, and key events from both frames go to the BackgroundService instance.
 */
package com.quarator.pixel.xlet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.XmlLoader;
import unnamed.Region;
import unnamed.GraphicsUtil;
import unnamed.Config;
import unnamed.MessageHub;
import unnamed.XmlSource;
import unnamed.XmlException;
import unnamed.RemoteListener;
import unnamed.ScreenManager;
import unnamed.BackgroundService;
import unnamed.ColorRect;
import unnamed.ImageWidget;
import unnamed.ScreenRenderer;

public class PCStarter extends Frame implements
		MouseMotionListener {

    private static final long serialVersionUID = 0;

    public static StandardMenuXlet menuXlet;
    private Frame playbackPad; 
    private static Point playbackLocation;
    private static Dimension playbackSize;

    public PCStarter() {

        Point location = null; 
        try
        {
	location = null;
        File f = new File("c:\\" +"location.txt");
        Point savedLocation = new Point();
         
        // The file is read as two ints, x then y, in DataInputStream's big-endian format.
        FileInputStream fis = new FileInputStream(f);
        DataInputStream dis = new DataInputStream(fis);
        try {
            savedLocation.x = dis.readInt();
            savedLocation.y = dis.readInt();
        } finally {
            // Closing the data stream also closes the FileInputStream it wraps.
            dis.close();
        }
        location = savedLocation;
        }
        catch(Exception ee){
        	  // Any failure lands here, including a missing, short or unreadable file, and the
        	  // frame then opens at (0, -20).
        	  location = new Point();
              location.x = 0;
              location.y = -20;
        }
        

        System.setProperty("bluray.rccapability.release", "YES");
        System.setProperty("bluray.rccapability.holdandrelease", "YES");
        System.setProperty("bluray.rccapability.repeatonhold", "YES");
        System.setProperty("bluray.profile.2", "YES");   

        // Both paths are relative, so resources resolve against the JVM's working directory.
        // loadConfiguration needs RESOURCES_PATH set first.
        Region.RESOURCES_PATH = "resources/";
        Region.PLAYLIST_DIR_PATH = "resources/";

        // load configuration file
        try {
            // Errors are printed and startup goes on with whatever values Config already holds.
            loadConfiguration();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (XmlException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        float scaleFactor = 1;
        float scaleFactorHeight = 1;
        // SD mode is forced on. loadConfiguration set isOnPC before opening its file, so this
        // branch runs even when that file is missing. For example, a 1280x720 screen gives factors
        // of about 0.667 and a 1280x720 frame, while a 1920x1200 screen gives 1.0 and about 1.111,
        // so the frame is 1920x1200.
        Region.isSDMode = true;
        if (Region.isSDMode && Region.isOnPC) {
            // scale up the height of the menu to fill the the whole screen
            Toolkit tk = Toolkit.getDefaultToolkit();
            Dimension screenRes = tk.getScreenSize();

            scaleFactor = (float) screenRes.width / 1920;
            scaleFactorHeight = (float) screenRes.height / 1080;
        }


        // The int casts truncate, so a fractional scaled size loses up to one pixel.
        setBounds(location.x, location.y, (int) (1920 * scaleFactor),
                (int) (1080 * scaleFactorHeight));

        setBackground(Color.gray);
        setVisible(true);

        menuXlet = new StandardMenuXlet();

        

        ScreenManager.setContainer(this);
        ScreenManager.init();


        // Reads imageGraphics, which is used only after ScreenManager.init has run.
        Region.DEFAULT_FONT_NAME = ScreenManager.imageGraphics.getFont()
                .getName();

        if (!GraphicsUtil.isReady()) {
            GraphicsUtil.setup(this);
        }

     
        this.setBackground(Color.gray);
        this.setVisible(true);

        setupPlaybackPad();

        addWindowListener(new StarterWindowListener(this));
        try {
            // Any exception from startXlet is printed, and the constructor carries on registering
            // listeners.
            menuXlet.startXlet();
        } catch (Exception e) {
            e.printStackTrace();
        } // initiate the xlets

       addKeyListener(BackgroundService.getInstance());
      
        // add motion listener for log of mouse motion
       addMouseMotionListener(this);

        MessageHub.getInstance().register(RemoteListener.getInstance());
       
       this.setVisible(true);
       // The green backdrop sits at the lowest z-order, so menu widgets are drawn above it.
       showBackdrop();
    }
    
	/**
     * Instances a new playback pad.
     */
    private void setupPlaybackPad(){
	    // serves as a log of the playback position
		playbackLocation = new Point(100, 100);
        playbackSize = new Dimension(700, 250);

        playbackPad = new Frame();
        playbackPad.setLocation(playbackLocation);
        playbackPad.setSize(playbackSize);
        playbackPad.show();
        playbackPad.addWindowListener(new PlaybackPadCloseListener(this));
        playbackPad.setTitle("Playback Pad");
        playbackPad.setBackground(Color.black);

        // PlayerLogger gets its origin, width and graphics before start is called.
        PlayerLogger.originX = 10;
        PlayerLogger.originY = 20;
        PlayerLogger.boxWidth = playbackSize.width;
        PlayerLogger.graphics = playbackPad.getGraphics();
        PlayerLogger.getInstance().start();
        // Reading the values back after show makes the static fields hold the location and size
        // the frame reports.
        playbackLocation = playbackPad.getLocation();
        playbackSize = playbackPad.getSize();

        playbackPad.addKeyListener(BackgroundService.getInstance());
    }

    private void loadConfiguration() throws FileNotFoundException,
            XmlException, IOException {
        // load configuration file (resource index is inside of it)
        Region.isOnPC = true;
        XmlSource xml = new XmlSource(new FileInputStream(Region.RESOURCES_PATH
                + Region.DEFAULT_CONFIGURATION_FILENAME));
        XmlLoader.parse(xml, new Config(), "_attr_");
    }

    public static void main(String[] args) {
        new PCStarter();
    }

    /**
     * Repaint.
     * 
     * @param gg the graphics context
     */
    public void paint(Graphics gg) {
        super.paint(gg);
    }

    /**
     * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
     */
    public void mouseDragged(MouseEvent e) {

    }

    /**
     * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
     */
    public void mouseMoved(MouseEvent e) {
        // Get the modifiers:
        if (e.isShiftDown()) {
            // Events are printed only while Shift is held.
            System.out.println(" " + e);
        }
    }
    
    public void showBackdrop(){
        ColorRect bg = new ColorRect(1920, 1080, Color.green);
        ImageWidget iw = new ImageWidget("Dcontrol", 1920, 1080, bg);
        iw.setPosition(0, 0);
        iw.setZOrder(Integer.MIN_VALUE);

        ScreenRenderer p = ScreenRenderer.getInstance();

        iw.attachTo(p);
        p.refresh();
    }
    
    /**
     * Gives code in this package access to the private playback pad of a given starter.
     */
    static Frame getPlaybackPad(PCStarter pcs){
		return pcs.playbackPad;
    }
    
}
