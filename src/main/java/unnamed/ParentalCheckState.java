/*
 * State whose isValid reports whether a parental-level check applies; its playlist is the registry
 * entry "Error Parental Level".
 */
package unnamed;

public class ParentalCheckState extends BaseState 
{

    public ParentalCheckState(String id)
    {   
        super(id);
    }   

    protected FeatureInfo getPlaylist()
    {   
        return FeatureRegistry.getInstance().getPlaylist(
                "Error Parental Level" );
    }   

    public boolean isValid()
    {   
        Logger.info("check Parental ", 50);
        boolean checkParentage = false;
        // Region A is required, plus a US or CA country code or a rating of 65535.
        if(RegionConfig.getInstance().getRegion() == Region.REGION_A &&
                ("US".equals(RegionConfig.getInstance().getCountryCode()) || // US or CA
                        "CA".equals(RegionConfig.getInstance().getCountryCode()) ||
                        RegionConfig.getInstance().getRating() == 65535))
        {

            if (Config.PARENTAL_CHECK_REQUIRED)
            {
                // Strictly below the threshold yields true; an equal or higher level leaves false.
                if(RegionConfig.getInstance().getParentalLevel(13) <      Config.PARENTAL_TO_CHECK_FOR)
                {
                    checkParentage = true;
                }
            }
        }
        return checkParentage;
    }   
}
