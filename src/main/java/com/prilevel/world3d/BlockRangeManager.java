/*
 * Plans routes that take an enemy around rectangular obstacles called block ranges, working on the
 * XZ plane and giving every computed point the height of the segment start. Ranges are registered
 * per region through addBlockRange, then chosen for an enemy by availability, at random or by
 * nearest optimal hide point. getHidePath reserves a hide point and calls findPath, which
 * recursively splits the straight segment at the middle point of the nearest fully crossed range
 * until no range in the enemy's region blocks a piece. Crossing tests share scratch vectors and
 * the records list held in fields, so calls must not overlap, and isIntersect_fast must run before
 * its intersect result is read. A per-query call budget stops the recursion from growing without
 * bound.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Math2d;
import com.prilevel.util.Math3d;
import com.prilevel.util.Print;

import java.util.ArrayList;
import java.util.Iterator;

public class BlockRangeManager {
	/**
	 * Enables console tracing of searches only; the debug geometry is governed separately by
	 * ArmySniperGame.isDebug.
	 */
	boolean debug=false;
	ArrayList<BlockRange> blockRanges;
	/**
	 * Pink marker models for each registered range, its hide points and corners, built only in
	 * debug mode and rendered by draw.
	 */
	ArrayList<ModelInstance> debugInstances;
	
	/**
	 * Scratch direction vectors used when ordering two corners in getHidePath_old.
	 */
	Vector3 tmp1,tmp2;
	/**
	 * Crossing records kept in ascending order of distance from the segment start to each record's
	 * p0; findPath clears it on every call, so it only holds the current segment's crossings.
	 */
	ArrayList<IntersectRecord> records;
	Vector3 midle;
	/**
	 * Set false once a branch fails or the budget is exceeded; every later recursive call then
	 * returns at once, and getHidePath sets it back to true for each new query.
	 */
	boolean existPath;
	int callNums;
	/**
	 * Upper bound on findPath invocations per query; each blocked segment spawns two calls, so
	 * this caps the detour tree.
	 */
	final int maxCallNum=500;
	
	public BlockRangeManager() {
		blockRanges=new ArrayList<BlockRange>();
		debugInstances=new ArrayList<ModelInstance>();
		tmp1=new Vector3();
		tmp2=new Vector3();		
		records=new ArrayList<IntersectRecord>();
		midle=new Vector3();		
		existPath=true;
		callNums=0;
		
		p0=new Vector2();
		p1=new Vector2();
		p2=new Vector2();
		p3=new Vector2();
		intersect=new Vector2();
		min=new Vector2();
		max=new Vector2();		
		intersectLast=new Vector2();
	}
	
	public void addBlockRange(InstanceInf instanceInf) {
		//if in debug mode
		if (ArmySniperGame.isDebug) {
			// The pink box uses the instance's translation, rotation and scale so it overlays the
			// obstacle, and the corner markers below assume its local corners sit at plus or minus
			// 5 in x and z.
			Model m=Resource3d.getBoxModel(10, 0, 10);
			ModelInstance instance=new ModelInstance(m);
			Matrix4 transform=Math3d.generateMatrix4(instanceInf.translation, instanceInf.rotate, instanceInf.scale);
			instance.transform.set(transform);		
			instance.materials.get(0).set(ColorAttribute.createDiffuse(Color.PINK));
			debugInstances.add(instance);
			
			//add hidePoint Debug instances
			for (HidePoint hp:instanceInf.blockRange.hidePoints) {
				ModelInstance dinstance=new ModelInstance(Resource3d.getBoxModel(1, 1, 1));
				dinstance.transform.idt().translate(hp.p);
				dinstance.materials.get(0).set(ColorAttribute.createDiffuse(Color.PINK));
				debugInstances.add(dinstance);
			}
			
			//add points debug instances
			Vector3 tmpv=new Vector3();
			// Only corners whose state is 0 get a half-unit marker; the index picks a fixed local
			// corner, e.g. index 2 is local (5,0,-5), carried to world space by the same
			// transform.
			int[] states=instanceInf.blockRange.pointState;
			for (int i=0;i<states.length;i++) {
				if (states[i]==0) {
					ModelInstance debugInstance=new ModelInstance(Resource3d.getBoxModel(0.5f, 0.5f, 0.5f));
					if (i==0) tmpv.set(-5,0,5).mul(transform);
					else if (i==1) tmpv.set(5,0,5).mul(transform);
					else if (i==2) tmpv.set(5,0,-5).mul(transform);
					else if (i==3) tmpv.set(-5,0,-5).mul(transform);
					// The new instance starts from an identity transform, so translating by the
					// world corner places the marker exactly there.
					debugInstance.transform.translate(tmpv);
					debugInstances.add(debugInstance);
				}
			}
		}
		
		// Copying the region number lets the region filters in selection and search see this
		// range, and the range is reset before it joins the list.
		instanceInf.blockRange.regionNo=instanceInf.regionNo;
		instanceInf.blockRange.reset();
		blockRanges.add(instanceInf.blockRange);
	}
	
	public void clear() {
		blockRanges.clear();
		debugInstances.clear();
	}
	
	public void draw(ModelBatch batcher) {
		if (ArmySniperGame.isDebug)
			batcher.render(debugInstances);
	}
	
	/**
	 * Appends waypoints from from to to, never adding from itself and always ending a successful
	 * branch with to; the first half is completed before the second, so points stay in travel
	 * order.
	 */
	public void findPath(Vector3 from, Vector3 to, ArrayList<Vector3> path,Enemy enemy) {
		// After any failure every remaining branch returns without adding points, and getHidePath
		// then discards the partial path.
		if (!existPath || callNums>maxCallNum) {
			existPath=false;
			return;
		}
		else {
			callNums++;
		}

		records.clear();
		
		// Fills records with the ranges in the enemy's region that the straight segment fully
		// crosses, nearest first.
		getMidleRecords(from, to,enemy.regionNo);
		
		//end of finding hide path
		if (records.size()==0) {
			// An unobstructed piece appends only its end, so the shared point between two halves
			// is added once.
			path.add(to);
			if (debug) printPath(path);
			return;
		}
		
		if (debug) Print.println("records size", records.size()+"");

		//route around the nearest block range through its middle point,
		// then build both halves recursively
		IntersectRecord record=records.get(0);
		// Classifies which edges the segment enters and leaves through, so the range can pick a
		// detour point on the right side.
		getIntersectState(from, to, record.blockRange, record);
		midle=record.blockRange.getMidlePoint(record.state, record.p0);
		
		// A null middle point means this range offers no way around, which aborts the whole query.
		if (midle==null) {
			System.out.print("no a available path, call nums="+callNums);
			existPath=false;
			return;
		}
		
		if (debug) Print.println("midle", midle.toString()+" p0="+record.blockRange.p0.toString()+
									" p1="+record.blockRange.p1.toString()+
									" p2="+record.blockRange.p2.toString()+
									" p3="+record.blockRange.p3.toString());
		
		// Copied because midle is a field that the nested calls reassign; the nested calls also
		// clear records, which is why record was read first. Example: A to B crossing one range
		// with middle point M yields [M, B] when neither half is blocked.
		Vector3 detour=new Vector3(midle);
		findPath(from, detour, path,enemy);
		findPath(detour, to, path,enemy);
	}
	
	/**
	 * Returns the first range in list order that is available and in the enemy's region, or null.
	 */
	public BlockRange getAvailableBlockRange(Enemy enemy) {
		if (blockRanges.size()>0) {
			for (BlockRange br:blockRanges) {
				if (br.isVaialable() && br.regionNo==enemy.regionNo) {
					return br;	
				}
			}
		}
		
		return null;
	}


	/**
	 * With no target, picks cover for the enemy and routes to its hide point; with a target,
	 * routes straight to it. The result excludes from and is empty when no range qualifies or no
	 * route was found.
	 */
	public ArrayList<Vector3> getHidePath(Enemy enemy, Vector3 from,Vector3 to,boolean isOptimize) {
		// Resetting here gives each query a fresh budget of maxCallNum recursive calls.
		existPath=true;
		callNums=0;
		
		ArrayList<Vector3> path=new ArrayList<Vector3>();
		Vector3 to2;
		HidePoint hp=null;
		if (to==null) {
			if (isOptimize) {
				// The optimised choice takes the range whose optimal hide point is nearest the
				// enemy, then recomputes that point relative to from and marks it occupied.
				BlockRange blockRange=getOptimizeBlockRange(enemy);
				if (blockRange==null) return path;
				hp=blockRange.getOptimizeHidePoint(from);
				hp.isOccupy=true;
			}
			else {
				BlockRange blockRange=getRandomBlockRange(enemy);
				if (blockRange==null) return path;
				hp=blockRange.getHidePoint();
			}
			// The chosen hide point decides how the enemy attacks once it arrives.
			enemy.attackType=hp.attackType;
			to2=new Vector3(hp.p);
		}
		else {
			to2=new Vector3(to);
		}
		
		
		findPath(from, to2, path, enemy);
		//if not a available path, then clear the path
		if (!existPath) {
			path.clear();
			if (hp!=null)
				hp.reset();
		}
		
		// hp is still null when an explicit target was given, so the enemy then receives null.
		enemy.setHidePoint(hp);
		
		return path;
	}
	
	/**
	 * Single-pass variant: instead of recursing, it walks along the corners of each crossed range
	 * between its entry and exit points.
	 */
	public ArrayList<Vector3> getHidePath_old(Enemy enemy, Vector3 from,Vector3 to,boolean isOptimize) {
		ArrayList<Vector3> path=new ArrayList<Vector3>();
		Vector3 to2;
		if (to==null) {
			HidePoint hp;
			if (isOptimize) {
				BlockRange blockRange=getOptimizeBlockRange(enemy);
				if (blockRange==null) return path;
				hp=blockRange.getOptimizeHidePoint(from);
				hp.isOccupy=true; //give this hide point to enemy
			}
			else {
				BlockRange blockRange=getAvailableBlockRange(enemy);
				if (blockRange==null) return path;
				hp=blockRange.getHidePoint();
			}


			enemy.attackType=hp.attackType;
			to2=new Vector3(hp.p);
		}
		else {
			to2=new Vector3(to);
		}
		
		// The 2D segment lies in XZ; every intersection is lifted back to 3D at height from.y.
		Vector2 p1=new Vector2(from.x, from.z);
		Vector2 p2=new Vector2(to2.x, to2.z);
		Vector2 pl0=new Vector2();
		Vector2 pl1=new Vector2();
		Vector2 inter=new Vector2();
		
		records.clear();
		
		// Edges are tested in the order 01, 12, 23, 30; the first hit opens a record, and the next
		// hit at a different point closes it, puts the nearer point in p0, inserts it by distance
		// and moves on to the next range.
		for (BlockRange blockRange:blockRanges) {
			if (blockRange.regionNo==enemy.regionNo) {
				boolean first=false;
				IntersectRecord cr=null;
				//line0
				pl0.set(blockRange.p0.x, blockRange.p0.z);
				pl1.set(blockRange.p1.x, blockRange.p1.z);
				if (Math2d.lineIntersection(p1, p2, pl0, pl1, inter)) {
					Vector3 ri=new Vector3(inter.x, from.y, inter.y);
					cr=new IntersectRecord(blockRange, ri);
					first=true;
				}
				//line1
				pl0.set(blockRange.p1.x, blockRange.p1.z);
				pl1.set(blockRange.p2.x, blockRange.p2.z);
				boolean second=false;
				if (Math2d.lineIntersection(p1, p2, pl0, pl1, inter)) {
					if (cr==null) {
						Vector3 ri=new Vector3(inter.x, from.y, inter.y);
						cr=new IntersectRecord(blockRange, ri);
						second=true;
					}
					else {
						Vector3 ri=new Vector3(inter.x, from.y, inter.y);
						// A second hit equal to the first, as at a shared corner, does not close
						// the record.
						if (!cr.p0.equals(ri)) {
							cr.p1=ri;
							
							if (from.dst(cr.p0)>from.dst(cr.p1)) {
								Vector3 tmp=cr.p0;
								cr.p0=cr.p1;
								cr.p1=tmp;
							}
							
							int loc=getLocByInc(records, cr, from);
							records.add(loc, cr);
							
							// Only the edge pairs handled here get a state; records left without
							// one are skipped when the path is built.
							if (first) {
								cr.state=IntersectRecord.IntersectState.i0112;
							}
						}
						
						continue;
					}
				}
				//line2
				pl0.set(blockRange.p2.x, blockRange.p2.z);
				pl1.set(blockRange.p3.x, blockRange.p3.z);
				boolean third=false;
				if (Math2d.lineIntersection(p1, p2, pl0, pl1, inter)) {
					//has first intersectpoint
					if (cr!=null) {
						Vector3 ri=new Vector3(inter.x, from.y, inter.y);
						if (!cr.p0.equals(ri)) {
							cr.p1=ri;
							
							if (from.dst(cr.p0)>from.dst(cr.p1)) {
								Vector3 tmp=cr.p0;
								cr.p0=cr.p1;
								cr.p1=tmp;
							}
							
							int loc=getLocByInc(records, cr, from);
							records.add(loc, cr);
							
							if (first) {
								cr.state=IntersectRecord.IntersectState.i0123;
							}
							else {
								if (second) cr.state=IntersectRecord.IntersectState.i1223;
							}
						}
						
						continue;
					}
					else {
						Vector3 ri=new Vector3(inter.x, from.y, inter.y);
						cr=new IntersectRecord(blockRange, ri);
						third=true;
					}
				}
				//line3
				pl0.set(blockRange.p3.x, blockRange.p3.z);
				pl1.set(blockRange.p0.x, blockRange.p0.z);
				if (Math2d.lineIntersection(p1, p2, pl0, pl1, inter)) {
					if (cr==null) {
						cr=new IntersectRecord(blockRange, new Vector3(inter.x, from.y, inter.y));
					}
					else {
						Vector3 ri=new Vector3(inter.x, from.y, inter.y);
						if (!cr.p0.equals(ri)) {
							cr.p1=ri;
							
							if (from.dst(cr.p0)>from.dst(cr.p1)) {
								Vector3 tmp=cr.p0;
								cr.p0=cr.p1;
								cr.p1=tmp;
							}
							
							int loc=getLocByInc(records, cr, from);
							records.add(loc, cr);
							
							if (first) {
								cr.state=IntersectRecord.IntersectState.i3001;
							}
							else {
								if (second) {
									cr.state=IntersectRecord.IntersectState.i1230;
								}
								else {
									if (third)
										cr.state=IntersectRecord.IntersectState.i2330;
								}
							}
						}
					}
				}
			}
		}
		
		//then we have a ordered from and to point's cross-point
		//also described movement path
		for (IntersectRecord cr:records) {
			if (cr.state==null) continue;
			
			//add first point
			path.add(new Vector3(cr.p0));
			
			switch (cr.state) {
				// Adjacent edges share one corner, e.g. edges 01 and 12 meet at p1, so a single
				// corner is enough.
				case i0112:
					path.add(new Vector3(cr.blockRange.p1));
					break;
				case i1223:
					path.add(new Vector3(cr.blockRange.p2));
					break;
				case i2330:
					path.add(new Vector3(cr.blockRange.p3));
					break;
				case i3001:
					path.add(new Vector3(cr.blockRange.p0));
					break;
				// Opposite edges 12 and 30 need both corners p2 and p3, ordered to keep moving in
				// the current heading.
				case i1230:
					//need calculate, check the before direction with current path yaw
					int len=path.size();
					if (len>2) {
						tmp1.set(path.get(len-1)).sub(path.get(len-2));
					}
					else {
						tmp1.set(path.get(len-1)).sub(from);
					}
					//we have p2,p3
					tmp2.set(cr.blockRange.p3).sub(cr.blockRange.p2);
					if (tmp1.dot(tmp2)>0) {
						path.add(new Vector3(cr.blockRange.p2));
						path.add(new Vector3(cr.blockRange.p3));
					}
					else {
						path.add(new Vector3(cr.blockRange.p3));
						path.add(new Vector3(cr.blockRange.p2));
					}
					break;
				// Same ordering rule for the opposite edges 01 and 23, using corners p1 and p2.
				case i0123:
					len=path.size();
					if (len>2) {
						tmp1.set(path.get(len-1)).sub(path.get(len-2));
					}
					else {
						tmp1.set(path.get(len-1)).sub(from);
					}
					//we have p1,p2
					tmp2.set(cr.blockRange.p2).sub(cr.blockRange.p1);
					if (tmp1.dot(tmp2)>0) {
						path.add(new Vector3(cr.blockRange.p1));
						path.add(new Vector3(cr.blockRange.p2));
					}
					else {
						path.add(new Vector3(cr.blockRange.p2));
						path.add(new Vector3(cr.blockRange.p1));
					}
					break;
				default:
					break;
			}
			
			//add end point
			path.add(new Vector3(cr.p1));
		}
		
		//add to-point
		path.add(to2);
		
		records.clear();
		
		
		return path;
	}

	/**
	 * Writes the segment's entry point into rec.p0, its exit into rec.p1, and a state naming the
	 * entry edge then the exit edge, where edge k runs from corner k to the next and edge 3 wraps
	 * back to corner 0. Example: hits found on 01 then 12 where the 12 hit is nearer from are
	 * swapped, giving i1201.
	 */
	public void getIntersectState(Vector3 from, Vector3 target, BlockRange blockRange, IntersectRecord rec) {
		boolean forward=true;
		p0.set(from.x, from.z);
		p1.set(target.x, target.z);
		int aIntersectCount=0;
		boolean line0=false;
		boolean line1=false;
		boolean line2=false;
		//line0
		p2.set(blockRange.p0.x, blockRange.p0.z);
		p3.set(blockRange.p1.x, blockRange.p1.z);
		// rec.p0 is overwritten in place, so the record's own vector is reused rather than
		// replaced.
		if (Math2d.lineIntersection(p0, p1, p2, p3, intersect)) {
			rec.p0.set(intersect.x, from.y, intersect.y);
			aIntersectCount++;
			line0=true;
		}
		//line1
		p2.set(blockRange.p1.x, blockRange.p1.z);
		p3.set(blockRange.p2.x, blockRange.p2.z);
		if (Math2d.lineIntersection(p0, p1, p2, p3, intersect)) {
			line1=true;
			if (aIntersectCount==0) {
				rec.p0.set(intersect.x, from.y, intersect.y);
				aIntersectCount++;
			}
			else {
				Vector3 tmp=new Vector3(intersect.x, from.y, intersect.y);
				
				if (!tmp.equals(rec.p0)) {
					rec.p1=tmp;
					// When the later hit is nearer from, the pair is swapped and forward cleared,
					// so the state lists the edge actually entered first.
					if (from.dst(rec.p0)>from.dst(rec.p1)) {
						tmp=rec.p0;
						rec.p0=rec.p1;
						rec.p1=tmp;
						
						forward=false;
					}
					
					if (line0) {
						rec.state=forward?IntersectRecord.IntersectState.i0112:IntersectRecord.IntersectState.i1201;
					}
				}
			}
		}
		//line2
		p2.set(blockRange.p2.x, blockRange.p2.z);
		p3.set(blockRange.p3.x, blockRange.p3.z);
		if (Math2d.lineIntersection(p0, p1, p2, p3, intersect)) {
			line2=true;
			if (aIntersectCount==0) {
				rec.p0.set(intersect.x, from.y, intersect.y);
				aIntersectCount++;
			}
			else {
				rec.p1=new Vector3(intersect.x, from.y, intersect.y);
				
				if (!rec.p1.equals(rec.p0))	{
					if (from.dst(rec.p0)>from.dst(rec.p1)) {
						Vector3 tmp=rec.p0;
						rec.p0=rec.p1;
						rec.p1=tmp;
						
						forward=false;
					}
					
					if (line1) {
						rec.state=forward?IntersectRecord.IntersectState.i1223:IntersectRecord.IntersectState.i2312;
					}
					else if (line0) {
						rec.state=forward?IntersectRecord.IntersectState.i0123:IntersectRecord.IntersectState.i2301;
					}
				}
			}
		}
		//line3
		p2.set(blockRange.p3.x, blockRange.p3.z);
		p3.set(blockRange.p0.x, blockRange.p0.z);
		if (Math2d.lineIntersection(p0, p1, p2, p3, intersect)) {
			if (aIntersectCount==0) {
				rec.p0.set(intersect.x, from.y, intersect.y);
			}
			else {
				rec.p1=new Vector3(intersect.x, from.y, intersect.y);
				
				if (!rec.p1.equals(rec.p0))
				{
					if (from.dst(rec.p0)>from.dst(rec.p1)) {
						Vector3 tmp=rec.p0;
						rec.p0=rec.p1;
						rec.p1=tmp;
						
						forward=false;
					}
					
					// With edge 30 as the closing hit, the earliest flagged edge decides the pair:
					// 01 first, then 23, then 12.
					if (line0) {
						rec.state=forward?IntersectRecord.IntersectState.i0130:IntersectRecord.IntersectState.i3001;
					}
					else if (line2) {
						rec.state=forward?IntersectRecord.IntersectState.i2330:IntersectRecord.IntersectState.i3023;
					}
					else if (line1) {
						rec.state=forward?IntersectRecord.IntersectState.i1230:IntersectRecord.IntersectState.i3012;
					}
				}
			}
		}
		if (debug) Print.println("intersectstate", rec.state.toString()+" forward="+forward);
	}

	/**
	 * the intersect records is a increase arraylist, depend on one point
	 */
	public int getLocByInc(ArrayList<IntersectRecord> rcs,  IntersectRecord rcd, Vector3 from) {
		if (rcs.size()>=1) {
			float dst=from.dst(rcd.p0);
			int loc=0;
			for (IntersectRecord rc:rcs) {
				if (from.dst(rc.p0)<dst)
					loc++;
				else 
					break;
			}
			
			return loc;
		}

		return 0;
	}


	/**
	 * For each range in the region that the segment fully crosses, stores the crossing left in the
	 * intersect field by isIntersect_fast, at height from.y, and inserts it in distance order.
	 */
	public void getMidleRecords(Vector3 from, Vector3 to,int regionNo) {
		for (int i=0;i<blockRanges.size();i++) {
			BlockRange blockRange=blockRanges.get(i);
			if (blockRange.regionNo==regionNo) {
			if (isIntersect_fast(from, to, blockRange)) {
				IntersectRecord cr=new IntersectRecord(
						blockRange, 
							new Vector3(intersect.x, from.y, intersect.y));
						
					int loc=getLocByInc(records, cr, from);
					records.add(loc, cr);
					}
				}
		}
	}
	
	
	/**
	 * returns the available blockrange in the enemy's region whose optimal hide point
	 * is nearest to the enemy.
	 */
	public BlockRange getOptimizeBlockRange(Enemy enemy) {
		if (blockRanges.size()>0) {
			Vector3 tmp=new Vector3();
			enemy.transform.getTranslation(tmp);

			float min = 0;
			BlockRange rr=null;
			HidePoint hp=null;
			for (BlockRange range:blockRanges) {
				if (range.isVaialable() && range.regionNo==enemy.regionNo) {
					if (rr==null) {
						hp=range.getOptimizeHidePoint(tmp);
						rr=range;
						min=hp.p.dst(tmp);
					}
					else {
						HidePoint p=range.getOptimizeHidePoint( tmp);
						// Only a strictly smaller distance replaces the best, so ties keep the
						// earlier range; the result is null when no range qualifies.
						if (min>p.p.dst(tmp)) {
							min=p.p.dst(tmp);
							rr=range;
							hp=p;
						}
					}
				}
			}
			
			return rr;
		}
		
		return null;
	}

	public BlockRange getRandomBlockRange(Enemy enemy) {
		ArrayList<BlockRange> canUse=new ArrayList<BlockRange>();
		if (blockRanges.size()>0) {
			for (BlockRange blockRange:blockRanges) {
				if (blockRange.isVaialable() && blockRange.regionNo==enemy.regionNo) {
					canUse.add(blockRange);
				}
			}
		}
		
		// MathUtils.random(n) includes n, so random(size-1) can return any index from 0 to size-1.
		return canUse.size()>0?canUse.get(MathUtils.random(canUse.size()-1)):null;
	}
	
	/**
	 * Scratch 2D vectors shared by isIntersect_fast, getIntersectState and getMidleRecords; min
	 * and max store x in their x and z in their y.
	 */
	Vector2 p0,p1,p2,p3,intersect,min,max,intersectLast;
	/**
	 * check if the line-from and to is intersect with blockRange
	 */
	public boolean isIntersect_fast(Vector3 from, Vector3 to, BlockRange blockRange) {
		int result=0;
		
		// A cheap rejection comes first, comparing the segment's XZ bounding box with the range's;
		// the strict comparisons treat boxes that only touch as apart.
		min.set(Math.min(from.x, to.x), 
									Math.min(from.z, to.z));
		max.set(Math.max(from.x,to.x), 
									Math.max(from.z, to.z));

		
		//check if the two rect overlap
		if (!(blockRange.min.x>=max.x ||
				blockRange.max.x <= min.x || 
				blockRange.min.z>=max.y || 
				blockRange.max.z<=min.y)) {
			// A segment judged parallel to the range by BlockRange is never reported as crossing
			// it.
			if (blockRange.isParallelLine(from, to)) {
				return false;
			}
			else {
				p0.set(from.x, from.z);
				p1.set(to.x, to.z);
				
				//l1
				p2.set(blockRange.p0.x, blockRange.p0.z);
				p3.set(blockRange.p1.x, blockRange.p1.z);
				// The method returns true once two distinct crossing points are found, meaning the
				// segment passes through the range; a single crossing, such as an end lying
				// inside, falls through to false.
				if (Math2d.lineIntersection(p0, p1, p2, p3, intersect)) {
					intersectLast.set(intersect);
					result++;
					if (debug) Print.println("01 intersect", "last="+intersectLast.toString()+" cur="+intersect.toString());
				}
				
				//l2
				p2.set(blockRange.p1.x, blockRange.p1.z);
				p3.set(blockRange.p2.x, blockRange.p2.z);
				if (Math2d.lineIntersection(p0, p1, p2, p3, intersect)) {
					if (result==0) {
						result++;
						intersectLast.set(intersect);
					}
					else {
						// Each later hit is compared only with the first one, so two edges meeting
						// at the same corner point count once.
						if (!intersectLast.equals(intersect))
							result++;
						if (result==2) {
							if (debug) Print.println("12 intersect", "last="+intersectLast.toString()+" cur="+intersect.toString());
							return true;
						}
					}
				}
				
				//l3
				p2.set(blockRange.p2.x, blockRange.p2.z);
				p3.set(blockRange.p3.x, blockRange.p3.z);
				if (Math2d.lineIntersection(p0, p1, p2, p3, intersect)) {
					if (result==0) {
						intersectLast.set(intersect);
						result++;
					}
					else {
						if (!intersectLast.equals(intersect))
							result++;
						
						if (result==2) {
							if (debug) Print.println("23 intersect", "last="+intersectLast.toString()+" cur="+intersect.toString());
							return true;
						}
					}
				}
				
				//l4
				p2.set(blockRange.p3.x, blockRange.p3.z);
				p3.set(blockRange.p0.x, blockRange.p0.z);
				if (Math2d.lineIntersection(p0, p1, p2, p3, intersect)) {
					if (result==0) {
						result++;
						intersectLast.set(intersect);
					}
					else {
						if (!intersectLast.equals(intersect))
							result++;
						
						if (result==2) {
							if (debug) Print.println("30 intersect", "last="+intersectLast.toString()+" cur="+intersect.toString());

							return true;
						}
					}
				}
			}
		}
		else {
			if (debug) Print.println("not overlap", "");
		}
		
		
		return false;
	}
	
	
	/**
	 * Logs every path point on its own line between star separators.
	 */
	public void printPath(ArrayList<Vector3> path) {
		String p="*******";
		for (Vector3 v:path) {
			p+="\n"+v.toString();
		}
		
		Print.println("path", p+"*******");
	}

	/**
	 * Restores each registered range through its own reset while keeping it registered, unlike
	 * clear.
	 */
	public void reset() {
		for(BlockRange br:blockRanges) {
			br.reset();
		}
	}
	
	public void update(float ft) {
		
	}

	/**
	 * check if the point is can refreseh
	 */
	public boolean isCanRefreseh(RefreshPoint rp) {
		// True as soon as any range in the point's region is available; an empty list gives false.
		boolean result=false;
		for (BlockRange br:blockRanges) {
			if (br.regionNo==rp.regionNo && br.isVaialable()) {
				result=true;
				break;
			}
		}
		
		return result;
	}
}
