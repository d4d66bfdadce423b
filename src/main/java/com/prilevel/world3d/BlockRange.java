/*
 * Models one rectangular block on the x-z plane by its four corners p0 to p3, set from a transform
 * by setP0123 or copied from another range, with min and max holding their axis-aligned bounds.
 * Two kinds of occupancy are kept: a list of hide points, claimed one at a time by getHidePoint,
 * and a per-corner pointState array filled from outside through setPointState. The corner-choice
 * methods read pointState to pick which corner to go to next from a given point, and return null
 * when the candidate corners are taken. reset frees the hide points but leaves pointState alone.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.util.Math2d;
import com.prilevel.util.Print;

import java.util.ArrayList;

public class BlockRange {
	ArrayList<HidePoint> hidePoints = new ArrayList<HidePoint>();
	int regionNo=0;
    /**
     * Corners run in ring order p0→p1→p2→p3→p0, so consecutive indices share an edge, and
     * pointState[i] is read as the state of corner pi.
     */
    Vector3 center;  //0123 近左 近右 远右 远左
	Vector3 p0;
	Vector3 p1;
	Vector3 p2;
	Vector3 p3;
	//设置角落的堵点 状态，0表示空闲，1表示被占
	//0 左下 1 右下 2 右上 3 左上
	int[] pointState = new int[4];
	Vector3 min = new Vector3();
	Vector3 max = new Vector3();
	boolean isValid = true;

	public BlockRange() {

	}
	/**
	 * The vectors are copied, but the new list holds the same HidePoint objects, so occupying a
	 * hide point through either range shows in both. pointState and isValid are not copied, so the
	 * copy starts with every corner at 0 and valid.
	 */
	public BlockRange(BlockRange range) {
		this.center = new Vector3(range.center);
		this.p0 = new Vector3(range.p0);
		this.p1 = new Vector3(range.p1);
		this.p2 = new Vector3(range.p2);
		this.p3 = new Vector3(range.p3);
		this.hidePoints = new ArrayList<HidePoint>(range.hidePoints);
		this.regionNo = range.regionNo;
		this.min.set(p0);
		this.max.set(p0);
		this.setMinMax(p1);
		this.setMinMax(p2);
		this.setMinMax(p3);
	}

	public void addHidePoint(Vector3 point, int attackType) {
		hidePoints.add(new HidePoint(point, attackType));
	}
	/**
	 * Returns the first free hide point in list order and marks it occupied, so repeated calls
	 * hand out different points; null once all are taken.
	 */
	public HidePoint getHidePoint() {
		for (int i = 0; i < hidePoints.size(); i++) {
			HidePoint hidePoint = hidePoints.get(i);
			if (hidePoint.isOccupy == false) {
				hidePoint.isOccupy = true;
				return hidePoint;
			}
		}
		return null;
	}
	public ArrayList<HidePoint> getHidePoints() {
		return hidePoints;
	}
	/**
	 * Steps to the next corner in ring order; any point that is not a corner yields p0.
	 */
	public Vector3 getMidlePoint(Vector3 from,Vector3 to){
		if(from.equals(p0)){
			return p1;
		}else if(from.equals(p1)){
			return p2;
		}else if(from.equals(p2)){
			return p3;
		}else{
			return p0;
		}
	}

	/**
	 * Each case rotates the corners so that target1 is the corner whose index is passed. In the
	 * adjacent cases target2 is the next ring corner when the flag is true and the previous one
	 * when false, e.g. i1201 passes p2,p1,p0,p3 with index 2. An unmatched state prints and
	 * returns null.
	 */
	public Vector3 getMidlePoint(IntersectRecord.IntersectState state,Vector3 from){
		Vector3 vector3 = null ;
		switch(state){
			case i0123:
				vector3 = getNearestAvailablePoint_opposite(p0,p1,p2,p3,from,0);
				break;
			case i1230:
				vector3 = getNearestAvailablePoint_opposite(p1,p2,p3,p0,from,1);
				break;
			case i2301:
				vector3 = getNearestAvailablePoint_opposite(p2,p3,p0,p1,from,2);
				break;
			case i3012:
				vector3 = getNearestAvailablePoint_opposite(p3,p0,p1,p2,from,3);
				break;

			case i0112:
				vector3 = getNearestAvailablePoint_adjacent(p0,p1,p2,p3,from,0,true);
				break;
			case i1223:
				vector3 = getNearestAvailablePoint_adjacent(p1,p2,p3,p0,from,1,true);
				break;
			case i2330:
				vector3 = getNearestAvailablePoint_adjacent(p2,p3,p0,p1,from,2,true);
				break;
			case i3001:
				vector3 = getNearestAvailablePoint_adjacent(p3,p0,p1,p2,from,3,true);
				break;

			case i1201:
				vector3 = getNearestAvailablePoint_adjacent(p2,p1,p0,p3,from,2,false);
				break;
			case i2312:
				vector3 = getNearestAvailablePoint_adjacent(p3,p2,p1,p0,from,3,false);
				break;
			case i3023:
				vector3 = getNearestAvailablePoint_adjacent(p0,p3,p2,p1,from,0,false);
				break;
			case i0130:
				vector3 = getNearestAvailablePoint_adjacent(p1,p0,p3,p2,from,1,false);
				break;
			default:
				Print.println("no target state","");
				break;
		}
		return vector3;
	}
	/**
	 * Frees the hide points and marks the range valid again, while corner states in pointState
	 * stay as last set.
	 */
	public void reset(){
		for(HidePoint hidePoint : hidePoints){
			hidePoint.reset();
		}
		this.isValid = true;
	}
	/**
	 * Prefers target2 if its corner (index+1 when isClokwise, index-1 otherwise, wrapping so 3+1
	 * gives 0) is free. If it is taken, falls back to target1, or to target4 when from already
	 * sits on target1, provided that corner is free; otherwise null.
	 */
	public Vector3 getNearestAvailablePoint_adjacent(Vector3 target1,Vector3 target2,Vector3 target3,Vector3 target4,Vector3 from, int index,boolean isClokwise) {
		if (isClokwise) {
			int index_next  = index !=3 ?index+1:0;
			if(pointState[index_next]!=0){
				if(from.equals(target1)){
					int index_pre = index ==0 ?3:index-1;
					 if(pointState[index_pre]!=0){
						 return null;
					 }else{
						 return target4;
					 }
				}else{
					if(pointState[index]!=0){
						return null;
					}else{
						return target1;
					}
				}
			}else{
				return target2;
			}
		}else{
			int index_pre = index ==0 ?3:index-1;
			if(pointState[index_pre]!=0){
				if(from.equals(target1)){
					int index_next  = index !=3 ?index+1:0;
					if(pointState[index_next]!=0){
						return null;
					}else{
						return target4;
					}
				}else{
					if(pointState[index]!=0){
						return null;
					}else{
						return target1;
					}
				}
			}else{
				return target2;
			}
		}
	}
	/**
	 * target1 to target4 are corners index to index+3 modulo 4. From target1 it goes to target4 if
	 * free, else to target2 unless that is taken too. From target2 it crosses to target3 if free,
	 * else goes back to target1. From elsewhere it heads for the nearer of target1 and target2 (a
	 * tie counts as target2), switching to the other when the first is taken, and gives null when
	 * both are. Paths without an explicit return end at target2.
	 */
	public Vector3 getNearestAvailablePoint_opposite(Vector3 target1,Vector3 target2,Vector3 target3,Vector3 target4,Vector3 from, int index) {
		if (from.equals(target1)) {
			int index_pre = index ==0 ?3:index-1;
			if(pointState[index_pre]!=0){
				int index_next  = index ==3 ?0:index+1;
				if(pointState[index_next]!=0){
					return null;
				}
			}else{
				return target4;
			}
		} else if (from.equals(target2)) {
			// Wraps index+2 into 0..3, e.g. index 3 gives 1.
			int index_oppo = index >=2 ?index+2-4:index+2;
			if (pointState[index_oppo] == 0) {
				return target3;
			}else{
				if(pointState[index]!=0){
					return null;
				}else{
					return target1;
				}
			}
		} else {
			if (from.dst(target1) < from.dst(target2)) {
				if(pointState[index]==0){
					return target1;
				}else{
					int index_next  = index ==3 ?0:index+1;
					if(pointState[index_next]!=0){
						return null;
					}
				}
			}else{
				int index_next  = index ==3 ?0:index+1;
				if(pointState[index_next]!=0){
					if(pointState[index]==0){
						return target1;
					}else{
						return null;
					}
				}
			}

		}
		return target2;
	}

	/**
	 * Unlike getHidePoint this only looks: it returns the free hide point closest to from without
	 * marking it occupied, keeps the earlier one on equal distance, and gives null when none is
	 * free.
	 */
	public HidePoint getOptimizeHidePoint(Vector3 from){
		HidePoint hidePoint = null;
		for(int i = 0 ;i <hidePoints.size();i++){
			HidePoint hidePoint1 = hidePoints.get(i);
			if(hidePoint1.isOccupy==false){
				if(hidePoint==null||hidePoint.p.dst(from)>hidePoint1.p.dst(from)){
					hidePoint = hidePoint1;
				}
			}
		}
		return hidePoint;
	}
	/**
	 * Only corners adjacent in ring order count, so diagonal pairs such as p0 and p2 give false,
	 * as do points that are not corners.
	 */
	public boolean isNeighber(Vector3 first_p,Vector3 itsnext_p){
		if((first_p.equals(p0)&&(itsnext_p.equals(p1)||itsnext_p.equals(p3))))
			return  true;
		else if((first_p.equals(p1)&&(itsnext_p.equals(p0)||itsnext_p.equals(p2))))
			return  true;
		else if((first_p.equals(p2)&&(itsnext_p.equals(p1)||itsnext_p.equals(p3))))
			return  true;
		else if((first_p.equals(p3)&&(itsnext_p.equals(p2)||itsnext_p.equals(p0))))
			return  true;
		else
			return  false;
	}
	/**
	 * Skips any corner equal to other, so a corner passed in gets its nearest different corner; a
	 * later corner replaces the pick only when strictly closer.
	 */
	public Vector3 getNearsetPoint(Vector3 other){
		float min = 10000;
		Vector3 res = p0;
		if(other.equals(p0)==false){
			min = p0.dst(other)<min?p0.dst(other):min;
			res = p0;
		}
		if(other.equals(p1)==false){
			if(p1.dst(other)<min){
				res = p1;
				min = p1.dst(other);
			}
		}
		if(other.equals(p2)==false){
			if(p2.dst(other)<min){
				res = p2;
				min = p2.dst(other);
			}
		}
		if(other.equals(p3)==false){
			if(p3.dst(other)<min){
				res = p3;
				min = p3.dst(other);
			}
		}
		return  res;
	}
	/**
	 * Inside this method p1 and p2 are the parameters, hiding the corner fields of the same names.
	 * A corner steps to the next ring corner; any other point snaps to its nearest corner.
	 */
	public Vector3 getNextPoint(Vector3 p1,Vector3 p2){
		if(isPoint(p1)){
			 return getMidlePoint(p1,p2);
		}else{
			return getNearsetPoint(p1);
		}
	}

	public boolean isPoint(Vector3 p){
		if(p.equals(p0))
			return  true;
		else if(p.equals(p1))
			return  true;
		else if(p.equals(p2))
			return  true;
		else if(p.equals(p3))
			return  true;
		else
			return  false;
	}
	/**
	 * Tests ab against each of the four edges using only x and z; the exact == 0 means only
	 * exactly parallel directions count.
	 */
	public boolean isParallelLine(Vector3 a,Vector3 b){

		if((Math2d.cross(b.x-a.x,b.z-a.z,p1.x-p0.x,p1.z-p0.z)==0)
				||(Math2d.cross(b.x-a.x,b.z-a.z,p2.x-p1.x,p2.z-p1.z)==0)
				||(Math2d.cross(b.x-a.x,b.z-a.z,p3.x-p2.x,p3.z-p2.z)==0)
				||(Math2d.cross(b.x-a.x,b.z-a.z,p0.x-p3.x,p0.z-p3.z)==0))
			return  true;
		else
			return  false;
	}

	public boolean isVaialable() {
		for (int i = 0; i < hidePoints.size(); i++) {
			HidePoint hidePoint = hidePoints.get(i);
			if(!hidePoint.isOccupy){
				return  true;
			}
		}
		return false;
	}
	/**
	 * Only grows the bounds, so callers first set min and max to one corner, as the copy
	 * constructor and setP0123 do.
	 */
	public void setMinMax(Vector3 p){

		min.set(Math.min(min.x,p.x),Math.min(min.y,p.y),Math.min(min.z,p.z));
		max.set(Math.max(max.x,p.x),Math.max(max.y,p.y),Math.max(max.z,p.z));
	}
	/**
	 * Corners are local offsets at y = 0 moved by the full transform. E.g. width 2, length 4 and a
	 * pure translation to (10,0,5) give p0 (9,0,7), p1 (11,0,7), p2 (11,0,3), p3 (9,0,3), min
	 * (9,0,3) and max (11,0,7).
	 */
	public void setP0123(Matrix4 transform ,float width, float length){
		this.center = transform.getTranslation(new Vector3());
		Vector3 unitTranslationNormalized0 = new Vector3().add(-width / 2, 0, length / 2);
		Vector3 unitTranslationNormalized1 = new Vector3().add(width / 2, 0, length / 2);
		Vector3 unitTranslationNormalized2 = new Vector3().add(width / 2, 0, -length / 2);
		Vector3 unitTranslationNormalized3 = new Vector3().add(-width / 2, 0, -length / 2);
		p0 = unitTranslationNormalized0.mul(transform);
		p1 = unitTranslationNormalized1.mul(transform);
		p2 = unitTranslationNormalized2.mul(transform);
		p3 = unitTranslationNormalized3.mul(transform);

		this.min.set(p0);
		this.max.set(p0);
		this.setMinMax(p1);
		this.setMinMax(p2);
		this.setMinMax(p3);

	}
	/**
	 * Copies values rather than keeping the array, so the argument needs at least four entries and
	 * later changes to it don't reach this range.
	 */
	public void setPointState(int[] pointState){
		for (int i = 0 ;i <this.pointState.length;i++){
			this.pointState[i] = pointState[i];
		}
	}
	public void setValid(boolean isValid){
		this.isValid = isValid;
	}
}
