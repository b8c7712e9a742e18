/*
 * Plays a piece named by the vamPieceName attribute and keeps its stream choices and resume data
 * in its own registers. Entry resolves the start mark and applies stored commentary overrides. For
 * names starting with SF_also_from_lge it steps through the numbered SF_also_from_lge_N playlists:
 * onEntry sets currIndex and counts plCount, onExit advances or resets them, and
 * getPreferredNextState returns VAM while more remain.
 */
package unnamed;

import java.util.HashMap;

public class VamState extends BaseState
{
   /**
    * Index in the SF_also_from_lge_N sequence, and below it the highest N found; both are -1
    * outside a sequence.
    */
   int currIndex=-1; 
   int plCount=-1;
   
    public VamState(String id)
    {
        super(id);

        persistPlayerChanges = false;

        requiredTitle = 2;
    }

    public void setSubtitle(HashMap request)
    {   
        super.setSubtitle(request);

        String subFlag = (String) Application.getInstance().getAttribute("subFlag");

        // Only the exact string "true" turns subtitles on; a missing attribute or any other value
        // turns them off in both places.
        if (subFlag != null && "true".equals(subFlag))
        {   
            SessionManager.getInstance().setSubtitleFlag(true);
            subtitleFlagSet = true;
        }   
        else 
        {   
            SessionManager.getInstance().setSubtitleFlag(false);
            subtitleFlagSet = false;
        }
    }   

    protected boolean onEntry()
    {
        
        MenuNavigation.unusedFlagNo= false; 
        PlaybackMenuController.lastStateIsVAM=true;
        Application app = Application.getInstance() ;

        
        String pieceName = (String)app.getAttribute("vamPieceName");
      	
      	checkVAMCommentary(pieceName);
      	
        // For type 2, a String under _VAM_START_MARK_ is consumed once. A value above 255 leaves
        // startMark unchanged, and a non-String attribute gives mark 0.
        if (getType() == 2)
         { 

            // Get any STARTMARK placed in VAM by Skipback feature
            Object obj = app.getAttribute("_VAM_START_MARK_");

            if (obj instanceof String)
            {
                int sm = Integer.parseInt((String)obj);
                app.removeAttribute("_VAM_START_MARK_");

                if (sm <= 255)
                {
                    startMark = sm;
                }
            } else
            {
                startMark = 0;
            }
        } else if ((pieceName!=null)&&pieceName.startsWith("SF_also_from_lge"))//SF_also_from_lge1/2
        { 
            startMark = 0;
            FeatureInfo fi = getPlaylist();
            String plName = fi.getName();
            // The last character of the playlist name gives the index, e.g. a name ending in 2
            // gives 2.
            char c=plName.charAt(plName.length()-1);
            int digit = Character.getNumericValue(c);
            if (digit==0)
               currIndex=0;
            // The count is taken only when the previous index was 0 or -1, at the start of a
            // sequence.
            int prevCurr=currIndex; 
            currIndex=Character.getNumericValue(c);
            if( prevCurr <= 0)
            	plCount=getPlaylistsCount();
         }
         else
         {   
            currIndex=-1; 
            plCount=-1;
         }
        GprAccess.setRegister537Long(0L); 
        GprAccess.setRegister802Flag(false);
	return super.onEntry();
    }

 /*
  * Applies the stored commentary setting of the piece as state-specific
  * stream overrides. A missing setting selects the dialog streams.
  */   

  private void checkVAMCommentary(String pieceName)
   {
    Application app = Application.getInstance() ;
    
    Object dsSetting  = app.getAttribute("DS_COMM_STATE_SETTING"); // can be YES - NO - or NULL
    Object esSetting = app.getAttribute("ES_COMM_STATE_SETTING"); // can be YES - NO - or NULL
    
    // SF_DS_ pieces read DS_COMM_STATE_SETTING and SF_ES_ pieces read ES_COMM_STATE_SETTING, both
    // written by onPrimaryAudioChanged.
    if ((pieceName!=null) && pieceName.startsWith("SF_DS_"))
     {
              if("YES".equals(dsSetting))
              {
               
                 addStateSpecificStreamOverride("audioSetting","ACOM");
                 addStateSpecificStreamOverride("subType","SCOM");
                 addStateSpecificStreamOverride("subSetting","NOR");
                 
                 isAllowingStateOverride = true;
              }
              else if ("NO".equals(dsSetting) || dsSetting==null)
              {
               	addStateSpecificStreamOverride("audioSetting","ADLG");
                addStateSpecificStreamOverride("subType","SDLG");
                removeStateSpecificStreamOverride("subSetting");
             	}
        	 // Overrides stay allowed even when the setting is neither YES nor NO, which leaves
        	 // earlier overrides as they were.
        	 isAllowingStateOverride = true;
     }
     else if((pieceName!=null) && pieceName.startsWith("SF_ES_"))
     {
                if("YES".equals(esSetting))
              {
               
                 addStateSpecificStreamOverride("audioSetting","ACOM");
                 addStateSpecificStreamOverride("subType","SCOM");
                 addStateSpecificStreamOverride("subSetting","NOR");
                 
                 isAllowingStateOverride = true;
              }
              else if ("NO".equals(esSetting) || esSetting==null)
              {
               	addStateSpecificStreamOverride("audioSetting","ADLG");
                addStateSpecificStreamOverride("subType","SDLG");
                removeStateSpecificStreamOverride("subSetting");
             	}              
                 isAllowingStateOverride = true;
     }
    
     else
      {
     isAllowingStateOverride = false;
      }
   } 
   
    /**
     * Tracing with _1 to _3 registered and currIndex 1: lookups of _1, _2 and _3 succeed and _4
     * fails, so i ends at 4 and the method returns 3. If the first lookup fails, it returns -1.
     */
    protected int getPlaylistsCount(){
		FeatureInfo fi = FeatureRegistry.getInstance().getPlaylist(("SF_also_from_lge" + '_' + currIndex));//SF_also_from_lge_1 -- SF_also_from_lge_N		
		
		int i = 0;		
		while( fi != null){
			
			fi = FeatureRegistry.getInstance().getPlaylist(("SF_also_from_lge" + '_' + ++i));
			
		}
		return i-1;	
	}
  
    public boolean isValid()
    {
        return( true );
    }

    protected FeatureInfo getPlaylist()
    {
        // vamPieceName is rewritten to match, so a later onEntry still sees the SF_also_from_lge
        // prefix.
        if (currIndex >-1)
        {
            Application.getInstance().setAttribute("vamPieceName", (("SF_also_from_lge" + '_' + currIndex )));
            return FeatureRegistry.getInstance().getPlaylist("SF_also_from_lge" + '_' +currIndex);
        }
        return FeatureRegistry.getInstance().getPlaylist(
               (String)Application.getInstance().getAttribute("vamPieceName")) ;
    }


   
    protected void onPresented() 
    {
 
         GprAccess.setRegister536Short((short) getPlaylist().getId());
       
    }

    protected void onExit()
    {
        if(getPlaylist()!=null && getPlaylist().getPlayCount() == 0 )
        {
            if (VideoWindow.getInstance().isBusy())
            {
                VideoWindow.getInstance().restoreIfChanged();
                VideoWindow.getInstance().setBusy(false);
            }
        }
        
        // A completed piece clears the resume time and sets register 802. An interrupted piece
        // stores the session media time and drops out of any sequence.
        if (isCompleted)
        {
            GprAccess.setRegister537Long(0L);

            GprAccess.setRegister802Flag(true);

        } else
        {
            GprAccess.setRegister537Long(SessionManager.getInstance().getMediaTime());
            currIndex=-1;
            plCount=-1;
        }

 
        if (getType() == 2)
        {
            Application.getInstance().setAttribute("_VAM_START_MARK_", null);
            startMark = 0;
        }
        
        // Equal values end the sequence, including the case where both are -1. Otherwise an active
        // index advances, e.g. currIndex 1 with plCount 3 becomes 2.
        if (currIndex == plCount)
        	{ currIndex=-1; 
        	 plCount=-1;
        	}
        else if(currIndex != -1)
         currIndex++;
        
        // Register 526 is the same one MainFeatureState.onSubtitleFlagChanged writes, so the
        // feature sees the flag left by this piece.
        updateFeatureStateToMatch(SessionManager.getInstance().getSubtitleFlag());  
    }

    /**
     * Updates state to reflect the given subtitle flag setting.
     * @param newSubtitleFlag new app-global subtitle flag.
     */
    private void updateFeatureStateToMatch(boolean newSubtitleFlag)
    {
        GprAccess.setRegister526Flag(newSubtitleFlag);

        Application.getInstance().setAttribute("subFlag", newSubtitleFlag ? "true" : "false");
        subtitleFlagSet = newSubtitleFlag;

        
    }

    protected void onSubtitleChanged(int i)
    {   
        GprAccess.setRegister546Int(subtitleSet);
    }

    protected void onSubtitleFlagChanged(boolean b)
    {
        updateFeatureStateToMatch(b);
        
        
        GprAccess.setRegister545Flag(Application.getInstance().getSubtitleFlag());
    }
    /**
     * This handler is called after the audio stream selection has changed. 
     * It stores whether a commentary track is selected for the current piece.
     */
    protected void onPrimaryAudioChanged(int i)
    {         
        GprAccess.setRegister542Byte((byte) audioSet);
       
   	    String pieceName = (String)Application.getInstance().getAttribute("vamPieceName");
      
         // The stream type is recorded as YES for ACOM and NO otherwise, after the state overrides
         // are removed; nothing is recorded when there is no current stream object.
         if ((pieceName!=null) && pieceName.startsWith("SF_DS_"))
     	 {
     	 
     	 	if ( getCurrentAudioStreamObject() != null)
     	 	{
     	 		String streamType = getCurrentAudioStreamObject().streamType;
     	 				 		
     	 		removeStateOverrides();
                    
                        if(streamType.equals("ACOM"))
                         {      
                          Application.getInstance().setAttribute("DS_COMM_STATE_SETTING","YES");
                         }
                        else
                         {
                          Application.getInstance().setAttribute("DS_COMM_STATE_SETTING","NO");
                         }
                } 
               return; 
          }
         else if((pieceName!=null) && pieceName.startsWith("SF_ES_"))
         {

	  if ( getCurrentAudioStreamObject() != null)
     	 {
     	 		String streamType = getCurrentAudioStreamObject().streamType;
     	 				 		
     	 		removeStateOverrides();
                    
                        if(streamType.equals("ACOM"))
                         {      
                          Application.getInstance().setAttribute("ES_COMM_STATE_SETTING","YES");
                         }
                        else
                         {
                          Application.getInstance().setAttribute("ES_COMM_STATE_SETTING","NO");
                         }            
         }   
       } 	
    }


    
    public String getPreferredNextState()
    {
        // Returns VAM for currIndex 0 up to plCount - 1. Otherwise it returns previousState, which
        // is null once DummyState.onExit has removed it.
        if( currIndex > -1 && currIndex <  plCount)
	{		
		return "VAM";
       	}
        else
        return (String)Application.getInstance().getAttribute("previousState"); 

    }

}
