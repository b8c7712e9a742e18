package unnamed;

/**
 * This state has no media contents.
 */
public class EmptyState extends BaseState
{
    public EmptyState(String id)
    {
        super(id);
    }

    protected boolean onEntry()
    {
        // do nothing
        return(true);
    }

    public boolean isValid()
    {
        return(true);
    }

    protected FeatureInfo getPlaylist()
    {
        return(null);
    }
}
