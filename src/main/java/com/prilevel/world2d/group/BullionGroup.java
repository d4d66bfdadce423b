/*
 * Shop card for one bullion pack: a full-size buy button under the pack icon, amount, price and,
 * for packs with an id above 0, an ad-free badge. Every actor drawn over the button is made
 * untouchable, so touches anywhere on the card reach the button. A click calls sell on the goods
 * with the customer given through setCustomer and logs a request event.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.Print;
import com.prilevel.world2d.CGoods;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class BullionGroup extends CGroup {
	CImage icon;
	NumLabel bullionNum;
	NumLabel price;
	CButton buyBtn;
	COwner customer;
	CImage adFree;
	String resourcePrefix = "sp/";
	CGoods bullion;
	public BullionGroup(float x, float y, float width, float height,
			CGoods bullion) {
		super(x, y, width, height);
		this.bullion = bullion;
		initUIs();
		initStates();
	}

	@Override
	public String getResourcePath(String prefix,String path){
		return prefix+path;
	}
	@Override
	public void initStates() {
		icon.setTouchable(Touchable.disabled);
		// adFree exists only when the pack id is above 0, so pack 0 skips it.
		if(adFree!=null)
		{
			adFree.setTouchable(Touchable.disabled);	
		}
		bullionNum.setTouchable(Touchable.disabled);
		price.setTouchable(Touchable.disabled);

	}

	@Override
	public void initUIs() {
		// Added first so it lies under the other actors, which initStates then makes untouchable.
		this.buyBtn = new CButton(0,0,null, Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"btn_down")), Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"btn_up")), CButton.HitStyle.zoomOriginal);
		this.addActor(buyBtn);
		this.buyBtn.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				onBuy();
				super.clicked(event, x, y);
			}

		});
		// The icon name ends with the pack id, as in "sp/bullion2". The region is also stored on
		// the goods.
		TextureRegion iconImg = Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"bullion") + bullion.getId());
		icon = new CImage(0,42,getWidth(),70,iconImg);
		this.addActor(icon);
		bullion.setIcon(iconImg);
		if(bullion.getId()>0){
			adFree = new CImage(90,124,Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"adfree")));
			this.addActor(adFree);
		}
		bullionNum = new NumLabel(20,116,getWidth(),20, Resource2d.numWhiteFont,LabelWidget.DrawStyle.left);
		this.addActor(bullionNum);
		bullionNum.update((int) bullion.getNum()+"");
		bullionNum.setColor(Color.YELLOW);

		price = new NumLabel(0,16,getWidth(),28,Resource2d.numYellowFont,LabelWidget.DrawStyle.mid);
		this.addActor(price);
		// The price is shown with a dollar sign, as in "$" followed by the goods' price.
		price.update("$" + bullion.getPrice());
	}

	public void onBuy() {
		bullion.sell(this.customer);
		Print.flurryLog_bullionFrom("request");
	}

	public void setCustomer(COwner customer) {
		this.customer = customer;
	}

}
