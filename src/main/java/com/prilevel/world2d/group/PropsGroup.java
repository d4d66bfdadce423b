/*
 * Shows one shop tile for a single prop, with a background, an icon chosen by the prop's type and
 * id, its price and quantity, and a buy button. A purchase sells the prop to the customer given
 * through setCustomer, so that call has to come first. It then refreshes the select panel's props
 * bar. Buying and drag tracking both depend on the select panel's getCanResponse flag.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.CGoods;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.prilevel.world2d.widget.PriceLabel;
import com.xs.common.CButton;
import com.xs.common.CGroup;

/**
 * 商店中的一个道具组，包含卖的子弹，消音器，药品等
 *
 */
public class PropsGroup extends CGroup{
	
	CImage bg;
	CImage icon;
	
	CButton buyBtn;
	PriceLabel price;
	NumLabel num;
	
	CGoods props;
	COwner customer;//购物的人
	
	ShopGroupPowerUp shopGroupPowerUp;
	
	/**
	 * Every texture is looked up under this prefix, so "props_bg" becomes "sp/props_bg".
	 */
	String prefix = "sp/";
	
	public PropsGroup(float x, float y, float width, float height, CGoods props, ShopGroupPowerUp shopGroupPowerUp) {
		super(x, y, width, height);
		this.props = props;
		this.shopGroupPowerUp = shopGroupPowerUp;
		initUIs();
		initStates();
	}
	
	public boolean checkCanResponedEvent(){
		return shopGroupPowerUp.shopElementSelectPanel.getCanResponse();
	}
	
	public String getResourcePath(String name){
		return prefix + name;
	}
	
	@Override
	public void initStates() {}

	@Override
	public void initUIs() {
		bg = new CImage(0, 0, Resource2d.getTextureRegion(getResourcePath("props_bg")));
		addActor(bg);
		
		//获得图标
		TextureRegion iconTex;
		int type = props.getType();
		int id = props.getId();
		// The icon name is a type-specific stem plus the id, so a muffler with id 2 loads
		// "sp/muffler2". An unlisted type gives a null icon, which is still stored on the prop and
		// given to the image.
		switch(type){
		case ShopData.goodsType_props_bullet:
			iconTex = Resource2d.getTextureRegion(getResourcePath("bullet" + id));
			break;
		case ShopData.goodsType_props_muffler:
			iconTex = Resource2d.getTextureRegion(getResourcePath("muffler" + id));
			break;
		case ShopData.goodsType_props_lifeRecovery:
			iconTex = Resource2d.getTextureRegion(getResourcePath("firstAID" + id));
			break;
		default:
			iconTex = null;
			break;
		}
		props.setIcon(iconTex);
		icon = new CImage(3, 69, iconTex);
		addActor(icon);
		
		buyBtn = new CButton(30, 11, null, Resource2d.getTextureRegion(getResourcePath("buyBtn_up")),
				Resource2d.getTextureRegion(getResourcePath("buyBtn_down")), CButton.HitStyle.zoomOriginal);
		addActor(buyBtn);
		buyBtn.setExtend(28, 28, 5, 100);
		buyBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onBuy();
				super.clicked(event, x, y);
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				// While the select panel refuses input, a drag releases the button's pressed state
				// instead of being tracked.
				if(!checkCanResponedEvent())
					buyBtn.onTouchUp();
				else
					super.touchDragged(event, x, y, pointer);
			}
			
		});
		
		//使用 price
		price = new PriceLabel(0, 50, getWidth(), 20,
				Resource2d.getTextureRegion(getResourcePath("cash_props")),
				Resource2d.numWhiteFont,
				LabelWidget.DrawStyle.mid);
		addActor(price);
		// Price and count are cast to int, dropping any fraction: a price of 12.9 shows as "12",
		// and a count of 5 shows as "x5".
		price.update("" + (int)props.getPrice());
		
		num = new NumLabel(150, 70, 55, 22, Resource2d.numYellowFont, LabelWidget.DrawStyle.mid);
		addActor(num);
		num.update("x" + (int)props.getNum());
		
	}
	
	/** 购买道具
	 */
	public void onBuy(){
		// Checked again at click time, so a click finished while the panel refuses input buys
		// nothing.
		if(checkCanResponedEvent()){
		//购买道具
			props.sell(customer);
		//更新屏幕
			shopGroupPowerUp.shopElementSelectPanel.updatePropsBar(customer);
		}
	}
	
	public void setCustomer(COwner customer){
		this.customer = customer;
	}
}
