/*
 * Scrolls a menu layout so that a chosen item sits at the vertical centre of a clip rectangle, and
 * fades the items that end up outside it. applyTransition computes one vertical offset and tests
 * each item's shifted bounds against the clip. It then sets opacities and the visibility of the
 * optional prev/next arrows, and runs a Transaction that animates the positions of all items and
 * the opacity of the out-of-view ones. targetItem is shared with transaction_onTransactionEnd
 * under the object's lock, and the arrow and opacity setters only take effect on later
 * applyTransition calls.
 */
package unnamed;

import java.awt.Rectangle;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ItemFlipTransition extends EventDispatcher implements BindableObject, ItemListener {

    float flipSpeed;
    private Transaction transaction;
    private Rectangle targetRect = new Rectangle();
    /**
     * Holds the items that are not fully inside the clip. It is cleared and refilled on each
     * applyTransition call and given to the opacity animation.
     */
    private LinkedList hideItems = new LinkedList();
    private boolean fadeoutItems;
    private MenuItem targetItem;
    private MenuItem prevArrow;
    private MenuItem nextArrow;
    private boolean outItemsOpacityUpdate = true;

    public ItemFlipTransition(float flipSpeed, boolean fadeoutItems) {
        this.flipSpeed = flipSpeed;
        this.fadeoutItems = fadeoutItems;
        // controller is inherited from EventDispatcher and is pointed at this instance.
        controller = this;
    }

    public void applyTransition(Rectangle clip, MenuItem source, MenuItem target, Layout layout) {
        // The target is made non-interactive and remembered under the same lock that
        // transaction_onTransactionEnd takes, so that callback re-enables this item.
        synchronized(this) {
            target.setInteractive(false);
            targetItem =  target;
        }
        // Any transaction still running from an earlier call is stopped before hideItems is
        // cleared and refilled.
        if (transaction != null) transaction.stop();

        List items = layout.getItems();
        hideItems.clear();
        DisplayRefresher.getInstance().suspend();

        // Calculate positioning offset to align target item directly with clip center
        int offset = clip.height / 2 - target.getHeight() / 2 - target.getOffsetY();


        // Pre-compute absolute positions for each item
        Iterator o = items.iterator();
        while(o.hasNext()) {
            MenuItem item= (MenuItem) o.next();
            // Bounds are tested as if the shift were already applied. With clip height 400, target
            // height 100 and target offsetY 500, offset is 200 - 50 - 500 = -350, so the target
            // spans clip.y + 150 to clip.y + 250, centred in the clip.
            targetRect.setBounds(clip.x + item.getOffsetX(),  clip.y + item.getOffsetY() + offset, item.getWidth(), item.getHeight());
            // contains needs the whole rectangle inside the clip, so a partly visible item counts
            // as out of view.
            if (clip.contains(targetRect)) {
                // Item fully visible, set opacity to 1
                item.setOpacity(1f);
                if(prevArrow != null && items.indexOf(item) == 0) {
                    prevArrow.setVisible(false);
                }
                if(nextArrow != null && items.indexOf(item) == (items.size()-1)) {
                    nextArrow.setVisible(false);
                }
            } else {
                // getId must not be null. An item whose id contains "scene" and that sticks out
                // above or below the clip goes to opacity 0 at once, whatever
                // outItemsOpacityUpdate says.
                if(item.getId().indexOf("scene") >= 0 && (targetRect.y < clip.y || (targetRect.y + targetRect.height)>(clip.y+clip.height))) {
                    item.setOpacity(0f);
                }
                // Item not in view, add to hideItems list
                hideItems.add(item);
                if(prevArrow != null && items.indexOf(item) == 0) {
                    prevArrow.setVisible(true);
                }
                if(nextArrow != null && items.indexOf(item) == (items.size()-1)) {
                    nextArrow.setVisible(true);
                }
                // Every item reaching here was added to hideItems just above, so the else branch
                // runs. With outItemsOpacityUpdate on, that item is set to opacity 0 before the
                // transaction runs.
                if (clip.contains(item.getAbsoluteBounds()) && hideItems.indexOf(item) == -1) {
                    hideItems.add(item);

                }else {
                    // Item clipped, set opacity to 0
                    if (outItemsOpacityUpdate) item.setOpacity(0f);
                }
            }
        }

        // Define opacity animation (fade out)
        ItemAnimator opacityEffect = new ItemAnimator(flipSpeed);
        if(outItemsOpacityUpdate) {
            opacityEffect.opacityAnimation.setRange(1f, 0f);
        }else {
            // With the opacity update off, the arrows are hidden based on the target's index
            // instead: with 5 items, a target at index 1 hides prevArrow and a target at index 3
            // hides nextArrow.
            if(prevArrow != null && items.indexOf(target) == 1) {
                prevArrow.setVisible(false);
            }
            if(nextArrow != null && items.indexOf(target) ==(items.size()-2)) {
                nextArrow.setVisible(false);
            }
        }
        int targetIndex = items.indexOf(target);
        // target must be in items, because if indexOf returns -1, get(-2) throws. Index 0 is
        // skipped because it has no previous item.
        if(targetIndex != 0) {
            MenuItem prevItem = (MenuItem) items.get(targetIndex - 1);
            if(hideItems.indexOf(prevItem) == -1) {
                // Make previous item visible
                prevItem.setOpacity(1f);
            }
        }

        // Resume display refreshing
        DisplayRefresher.getInstance().resume();
        ItemAnimator positionEffect = new ItemAnimator(flipSpeed);
        positionEffect.positionAnimation.setRange(1f, 0, offset);

        transaction = new Transaction();
        // Positions are animated for all items but opacity only for hideItems. This object is the
        // listener, and its transaction_onTransactionEnd makes targetItem interactive again.
        transaction.add(positionEffect, items);
        transaction.add(opacityEffect, hideItems);
        transaction.setListener(this);

        transaction.run(true);
        target.setInteractive(true);
        DisplayRefresher.getInstance().flush();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void endTransition() {
        if (transaction != null)
            transaction.stop();
    }

    public void transaction_onTransactionEnd(Object source, Object data) {
        synchronized(this) {
            targetItem.setInteractive(true);
            System.out.println(targetItem.getId());
        }
    }

    /**
     * Only ItemAnimators built by later applyTransition calls use the new speed.
     */
    public void setTransitionSpeed(float f) {
        flipSpeed = f;
    }

    public float getTransitionSpeed() {
        return flipSpeed;
    }

    public void setPrevArrow(MenuItem prevArrow) {
        this.prevArrow = prevArrow;
    }

    public void setNextArrow(MenuItem nextArrow) {
        this.nextArrow = nextArrow;
    }

    public void setOutItemsOpacityUpdate(boolean outItemsOpacityUpdate) {
        this.outItemsOpacityUpdate = outItemsOpacityUpdate;
    }

}
