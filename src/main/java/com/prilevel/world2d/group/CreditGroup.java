/*
 * Shows a credits panel: a title image above four centred label rows, each pairing an entry of
 * types with the entry of names at the same index; show and hide only toggle visibility.
 */
package com.prilevel.world2d.group;

import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

/**Credit 组*/
public class CreditGroup extends CGroup {
	LabelWidget[] typeLables = new LabelWidget[4];
	CImage title;
	/**
	 * types and names are paired by index, so both arrays need the same length as typeLables.
	 */
	String[] types = {"Product Manager","Engineer","Graphics","Quality Assurance"};
	String[] names = {"Alex","Jordan","Morgan","Taylor"};
	
	public CreditGroup(float x, float y, float width, float height) {
		super(x, y, width, height);
		initUIs();
		initStates();
	}

	public void hide() {
		setVisible(false);
	}
	
	public void initStates() {
		
	}

	public void initUIs() {
		title = new CImage(186,290, Resource2d.getTextureRegion("menu/creditsTitle"));
		addActor(title);
		for (int i = 0; i < typeLables.length; i++) {
			// Rows step down by 56 px, from y 220 for i = 0 to y 52 for i = 3.
			typeLables[0] = new LabelWidget(0,220-(30+26)*i,534,26,Resource2d.font.getFont(), LabelWidget.DrawStyle.mid);
			typeLables[0].update(types[i]+"        "+names[i]);
			addActor(typeLables[0]);			
		}
		
	}

	public void show() {
		setVisible(true);
	}

}
