/*
 * Collects texture name strings per body part and picks one when a part is dressed. `getType`
 * sorts a node id into head, body, arm or leg by substring, and `addTexString` files a name under
 * that part. `getcontainEnemyType` flags which of the four enemy types an id mentions. `getTexStr`
 * returns the first or a random stored name for a part.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;

class EnemyTex{
	public final static int head = 0, body = 1, arm = 2, leg = 3;
	
	
	public static int[] containEnemyType = new int[4];
	
	ArrayList<String> headTexs = new ArrayList<String>();
	ArrayList<String> bodyTexs = new ArrayList<String>();
	ArrayList<String> armTexs = new ArrayList<String>();
	ArrayList<String> legTexs = new ArrayList<String>();
	
	/**
	 * Checked in order, so an id containing both "head" and "arm" counts as head; an id with none
	 * of the words gives -1.
	 */
	public static int getType(String child_id){
		int type = -1;
		
		if(child_id.contains("head"))
			type = head;
		else if(child_id.contains("body"))
			type = body;
		else if(child_id.contains("arm"))
			type = arm;
		else if(child_id.contains("leg"))
			type = leg;
		
		return type;
	}
	
	/**
	 * Fills and returns one shared static array, so each call overwrites the last result.
	 * "enemy_t2" gives [0,0,1,0].
	 */
	public static int[] getcontainEnemyType(String id){
		
		for(int i = 0; i < containEnemyType.length; ++i){
			if(id.contains("t" + i))
				containEnemyType[i] = 1;
			else
				containEnemyType[i] = 0; 
		}
		return containEnemyType;
	}
	
	/**
	 * Types other than the four constants, such as -1 from `getType`, are ignored.
	 */
	public void addTexString(String texString,int type){
		switch(type){
			case head:
				headTexs.add(texString);
				break;
			case body:
				bodyTexs.add(texString);
				break;
			case leg:
				legTexs.add(texString);
				break;
			case arm:
				armTexs.add(texString);
				break;
		}
	}
	
	/**
	 * A random pick uses indexes 0..size−1, both included; an unknown type returns null.
	 */
	public String getTexStr(int type, boolean isRandom){
		String str = null;
		
		switch(type){
			case head:
				if(headTexs.size() == 0)
					str = headTexs.get(0);
				else{
					if(isRandom)
						str = headTexs.get(MathUtils.random(headTexs.size() - 1));
					else
						str = headTexs.get(0);
				}
				break;
				
			case body:
				if(bodyTexs.size() == 0)
					str = bodyTexs.get(0);
				else{
					if(isRandom)
						str = bodyTexs.get(MathUtils.random(bodyTexs.size() - 1));
					else
						str = bodyTexs.get(0);
				}
				break;
				
			case arm:
				if(armTexs.size() == 0)
					str = armTexs.get(0);
				else{
					if(isRandom)
						str = armTexs.get(MathUtils.random(armTexs.size() - 1));
					else
						str = armTexs.get(0);
				}
				break;
				
			case leg:
				if(legTexs.size() == 0)
					str = legTexs.get(0);
				else{
					if(isRandom)
						str = legTexs.get(MathUtils.random(legTexs.size() - 1));
					else
						str = legTexs.get(0);
				}
				break;
		}
		
		return str;
	}
}
