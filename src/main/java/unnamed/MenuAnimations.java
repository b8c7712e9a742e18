/*
 * Builds menu transitions by putting controls under ItemAnimator instances in a Transaction and
 * then calling start(true) on it. layoutMenuRow selects the first item and zeroes its scale and
 * the scale of any trailing logo. It gives every other item an offscreen x and a move key of its
 * own. The list helpers all pass through animateListWithScale, which puts the whole list under one
 * animator with a single scale key.
 */
package unnamed;

import java.util.LinkedList;

public class MenuAnimations{
	
	public static void animateListIn(java.util.LinkedList items){
		animateList(items, true);
	}
	
	//lays out the menu row: first item and logo fade in, the other items slide in from the right
	public static void layoutMenuRow(ProgressContainer contrainer){
		float ANIMATION_PERCEND = 0.5f;
				
		contrainer.getItem(0).setSelected(true);
		Transaction t = new Transaction();
		// The first item and the logo share one animator built with half the constant, 0.25; each
		// other item gets its own animator built with 0.5.
		ItemAnimator menuItemsAnimator = new ItemAnimator(ANIMATION_PERCEND/2F);
		contrainer.getItem(0).setScale(0);
		menuItemsAnimator.scaleTrack.setStart(1F, 1F);
		LinkedList list = new LinkedList();
		list.add(contrainer.getItem(0));
		SceneNode logo = null;
		Control last = contrainer.getItem(contrainer.getItems().size()-1);
		// A last control counts as the logo only if its id starts with nglogo; it is pinned at
		// (1707, 123) and joins the first item's animator.
		if(last.getId().startsWith("nglogo")){
			logo = last;
			logo.setLocation(1707, 123);
			logo.setScale(0);
			list.add(logo);
		}		
		t.add(menuItemsAnimator, list);		
		
		for(int i=1;i<contrainer.getItems().size();i++){
			// Starting at 1 skips the first item, and this test keeps the logo from also getting a
			// slide animator.
			if(contrainer.getItem(i) == logo)continue;			
			
			ItemAnimator menuItemsAnimator2 = new ItemAnimator(ANIMATION_PERCEND);
			int origX = contrainer.getItem(i).getX();
			// With width 1000, origX 400 and container x 0, the item starts at 1100, and the key
			// at time 0.4 has value -700, the distance from 1100 back to 400.
			contrainer.getItem(i).setX(contrainer.getWidth() + origX/4);
			menuItemsAnimator2.moveTrack.xTrack.addKey((float)origX/(float)contrainer.getWidth(), -(contrainer.getWidth() + origX/4) + origX - contrainer.getX());
			java.util.LinkedList list2 = new java.util.LinkedList();
			list2.add(contrainer.getItem(i));
			t.add(menuItemsAnimator2, list2);
		}
		
		t.start(true);		
	}
	
	public static void animateListOut(java.util.LinkedList items){
		animateList(items, false);
	}	
	public static void animateListDismiss(java.util.LinkedList items){
		animateList(items, false);
	}
	
	/**
	 * Every element is cast to Control, so a list holding anything else throws ClassCastException.
	 */
	public static void resetListScale(java.util.LinkedList items){
		for(int i=0;i<items.size();i++){
			Control item = (Control)items.get(i);
			item.setScale(1);
		}		
	}
	
	public static void animateList(java.util.LinkedList items, boolean isLTR){
		animateListWithScale(items, isLTR, 0.2f);
	}
	
	public static void animateListWithScale(java.util.LinkedList items, boolean isLTR, float scale){
		Transaction t = new Transaction();
		ItemAnimator menuItemsAnimator = new ItemAnimator(scale);
		// True keys the scale to 1 and false keys it to 0; animateListOut and animateListDismiss
		// both pass false.
		if(isLTR) menuItemsAnimator.scaleTrack.addKey(1f, 1);
		else{
			menuItemsAnimator.scaleTrack.addKey(1f, 0);
		}
		t.add(menuItemsAnimator, items);
		
		t.start(true);
	}
	
	/**
	 * Null is ignored; otherwise the item is drawn selected, held for MenuNavigation.sleep(120),
	 * then drawn unselected, with a screen update after each change.
	 */
	public static void blinkItem(Control i){
		if(i == null)return;
		i.setSelected(true);
		ScreenRenderer.getInstance().update();
		MenuNavigation.sleep(120);
		i.setSelected(false);
		ScreenRenderer.getInstance().update();		
	}
}
