/*
 * Forwards loader load and progress callbacks unchanged to inherited handlers and finds the
 * progress component by name.
 */
package unnamed;

public class LoaderMenu extends BaseLoaderMenu
{

    public void loader_onLoad(Object context, Object scope)
    {
        onLoad(context, scope);
    }

    public void loader_onResourceProgressUpdated(Object context, Object scope)
    {
        onResourceProgressUpdated(context, scope);
    }

    protected ProgressContainer getMainContainer()
    {
        // The cast fails if the component named "progress" is not a ProgressContainer.
        return (ProgressContainer) presentation.findComponent("progress");
    }
    
    protected void GenerateControlsInfo()
    {
     
    }
}
