/*
 * Serves remote devices on the disc side: it records logged-in remote applications by IP, turns
 * relative paths into full paths that must stay below the disc root, and answers custom command
 * ids with BDTouchCustomResponse objects. requestToSendFile and sendValidSignIn both go through
 * convertRelativePathToFullPath, and the metadata list comes from the shared MetaDataFiles
 * instance taken at construction. Disc and application ids are set through setters and read back
 * by the getters and the sign-in XML; several interface methods return null or do nothing.
 */
package com.evrarel.bdtouch.remote;

import com.evrarel.bdtouch.BDTouchCustomResponse;
import com.evrarel.bdtouch.IBDTouchApplication;
import com.evrarel.bdtouch.IBDTouchElement;
import com.evrarel.bdtouch.IBDTouchKeyHandler;
import com.evrarel.bdtouch.IBDTouchPlayer;
import com.evrarel.bdtouch.IBDTouchRemoteApplication;
import com.evrarel.bdtouch.IBDTouchVisualPane;

import java.io.File;
import java.util.HashMap;
import java.util.Properties;

public final class LGDefaultIBDTouchApplication implements IBDTouchApplication, BDTouchAppCallbacks
{
   /**The player being used by the bdtouch application.  Pretty much the big picture player.*/
   private DefaultIBDTouchPlayer defaultPlayer;

   /**Contains all the remote devices that are currently logged into this media application.*/
   private HashMap loggedInRemoteApps;

   /**The private remote control implementation.*/
   private Log privateRemoteControl;

   /**The root folder containing BDMV; when null, bluray.vfs.root is used.*/
   private String rootToBDMVFolder;
   
   /**
    * The disc identifier.
    */
   private String discID;

   /**
    * The application identifier for this application.
    */
   private String appID;

   /**
    * A helper class for managing the meta data files.
    */
   private MetaDataFiles lg_bdmxml_tool;
   
   protected LGDefaultIBDTouchApplication(DefaultIBDTouchPlayer defaultPlayer)
   {
      // Fields are cleared first and the player is set afterwards, so a null player leaves
      // getBDTouchPlayer returning null.
      this.defaultPlayer = null;
      this.rootToBDMVFolder = null;
      this.discID = null;
      this.appID = null;
                  
      // Keyed by remote IP string, so at most one remote application per address is kept.
      loggedInRemoteApps = new HashMap();
      this.defaultPlayer = defaultPlayer;
      // The first getInstance call in the process builds MetaDataFiles, which scans its persistent
      // folder for files; later calls share that instance.
      this.lg_bdmxml_tool = MetaDataFiles.getInstance();
   }
   
   
   public boolean allowLogin(final IBDTouchRemoteApplication remoteApplication)
   {
      if( remoteApplication == null )               
      {
         return false;
      } 
      
      // Any non-null application is accepted; a second login from the same IP replaces the earlier
      // entry.
      this.loggedInRemoteApps.put( remoteApplication.getRemoteIp(), remoteApplication );

      return true;
     
   }
   
   public void callrepaint() { return; }

   public String convertRelativePathToFullPath(final String aRelativePath)
   {
      StringBuffer fullPathBuffer = null;
      String fullPath = null;
      if (aRelativePath == null)
      {
         return null;
      }
      // Use the configured root folder if set, else default to bluray.vfs.root
      String pathWithoutFile = null;
      // Example with no root set, bluray.vfs.root "/disc" and "/" as separator: "BDMV/x.xml" does
      // not end with a separator, so the prefix becomes "/disc//" and the result
      // "/disc//BDMV/x.xml"; the canonical check below collapses the doubled separator.
      if(this.rootToBDMVFolder != null)
      {
         pathWithoutFile = this.rootToBDMVFolder + File.separator;
         if(!aRelativePath.endsWith(File.separator))
         {
            pathWithoutFile = pathWithoutFile + File.separator;
         }
      }
      else
      {
         pathWithoutFile = System.getProperty("bluray.vfs.root") + File.separator;
         
         if(!aRelativePath.endsWith(File.separator))
         {
            pathWithoutFile = pathWithoutFile + File.separator;
         }
      }
      fullPathBuffer = new StringBuffer();
      //Add the root path
      fullPathBuffer.append( pathWithoutFile );
      //add aRelativePath
      fullPathBuffer.append( aRelativePath );
      fullPath = fullPathBuffer.toString();
      
      //a path leading out of the root folder gets no full path
      if(!MetaDataFiles.isWithin(pathWithoutFile, fullPath))
      {
         // For "../etc" the canonical full path is "/etc", which does not start with "/disc/", so
         // null comes back and requestToSendFile reports false.
         return null;
      }
      return fullPath;
   }

  
   
   public void fileSentComplete()
   {
      
   }

   public void fileSentError()
   {

   }

   public BDTouchCustomResponse handleCustomResponse(final String aResponseId, final Properties parameters)
   {
      // Unknown ids keep this failure response; otherwise the first matching branch decides, and
      // parameters is read only for send_text and send_key, so it may be null for other ids.
      BDTouchCustomResponse response = null;
      response = new BDTouchCustomResponse(false, "The command, " + aResponseId + ", is not valid.");
      
      if( "pop_up_menu".equals( aResponseId ) || "hide_main_menu".equals( aResponseId ) || "show_main_menu".equals( aResponseId ) )
      {
         response = new BDTouchCustomResponse(true, "Processed " + aResponseId + "." );
      }
      else if( "list_bdtouchmetadata".equals( aResponseId ) )
      {
         // Returns the XML list built from the scanned persistent files plus any entries loaded by
         // discInserted.
         response = new BDTouchCustomResponse(true, this.lg_bdmxml_tool.getBdtmdList() );
      }
      else if( "send_text".equals( aResponseId ) )
      {
          //get the text from the XML
          String value = parameters.getProperty("text");
          // Without a text property the default failure response is kept and nothing is forwarded.
          if( value != null )
          {
             response = new BDTouchCustomResponse(true, "Processed " + aResponseId + "." );
             //process the text
             sendTextToRemoteControl(value);
          }
      }    
      else if( "send_key".equals( aResponseId ) )
      {
         //get the key from the XML
         int value = convertToNumber( parameters.getProperty("key"), -9999 );
         // -9999 is the default for a missing or unparsable key, such as "abc" or null, while "12"
         // succeeds; a key that really is "-9999" is also reported as a failure.
         if( value == -9999)
         {
            response = new BDTouchCustomResponse(false, "Could not process" + aResponseId + "." );
         }
         else
         {
            response = new BDTouchCustomResponse(true, "Processed " + aResponseId + "." );
         }
      }
      else if( "show_main_menu".equals( aResponseId )
            || "hide_main_menu".equals( aResponseId ) 
            || "show_submenu".equals( aResponseId ) 
            || "hide_submenu".equals( aResponseId ) 
            || "switch_set".equals( aResponseId ) 
            || "hide_all".equals( aResponseId ) 
            || "toggle_subtitle".equals( aResponseId ) 
            || "set_subtitle_track".equals( aResponseId ) 
            || "set_audio_track".equals( aResponseId ) 
            || "play_chapter".equals( aResponseId ) 
            || "request_layout".equals( aResponseId ) 
            || "request_playlist".equals( aResponseId ) 
            || "play_sound_effect".equals( aResponseId ) 
            || "send_key".equals( aResponseId ) 
         )
      {
         response = new BDTouchCustomResponse(true, "Processed " + aResponseId + "." );
      }
      
      return response;
   }
   
   private void sendTextToRemoteControl(final String text)
   {
   }
   
   public void remoteApplicationSignOff(final IBDTouchRemoteApplication remoteApplication)
   {
      if( remoteApplication == null )               
      {
         return;
      } 

      // Removes whatever application is stored under this IP, which may be a later login from the
      // same address.
      this.loggedInRemoteApps.remove( remoteApplication.getRemoteIp());
   }
   
   /**
    * True only when the path stays below the root and something exists there; File.exists is also
    * true for a directory.
    */
   public boolean requestToSendFile(final String aRelativeFilePath)
   {
     String fullFilePath;

     fullFilePath = convertRelativePathToFullPath(aRelativeFilePath);
     if(fullFilePath == null)
     {
        return false;
     }
     File test = new File(fullFilePath);

     return test.exists();
   }
   
   public IBDTouchElement getFocusedButton()
   {
      return null;
   }
   
   public IBDTouchPlayer getBDTouchPlayer() 
   {
      return this.defaultPlayer;
   }

   
   public String getApplicationId() 
   {
      return this.appID;
   }
   
   
   public String getOrganizationId()
   {
      // The organization id is the disc id here, so both getters give the same value.
      return this.discID;
   }
   
   public String getDiscId()
   {
      return this.discID;
   }
   
   public IBDTouchKeyHandler getKeyHandler() 
   {
      return null;
   }

   
   public String getLayout() 
   {
      return null;
   }

    
   public String getPlaylist() 
   {
      return null;
   }

   public IBDTouchVisualPane getPane()
   {
      return null;
   }

   private int convertToNumber(String numberString, int defaultNumber)
   {
     int retVal;

     retVal = defaultNumber;

     // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, and any
     // such exception returns the default.
     try
     {
        retVal = Integer.parseInt(numberString);
     }
     catch (Exception e)
     {
        //ok to silently fail
        return defaultNumber;
     }

     return retVal;
   }
   
   /**
    * Helper method for setting the disc id.
    * 
    * @param discId
    *    The discId for this disc.
    */
   public void setDiscId( final String discId )
   {
      this.discID = discId;
   }
   
   
   /**
    * Helper method for setting the application id.
    * 
    * @param appId
    *    The appId for this disc.
    */
   public void setApplicationId( final String appId)
   {
      this.appID = appId;
   }

   /**
    * This is used to send back the standard signin response.
    * 
    * @param aSessionId The user session id.
    * @return The xml string to be returned for this command.
    */
   public BDTouchCustomResponse sendValidSignIn(final String aSessionId, StringBuffer errorMessage) 
   {
      BDTouchCustomResponse retVal = null;
      File test;
      String responseString = null;
      String strSkinFix = "<BDTSKIN>BDMV/AUXDATA/bdt.skin</BDTSKIN>";
      String skinString = "";

      test = new File(this.convertRelativePathToFullPath("BDMV" + File.separatorChar + "AUXDATA" + File.separatorChar + "bdt.skin"));

      // The skin tag is added only when bdt.skin exists under the resolved root.
      if (test.exists())
      {
         skinString = strSkinFix;
      }

      String message = null;

      message = "You are now signed into the bd touch disc.";
      // Values are inserted as given; a disc id never set shows as the text null inside DISCID.
      responseString = ("<BDTOUCH><RESPONSE TYPE=\"OK\"><SESSIONID>" + aSessionId + "</SESSIONID><MESSAGE>" +
         message + "</MESSAGE><DISCID>" + this.discID + "</DISCID>" + skinString + "</RESPONSE></BDTOUCH>");

      retVal = new BDTouchCustomResponse(true, responseString);

     return retVal;
   }


}
