/*
 * Menu-selector state that plays the registry's MenuSelectorPage playlist, clears register 511 on
 * entry, and is valid only when Config.HAS_ILSM is set.
 */
package unnamed;

public class MenuSelectorState extends BaseState{


        public MenuSelectorState(String id){

            super(id);

            requiredTitle = 4 ;

        }

        protected boolean onEntry(){

            GprAccess.setRegister511Flag(false);

            return(true);

        }    

        protected FeatureInfo getPlaylist(){

            return(FeatureRegistry.getInstance().getPlaylist("MenuSelectorPage"));

        }    

        public boolean isValid() {

            return Config.HAS_ILSM;

        }    
}
