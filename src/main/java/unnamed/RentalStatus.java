/*
 * Maps the static Rental and Single strings to byte codes: "-" is 0, "N" 1, "Y" 2, anything else
 * 3.
 */
package unnamed;

public class RentalStatus implements BindableObject
{
   public static String Rental = "-";// Y,N
   public static String Single = "-";// Y,N
   
   protected static byte getRental(){
	   // The literal is the receiver, so a null Rental falls through to 3 without throwing.
	   if("-".equals(Rental))return 0;
	   if("N".equals(Rental))return 1;
	   if("Y".equals(Rental))return 2;
	   return 3;
   }
   
   protected static byte getSingle(){
	   if("-".equals(Single))return 0;
	   if("N".equals(Single))return 1;
	   if("Y".equals(Single))return 2;
	   return 3;
   }
}
