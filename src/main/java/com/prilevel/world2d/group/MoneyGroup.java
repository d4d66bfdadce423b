/*
 * Shows one purchasable money pack: an icon, a price and an amount, laid over a full-size buy
 * button. The constructor stores the CGoods before initUIs, because initUIs reads its id, price
 * and count to pick textures and fill the labels. A click on the button calls sell on the goods,
 * passing the customer given to setCustomer.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.CGoods;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.prilevel.world2d.widget.PriceLabel;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class MoneyGroup extends CGroup {

	CImage icon;
	CButton buyBtn;
	PriceLabel priceLabel;
	NumLabel moneyNum;
	NumLabel price;
	CImage adFree;

	CGoods money;
	String resourcePrefix = "sp/";
	COwner customer;

	public MoneyGroup(float x, float y, float width, float height, CGoods money) {
		super(x, y, width, height);
		this.money = money;
		initUIs();
		initStates();
	}

	@Override
	public String getResourcePath(String prefix, String name) {

		// Plain concatenation with no separator; for example "sp/" + "b_money" gives "sp/b_money".
		return prefix + name;
	}

	@Override
	public void initStates() {

		// The icon and the amount label are added after the buy button and sit over it. Turning
		// off their touch lets taps on them reach the button underneath.
		icon.setTouchable(Touchable.disabled);
		// adFree is optional and is only touched when it has been set.
		if (adFree != null) {
			adFree.setTouchable(Touchable.disabled);
		}

		moneyNum.setTouchable(Touchable.disabled);

	}

	@Override
	public void initUIs() {

		buyBtn = new CButton(0, 0, null, Resource2d.getTextureRegion(getResourcePath(
				resourcePrefix, "btn_down")), Resource2d.getTextureRegion(getResourcePath(
				resourcePrefix, "btn_up")), CButton.HitStyle.zoomOriginal);
		addActor(buyBtn);

		buyBtn.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				onBuy();

				super.clicked(event, x, y);
			}
		});

		TextureRegion iconImg = Resource2d.getTextureRegion(getResourcePath(
				resourcePrefix, "moneyIcon")
				+ money.getId());
		icon = new CImage(0, 58, getWidth(), 70, iconImg);
		addActor(icon);
		// The same region is handed to the goods so other views can show this icon.
		money.setIcon(iconImg);

		TextureRegion money_img = Resource2d.getTextureRegion(getResourcePath(
				resourcePrefix, "b_money"));
		priceLabel = new PriceLabel(0, 16, getWidth(), 28, money_img, Resource2d.numYellowFont,
				LabelWidget.DrawStyle.mid);
		addActor(priceLabel);
		// The price is cast to int, which drops any fraction; a price of 4.99 shows as "4".
		priceLabel.update("" + (int) money.getPrice());
		moneyNum = new NumLabel(0, 44, getWidth(), 20, Resource2d.numWhiteFont,
				LabelWidget.DrawStyle.mid);
		addActor(moneyNum);
		moneyNum.update("" + (int) money.getNum());

	}

	public void onBuy() {
		// If setCustomer was never called, null is passed as the buyer.
		money.sell(customer);
	}

	public void setCustomer(COwner customer) {
		this.customer = customer;
	}
}
