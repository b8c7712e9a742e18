package unnamed;

import java.util.HashMap;
import java.util.List;

/**
 * Main feature playback state; keeps the resume position, the played flag and the stream choices
 * in player registers across entries.
 */
public class MainFeatureState extends BaseState {
    /**
     * Cached primary audio streams of the playlist, created on first use.
     */
    private AudioStream[] audioStreams;
    /**
     * The name of the playlist to use for this featureState
     */
    protected String plName;

    /**
     * Tracks if main title was jumped to a specific chapter, or if we are resuming play from a
     * stop condition
     */
    private boolean chapterJump = false;

    /**
     * When true, resuming also needs the played flag; onEntry sets it back to true, so a false
     * setting lasts for one entry only.
     */
    protected static boolean mainFeaturePlayedCheckRequired = true;


    public MainFeatureState(String id)
    {
        super(id);

        requiredTitle = 1;
    }

    /**
     * Appends "_DV" only when it is not already there, so repeated calls do not stack the suffix;
     * this changes the shared Config default.
     */
    public void resetPLName()
    {
        final String suffix = "_DV";
        if (HdrCapabilities.supportsDolbyVision() && Config.FEATURE_NAME_DEFAULT.indexOf(suffix) < 0)
            Config.FEATURE_NAME_DEFAULT += suffix;
        plName = Config.FEATURE_NAME_DEFAULT;
    }

    /**
     * Overwrites the shared Config default with a fixed name when Dolby Vision is supported;
     * otherwise the current default is used as is.
     */
    protected void initPLName()
    {
        if (HdrCapabilities.supportsDolbyVision())
            Config.FEATURE_NAME_DEFAULT = "FPL_MainFeature_DV";
        plName = Config.FEATURE_NAME_DEFAULT;
    }

    public void setSubtitle(HashMap request)
    {
        boolean mainFeature = Application.getInstance().getCurrentState().getStateName().equals("MAIN_FEATURE");
        String lang = Application.getInstance().getDefaultLanguage();
        // With ADES audio and subtitles turned off ("subFlag" is "false"), the language is forced
        // to English; a missing subFlag does not match.
        if (Application.getInstance().getAudioSetting().equals("ADES") && "false".equals((String) request.get("subFlag")))
        {
            lang = "eng";
        }

        // apply the subtitle to this state
        setSubtitleOnly(request, lang, mainFeature);
        if (mainFeature)
        {
            // adjust session manager setting only if this is the main feature state
            boolean subFlag = Application.getInstance().getSubtitleFlag();
            // The session flag is written only when the "subFlag" attribute exists and the value
            // really differs.
            if ((String) Application.getInstance().getAttribute("subFlag") != null && SessionManager.getInstance().getSubtitleFlag() != subFlag)
            {
                SessionManager.getInstance().setSubtitleFlag(subFlag);
            }
        }

    }

    /**
     * Unlike setSubtitle, this always writes the session flag in the main feature and always
     * returns true.
     */
    public boolean updateSubtitlesSelection(HashMap request)
    {
        boolean mainFeature = Application.getInstance().getCurrentState().getStateName().equals("MAIN_FEATURE");
        String lang = Application.getInstance().getDefaultLanguage();
        if (Application.getInstance().getAudioSetting().equals("ADES") && "false".equals((String) request.get("subFlag")))
        {
            lang = "eng";
        }

        // apply the subtitle to this state
        setSubtitleOnly(request, lang, mainFeature);
        if (mainFeature)
        {
            // adjust session manager setting only if this is the main feature state
            boolean subFlag = Application.getInstance().getSubtitleFlag();
            SessionManager.getInstance().setSubtitleFlag(subFlag);
        }
        return true;
    }

    public String getMainFeaturePLName()
    {
        if (plName == null) 
        {
            initPLName(); 
        }
        return plName;
    }


    protected FeatureInfo getPlaylist()
    {
        return FeatureRegistry.getInstance().getPlaylist(MenuNavigation.getMainFeatureName());
    }

    public boolean isValid()
    {
        return true ;
    }

    public static void setMainFeaturePlayedCheckRequired(boolean mainFeaturePlayedCheckRequired_)
    {
        mainFeaturePlayedCheckRequired = mainFeaturePlayedCheckRequired_;
    }

    /**
     * setChapterPoint must run first, because it sets chapterJump and startMark for this entry.
     */
    protected boolean onEntry()
    {
        setChapterPoint();

        boolean startAtLastPosition;

        // If a specific chapter was specified as a start mark, do not resume.
        if ( chapterJump )
        {
            startAtLastPosition = false;
        } else
        {
            // No specified chapter. Resume at last position if feature was played.
            startAtLastPosition = true;
        }

        // Disable check if not needed
        if (mainFeaturePlayedCheckRequired) 
        {
            // With the check on, resuming also needs the played flag from register 513.
            startAtLastPosition = startAtLastPosition && isFeaturePlayed();
        }

        if (startAtLastPosition)
        {
            long lastPosition = getMainFeatureMediaTime();
            // The saved position is handed on through the "mediaTime" attribute.
            Application.getInstance().setAttribute("mediaTime", new Long(lastPosition));
        }
        GprAccess.setRegister550Flag(false);

        // Turns the played check back on, so an earlier call that turned it off applies to one
        // entry only.
        setMainFeaturePlayedCheckRequired(true);

        return super.onEntry();
    }

    protected boolean isFeaturePlayed()
    {
        return GprAccess.getRegister513Flag();
    }

    protected long getMainFeatureMediaTime()
    {
        return GprAccess.getRegister518Long();
    }

    /**
     * determines whether the player should start from the beginning of
     * ( a)the feature or ( b)the chapter based on the setting of the Application private
     * attribute, "startMark"
     */
    private void setChapterPoint()
    {
        // check if triggered to go to a specific chapter
        Object objStartMark = Application.getInstance().removeAttribute("startMark");
        if (objStartMark != null)
        {
            // go to the beginning of the specified chapter number, in 1 ... n order
            startMark = ((Integer) objStartMark).intValue();
            chapterJump = true;
        } else
        {
            // start at beginning of feature
            startMark = 0;
            chapterJump = false;
        }
    }

    protected void onMarkReached(int markNumber)
    {}

    /**
     * Assumes getPlaylist returns a playlist here.
     */
    protected void onPresented()
    {
        setFeaturePlayed();

        GprAccess.setRegister517Short((short) getPlaylist().getId());
    }

    protected void setFeaturePlayed()
    {
        GprAccess.setRegister513Flag(true);
    }

    /**
     * A completed feature saves position 0, so the next entry starts at the beginning; otherwise
     * mediaTime is kept for resuming.
     */
    protected void onExit()
    {
        if (isCompleted)
        {
            GprAccess.setRegister518Long(0);
        } else
        {
            GprAccess.setRegister518Long(mediaTime);
        }

    }

    /**
     * The commentary subtitle register is written only while subType is ACOM.
     */
    protected void onSubtitleChanged(int i)
    {
        GprAccess.setRegister527Int(subtitleSet);

        if ("ACOM".equals(Application.getInstance().getAttribute("subType"))) {
            GprAccess.setRegister533Int(i);
        }
    }

    protected void onSubtitleFlagChanged(boolean b)
    {
        GprAccess.setRegister526Flag(Application.getInstance().getSubtitleFlag());

        if ("ACOM".equals(Application.getInstance().getAttribute("subType"))) {
            GprAccess.setRegister532Flag(b);
        }
    }

    protected void onPrimaryAudioChanged(int i)
    {
        GprAccess.setRegister523Byte((byte) audioSet);


        if ("ACOM".equals(Application.getInstance().getAttribute("subType"))) {
            GprAccess.setRegister531Byte((byte) i);
        }

        /**
         * if we are switching commentary off, then save the state so that
         * we remember to no re-select a commentary track when the featureState changes
         */
        AudioSettings currentAudio = getAudioStreamFromNumber(i);
        // audioSet is looked up as the previous stream; both lookups must find a stream before
        // anything is saved.
        AudioSettings previousAudio = getAudioStreamFromNumber(audioSet);

        if (currentAudio != null && previousAudio != null)
        {
            // Leaving a commentary track stores the new stream's name through
            // MenuNavigation.setSavedState.
            if ("ACOM".equals(previousAudio.streamType))
            {
                // we are removing a commentary track from the stream
                // save it so we remember this state for the next feature
                MenuNavigation.setSavedState(currentAudio.name);
            }
        }
    }

    /**
     * Linear search by stream number; returns null when the streams are unavailable or no number
     * matches. A null cache is read again on the next call.
     */
    private AudioStream getAudioStreamFromNumber(int number)
    {
        if (audioStreams == null)
        {
            audioStreams = getAudioStreamsOnDisc();
        }
        if (audioStreams == null)
        {
            return null;
        }

        for (int i = 0; i < audioStreams.length; i++)
        {
            if (audioStreams[i].number == number)
            {
                return audioStreams[i];
            }
        }
        return null;
    }

    /**
     * Reads only the first PlayItem and its first angle; a missing or empty audio array gives
     * null.
     */
    private AudioStream[] getAudioStreamsOnDisc()
    {
        AudioStream[] toReturn = null;

        FeatureInfo info = getPlaylist();
        if (info != null)
        {
            PlaylistDescriptor desc = info.getDescriptor();
            if (desc != null)
            {
                PlayItem[] items = desc.PlayItem;
                if (items != null && items.length > 0)
                {
                    // get the angles for the first playItem
                    PlayItem item = items[0];
                    if (item != null)
                    {
                        AngleInfo[] angles = item.Angle;
                        if (angles != null && angles.length > 0)
                        {
                            // get the first angle
                            AngleInfo angle = angles[0];
                            if (angle != null)
                            {
                                // get the audio for the first angle
                                toReturn = angle.PrimaryAudioStream;
                                if (toReturn == null || toReturn.length < 1)
                                {
                                    toReturn = null;
                                }
                            }

                        }
                    }
                }
            }
        }

        return toReturn;
    }

    public void stop()
    {
        // The video window is restored before the base state stops.
        VideoWindow.getInstance().restoreIfChanged();

        super.stop();
    }

    public String getPreferredNextState()
    {
        // null leaves the choice of the next state to the caller.
        if (MenuNavigation.isCompletedFeature())
        {
            return "POST_FEATURE_DUMMY";
        } else
        {
            return null;
        }
    }


    // determine the subtitle stream object and return it
    public SubtitleStream getSubtitleStreamObject(HashMap request, String language)

    {
        String subType = (String) request.get("subType");
        FeatureInfo playlist = getPlaylist(); 
        boolean hasSubtitles;
        if ((playlist != null) && (playlist.getSubtitleStreams().length > 0))
        {
            hasSubtitles = true;
        } else
        {
            hasSubtitles = false;
        }


        SubtitleStream temp = null;

        if (hasSubtitles)
        {
            {

                List filteredSubsByType = checkSubsType(subType);
                if (filteredSubsByType.size() == 0 && "SCOM".equals(subType))
                {
                    filteredSubsByType = checkSubsType("SDLG");
                }

                List filteredSubsByLanguage = checkSubsLanguage(language, filteredSubsByType);
                if (!(filteredSubsByLanguage.size() > 0))
                {
                    // if no streams were found based on preference,
                    // we just take the normal subtitles that we have set
                    temp = playlist.getSubtitleStreams()[defaultSubtitles - 1];
                    // we attempted to find the explicit language
                    // but it was not on the disc
                } else
                {

                    String regionSetting = (String) Application.getInstance().getAttribute("SREG");
                    List regionedSubs = checkSubsRegionLanguage(regionSetting, filteredSubsByLanguage);
                    if (regionedSubs.size() == 0)
                    {
                        // if no streams were found based on preference,
                        // we just take the normal subtitles that we have set
                        temp = playlist.getSubtitleStreams()[defaultSubtitles - 1];
                    } else
                    {
                        // only one filtered region subtitle stream
                        if (regionedSubs.size() == 1)
                        {
                            temp = (SubtitleStream) regionedSubs.get(0);
                        } else
                        {
                            // Same list as regionedSubs; it is not copied.
                            List filteredBasedOnStreamType = regionedSubs;


                            String subSetting = (String) request.get("subSetting");
                            List filteredBasedOnSubSetting = checkSubsStreamSetting(subSetting, filteredBasedOnStreamType);
                            // get the first one on that list
                            if (filteredBasedOnSubSetting.size() > 0)
                            {
                                temp = (SubtitleStream) filteredBasedOnSubSetting.get(0);
                            }
                            // if none found we just get on based on stream
                            else
                            {
                                temp = (SubtitleStream) filteredBasedOnStreamType.get(0);
                            }

                        }
                    }
                }
            }
        }

        return temp;
    }

    /**
     * May return null when the playlist has no primary audio streams.
     */
    public AudioStream[] getAvailableAudioStreamInfos()
    {
        if (audioStreams == null)
        {
            audioStreams = getAudioStreamsOnDisc();
        }
        return audioStreams;
    }

}
