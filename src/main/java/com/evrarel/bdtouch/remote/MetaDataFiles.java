package com.evrarel.bdtouch.remote;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A helper class for managing the response to the meta data file requests.
 *  
 */
public final class MetaDataFiles 
{
   /**Not used.*/
   private String RETURN, tempValue1,tempValue2,tempValue3,tempValue4,tempValue5, tempValue6,
      tempValue7,tempValue8,tempValue9,tempValue10,tempValue11, tempValue12,
      tempValue13,tempValue14,tempValue15,tempValue16,tempValue17, tempValue18,
      tempValue19,tempValue20,tempValue21,tempValue22,tempValue23, tempValue24,
      tempValue25,tempValue26,tempValue27,tempValue28,tempValue29,
      tempValue30, tempValue31, tempValue32, tempValue33, tempValue34, tempValue35;

   /**The root used for the relative path in generated meta data files.*/
   private String relativeRoot = "";
   
   /**Contains all the found files on the USB.*/
   private ArrayList foundFiles = new ArrayList();
   

   
   /**Contains all the files found in the bdtmdlist.xml file.*/
   private ArrayList bdtmdEntries = new ArrayList();
   
   /**To facilitate being a singleton.*/
   private static MetaDataFiles instance = null;
   
   /**The disc root information*/
   public static String bdVfsRoot = null;
   
   /**The directory the media files are loaded from.*/
   private static String persistentRoot = "/mnt/usb/BDTouch";
   
   /**
    * Runs once through getInstance. The persistent folder is scanned only here, so files added
    * later are not listed. A scan failure is only printed, and files found before it are kept.
    */
   private MetaDataFiles()
   {
      bdVfsRoot = System.getProperty("bluray.vfs.root") + File.separator;
      new StringBuffer().append(System.getProperty("dvb.persistent.root")).append(File.separator);
      
      try
      {
         Log.info("Loading files from: " + persistentRoot);
         this.scanDirectory(persistentRoot);
      }
      catch (Exception e)
      {
          System.out.println("Could not read the files from directory: " + persistentRoot);
          System.out.println(" Exception Type is: "+e.getClass().getName());
          System.out.println(" Exception Message is: "+e.getMessage());
      }
   }
   
   /**
    * Helper method for loading all of the files from a directory.
    * @param directoryName The name of the directory.
    */
   private void scanDirectory( String directoryName )
   {
      // Recurses into every sub-folder. listFiles returns null for a missing folder, a non-folder
      // or an I/O error.
      File directory = new File(directoryName);
      File[] files = directory.listFiles();
      File nextFile = null;
      
      if( files == null )
      {
          Log.info("No files or folders found in: " + directoryName);
         return;
      }
      
      int len = files.length;
      Log.info("Found " + len + " files or folders found in: " + directoryName);
      for (int i = 0; i < len; i++)
      {
         nextFile = files[i];
         
         if( nextFile.isFile() )
         {
            // Top-level entries are joined to persistentRoot. Deeper entries come from
            // getAbsolutePath, so they are absolute too.
            String filePath = joinPath(directoryName, nextFile.getName());
            String lowerCasePath = filePath.toLowerCase();

            //Only search for .jpg, .mp4, .mp3 we are not ready for accepting all files.
            if( lowerCasePath.endsWith(".jpg") || lowerCasePath.endsWith(".mp4") || lowerCasePath.endsWith(".mp3") )
            {
               Log.info("Found " + filePath + " adding it to the list of files to be sent to BD Touch.");
               foundFiles.add(filePath);
            }
         }
         else
         {
            this.scanDirectory(nextFile.getAbsolutePath());
         }
      }
   }
   
   /**
    * When a disc is inserted, need to load up the files for the applications.
    */
   public void discInserted()
   {
      // Entries from the previous disc are dropped even when the new disc has no list file.
      bdtmdEntries.clear();
      
      //read the file list from the disc
      String listPath = bdVfsRoot + "BDMV" + File.separatorChar + "AUXDATA" + File.separatorChar + "bdtmdlist.xml";

      File fileObj = new File(listPath);
      
      try
      {
        if( fileObj.exists() == false )
        {
           return;
        }
        
        BufferedReader br = null;
        
        
         try
         {
            br = new BufferedReader( new FileReader(fileObj) );

            String strline = null;
            int startTagIndex =  0;
            int endTagIndex   =  0;
            strline = br.readLine();
            int startTagLength = "<BDTMD>".length();
            while( strline != null )
            {
               // Only the first tag pair on a line is read, e.g. "  <BDTMD>a.bdtmd</BDTMD>" gives
               // "a.bdtmd". Tags split across lines are skipped.
               startTagIndex =  strline.indexOf("<BDTMD>");
               endTagIndex =  strline.indexOf("</BDTMD>");
               
               if( startTagIndex != -1 && endTagIndex != -1 )
               {                  
                 // If the end tag comes before the start tag, substring throws. Reading then
                 // stops, and the entries so far are kept.
                 bdtmdEntries.add(strline.substring(startTagIndex+startTagLength, endTagIndex));
               }
               
               strline = br.readLine();
            }
            
            br.close();
         }
         catch( Exception e)
         {
            try
            {
              if( br != null )
              {
                  br.close(); 
              }
            }
            catch(Exception ex)
            {
               //Fail silently.               
            }
            
         }
      }
      catch (Exception e)
      {
         Log.info("Failed to load in the File List.");
      }
   }
   
   /**
    * Helper method for creating the bdtmdlist.xml file.
    * @return The list of discovered files.
    */
   public String getBdtmdList()
   {
      // USB files are listed first with ".bdtmd" appended, so a request for them comes back
      // through generateMetaDataStream. Disc entries follow as read.
      boolean atleastOneFileFound  = false;
      
      StringBuffer bdtmdxml = new StringBuffer();
      bdtmdxml.append(  "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" );
      bdtmdxml.append (  "<BDTMDList nfid=\"1181461\" titleName=\"Titanic\">\r\n" );

      int count = foundFiles.size();
      
      for( int i = 0; i<count;++i)
      {
         atleastOneFileFound = true;
         bdtmdxml.append( "<BDTMD>" + foundFiles.get(i) + ".bdtmd" + "</BDTMD>" + "\r\n");
      }

      count = bdtmdEntries.size();
      
      for( int i = 0; i<count;++i)
      {
         atleastOneFileFound = true;
         bdtmdxml.append( "<BDTMD>" + bdtmdEntries.get(i) + "</BDTMD>" + "\r\n");
      }

      bdtmdxml.append( "</BDTMDList>\r\n" );
      
      if( atleastOneFileFound )
      {
         return bdtmdxml.toString();  
      }
      else
      {
         // With no entries, a one-line document without line breaks is returned.
         return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><BDTMDList nfid=\"1181461\" titleName=\"Titanic\"></BDTMDList>";
      }
      
   }
   
   /**
    * The helper method for finding the proper stream file.
    * 
    * @param fileName The file to search for.
    * @return The inputstream to be sent back to the bdtouch application on the remote device.
    */
   public InputStream getInputStream(String fileName)
   {
      InputStream retVal = null;
      
      if( fileName == null )
      {
         return null;
      }
      
      String lowerCaseFile = fileName.toLowerCase();

      // Checked before the BDMV prefix, so any name containing "bdt.skin", even
      // "BDMV/AUXDATA/bdt.skin", is served from the persistent folder, not the disc.
      if (fileName.toLowerCase().indexOf("bdt.skin") != -1)
      {
         Log.info("Getting the Skin File");
         retVal = this.getPersistentFile("bdt.skin");
         
         if( retVal == null )
         {
            Log.info("Please check to see that the skin file is located at: " + persistentRoot + "/bdt.skin");
         }
         else
         {
            Log.info("Skin file is located at: " + persistentRoot + " /bdt.skin and send it nowit now.");
         }
      }
      else if( fileName.toUpperCase().startsWith("BDMV") )
      {
         Log.info("Trying to get the following file from the disc: " + fileName);
         retVal = this.getDiscFile(fileName);
      }
      //Look for .bdtmd before trying to remove it.
      else if( lowerCaseFile.indexOf(".bdtmd") != -1 )
      {
            Log.info("Trying to get the following file from persistant storage: " + fileName);
            retVal = generateMetaDataStream(fileName);
      }
      else
      {
         Log.info("Trying to get the following file from persistant storage: " + fileName);
         retVal = this.getPersistentFile(fileName);
      }
      
      return retVal;
   }
   
   /**
    * Helper method for getting the input stream from the application disc.
    * @param fileName The name of the file.
    * @return The input stream of the file.
    */
   private InputStream getDiscFile(String fileName)
   {
      InputStream input = null;

      // Any failure, including a path outside the disc root, yields null.
      String fullPath = joinPath(bdVfsRoot, fileName);
      try
      {
         input = openWithin(bdVfsRoot, fullPath);
      }
      catch (Exception e)
      {
         return null;
      }
   
      return input;   
   }
   
   /**
    * Helper method for generating on the fly xml streams.
    *
    * @param fileName The name of file.
    * @return The in stream.
    */
   private InputStream generateMetaDataStream( String fileName )
   {
      // Builds the XML from the name alone; the media file is never opened. For example,
      // "/mnt/usb/BDTouch/music/song.mp3.bdtmd" gives FileName "song.mp3" and RelativePath
      // "/music/song.mp3".
      Log.info("Generating bdtmd file for " + fileName);
      
      File originalFile = new File(fileName);
      
      //remove .bdtmd off of then end of the file if it is a bdtmd
      int end = originalFile.getName().toLowerCase().indexOf(".bdtmd");
      // Cuts at the first ".bdtmd", so "a.bdtmd.x" becomes "a".
      String fileNameWithoutExtension = originalFile.getName().substring( 0, end);
      
      //set the relatvie path of the file, keeping its folder below the persistent root.
      String filePath = new File(originalFile.getParentFile(), fileNameWithoutExtension).getPath();
      if( filePath.startsWith(persistentRoot + File.separator) )
      {
         filePath = filePath.substring(persistentRoot.length());
      }
      String relativeFilePath =  joinPath(this.relativeRoot, filePath);      

      String fileNameLowerCased = fileNameWithoutExtension.toLowerCase();
      
      // Names not ending in .mp3, .png or .jpg, .mp4 included, are typed as Video.
      String fileType = "Video";
      String description = "A video file.";
      
      if( fileNameLowerCased.endsWith(".mp3") )
      {
         fileType = "Audio";
         description = "A mp3 music file.";
      }
      else if( fileNameLowerCased.endsWith(".png") )
      {
         fileType = "Image";
         description = "A png image file.";
      }
      else if( fileNameLowerCased.endsWith(".jpg") )
      {
         fileType = "Image";
         description = "A jpeg image file.";
      }
      
      StringBuffer metaDataBuffer = new StringBuffer();
      metaDataBuffer.append(  "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" );
      metaDataBuffer.append (  "<BDTouchMetaDataFile version=\"1.0\">\r\n" );
      metaDataBuffer.append (  "<GUID>" + fileNameWithoutExtension + "</GUID>" + "\r\n" );
      metaDataBuffer.append (  "<Region>" + "en-US" + "</Region>" + "\r\n" );
      metaDataBuffer.append (  "<RelativePath>" + relativeFilePath + "</RelativePath>" );
      metaDataBuffer.append (  "<FileName>" + fileNameWithoutExtension + "</FileName>" + "\r\n" );
      metaDataBuffer.append (  "<FileType>" + fileType + "</FileType>" + "\r\n" );
      metaDataBuffer.append (  "<Studio>" + "LG Player" + "</Studio>" + "\r\n");
      metaDataBuffer.append (  "<Distributor>" + "LG Player" + "</Distributor>" + "\r\n" );
      metaDataBuffer.append (  "<DiscTitle>" + "LG Player" + "</DiscTitle>" + "\r\n" );
      metaDataBuffer.append (  "<DiscNumber>" + "1" + "</DiscNumber>" + "\r\n" );
      metaDataBuffer.append (  "<DisplayName>" + fileNameWithoutExtension + "</DisplayName>" + "\r\n" );
      metaDataBuffer.append (  "<Description>" + description + "</Description>" + "\r\n" );
      metaDataBuffer.append (  "<Details>" + fileType + "</Details>" + "\r\n" );
      metaDataBuffer.append (  "</BDTouchMetaDataFile>" + "\r\n" );
      
      return new ByteArrayInputStream(metaDataBuffer.toString().getBytes());
   }

   
   /**
    * Helper method for getting a inputstream from the persistent storage.
    * @param fileName The name of the file.
    * @return The inputstream.
    */
   private InputStream getPersistentFile(String fileName)
   {
      // Tries the name below persistentRoot first, then as given. An absolute scanned path like
      // "/mnt/usb/BDTouch/x.jpg" is joined to "/mnt/usb/BDTouch/mnt/usb/BDTouch/x.jpg", fails, and
      // then opens as given.
      InputStream input = null;
     
      String fullPath = joinPath(persistentRoot, fileName);
      try
      {
         input = openWithin(persistentRoot, fullPath);
      }
      catch (Exception e)
      {
         //look for it as a full path below the persistent root
         try
         {
            input = openWithin(persistentRoot, fileName);
         }
         catch (Exception ex)
         {
           //It truly does not exist
            input = null;
         }
      }
   
      return input;
   }
   
   /**
    * Opens a file only when it resolves to a location below the given base folder.
    * @param base The base folder.
    * @param path The path of the file.
    * @return The inputstream.
    * @throws IOException If the file cannot be opened or lies outside the base folder.
    */
   private static InputStream openWithin(String base, String path) throws IOException
   {
      // Both attempts go through this check, so nothing outside the base folder is opened.
      if( !isWithin(base, path) )
      {
         throw new FileNotFoundException(path);
      }
      return new FileInputStream(new File(path).getCanonicalPath());
   }

   /**
    * Tells whether a path resolves to a location below the given base folder.
    * @param base The base folder.
    * @param path The path of the file.
    * @return true if the path lies below the base folder.
    */
   static boolean isWithin(String base, String path)
   {
      // Canonical paths resolve ".." and symbolic links before comparing. Any IOException counts
      // as outside.
      try
      {
         String basePath = new File(base).getCanonicalPath();
         if( !basePath.endsWith(File.separator) )
         {
            // The trailing separator keeps "/mnt/usb/BDTouch2/x" from passing for base
            // "/mnt/usb/BDTouch". The base folder itself does not pass.
            basePath = basePath + File.separator;
         }
         return new File(path).getCanonicalPath().startsWith(basePath);
      }
      catch (IOException e)
      {
         return false;
      }
   }

   /**
    * This does the work of making the singleton.
    * @return The instance of this singleton.
    */
   public static synchronized MetaDataFiles getInstance()
   {
      // Synchronized so that concurrent first calls create one instance and scan once.
      if (instance == null )
      {
         instance = new MetaDataFiles();
      }
      
      return instance;
   }

   
   /**
    * This method is used for make the relative paths become full paths.
    * 
    * @param basePath The base path.
    * @param fileName  The new file name to tack onto the base path.
    * @return  The fully normalized path.
    */
   private static String joinPath( String basePath, String fileName )
   {
      String retVal;
      
      // Exactly one separator is kept between the parts: "/a/" + "/b", "/a" + "b" and "/a/" + "b"
      // all give "/a/b". An empty base with "b" gives "/b".
      if( !( fileName.startsWith(File.separator) == false || basePath.endsWith(File.separator) == false ))
      {
        //file name starts with file.separator and the base path endswith file.separator
         retVal = basePath.substring(0, basePath.length() - 1) + fileName;
         
         return retVal;
      }
      
      if( fileName.startsWith(File.separator) == false )
      {
        if( basePath.endsWith(File.separator) == false )
        {
          basePath = basePath + File.separator;
        }
      }
      else if( basePath.endsWith(File.separator) ==false
            && fileName.startsWith(File.separator) == false )
      {
         basePath = basePath + File.separator;
      }
            
      retVal = basePath + fileName;
      return retVal;
   }
   
   

}
