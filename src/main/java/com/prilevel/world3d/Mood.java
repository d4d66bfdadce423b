/*
 * A scene model whose collision boxes come from the ObbInfs table. The constructor parses each
 * entry into an ObjectRenderOBB with no rotation, adds its debug geometry and stores it. update
 * only refreshes those boxes.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.util.ObjectRenderOBB;

public class Mood extends SPModelInstance{

	// each entry: translation x,y,z then size x,y,z
	static String[] ObbInfs={
			"28.592,0.862,9.837,5.026,1.752,2.090",
			"35.667,0.862,11.627,2.090,1.752,5.026"};
	
	public Mood(Model model) {
		super(model);
		createObbs();
	}
	
	private void createObbs(){
		 
		Vector3 translation=new Vector3();
		Vector3 size=new Vector3();
		Vector3 rot=new Vector3();
		for(int i=0;i<ObbInfs.length;i++){
			String s[]=ObbInfs[i].split(",");
			translation.set(Float.parseFloat(s[0]), Float.parseFloat(s[1]), Float.parseFloat(s[2]));
			size.set(Float.parseFloat(s[3]), Float.parseFloat(s[4]), Float.parseFloat(s[5]));
			rot.set(0, 0, 0);			
			
			// renderObb is overwritten on each pass, so afterwards it holds the box from the last
			// entry.
			renderObb = new ObjectRenderOBB(this);
			renderObb.init(translation, size, rot, null);
			renderObb.debug(debugInstances);
			renderObbs.add(renderObb);
		}
	}
	
	@Override
	public void update(float deltaTime) {
		update_renderObb();
	}

}
