package unnamed;

import java.awt.Rectangle;

/**
 * <code>FlipTransition</code> fades the previous item out and the new item in.
 */
public class FlipTransition implements ItemListener {
    /**
     * Speed of the flip animation; 0 switches the items without animation.
     */
    float flipSpeed;
    private Transaction transaction;
    
    /**
     * holds the individual tractory movement of the 
     * previous item.
     */
    private ItemAnimator outTween;
    
    /**
     * holds the individual tractory movement of the item.
     */
    private ItemAnimator inTween;

    /**
     * Constructor of the class.
     * @param flipSpeed
     */
    public FlipTransition(float flipSpeed) {
        this.flipSpeed = flipSpeed;
    }

    public void applyTransition(Rectangle rect, 
                                Control from, 
                                Control to, 
                                Layout layout) {
        // A transition still in flight is cut short. Its animators stop and their items snap to
        // the end opacities: 1 for the in item and 0 for the out item.
        if (transaction != null) {
            inTween.stop();
            inTween.getTarget().setOpacity(1);
            outTween.stop();
            outTween.getTarget().setOpacity(0);
        }
        
        // show the hover to the current item
        layout.arrangeItems(rect, to);
        to.setHovered(true);
       
        // Speed 0 switches at once and builds no transaction.
        if (flipSpeed == 0) {
            from.setOpacity(0);
            to.setOpacity(1);
        }
        else {
            // The out item reaches 0 at the midpoint and the in item starts from 0 there, so the
            // two are never shown together.
            outTween = new ItemAnimator(flipSpeed, from);
            outTween.opacity.addKeyFrame(0.5f, 0.0f);

            inTween = new ItemAnimator(flipSpeed, to);
            inTween.opacity.addKeyFrame(0.5f, 0.0f);
            inTween.opacity.addKeyFrame(1.0f, 1.0f);
            
            transaction = new Transaction();
            transaction.add(outTween);
            transaction.add(inTween);
            transaction.start(false);
        }
        
    }

    public void endTransition() {
        if (transaction != null) {
            transaction.end();
        }
    }

    public void setTransitionSpeed(float flipSpeed) {
        this.flipSpeed = flipSpeed;
    }

    public float getTransitionSpeed() {
        return flipSpeed;
    }
}
