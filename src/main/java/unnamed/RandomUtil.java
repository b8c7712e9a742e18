package unnamed;

import java.util.Random;

/**
 * Random number helper.
 */
public class RandomUtil {

    //
	// Member variables.
	//
   
	private static Random random = new Random(System.currentTimeMillis());
        
    //
    // Static methods.
    //
    
	 public static int randomInt(int maxExclusive) {
	        return random.nextInt(maxExclusive);
	 }	 
}
