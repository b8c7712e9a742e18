package unnamed;

/**
 * used for making state machine transitions.
 *
 * Applications executing this state do not need to do anything
 */
public class DummyState extends AudioLanguageState
{
    public DummyState(String id)
    {
        super(id);    
    }

    protected boolean onEntry()
    {
        return false;
    }

    public boolean isStateMediaStarted()
    {
        return true;
    }

    protected void onExit()
    {
        Application.getInstance().removeAttribute("previousState");
    }
}
