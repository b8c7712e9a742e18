/*
 * Draws a debug overlay of player state onto the shared screen Graphics, one text row per value:
 * playlist and state, media time with the last mark, audio stream, subtitle stream, playback rate,
 * then image-cache entries. A low-priority background thread launched by start() redraws every row
 * each 500 ms through logAll. Each row goes through writeLine, which blanks the row, draws it
 * under a temporary clip and records the text in lines. The object is also registered with
 * MessageHub for the ids in eventIds, and the mark it receives there is shared with the drawing
 * thread. Obtain it via getInstance and call start once.
 */
package com.quarator.pixel.xlet;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.bluray.media.PlaybackMarkEvent;

import unnamed.AudioSettings;
import unnamed.AudioStream;
import unnamed.Application;
import unnamed.BaseState;
import unnamed.MessageHub;
import unnamed.MessageListener;
import unnamed.GraphicsUtil;
import unnamed.RegionConfig;
import unnamed.ScreenManager;
import unnamed.SessionManager;

public class PlayerLogger implements MessageListener, Runnable {

      /**
       * Row indexes in the overlay; the baseline of row n is originY+(n+1)*lineHeight.
       */
      static final int LINE_PLAYLIST = 0, LINE_TIME = 1, LINE_AUDIO = 2,              
                       LINE_SUBTITLE = 3, LINE_RATE = 4;

      /**
       * Shared drawing target; the constructor fills it from ScreenManager.screenGraphics only
       * while it is still null, so a value set earlier is kept.
       */
      public static Graphics graphics;

      int fontSize = 20, lineCount = 5, linePadding = 10;
      public static int originX = 1400, originY = 0, boxWidth = 542;
      /**
       * Derived once at construction: lineHeight 20+10=30, clipWidth 1400+542=1942, clipHeight
       * 0+5*30=150; later changes to the fields above do not update them, though writeLine
       * recomputes clipHeight.
       */
      int lineHeight = fontSize + linePadding,
          clipWidth = originX + boxWidth,
          clipHeight = originY + (lineCount * lineHeight);

      Thread t;
      /**
       * Last text written for each row, indexed by row number.
       */
      ArrayList lines = new ArrayList(); 

      /**
       * Latest playback mark, written by the message callbacks and read by the drawing thread in
       * logTime.
       */
      private int mark = 0;
      private Color textColor = Color.white;
      private static PlayerLogger instance = null;
      // event ids this logger is registered for
      private int[] eventIds = {
        2000, 2001, 2007, 2008, 2009, 2015, 2016, 2017, 2019, 2018, 9989, 9988
      };

      /**
       * Lazily creates the single shared instance on the first call.
       */
      public static PlayerLogger getInstance(){
        if (instance == null) {
           instance = new PlayerLogger();
        }
        return instance;
      }

	/**
	 * A Thread can be started only once, so a second call throws IllegalThreadStateException.
	 */
	public void start(){
             t.start();
             MessageHub.getInstance().register(this);
        }

      PlayerLogger(){

          if(graphics == null)
            graphics = ScreenManager.screenGraphics;

          // The thread runs this object's run loop at minimum priority and is not started here.
          t = new Thread(this);
          t.setName("PlayerLogger");
          t.setPriority(Thread.MIN_PRIORITY);
      }

      public void writeLine(String text, int line) {
           // The bold font is set on every call because graphics is shared with other painters.
           graphics.setFont(new Font(graphics.getFont().getName(), Font.BOLD, fontSize));
           // Blanks the row first so shorter text leaves no remnants of the previous string.
           clearLine(line);
           graphics.setColor(textColor);
           // The caller's clip is saved here and restored after drawing.
           Shape clip = graphics.getClip();
           clipHeight = originY + (lines.size() * lineHeight);
           graphics.setClip(originX, originY, clipWidth, clipHeight);
           // E.g. LINE_AUDIO (2) draws at y 90, inside the band clearLine blanked from y 60 to 90.
           graphics.drawString(" " + text, originX, originY+((line+1)*lineHeight));
           Toolkit.getDefaultToolkit().sync();
           graphics.setClip(clip);
           // Replaces the stored text for a known row, otherwise inserts it at that index.
           if (lines.size() > line) {
               lines.set(line, text);
           }
           else{
               lines.add(line, text);
           }
      }

      private void clearLine(int line) {
           graphics.setColor(Color.black);
           // The last row (index 4) is blanked 40 pixels tall instead of 30, covering the padding
           // under the final line.
           if (line == lineCount-1) {
              graphics.fillRect(originX, originY+(line*lineHeight), boxWidth, lineHeight+linePadding);
           }
           else {
              graphics.fillRect(originX, originY+(line*lineHeight), boxWidth, lineHeight);
           }
      }

      public void clearOverlay(Object param, Object param2) {
          // Clears with the surface background, lineCount*fontSize = 100 pixels tall from the
          // origin.
          graphics.clearRect(originX, originY, boxWidth, lineCount*fontSize);
      }


    /**
	    Logging of the current playlist.
	**/
      protected void logPlaylist(){
             int playlistId = SessionManager.getInstance().getPlaylist();
             String state = Application.getInstance().getPlayer().getStateName();
             writeLine( " Playlist ID: " + playlistId + ", State: " + state + " ,Title:" + RegionConfig.getInstance().getTitle(), LINE_PLAYLIST );
      }

    /**
	    Logging of the media time.
	**/
      protected void logTime(){
             long mediaTime = SessionManager.getInstance().getMediaTime();
             // Integer division by 10^9 truncates, e.g. 2,500,000,000 becomes 2.
             int time = (int)(mediaTime / 1000000000L);
             writeLine( "Time: " + time + "    Mark " + mark, LINE_TIME );
      }

    /**
	    Logging of the audio settings.
	**/
      protected void logAudio(){

             AudioStream audio = BaseState.getCurrentAudioStream( Application.getInstance().getPlayer() );


             // With no current stream, a placeholder row replaces the stream details.
             if (audio != null ){
                  String audioLanguage = "  -Lang: " + audio.language;
                  String audioType = "  -Type: " + audio.streamType;
                  String audioCodecType = "  -CodecType: " + audio.audioCodecType;

                  String audioRegion = "  -Region: "  + audio.streamLanguageRegion;

                  writeLine( "Audio ID: " +  audio.number + audioLanguage + audioType + audioCodecType + audioRegion, LINE_AUDIO);

             }
             else{

                   writeLine( "Audio ID: \"", LINE_AUDIO);
             }


      }

    /**
	    Logging of the subtitle settings.
	**/      
      protected void logSubtitles(){

             AudioSettings sub = BaseState.getCurrentSubtitleStream(Application.getInstance().getPlayer());
             
             // As with audio, a missing subtitle stream gives a placeholder row.
             if (sub != null ){
                  String subLanguage = "  -Lang: " + sub.language;
                  String subRegion = "  -Region: "  + sub.streamLanguageRegion;
                  String subType = "  -Type: " + sub.streamType;
                  writeLine( "Subtitles ID: " +  RegionConfig.getInstance().getSubtitleId() + subLanguage + "  -State:" + RegionConfig.getInstance().getSubtitleState() + subType + subRegion, LINE_SUBTITLE);   
              }
             else{
                   writeLine( "Subtitles ID: \"", LINE_SUBTITLE);
             }
      }

      
    /**
	    Logging of the current playback rate.
	**/        
      protected void logRate(){
             float rate = SessionManager.getInstance().getRate();
             writeLine( "Rate: " + rate + "x", LINE_RATE );
      }

        private void logImages() {   

		    // LinkedList copies the entries, so the loop walks a snapshot; keys are Images and
		    // values their source strings.
		    Iterator i = new LinkedList(GraphicsUtil.getImageCache().entrySet()).iterator();    

      		// A summary row goes at index 5, then one row per cached image from index 6 on.
      		int lineIndex = LINE_RATE + 1;
      		
		    // Bytes become megabytes, e.g. 3,145,728 bytes shows as 3.0 MB.
		    writeLine( GraphicsUtil.getImageCache().size() + " images " + GraphicsUtil.getImageMemoryBytes()/(1024.0*1024.0) + " MB", lineIndex);

		    int count = 1;
		    while ( i.hasNext() ) {
		        lineIndex++;
      		    Map.Entry mapEntry = (Map.Entry)i.next();
		        Image image = (Image)mapEntry.getKey();
                String source = (String)mapEntry.getValue();
        		writeLine(  count +  " " + image.getWidth(null) + "x" +  image.getHeight(null) + ":" + source, lineIndex );
      		    count++;
		    }
   		}

      /**
	    Logging of all values.
	**/   
      protected void logAll(){

	     // All rows are skipped while the application has no player.
	     if (Application.getInstance().getPlayer() != null){
                logPlaylist();
                logTime();
                logAudio();
                logSubtitles();
                logRate();
                logImages();
	    }
      }

      public void run(){

              try {

    	           // The loop ends only when the thread is interrupted during a sleep, which
    	           // prints the trace and lets the thread finish.
    	           while (true) {

                       logAll();

                       Thread.sleep(500);
                   }

              }

              catch (InterruptedException e) {
                     e.printStackTrace();
              }
      }


    /**
	    Update the BD mark.
	**/   
      public void onMarkEvent(Object object, Object param_marker) {
            // The second argument must be a PlaybackMarkEvent; any other type throws
            // ClassCastException.
            PlaybackMarkEvent marker = (PlaybackMarkEvent)param_marker;
            mark = marker.getMark(); 
      }

      public int[] listeningOn() {
            // Returns the field's own array, not a copy.
            return eventIds;
      }


      public boolean receive(int eventId, Object param) {

          // Only id 2007 is handled, as a mark update; the other subscribed ids are accepted and
          // ignored.
          switch(eventId) {

             case 2007:

         	PlaybackMarkEvent marker = (PlaybackMarkEvent)param;
	        mark = marker.getMark();
	    break;          

             default:
	    break;
         }

          // Returns true for every id.
          return true;

      } 

}
