package com.prilevel.world2d;

/**
 * Equipment holds the current loadout. Bullets and life recovery stack onto what is already
 * equipped through their add methods, while armour and the muffler replace the previous item.
 */
public class Equipment {
	Bullet bullet;
	LifeRecovery lifeRecovery;
	Muffler muffler;
	Armour armour;

	public void equipArmour(Armour armour) {
		this.armour = armour;
	}

	public void equipMuffler(Muffler muffler) {
		this.muffler = muffler;
	}

	public void equipLifeRecovery(LifeRecovery lifeRecovery) {
		if (this.lifeRecovery==null) {
			this.lifeRecovery = lifeRecovery; 
		} else {
			// The new item's amount is merged into the equipped one, so the equipped reference
			// stays the same object.
			this.lifeRecovery.add(lifeRecovery);
		}
	}

	public void equipBullet(Bullet bullet) {
		if (this.bullet == null) {
			this.bullet = bullet;
		} else {
			this.bullet.add(bullet);
		}
	}

	public Bullet getBullet() {
		return bullet;
	}

	public Armour getArmour() {
		return armour;
	}

	public Muffler getMuffler() {
		return muffler;
	}

	public LifeRecovery getLifeRecovery() {
		return lifeRecovery;
	}

}
