/*
 * Publicly exposes RentalStatus's byte codes by delegating to its protected static getters.
 */
package unnamed;

public class RentalStatusHolder implements BindableObject{
	
	public static RentalStatus Type;
	
	public static byte getRental(){
		return RentalStatus.getRental(); 
	}
	
	public static byte getSingle(){
		return RentalStatus.getSingle();
	}
}
