/*
 * Lays out items vertically like its parent, but an item whose screen position is outside the area
 * stays visible when it sits directly next to the anchor item.
 */
package unnamed;

import java.awt.Rectangle;

public class ClippedVerticalLayout extends LinearLayout {

	public ClippedVerticalLayout(int spacing) {
		super(spacing);
	}
	
    protected void updateItemVisibility(Rectangle area, Control comp, int anchorIndex) {
        if (!area.contains(comp.getScreenPosition())) {
        	// An item that is both first and last updates both flags.
        	if (items.indexOf(comp) == 0) {
        		firstOutside = true;
        	}
        	if (items.indexOf(comp) == items.size()-1) {
        		lastOutside = true;
        	}
            // direct neighbours of the anchor item stay visible
            if (Math.abs(items.indexOf(comp) - anchorIndex) != 1) {
                // For example, with anchorIndex 3, outside items 2 and 4 keep opacity 1, while
                // item 5 gets 0.
                comp.setOpacity(0);
            } else {
                comp.setOpacity(1);
            }
        } else { 
        	if (items.indexOf(comp) == 0) {
        		firstOutside = false;
        	}
        	if (items.indexOf(comp) == items.size()-1) {
        		lastOutside = false;
        	}
            comp.setOpacity(1);
        }
    }

}
