/*
 * Scrolls a layout's items vertically so that the target item is centred in the area, and fades
 * out items that are leaving. For each item, applyTransition works out where it will land after a
 * shift of dy. Items that land fully inside are made opaque. Items that land outside but are now
 * on screen are queued in hideItems to fade. All other items are hidden at once. The prev and next
 * arrows show while the first or last item lands outside. One Transaction moves all items and
 * fades hideItems, and this class listens for its end to re-enable updates on the target.
 */
package unnamed;

import java.awt.Rectangle;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FocusTransition extends ItemFlipTransition {
    private Transaction transaction;
    private Rectangle targetRect = new Rectangle();
    private LinkedList hideItems = new LinkedList();
    private boolean fadeoutItems;
    private Control targetItem;
    private Control prevArrow;
    private Control nextArrow;
    private boolean outItemsOpacityUpdate = true;
    
    public FocusTransition(float flipSpeed, boolean fadeoutItems) {
        super(flipSpeed, fadeoutItems);
    }
    
    public void applyTransition(Rectangle rect, Control from, Control to, Layout layout) {
        // Guarded because transaction_onTransactionEnd also reads targetItem.
        synchronized (this) {
            to.setUpdatesEnabled(false);
            targetItem = to;
        }
        if (transaction != null) {
            transaction.end();
        }
        List items = layout.getItems();
        
        // Reused on each call; the indexOf check below keeps an item from being added twice.
        hideItems.clear();
        ScreenRenderer.getInstance().lock();
        // For example, with a height of 600, a target 100 tall and a local y of 400, dy = 300 - 50
        // - 400 = -150, which moves the target to y 250, centred.
        int dy = rect.height / 2 - to.getHeight() / 2 - to.getLocalY(); 
        int dx = 0; 
        for (Iterator it = items.iterator(); it.hasNext();) {
            SceneNode comp = (Control) it.next();
            // The item's bounds after the shift, offset by rect.x and rect.y.
            targetRect.setBounds(rect.x + comp.getLocalX() + dx, rect.y + comp.getLocalY() + dy, 
                    comp.getWidth(), comp.getHeight()); 
            if (rect.contains(targetRect)) {
                comp.setOpacity(1);
                if (prevArrow != null && items.indexOf(comp) == 0) {
                	prevArrow.setVisible(false);
                }
                if (nextArrow != null && items.indexOf(comp) == items.size()-1) {
                	nextArrow.setVisible(false);
                }
            } else {
            	if (prevArrow != null && items.indexOf(comp) == 0) {
            		prevArrow.setVisible(true);
            	}
            	if (nextArrow != null && items.indexOf(comp) == items.size()-1) {
            		nextArrow.setVisible(true);
            	}
                if (rect.contains(comp.getScreenPosition()) && hideItems.indexOf(comp) == -1) {
                    hideItems.add(comp);
                } else {
                	if (outItemsOpacityUpdate)
                		comp.setOpacity(0);
                }
            }
        }
        
        ItemAnimator hideAnim = new ItemAnimator(flipSpeed);
        // With the update switched off, hideAnim gets no key frame, and the arrows are hidden when
        // the target is second or second to last.
        if (outItemsOpacityUpdate) {
        	hideAnim.opacity.addKeyFrame(1.0f, 0.0f);
        } else {
        	if (prevArrow != null && items.indexOf(targetItem) == 1)
        		prevArrow.setVisible(false);
        	if (nextArrow != null && items.indexOf(targetItem) == items.size()-2)
        		nextArrow.setVisible(false);
        }
        
        // show previous item partly
        int itemIdx = items.indexOf(targetItem);
        // The previous neighbour is made opaque only if it is not queued to fade; the next
        // neighbour is always made opaque.
        if (itemIdx != 0) {
            SceneNode i = (Control) items.get(itemIdx - 1);
            if (hideItems.indexOf(i) == -1) { 
                i.setOpacity(1);
            }
        }
        // show next item partly
        if (itemIdx != items.size() - 1) {
            Control i = (Control) items.get(itemIdx + 1);
            i.setOpacity(1);
        }
        ScreenRenderer.getInstance().unlock();
        ItemAnimator transAnim = new ItemAnimator(flipSpeed);
        // dx is always 0, so the move is only vertical.
        transAnim.position.translate(1.0f, dx, dy);
        transaction = new Transaction();
        transaction.addForItems(transAnim, items);
        transaction.addForItems(hideAnim, hideItems);
        transaction.setListener(this);
        transaction.start(true);
        // Updates are enabled right after start and again when the transaction ends.
        targetItem.setUpdatesEnabled(true);
        ScreenRenderer.getInstance().refresh();
        
        try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    }

    public void endTransition() {
        if (transaction != null) {
            transaction.end();
        }
    }
    
    public void transaction_onTransactionEnd(Object source, Object data) {
        synchronized (this) {
            targetItem.setUpdatesEnabled(true);
            System.out.println(targetItem.getId());
        }
    }

    
    public void setTransitionSpeed(float flipSpeed) {
        this.flipSpeed = flipSpeed;        
    }

    
    public float getTransitionSpeed() {
        return flipSpeed;        
    }

	
	public void setPrevArrow(Control prevArrow) {
		this.prevArrow = prevArrow;
	}

	
	public void setNextArrow(Control nextArrow) {
		this.nextArrow = nextArrow;
	}

	/**
	 * When false, leaving items keep their opacity and hideAnim does no fading.
	 */
	public void setOutItemsOpacityUpdate(boolean outItemsOpacityUpdate) {
		this.outItemsOpacityUpdate = outItemsOpacityUpdate;
	}

}
