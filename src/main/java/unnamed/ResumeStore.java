/*
 * Saves playback and menu state to two files per disc, a binary resume record written field by
 * field with DataOutputStream and a Properties file, and reads them back on a later run. saveState
 * builds the record from PlayerState, GprAccess and the data store registers, then writes the
 * properties. restoreState reads the record in order and checks each field as it goes. When a
 * checked field fails, it calls closeStreams, which resets defaults, deletes both files and clears
 * the resuming flag. Only after a full read does it load the properties and apply them to
 * MenuNavigation and Config; all methods share the static fields below.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class ResumeStore {

   /**
    * True from the start of restoreState until a failure path clears it; a fully successful
    * restore leaves it true.
    */
   protected static boolean resuming = false;

   protected static PlayerState playbackState = PlayerState.getInstance();

   protected static RegionConfig dataStore = RegionConfig.getInstance();

   
   /**
    * Null until loadSavedProperties runs; applyStateProperties removes each key it consumes, so
    * afterwards this holds the unconsumed keys plus mediaTime.
    */
   protected static Properties savedProperties;
   
   public static boolean isResuming(){
      return resuming;
   }

   public static void restoreState(){
      FileInputStream is = null;
      DataInputStream dis = null;
      try{
         // Set before any check so isResuming reports true during the read.
         resuming = true;
		 String fileName = getResumeFilePath();
         File f = new File(fileName);
         File f2 = new File(getPropertiesFilePath());
         
         // A missing resume or properties file, or an empty resume file, returns without resetting
         // anything or deleting either file.
         if(f == null || !f.exists() || !f2.exists() || f.length() <= 0){
            resuming = false;
            return;   
         }else{
            is = new FileInputStream(f);
            dis = new DataInputStream(is);
            
            //read back in the same sequence as written by saveState
            //0.flags byte, skipped on restore
            dis.readByte();
            
            //1.id of title at resume
            byte[] idBuffer = new byte[16];
            dis.readFully(idBuffer, 0, 16);
            String id = VersionUtils.bytesToHex(idBuffer);
            // The 16 raw bytes are hex-encoded and must pass VersionUtils.isVersionId; a rejected
            // id resets defaults and deletes both files through closeStreams.
            if(!VersionUtils.isVersionId(id)){
               closeStreams(is, dis);
               return;
            }  
            
            //2.title index - selected playlist
            int titleIndex = dis.readShort();//short
            // readShort is signed, so only 0 to 999 passes and a negative index fails.
            if(isOutOfRange(titleIndex,(short)999)){
               closeStreams(is, dis);
               return;
            }              
            playbackState.setTitleIndex((short) titleIndex);
            
            //3.selected video chapter
            int selvidchapter_state_resumable = dis.readUnsignedShort();//short
            // Bit 15 carries the resumable flag and the low 15 bits the chapter, which must be 0
            // to 1999; for example 0x8005 gives resumable true and chapter 5.
            if(isOutOfRange((short)(0x7FFF & selvidchapter_state_resumable),(short)1999)){
               closeStreams(is, dis);
               return;
            }               
            int state_resumable = selvidchapter_state_resumable >>> 15 & 1;
            boolean b = state_resumable == 1;
            playbackState.setResumable(b);
            // A record not marked resumable is discarded like a corrupt one, with defaults reset
            // and both files deleted.
            if(!playbackState.isResumable()){
               closeStreams(is, dis);
               return;               
            }
            short selvidchapter = (short)(0x7FFF & selvidchapter_state_resumable);
            playbackState.setChapterIndex(selvidchapter);           
            
            //4.full playback time - long
            long fullPbT = dis.readLong();
            
            // Any long is at most Long.MAX_VALUE, so only a negative time fails here.
            if(isOutOfRange(fullPbT,Long.MAX_VALUE)){
               closeStreams(is, dis);
               return;
            }     
            playbackState.setPlaylistMediaTime(fullPbT);           
            
            //5.playback flags
            byte playbackFlags = dis.readByte();//byte
            // Bits 7, 6 and 5 hold the audio, video and menu-open flags and the low five bits the
            // audio stream index; 0xC3 gives audio on, video on, menu closed and stream 3.
            if(isOutOfRange((byte)(0x1F & playbackFlags),(byte)31)){
               closeStreams(is, dis);
               return;
            }   
            b = (playbackFlags >>> 7 & 1)  == 1;
            playbackState.setAudioEnabled(b);            
            
            b = (playbackFlags >>> 6 & 1)  == 1;
            playbackState.setVideoEnabled(b);  
           
            b = (playbackFlags >>> 5 & 1)  == 1;
            playbackState.setMenuOpen(b);          
            
            byte audioStream = (byte)(0x1F & playbackFlags);
            playbackState.setAudioStreamIndex(audioStream);          
            
            //6.currentsubstream
            short currentSubstream = dis.readShort();//short
            // Bits 6 to 10 hold the subtitle stream index, bit 5 the still-frame flag and the low
            // five bits the track mode; 0x0163 gives subtitle 5, still frame shown and track mode
            // 3.
            if(isOutOfRange((byte)(0x1F & currentSubstream),(byte)31)){
               closeStreams(is, dis);
               return;
            }              
            if(isOutOfRange((byte)((currentSubstream >>> 6) & 0x1F),(byte)31)){
               closeStreams(is, dis);
               return;
            }             
            byte subTitleStreamIndex = (byte)((currentSubstream >>> 6) & 0x1F);
            playbackState.setSubtitleStreamIndex(subTitleStreamIndex);         
            
            b = ((currentSubstream >>> 5) & 0x01) == 1;
            playbackState.setStillFrameShown(b);            
            
            byte trackMode = (byte)(currentSubstream & 0x1F);
            playbackState.setTrackMode(trackMode);
            
            //7. bookmarkcount
            int bm = dis.readUnsignedByte(); //byte
            // The byte is read unsigned, so only 255 fails the 0 to 254 range.
            if(isOutOfRange(bm, 254)){
               closeStreams(is, dis);
               return;               
            }   
            playbackState.setBookmarkCount(bm);
            
            //8. anglecount
            int anglecount = dis.readUnsignedByte();//byte
            if(isOutOfRange(anglecount, 254)){
               closeStreams(is, dis);
               return;               
            }   
            playbackState.setAngleCount(anglecount);
            
            //9. mode flags
            byte modeFlags = dis.readByte();//byte
            // The low nibble is the speed index and must be 0 to 8; bits 6, 5 and 4 are the
            // subtitle, play-all and repeat flags, so 0x53 gives subtitle on, play-all off, repeat
            // on and speed 3.
            if(isOutOfRange((byte)(0x0F & modeFlags),(byte)8)){
               closeStreams(is, dis);
               return;
            }   
            b = ((modeFlags >>> 6) & 0x01) == 1;
            playbackState.setSubtitleFlag(b);
            
            b = ((modeFlags >>> 5) & 0x01) == 1;
            playbackState.setPlayAllMode(b);
            
            b = ((modeFlags >>> 4) & 0x01) == 1;
            playbackState.setRepeatEnabled(b);
            
            byte idx = (byte)(modeFlags & 0x0F);
            playbackState.setSpeedIndex(idx);     
            
            
            //10. register 701 and 700 flags
            
            int spares10 = dis.readUnsignedByte();//byte
            isOutOfRange((byte)(0x03 & (spares10 >>> 1)),(byte)3);
            
            // Bit 4 becomes the register 701 flag and bit 6 the register 700 flag; each one-bit
            // value is checked against 0 to 1.
            b = ((spares10 >>> 4) & 0x1) == 1;
            if(isOutOfRange((byte)((spares10 >>> 4) & 0x1),(byte)1)){
               closeStreams(is, dis);
               return;
            }              
            GprAccess.setRegister701Flag(b);
            
            b = ((spares10 >>> 6) & 0x1) == 1;
            if(isOutOfRange((byte)((spares10 >>> 6) & 0x1),(byte)1)){
               closeStreams(is, dis);
               return;               
            }    
            GprAccess.setRegister700Flag(b);          
            
            //11.
            int spare11 = dis.readUnsignedByte();//byte
            // From here through the skipped byte the fields are read and range-checked only; none
            // is passed to PlayerState or GprAccess, so they advance the stream and can still
            // reject a record.
            byte idle = (byte)(0x3F & spare11);
            if(isOutOfRange(idle,(byte)63)){
               closeStreams(is, dis);
               return;                  
            }  
            
            //12. flag and time
            int ngflag = 0x7FFF & dis.readShort();//short
            if(isOutOfRange((short)ngflag,(short)1999)){
               closeStreams(is, dis);
               return;
            }             
            long ngmltime = dis.readLong();
            if(isOutOfRange(ngmltime,Long.MAX_VALUE)){
               closeStreams(is, dis);
               return;
            }        
            
            //13. stream, chapter, timing
            int vmst = dis.readShort();
            // The short is checked as three five-bit fields at bits 0, 6 and 11.
            if(isOutOfRange((short)(0x1F & vmst),(short)31)){
               closeStreams(is, dis);
               return;
            }             
            if(isOutOfRange((short)(0x1F & (vmst >>> 6)),(short)31)){
               closeStreams(is, dis);
               return;
            }          
            if(isOutOfRange((short)(0x1F & (vmst >>> 11)),(short)31)){
               closeStreams(is, dis);
               return;
            }    
            
            //14.
            int reg_527= dis.readUnsignedByte();//byte
            if(isOutOfRange(reg_527, 254)){
               closeStreams(is, dis);
               return;                  
            }    
            
            //15.
            int reg_529 = dis.readUnsignedByte();//byte
            if(isOutOfRange(reg_529, 254)){
               closeStreams(is, dis);
               return;                  
            }  
            
            //16.
            int reg_530= dis.readUnsignedByte() >>> 3 & 0x1F;//byte
            int num = 0x1F & reg_530;
            if(isOutOfRange(num, 31)){
               closeStreams(is, dis);
               return;                  
            }    
            
            //17.
            int reg_533_535 = dis.readShort();  
            num = 0x7FFF & reg_533_535;
            if(isOutOfRange((short)num, 1999)){
               closeStreams(is, dis);
               return;                  
            }    
            
            //18.
            dis.readByte(); dis.readShort(); // the 531 byte and the 536 short written before the long
            long reg_537 = dis.readLong();          
            if(isOutOfRange(reg_537,Long.MAX_VALUE)){
               closeStreams(is, dis);
               return;
            }   
            
            //19.
            int reg_541 = dis.readShort();
            // Same three five-bit fields, at bits 0, 6 and 11, as the earlier short.
            if(isOutOfRange((short)(0x1F & reg_541),(short)31)){
               closeStreams(is, dis);
               return;
            }             
            if(isOutOfRange((short)(0x1F & (reg_541 >>> 6)),(short)31)){
               closeStreams(is, dis);
               return;
            }          
            if(isOutOfRange((short)(0x1F & (reg_541 >>> 11)),(short)31)){
               closeStreams(is, dis);
               return;
            }    
            
            //20.
            int reg_546 = dis.readUnsignedByte();
            if(isOutOfRange(reg_546, 254)){
               closeStreams(is, dis);
               return;                  
            }  
            
            //21.
            int reg_548 = dis.readUnsignedByte();
            if(isOutOfRange(reg_548, 254)){
               closeStreams(is, dis);
               return;                  
            }  
            
            //22.
            
            int reg_549= dis.readByte();//byte
            if(isOutOfRange((byte)(0x0F & reg_549),(byte)8)){
               closeStreams(is, dis);
               return;
            }           
            
            //23. skipped byte
            dis.readByte();
            
            int len = dis.readUnsignedShort(); 
            if(isOutOfRange(len, 65535)){
               closeStreams(is, dis);
               return;                  
            }   
            
            //number of stored registers, 3 bytes big-endian
            byte[] regLength = new byte[3];
            dis.readFully(regLength, 0, 3);
            // The three bytes are joined high byte first, so {0, 1, 4} gives 260 and {0, 0, 52}
            // gives 52.
            int numInts = 0x000000FF & regLength[2] |
                          0x0000FFFF & (regLength[1]<<8) |
                          0x0001FFFF & (regLength[0]<<16);
            
            
            
            //register key/value pairs
            for(int count=0;count<numInts;count++){
               // Each pair is an unsigned short key and an int value. If the count exceeds the
               // pairs present, the read ends in EOFException; the catch below then runs
               // closeStreams, which zeroes registers 500 to 551 again.
               int key = dis.readUnsignedShort();
               int value = dis.readInt(); 
               dataStore.setGPR(key, value);                   
            }
            
            //vam button selected
            boolean vamSel = dis.readBoolean();
            MenuUtils.setTouchSelected(vamSel);  
            
            //play back position
            int plbPos = dis.readInt();  
            playbackState.setTimeOffset(plbPos);
            
            // readUTF never returns null; an empty string leaves the saved navigation state
            // unchanged.
            String urlHistory = dis.readUTF();
            if(urlHistory != null && urlHistory.length() != 0){
               MenuNavigation.setSavedState(urlHistory);
            }
            
            // The streams are closed directly here because closeStreams would also reset defaults
            // and delete the files.
            if(is != null)
               is.close();
            if(dis != null)
               dis.close();
            
            // Reached only when every field of the record was read and accepted.
            GprAccess.setRegister511Flag(true);
            
            // The properties are applied last, after every PlayerState and register value from the
            // binary record is in place.
            loadSavedProperties();
            
         }  
         
      }catch(Exception e ){
    	  // Any exception, including an early end of file, resets defaults, deletes both files and
    	  // clears resuming.
    	  closeStreams(is, dis);
    	  e.printStackTrace();
      }        
   }
   
   
   public static void clearSavedFiles(){
	   deleteResumeFile();
	   deleteStateFile();
   }
   
   
   /**
    * If the file cannot be opened or parsed, or applying it throws, closeStreams resets defaults
    * and deletes both files, even though the binary state was already applied.
    */
   protected static void loadSavedProperties(){
   		savedProperties = new Properties();
   		FileInputStream is = null;

   		try{
			is = new FileInputStream(getPropertiesFilePath());
			savedProperties.load(is);
			applyStateProperties(savedProperties);
			is.close();
   		}
   		catch(Exception e){
   			closeStreams(is, null);
   			e.printStackTrace();
   		}         
   }
   
   public static void saveState(){
      
      // Nothing is written unless the active flag, set through setSaveEnabled, and the register
      // 703 flag are both true.
      if(!playbackState.active)return;
      
      if(!GprAccess.getRegister703Flag())return;
      
      BaseState st = Application.getInstance().getCurrentState();
  
      try{

		 String fileName = getResumeFilePath();
         
         // Opening with append set to false truncates any earlier record.
         FileOutputStream os = new FileOutputStream(fileName, false);
         DataOutputStream dos = new DataOutputStream(os);
         
         //0.register 507 and 508 flags
         int flags = ((GprAccess.getRegister507Flag() ? 1 : 0)<<1);
         flags = flags | ((GprAccess.getRegister508Flag() ? 1 : 0) & 0x1);
         
         dos.writeByte(flags); 
         
         //1.id of title at resume, padded to 16 bytes
         byte[] idBuffer = VersionUtils.hexStringToBytes(VersionUtils.getVersionId());
         dos.write(idBuffer, 0, idBuffer.length);
         // Shorter ids are zero-padded to 16 bytes so the reader's fixed 16-byte read stays
         // aligned; a longer id is written in full.
         if(idBuffer.length < 16){
            byte[] padding = new byte[16-idBuffer.length];
            dos.write(padding, 0, padding.length);
         }
         
         
         //2.title index - selected playlist
         short titleIndex = (short)TitleJumper.getInstance().getRegister4();
         dos.writeShort(titleIndex);
         
         //3.selected video chapter, media started flag in the top bit
         short selvidchapter = (short)((st.isStateMediaStarted() ? 1 : 0) << 15);
         selvidchapter = (short)(selvidchapter | SessionManager.getInstance().getPlaylist());
         dos.writeShort(selvidchapter);
         
         
         //4.full playback time
         long fullPbT = st.getPlaylistMediaTime();
         dos.writeLong(fullPbT);
         
         
         //5.playback flags
         byte playbackFlags =  (byte) (((byte)(playbackState.isAudioEnabled() ? 1 : 0) << 7) |
                                   ((byte)(playbackState.isVideoEnabled() ? 1 : 0) << 6) |
                                   ((byte)(playbackState.isMenuOpen() ? 1 : 0) << 5) |
                                   (byte)playbackState.getAudioStreamIndex());         
         dos.writeByte(playbackFlags);
         
         
         
         //6.currentsubstream
         short currentSubstream = (short) (((short)(st.getAudioSet() << 6)) | 
                                           ((short)((short)(playbackState.isStillFrameShown() ? 1 : 0) << 5)) |
                                           (short)(playbackState.getTrackMode()));
         
         dos.writeShort(currentSubstream);
         
         //7. bookmarkcount
         dos.writeByte(st.getSubtitleSet());
         
         //8. anglecount
         dos.writeByte(playbackState.getAngleCount());
         
       //9. mode flags
         byte modeFlags =  (byte) (((byte)(st.isSubtitleFlagSet() ? 1 : 0) << 6) |
                                  ((byte)(playbackState.isPlayAllMode() ? 1 : 0) << 5) |
                                  ((byte)(playbackState.isRepeatEnabled() ? 1 : 0) << 4) |
                                   (byte)playbackState.getSpeedIndex());
         dos.writeByte(modeFlags);
         
       //10. register flags
         byte reg_701 = (byte) (((byte)(GprAccess.getRegister509Flag() ? 1 : 0) << 7) |
                                ((byte)(GprAccess.getRegister700Flag() ? 1 : 0) << 6) |
                                ((byte)(GprAccess.getRegister703Flag() ? 1 : 0) << 5) |
                                ((byte)(GprAccess.getRegister701Flag() ? 1 : 0) << 4) |
                                ((byte)(GprAccess.getRegister513Flag() ? 1 : 0) << 3) |
                                ((byte)(GprAccess.getRegister515Flag() ? 1 : 0)));
         dos.writeByte(reg_701);
         
         
       //11.
         dos.writeByte(GprAccess.getRegister516Byte());
         
       //12.
         dos.writeShort(GprAccess.getRegister517Short());
         
       //13.
         dos.writeLong(GprAccess.getRegister518Long());
         
       //14.
         short reg_522 = (short) (((short)(GprAccess.getRegister522Byte() << 11)) | 
                                  ((short)(GprAccess.getRegister523Byte() << 6)) |
                                  ((short)((GprAccess.getRegister524Flag() ? 1 : 0) << 5)) |
                                  (short)(GprAccess.getRegister525Byte()));
         dos.writeShort(reg_522);
         
       //15.
         dos.writeByte(GprAccess.getRegister527Int());
         
       //16.
         dos.writeByte(GprAccess.getRegister529Int());
        
       //17.
         byte reg_530 =  (byte) (((byte)(GprAccess.getRegister520Flag() ? 1 : 0) << 7) |
                                 ((byte)(GprAccess.getRegister521Flag() ? 1 : 0) << 6) |
                                 ((byte)(GprAccess.getRegister526Flag() ? 1 : 0) << 5) |
                                 ((byte)(GprAccess.getRegister528Flag() ? 1 : 0) << 4) |
                                 (byte)(GprAccess.getRegister530Byte()));
         dos.writeByte(reg_530);	

       //18.
         dos.writeByte(GprAccess.getRegister533Int());
         
       //19.
         dos.writeByte(GprAccess.getRegister535Int());   
         
       //20.
         byte reg_531 =  (byte) (((byte)(GprAccess.getRegister531Byte() << 3)) |
                                 ((byte)(GprAccess.getRegister532Flag() ? 1 : 0) << 2) |
                                 ((byte)(GprAccess.getRegister534Flag() ? 1 : 0) << 1) |
                                 (byte)(0));
         dos.writeByte(reg_531);
         
       //21.
         dos.writeShort(GprAccess.getRegister536Short());
         
       //22.
         dos.writeLong(GprAccess.getRegister537Long());
         
       //23.
         short reg_541 = (short) ((short)(GprAccess.getRegister541Byte() << 11) | 
                                  ((short)(GprAccess.getRegister542Byte() << 6)) |
                                  ((short)(((GprAccess.getRegister543Flag() ? 1 : 0) << 5))) |
                                  (short)(GprAccess.getRegister544Byte()));
         dos.writeShort(reg_541);
         
       //24.
         dos.writeByte(GprAccess.getRegister546Int());
         
       //25.
         dos.writeByte(GprAccess.getRegister548Int());
         
       //26.
         byte reg_549 = (byte) (((byte)((GprAccess.getRegister539Flag() ? 1 : 0) << 7)) |
                                ((byte)(GprAccess.getRegister540Flag() ? 1 : 0) << 6) |
                                ((byte)(GprAccess.getRegister545Flag() ? 1 : 0) << 5) |
                                ((byte)(GprAccess.getRegister547Flag() ? 1 : 0) << 4) |
                                (byte)(GprAccess.getRegister549Byte()));
         dos.writeByte(reg_549);
         
       //27.
         dos.writeByte((byte)(GprAccess.getRegister550Flag() ? 1 : 0));
         
       //28.
         dos.writeShort((short)(GprAccess.getRegister551Int()));
         
         
         //29. number of registers, 3 bytes
         byte[] regLength = new byte[]{0,0,(byte) 52};//always 52 registers!
         dos.write(regLength, 0, regLength.length);
         
         //30. register values 500 - 551 as key/value pairs
         for(int i=0;i<52;i++){
            // Keys run from 500 to 551, each followed by that register's value cast to int.
            dos.writeShort(i+500);	
            dos.writeInt((int)dataStore.getGPR(i+500));
         }
         
         BaseState state = Application.getInstance().getCurrentState();
         
         int plp = 0;
         boolean touchSelected = MenuUtils.isTouchSelected();
		 		 
		 // The position stays 0 unless the current state is named VAM and has type 2.
		 if(state != null && "VAM".equals(state.getStateName())){
			if(state.getType() == 2){
				//remember which list item was selected
				plp = RegionConfig.getInstance().getSelectedIndex(true);
			}
		 }
         // The boolean, the int and the UTF string follow the register pairs, where restoreState
         // reads the same three.
         dos.writeBoolean(touchSelected);
         dos.writeInt(plp);   
         
         String urlHistory = MenuNavigation.getSavedState();
         // A null history is written as an empty string so the reader always finds a UTF field.
         if(urlHistory != null){
            dos.writeUTF(urlHistory);
         } else {
            dos.writeUTF("");
         }
         
         if(dos != null){
            dos.close();
         }
         
         if(os != null){
            os.close();
         }
    
         BaseState currentState = Application.getInstance().getCurrentState();
         // Runs only after the binary record is closed, and only when the current state is named
         // VAM.
         if(currentState != null && "VAM".equals(currentState.getStateName())){
        	 currentState.removeStateOverrides();
         }
    
         // The properties are filled, handed to Application.storeProperties, then saved with the
         // header text streams.
         Properties toRemember = new Properties();
         fillStateProperties(toRemember);
         Application.getInstance().storeProperties(toRemember);
         
         FileOutputStream os2 = new FileOutputStream(getPropertiesFilePath());
         toRemember.save(os2, "streams");
         os2.close();
         
      }catch(Exception e){
         e.printStackTrace();
      }   
   }
   
   protected static void fillStateProperties(Properties props){
	   
	String currentStateName = Application.getInstance().getCurrentState().getStateName();
	
	props.put("stateName", currentStateName);
	
	// The selection is reset in MAIN_FEATURE, and also in any state other than VAM, MAIN_MENU and
	// PIP when the stored previousState value is MAIN_FEATURE.
	if("MAIN_FEATURE".equals(currentStateName)){
		MenuNavigation.resetSelection();
	}
	else if(!"MAIN_FEATURE".equals(currentStateName) && 
			!"VAM".equals(currentStateName) && 
			!"MAIN_MENU".equals(currentStateName) &&
			!"PIP".equals(currentStateName)){
		
		Object prevState = Application.getInstance().getValue("previousState");
		// The cast throws ClassCastException if previousState holds something other than a String.
		if(prevState != null && ((String)prevState).equals("MAIN_FEATURE")){
			MenuNavigation.resetSelection();
		}
	}
   		
	  // Menu history is stored only when a presentation id is set. Entry i becomes
	  // savedMenusList_i, and its mapped item becomes savedMenusMap_ plus the id. Properties
	  // rejects null values, so a missing map entry or null selected item throws; saveState's
	  // catch then skips the properties file after the resume file is written.
	  if(!"".equals(MenuNavigation.currentPresentationId)){
         for(int i = 0; i < MenuNavigation.idHistory.size(); i++){
			 props.put(new StringBuffer("savedMenusList_").append(i).toString(), MenuNavigation.idHistory.get(i));
			 props.put(new StringBuffer("savedMenusMap_").append(MenuNavigation.idHistory.get(i)).toString(), MenuNavigation.idMap.get(MenuNavigation.idHistory.get(i)));
         }
         props.put("lastMenuOpenedID", MenuNavigation.currentPresentationId);
		 props.put("lastVAMButtonID", MenuNavigation.selectedItemId);
		 
		 props.put("forcedTrailerNumber", Integer.toString(GprAccess.getRegister801Int()));
      }else if("FORCED_TRAILER".equals(currentStateName)){
	 	 props.put("forcedTrailerNumber", Integer.toString(GprAccess.getRegister801Int()));  
      }
	  
	  
      // Stored as the text true or false, which applyStateProperties parses back.
      props.put("firstTimeResumeBetweenFeature", "" + MenuNavigation.firstTimeResumeBetweenFeature);
	  props.put("currentFeature", MenuNavigation.getMainFeatureName());
   }
   
   
   protected static void applyStateProperties(Properties props){
	  // A file without stateName is treated as corrupt, resetting defaults and deleting both files
	  // even after the binary record was applied.
	  if(!props.containsKey("stateName")){
		  closeStreams(null, null);
		  return;
	  }
	  
	  // Each key is removed as it is consumed, which shapes what getSavedProperties later returns.
	  String stateName = (String)props.remove("stateName");
	  playbackState.setStateName(stateName);

	  String lastMenuId = (String)props.remove("lastMenuOpenedID");
	  
	  // Without a saved menu id, only FORCED_TRAILER restores register 801, and a number that
	  // fails to parse resets and deletes like a corrupt record.
	  if(lastMenuId == null){
		  if("FORCED_TRAILER".equals(stateName)){
			  if(props.containsKey("forcedTrailerNumber")){
		          try{
                     GprAccess.setRegister801Int(Integer.parseInt((String)props.remove("forcedTrailerNumber")));
		          }catch(java.lang.NumberFormatException x){
		        	  closeStreams(null, null);
		          }
		      } 	
		  } 	  
		   
	  } else {
		  MenuNavigation.currentPresentationId = lastMenuId;
		  MenuNavigation.selectedItemId = (String)props.remove("lastVAMButtonID");
	      // Walks savedMenusList_0, 1 and so on, appending to whatever idHistory already holds. It
	      // stops at the first missing index, or at a list entry with no map entry; that entry is
	      // still added. With entries 0 and 1 mapped and nothing at 2, two ids are restored.
	      int i = 0;
			  while(true){
		      Object menuId = props.remove(new StringBuffer("savedMenusList_").append(i).toString());
		      if(menuId != null){
	         MenuNavigation.idHistory.add(menuId);		
				 Object itemId = props.remove(new StringBuffer("savedMenusMap_").append(menuId).toString());
		         if(itemId != null){
						MenuNavigation.idMap.put(menuId, itemId);
		            i++;
						continue;
		         }
		      }
				if("MAIN_FEATURE".equals(stateName)){
		    	  MenuNavigation.resetSelection();
		      }
			  break;
		  }
	  }
	  
	  
	  //PlayerState holds the state position while the resume data is in the data store,
	  //so after the state is entered the positions have to be synced with the right values
	  props.put("mediaTime", Long.toString(playbackState.getPlaylistMediaTime()));
	  
	  // A missing key gives new Boolean(null), which is false; only the text true, in any case,
	  // gives true.
	  MenuNavigation.firstTimeResumeBetweenFeature = new Boolean((String)props.remove("firstTimeResumeBetweenFeature")).booleanValue();
	  String lastFeature =(String)props.remove("currentFeature");
	  if(lastFeature != null)
	  {
		  // When two features exist, a saved name equal to FEATURE_NAME_EXTENDED selects the
		  // feature 1 reload and any other name the feature 2 reload.
		  Config.FEATURE_NAME_DEFAULT = lastFeature;		
		  if(Config.HAS_2_FEATURES)
		  {
			  if(lastFeature.equals(Config.FEATURE_NAME_EXTENDED))
				  ChapterState.useFeature1Reload();
			  else
				  ChapterState.useFeature2Reload();
		  }		  
	  }	
   }
   
   /**
    * Takes the time from PlayerState and saves it to a DataStore register based on which state is currently
    * reporting.
    */
   public static void saveMediaTime(){
	   
	   long currentTime = PlayerState.getInstance().getPlaylistMediaTime();
	   String currentStateName = PlayerState.getInstance().getStateName();
	   BaseState currentState = Application.getInstance().getState(currentStateName);
	   
	   // A time within 4000000000 units of the end, or past it, is moved back to that margin but
	   // not below 0; length 10000000000 with time 9000000000 gives 6000000000, and length
	   // 3000000000 gives 0.
	   if(currentState.getLength() - currentTime < 4000000000L){
		   currentTime = Math.max(0L, currentState.getLength() - 4000000000L);
	   }
	   
	   // MAIN_FEATURE and PIP save to register 518 and VAM to register 537; any other state only
	   // updates the mediaTime value below.
	   if("MAIN_FEATURE".equals(currentStateName) || "PIP".equals(currentStateName)){
		   GprAccess.setRegister518Long(currentTime);
	   } else if("VAM".equals(currentState.getStateName())){
		   GprAccess.setRegister537Long(currentTime);
	   }
	   
       // Stored in Application for every state, including ones that set no register.
       Application.getInstance().putValue("mediaTime", new Long(currentTime));
   }


	/**
	 * Returns true when s is negative or greater than base, with base inclusive, so a masked value
	 * from 0 to base passes.
	 */
	protected static boolean isOutOfRange(byte s, byte base){                
		if(s >= (byte)0 && s<=base){            
			return false;               
		}
	
		return true;
	}       
	
	/**
	 * Callers cast to short first, so an int above 32767 wraps and can turn negative and fail.
	 */
	protected static boolean isOutOfRange(short s, short base){                
		if(s >= (short)0 && s <= base){            
			return false;               
		}
	
		return true;
	}
	
	/**
	 * Used with unsigned byte reads, where 0 to 254 passes and only 255 can fail.
	 */
	protected static boolean isOutOfRange(int s, int base){                
		if(s >= 0 && s <= base){            
			return false;               
		}
	
		return true;
	}       
	
	/**
	 * When base is Long.MAX_VALUE, only a negative value fails.
	 */
	protected static boolean isOutOfRange(long s, long base){                
		if(s >= 0L && s <= base){            
			return false;               
		}
	
		return true;
	} 	
	
	/**
	 * Doubles as the reset path for every rejected record. Defaults are reset before the streams
	 * close, and then both files are deleted. resuming is cleared even if any of these steps
	 * throws; callers pass null for streams they do not hold.
	 */
	protected static void closeStreams(FileInputStream is, DataInputStream dis){
		try{
			resetDefaults();	
         if(is != null){
        	 is.close();
         }
         if(dis != null){
        	 dis.close();
         }
         clearSavedFiles();
      }catch(IOException ioEx){
    	  ioEx.printStackTrace();
      }catch(Exception e){
    	  e.printStackTrace();
      }
      resuming = false;
	};
	
	protected static void deleteStateFile(){
		try
		{
			File f2 = new File(getPropertiesFilePath());
			if(f2.exists()){
				// The boolean result of delete is ignored, so a file that cannot be removed stays
				// without notice.
				f2.delete();
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}				
	}
	
	protected static void deleteResumeFile(){
		try
		{
			File f = new File(getResumeFilePath());
			if(f.exists())
			{
				// As with the properties file, a failed delete is ignored.
				f.delete();
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}		
	}
	
   
   /**
    * Resets data store registers 500-551 to zero and restores the default playback and menu state.
    */
   public static void resetDefaults(){
	   
       for(int i=500;i<=551;i++){
           RegionConfig.getInstance().setGPR(i, 0L);
       }

	  playbackState.reset();
	  // Also restores the first-time flag and the default feature name before the disc registers
	  // are checked.
	  MenuNavigation.firstTimeResumeBetweenFeature = true;
	  Config.FEATURE_NAME_DEFAULT = Config.FEATURE_1;
	  
	  initDiscState();
	  MenuNavigation.resetSelection();
   }
   
   public static void initDiscState(){
	   // When the stored register id already equals the padded disc id, the disc registers are
	   // kept. Otherwise the id is stamped, registers 504 to 508 are copied from RegionConfig, and
	   // registers 800 and 801 are cleared.
	   if(VersionUtils.padVersionId(Region.DISC_ID).equals(GprAccess.getRegisterHex())){
         return;
      }else{
         RegionConfig handler = RegionConfig.getInstance();
         
         GprAccess.setRegisterHex(Region.DISC_ID);
         GprAccess.setRegister504Byte((byte)handler.getRegister504());
         GprAccess.setRegister505Int(handler.getRegister505(true));
         GprAccess.setRegister506Int(handler.getRegister506());
         GprAccess.setRegister507Flag(handler.getRegister507());
         GprAccess.setRegister508Flag(handler.getRegister508());
         GprAccess.setRegister800Flag(false);
         GprAccess.setRegister801Int(0);
      }	 
   }
   
   public static Properties getSavedProperties(){
	   // Null until loadSavedProperties has run.
	   return savedProperties;
   }
   
   //return discname + path
   protected static String getResumeFilePath() throws PropertyLoadException, ResourceException{
	   // The name is the CRC32 hex of the disc id, so each disc gets its own .res and .prp pair.
	   return AppStorage.getInstance().resolvePath("" + MenuNavigation.crc32Hex(Region.DISC_ID) + ".res", true);
   }	
   
   //return discname + path
   protected static String getPropertiesFilePath() throws PropertyLoadException, ResourceException{
	   return AppStorage.getInstance().resolvePath("" + MenuNavigation.crc32Hex(Region.DISC_ID) + ".prp", true);
   }	   
   
   public static void resetAll(){
	   // Resets the registers and playback state first, then the application states, then applies
	   // the playback options.
	   resetDefaults();
	   Application.getInstance().resetStates();		   
	   VersionUtils.applyPlaybackOptions();
   }
   
   public static void setSaveEnabled(boolean value){
	   // This is the flag saveState checks before writing anything.
	   playbackState.active = value;
   }
}
