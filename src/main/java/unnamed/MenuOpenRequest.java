/*
 * Bundles what is needed to open a menu: mode, target id, parent, return target and an optional
 * payload. Each constructor ends in the three-argument one.
 */
package unnamed;

public class MenuOpenRequest{
	public String parentName = "";
	public String targetId = "";
	public String returnTarget = "";
	public Object payload = null;//custom data
	public String openMode = MenuOpenModes.OPEN_FROM_PARENT;//default behaviour
	
	/**
	 * With four String arguments this overload wins over the Object-payload one, so the last
	 * string becomes returnTarget and payload stays null.
	 */
	protected MenuOpenRequest(String parent, String openModeId, String targetId, String backTo){
		this(openModeId, targetId, null);
		parentName = parent;
		returnTarget = backTo;
	}
	
	public MenuOpenRequest(String openModeId){
		this(openModeId, "");
	}
	
	public MenuOpenRequest(String openModeId, String targetId){
		this(openModeId, targetId, null);
	}	
	
	public MenuOpenRequest(String openModeId, String targetId, Object payload){
		this.openMode = openModeId;
		this.targetId = targetId;
		this.payload = payload;	
	}
	
	public MenuOpenRequest(String parent, String openModeId, String targetId, Object payload){
		this(openModeId, targetId, payload);
		parentName = parent;
	}	
}
