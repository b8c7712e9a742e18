package unnamed;

import java.awt.Rectangle;
import java.util.LinkedList;
import java.util.List;

/**
 * <code>SlideTransition</code> slides the items of a layout horizontally
 * from the focused item to a newly chosen one.
 */
public class SlideTransition implements SlideTransitionContract {
    /**
     * Speed of the slide animation.
     */
    float speed;
    private Transaction transaction;
    private boolean animateOpacity;
    
    /**
     * Constant value of the keybutton Right. 
     */
    private static final int RIGHT = 39;
    
    /**
     * Constant value of the keybutton Left.
     */
    private static final int LEFT = 37;
    
    /**
     * Holds the items to build a slide animation upon.
     */
    private List items;
    
    /**
     * Holds the quantity of units between the items.
     */
    private int spacing = Integer.MIN_VALUE;
    
    /**
     * Holds the local x coordinate of the first focused item.
     */
    private int startX = Integer.MIN_VALUE;
    
    /**
     * holds the index of the focused (current) item (start point of the swipe
     * of the item).
     */
    private int fromIndex;
    
    /**
     * holds the indes of an item at which the animation will stop.
     */
    private int toIndex;
    
    /**
     * Index of the last item in the list.
     */
    private int lastIndex;
    
    /**
     * holds in which direction the slide is happening.
     */
    private int direction;
    
    /**
     * Constructor of the class.
     * @param speed
     */
    public SlideTransition(float speed, boolean animateOpacity) {
        // With static positioning, speed and opacity animation are forced off. Both apply methods
        // then return at once, whatever speed is set later.
        if (PlaybackSettings.remainOnStaticPosition_FirstTier) {
            this.speed = 0f;
            this.animateOpacity = false;
        } else {
            this.speed = speed;
            this.animateOpacity = animateOpacity;
        }
    }

    /**
     * The direction is picked from the indices, then applyWithDirection does the work. Its second
     * prepare only recomputes the indices.
     */
    public void applyTransition(Rectangle containerRect, 
                                Control itemFrom, 
                                Control itemTo, 
                                Layout layout) {
        if (PlaybackSettings.remainOnStaticPosition_FirstTier)
            return;
        
        prepareTransition(containerRect, itemFrom, itemTo, layout);
        chooseDirection(fromIndex, toIndex, lastIndex);
        applyWithDirection(containerRect, itemFrom, itemTo, layout, direction);
    }

    public void applyWithDirection(Rectangle rect, 
                                 Control itemFrom, 
                                 Control itemTo, 
                                 Layout layout, 
                                 int direction) {
        if (PlaybackSettings.remainOnStaticPosition_FirstTier)
            return;
        
        prepareTransition(rect, itemFrom, itemTo, layout);
        // The given direction replaces the chosen one. A value other than RIGHT or LEFT starts an
        // empty transaction.
        this.direction = direction;
        
        try {
            // Updates of the target stay off while positions change. The finally block enables
            // them and refreshes, even after the early return or an exception.
            itemTo.setUpdatesEnabled(false);
            // stop a transition that is still running
            endTransition();
    
            // Unless the new item is a neighbour of the focused one (also across
            // the ends of the list), the items are not animated.
            if ((toIndex != lastIndex || fromIndex != 0) 
                    && (toIndex != 0 || fromIndex != lastIndex)
                    && Math.abs(toIndex - fromIndex) != 1) {
                
                // All items are traversed in order starting at the new item and their
                // x coordinates relocated one after another so that every next one follows 
                // behind the other. No animation effect is happening during the process.
                int amount = items.size();
                // Example: five items, toIndex 3, startX 50, widths 200 and spacing 100 give items
                // 3, 4, 0, 1, 2 the x values 50, 350, 650, 950, 1250.
                int ax = startX;
                for (int index = toIndex; index < amount + toIndex; index++) {
                    int newPos = index % amount;
                    SceneNode item = (Control) items.get(newPos);
                    item.setLocalX(ax);
                    ax += spacing + item.getWidth();
                }
                return;
            }
            
            transaction = new Transaction();
            buildSlide(rect, itemFrom, itemTo);
            transaction.start(true);
            
        } 
        catch (Exception e) {
            // Exceptions are logged and not rethrown.
            Logger.log("Exception in FT transition", 10001);
            Logger.log(e.getMessage(), 10001);
        } 
        finally {
            itemTo.setUpdatesEnabled(true);
            ScreenRenderer.getInstance().refresh();
        }
        
    }

    /**
     * Build an animation slide step by step.
     * 
     * @param rect to be distributed in
     * @param itemFrom original focused item
     * @param itemTo new focused item 
     */
    private void buildSlide(Rectangle rect, Control itemFrom, Control itemTo) {
        if (direction == RIGHT) {
            // Example: startX 100 and target x 400 give leftCrop 300. With the item before the old
            // one at 1000, width 200 and spacing 100, rightBound = 1000 + 200 - 300 + 100 = 1000,
            // right behind that item after its shift.
            int leftCrop = itemTo.getLocalX() - startX; // distance the items slide to the left
            int rightCrop = rect.width;
            int previous = fromIndex - 1;
            if (previous < 0) previous = items.size() - 1;
            
            Control priorComp = (Control) items.get(previous);
            // final position of the previously focused item: behind the item preceding it
            int rightBound = priorComp.getLocalX() + priorComp.getWidth() - leftCrop + spacing;
            // Every item but the old focused one slides left by leftCrop.
            LinkedList others = new LinkedList(items);
                        
            others.remove(itemFrom);
            ItemAnimator itemAnimator = new ItemAnimator(speed);
            itemAnimator.position.xAxis.moveBy(1.0f, -1 * leftCrop);
            transaction.addForItems(itemAnimator, others);
            
            LinkedList none = new LinkedList();
            ItemAnimator itemAnimatorO = new ItemAnimator(speed);
            itemAnimatorO.opacity.addKeyFrame(1.0f, 1.0f);

            transaction.addForItems(itemAnimatorO, none);
            
            // To animate the trajectory of the itemFrom
            LinkedList selected = new LinkedList();
            selected.add(itemFrom);
            
            ItemAnimator itemAnimator2 = new ItemAnimator(speed);
            // The old focused item moves left with the rest for the first half, jumps to
            // rect.width at the midpoint, then slides to rightBound at the far end of the row.
            itemAnimator2.position.xAxis.moveBy(0.5f, -1 * leftCrop);
            itemAnimator2.position.xAxis.moveTo(0.5f, rightCrop);
            itemAnimator2.position.xAxis.moveTo(1.0f, rightBound);
            if (animateOpacity) {
                // Both key frames sit at 0.5. The item fades out during the first half and is
                // opaque again from the jump on.
                itemAnimator2.opacity.addKeyFrame(0.5f, 0.0f);
                itemAnimator2.opacity.addKeyFrame(0.5f, 1.0f);
            }
            
            transaction.addForItems(itemAnimator2, selected);
        }
        else if (direction == LEFT) {
            // leftBound is a distance here: the new item's width plus spacing, by which every
            // other item moves right.
            int leftBound = itemTo.getWidth() + spacing;
            int rightBound = startX;
            int leftCrop = rect.x;
            LinkedList others = new LinkedList(items);
            others.remove(itemTo);

            ItemAnimator itemAnimator = new ItemAnimator(speed);
            itemAnimator.position.xAxis.moveBy(1.0f, leftBound);
            transaction.addForItems(itemAnimator, others);
            
            LinkedList none = new LinkedList();
            ItemAnimator itemAnimatorO = new ItemAnimator(speed);
            itemAnimatorO.position.xAxis.moveBy(1.0f, leftBound);
            itemAnimatorO.opacity.addKeyFrame(1.0f, 0.0f);
            transaction.addForItems(itemAnimatorO, none);
            
            // To animate the trajectory of the itemTo
            LinkedList selected = new LinkedList();
            selected.add(itemTo);
            
            ItemAnimator itemAnimator2 = new ItemAnimator(speed);
            // The new item moves right with the rest for the first half, jumps to rect.x at the
            // midpoint, then slides to startX, the focus position.
            itemAnimator2.position.xAxis.moveBy(0.5f, leftBound);
            itemAnimator2.position.xAxis.moveTo(0.5f, leftCrop);
            itemAnimator2.position.xAxis.moveTo(1.0f, rightBound);
           
            if (animateOpacity) {
                itemAnimator2.opacity.addKeyFrame(0.5f, 0.0f);
                itemAnimator2.opacity.addKeyFrame(0.5f, 1.0f);                
            }
            transaction.addForItems(itemAnimator2, selected);
        }
    }

    /**
     * Prepare the objects to a future transaction.
     * 
     * @param rect to be distributed in
     * @param itemFrom original focused item
     * @param itemTo new focused item 
     * @param layout holding both items and the layout information.
     */
    private void prepareTransition(Rectangle rect, 
            Control itemFrom, 
            Control itemTo, 
            Layout layout) {
            
            // items, spacing and startX are taken on the first call only; Integer.MIN_VALUE means
            // not yet set. startX comes from the focused item of the first transition, and a later
            // layout is never read.
            if (items == null) {
            items = layout.getItems();
            }
            if (spacing == Integer.MIN_VALUE) {
            resolveSpacing(layout);
            }
            if (startX == Integer.MIN_VALUE) {
            captureStartX(itemFrom);
            }
            computeIndices(itemFrom, itemTo);
        }
    
    /**
     * Compute the indexies of the items within the layout.
     * 
     * @param itemFrom focusd item before slide
     * @param itemTo focused item after slide
     */
    private void computeIndices(Control itemFrom, Control itemTo) {
        // An item not in the list yields -1.
        fromIndex = items.indexOf(itemFrom);
        toIndex = items.indexOf(itemTo);
        lastIndex = items.size() - 1;
    }

    /**
     * Stores the local x coordinate of the item as start position.
     * 
     * @param item holding the x coordinate.
     */
    private void captureStartX(Control item) {
        startX = item.getLocalX();
    }

    /**
     * Gets the quantity of units between the items in a layout.
     * 
     * @param layout list holding the items.
     */
    private void resolveSpacing(Layout layout) {
        if (layout instanceof HorizontalLayout) {
            spacing = ((HorizontalLayout) layout).getSpacing();
        } 
        else {
            // default spacing when the layout does not supply one
            spacing = 100;
       } 
    }

    /**
     * Chooses a direction in which the slide will be animated.
     * 
     * @param fromIndex original index of the focused item
     * @param toIndex index of the item at which transition will be stopped
     * @param lastIndex last index in the items list.
     */
    private void chooseDirection(int fromIndex, int toIndex, int lastIndex) {
        // The ends of the list wrap: moving from last to first goes RIGHT, and from first to last
        // goes LEFT. With five items: 4 to 0 is RIGHT, 0 to 4 LEFT, 3 to 1 LEFT, 1 to 3 RIGHT.
        // Equal middle indices give RIGHT.
        if (toIndex == 0) {
            if (fromIndex == lastIndex)
                direction = RIGHT;
            else
                direction = LEFT;
        } 
        else if (toIndex == lastIndex && fromIndex == 0) {
            if (fromIndex == 0)
                direction = LEFT;
            else
                direction = RIGHT;
        } 
        else if (fromIndex > toIndex)
            direction = LEFT;
        else
            direction = RIGHT;
    }

    /**
     * Stop the transition.
     */
    public void endTransition() {
        if (transaction != null) {
            transaction.end();
        }
    }

    /**
     * Sets the speed of this slide transition.
     * 
     * @param flipSpeed speed of the transition.
     */
    public void setTransitionSpeed(float flipSpeed) {
        this.speed = flipSpeed;
    }

    /**
     * Retrieves the speed of this slide transition.
     * 
     * @return speed of the transition.
     */
    public float getTransitionSpeed() {
        return speed;
    }
}
