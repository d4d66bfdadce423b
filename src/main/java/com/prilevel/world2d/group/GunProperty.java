/*
 * One selectable row in the part upgrade view, made of a name image, an upgrade progress bar and
 * two background strips drawn directly with the batch. Touching the row passes it to the owning
 * WeaponInfPanel. setSelected switches the row between its normal look and its highlighted look.
 * initUIs must run before initStates, because setSelected reads the images that initUIs creates.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.UpgradeProgress;
import com.xs.common.CGroup;

/**
 * 配件升级中单个属性
 * @ClassName: GunProperty
 */
public class GunProperty extends CGroup{
	UpgradeProgress up;
	/**
	 * These are the widths of the left and right background strips and their shared height; the
	 * highlight image and the progress bar are placed from them.
	 */
	final int bg_w1 = 156;
	final int bg_w2 = 210;
	final int bg_h = 20;
	TextureRegion bg;
	TextureRegion selectedBg;
	CImage selectedBgImage;
	/**
	 * Reused on each draw to hold the batch color while drawBg tints it.
	 */
	Color oldColor = new Color();
	public int id;//属性ID
	CImage propertyName;//属性名称
	CImage selectedPropertyName;
	int propertyId;//配件属性ID
	WeaponInfPanel weaponInfPanel;
	public GunProperty(float x, float y, float width, float height,
			TextureRegion bg ,TextureRegion selectedBg,
			int id,WeaponInfPanel weaponInfPanel,int propertyId) {
		super(x, y, width, height);
		this.propertyId = propertyId;
		this.id = id;
		this.bg = bg;
		this.selectedBg = selectedBg;
		this.weaponInfPanel = weaponInfPanel;
		initUIs();
		initStates();
	}

	public void addTouchListener(){
		this.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				weaponInfPanel.selectedUpgradeProperty(GunProperty.this);
				return super.touchDown(event, x, y, pointer, button);
			};
		});
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The strips are drawn before the children so the highlight, the names and the bar appear
		// on top of them.
		drawBg(batch, parentAlpha);
		super.draw(batch, parentAlpha);
	}

	public void drawBg(SpriteBatch batch,float alpha){
		// The batch is tinted with this row's color at 60% of the passed alpha, so color alpha 1
		// with parent alpha 1 draws the strips at 0.6. The saved color is put back so the children
		// and later actors are drawn without this tint.
		oldColor.set(batch.getColor());
		Color color = getColor();
		batch.setColor( color.r , color.g, color.b,
				color.a*alpha*0.6f);

		batch.draw(bg,getX(), getY(),bg_w1,bg_h);
		// The right strip starts 5 past the end of the left one, at x+161, and is 210 wide, so it
		// ends at x+371.
		batch.draw(bg,getX()+bg_w1+5,getY(),bg_w2,bg_h);
		batch.setColor( oldColor);

	}
	@Override
	public void initStates() {
		setSelected(false);
		addTouchListener();
	}

	@Override
	public void initUIs() {
		selectedBgImage = new CImage(0, 0,bg_w1,bg_h,selectedBg);
		selectedBgImage.setStretch( true );
		this.addActor(selectedBgImage);

		// Both name images load the same texture; the second is tinted black for the selected
		// state, and setSelected shows exactly one of them.
		propertyName = new CImage(12, 2, Resource2d.getTextureRegion(getResourcePath("sp/","gunProperty"+id)));
		addActor( propertyName);

		selectedPropertyName = new CImage(12, 2, Resource2d.getTextureRegion(getResourcePath("sp/","gunProperty"+id)));
		selectedPropertyName.setColor( Color.BLACK);
		addActor( selectedPropertyName);

		// The bar starts at x = 12+156+6 = 174, so the 176-wide bar sits inside the right strip,
		// which spans 161 to 371.
		up = new UpgradeProgress(12+bg_w1+6, 0, 176, bg_h);
		up.setShowNext( true);
		addActor(up);
	}

	public void setSelected(boolean selected) {
		if (selected) {
			selectedBgImage.setVisible( true);
			propertyName.setVisible( false);
			selectedPropertyName.setVisible( true);
			up.setShowNext( true);//select the upgrade property
		}else{
			selectedBgImage.setVisible( false);
			propertyName.setVisible( true);
			selectedPropertyName.setVisible( false);
			up.setShowNext( false);
		}
	}

}
