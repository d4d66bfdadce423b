/*
 * A ModelInstance whose transform initMatrix4 rebuilds from translation, rotate, scale and
 * original, also deriving the facing dir. Each update runs one optional action and then a list of
 * actions, dropping each that reports done. Ray and segment hits go through renderObbs built by
 * createObbs, where box 0 is a coarse gate and later boxes refine it. Nodes can be hidden from
 * rendering, and shared-keyframe instances pose private mesh copies on the CPU through
 * updateVertex. As a pooled object, reset drops actions and restores the stored transform.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.util.CollisionRecord;
import com.prilevel.util.Math3d;
import com.prilevel.util.ObjectRenderOBB;
import com.prilevel.util.RenderAABB;
import com.prilevel.util.RenderOBB;
import com.prilevel.world2d.Army;
import com.prilevel.world3d.action.Action3d;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class SPModelInstance extends  ModelInstance implements Pool.Poolable{
	

	 /**
	  * translation, rotate and scale are the inputs initMatrix4 builds transform from; rotate
	  * holds Euler degrees (y yaw, x pitch, z roll), and changes take effect only when initMatrix4
	  * runs.
	  */
	 public Vector3 translation= new Vector3();
	 public Vector3 rotate= new Vector3();
	 public Vector3 scale = new Vector3(1,1,1);
	 /**
	  * Scratch, overwritten by each initMatrix4 and initCurTransform, as is tempM.
	  */
	 Quaternion q =new Quaternion();
	
	 /**
	  * Derived: originalDir turned by transform and normalized on each initMatrix4 or
	  * initCurTransform.
	  */
	 public Vector3 dir=new Vector3(0,0,1); 
	 public Vector3 originalDir=new Vector3(0,0,1);  //模型自身的方向
	 /**
	  * Applied last as a translate, so it is an offset in the model's rotated and scaled local
	  * space.
	  */
	 public Vector3 original=new Vector3();  //模型自身的中心

	 /**
	  * A single action that update runs ahead of the list; removeAction clears it.
	  */
	 Action3d action3d;
	
	boolean breakDown = true; // 是否会被击毁
	 public Vector3 whd_AABB= new Vector3();
	public RenderAABB renderAabb;
	public RenderOBB renderObb;
	public boolean isDied=false;
	private final Array<Action3d> actions3d = new Array<Action3d>(0);

	/**
	 * When true, createObbs updates each box once at creation; other instances need
	 * update_renderObb after moving.
	 */
	boolean isStatic = true;
	
	
	
	public  ArrayList<ModelInstance> debugInstances = new ArrayList<ModelInstance>();
	public ArrayList<RenderAABB> renderAabbs = new ArrayList<RenderAABB>();
	public ArrayList<RenderOBB> renderObbs = new ArrayList<RenderOBB>();
	
    /**
     * Capture of transform made by getCurTransformInf and written back by initCurTransform.
     */
    public Vector3 cur_translation= new Vector3();
    public Quaternion cur_rotate = new Quaternion();
    public Vector3 cur_scale = new Vector3(1, 1, 1);
	
    /**
     * Static, so one map is shared by every instance, and clear on any instance empties it.
     */
    public static HashMap<String,RenderAABB> cach_renderBoudingBoxs=new HashMap<String, RenderAABB>();
	
	public Shadow shadow;//阴影对象 

	Matrix4 tempM=new Matrix4();


	public SPModelInstance(Model model) {
		super(model);
	}
	
	public SPModelInstance(Model model, Vector3 position, boolean shareKeyframes ) {
		this(model,shareKeyframes);
		// translate post-multiplies onto transform without touching the translation field, so a
		// later initMatrix4 or reset drops this offset.
		transform.translate(position);
	}
	

	/**
	 * With shareKeyframes (the enemies on GLES 1.x) the skinned parts draw from this instance's
	 * own copy of their mesh, which updateVertex poses on the CPU.
	 */
	public SPModelInstance(Model model, boolean shareKeyframes ) {
		super(model);	
		if(shareKeyframes) copyMesh(nodes);
	}
	public SPModelInstance(Model model, Vector3 position,Vector3 rotation,Vector3 scale) {
		super(model);
		this.scale.set(scale);
		this.rotate.set(rotation);
		this.translation.set(position);	
		// Constructors that take position, rotation and scale build transform at once; the others
		// keep the base instance's transform.
		initMatrix4();
	}

	public SPModelInstance(Model model, Vector3 position,Vector3 rotation,Vector3 scale,Vector3 dir, boolean shareKeyframes) {
		super(model);
		if(shareKeyframes) copyMesh(nodes);
		this.scale.set(scale);
		this.rotate.set(rotation);
		this.translation.set(position);	
		this.originalDir.set(dir);
		initMatrix4();
	}	
	public void act(float delta){
		for (int i = 0; i <  actions3d.size; i++) {
			Action3d action3d = actions3d.get(i);
			// act returning true means done. Removal shifts later actions down, so i-- keeps the
			// next one from being skipped, and the size check covers an act call that shrank the
			// list.
			if (action3d.act(delta) && i <  actions3d.size) {
				actions3d.removeIndex(i);
				action3d.setTarget(null);
				i--;
			}
		}
	}
	
	public void addAction3d (Action3d action3d) {
		action3d.setTarget(this);
		this.actions3d.add(action3d);
	}
	/**
	 * With no boxes, false; with one box, its own hit decides. With more boxes, box 0 only gates,
	 * and the result is true only if some later box is hit, stopping at the first such box.
	 */
	public boolean checkIntersect(Ray ray, Vector3 intersection){
		boolean isHit=true;
		
		if(renderObbs.size()<1){
			isHit=false;
		}
		else {
			if(renderObbs.get(0).intersectRay(ray, intersection)){
				if(renderObbs.size()==1){
					
				}
				else{
					for (int i = 1; i < renderObbs.size(); i++) {
						if(renderObbs.get(i).intersectRay(ray, intersection)){
							return true;
						}
					}
					isHit=false;
				}
			}
			else{
				isHit=false;
			}
			
		}
		
		return isHit;
	}
	/**
	 * Only box 0 is tested, whatever the number of boxes.
	 */
	public boolean checkIntersectLineSegement(Vector3 v1,Vector3 v2, Vector3 intersection){
		if(renderObbs.size()<1){
			
		}
		else {
			System.out.println("check big obb");
			if(renderObbs.get(0).intersectLineSegement(v1, v2, intersection)){
				return true;
				
			}
			
		}
		return false;
	}
	
	 /**
	  * Like checkIntersect, but among boxes 1 and up it keeps the hit nearest the ray origin: for
	  * hits at distance 5 and then 3 it ends with the one at 3. intersection is handed to every
	  * test, so the best point is held in a separate vector and copied back at the end.
	  */
	 public boolean checkIntersect_nearset(Ray ray, Vector3 intersection){
		
		boolean isHit=true;
		
		if(renderObbs.size()<1){
			isHit=false;
		}
		else {
			if(renderObbs.get(0).intersectRay(ray, intersection)){
				if(renderObbs.size()==1){
					
				}
				else{
					Vector3 intersection2=null;
					float dist2=-1;
					float dist1=-1;
					for (int i = 1; i < renderObbs.size(); i++) {
						if(renderObbs.get(i).intersectRay(ray,intersection)){
							if(intersection2==null){
								dist2=ray.origin.dst(intersection);
								intersection2=new Vector3(intersection);
							}
							else {
								dist1=ray.origin.dst(intersection);
								if(dist1<dist2){
									dist2=dist1;
									intersection2=new Vector3(intersection);
								}
								
							}
						}
					}
					if(intersection2 != null){
						intersection.set(intersection2);
					}
					else{
						isHit=false;
					}
				}
			}
			else{
				isHit=false;
			}
			
		}
		
		return isHit;
		
	}
	
	public void clear() {
		debugInstances.clear();
		renderAabbs.clear();
		// Also empties the static box cache shared by every instance.
		cach_renderBoudingBoxs.clear();
		clearActions();
		
		
	}
	
	
	public void clearActions () {
		// Each target is cleared before the list, so no removed action still refers to this
		// instance.
		for (int i = actions3d.size - 1; i >= 0; i--)
			actions3d.get(i).setTarget(null);
		actions3d.clear();
	}

	/**
	 * Each string holds nine comma-separated floats: position x,y,z, then rotation x,y,z, then
	 * full size x,y,z. Fewer fields throw ArrayIndexOutOfBoundsException, and a non-number throws
	 * NumberFormatException. For example, with "0,1,0,0,90,0,2,4,2" as the first string, whd_AABB
	 * gets (2,4,2) and the matrix is built with the halved size (1,2,1). Boxes are appended, and
	 * renderObb ends as the last one made.
	 */
	public void createObbs(String[] str){
		
		Vector3 position=new Vector3();
		Vector3 size=new Vector3();
		Vector3 rotation =new Vector3();
		
		
		for(int i=0;i<str.length;i++){
			String[] datas= str[i].split(",");
			 position.set(Float.parseFloat(datas[0]),Float.parseFloat(datas[1]), Float.parseFloat(datas[2]));
			 rotation.set(Float.parseFloat(datas[3]),Float.parseFloat(datas[4]), Float.parseFloat(datas[5]));
			 size.set(Float.parseFloat(datas[6]),Float.parseFloat(datas[7]), Float.parseFloat(datas[8]));
			 if(i==0){
				 whd_AABB.set(size);
			 }
			 size.scl(0.5f);
			 Matrix4 matrix= Math3d.generateMatrix4(position, rotation, size);
			 
				renderObb=new ObjectRenderOBB(this);
		        renderObb.init(matrix);
		        renderObb.debug(debugInstances);
		        renderObbs.add(renderObb);
		        if(isStatic){
		        	 renderObb.update();
		        }	 
		}
	}

	public void drawDebug(ModelBatch modelBatch){
		
		
		// Renders the debug instances that createObbs registered for each box.
		modelBatch.render(debugInstances);
	}

	Vector3 centerPosition=new Vector3();
	Vector3 topPosition=new Vector3() ,bottomPosition=new Vector3();
	

	public Vector3 getBottomPosition() {
		return bottomPosition;
	}

	/**
	 * Picks the first AABB's center, else the first OBB's c, else transform's translation. The
	 * returned vector is a field, so the next call overwrites it.
	 */
	public Vector3 getCenterPosition(){
		if(renderAabbs.size()>0){
			centerPosition.set(renderAabbs.get(0).getCenter());
		}
		else if(renderObbs.size()>0){
			centerPosition.set(renderObbs.get(0).c);
		}
		else{
			transform.getTranslation(centerPosition);
		}
		return centerPosition;
	}
	/**
	 * Saves transform's translation, rotation and scale into cur_*, for initCurTransform to
	 * restore later.
	 */
	public void getCurTransformInf(){			 
       cur_translation=transform.getTranslation(cur_translation);
	   transform.getRotation(cur_rotate);
	   cur_scale = Math3d.getScale(transform, cur_scale);
		
	}
	public Shadow getShadow() {
		return shadow;
	}
	public Vector3 getTopPosition() {
		return topPosition;
	}

	public void initCurTransform(){
		q.idt();
		// Rebuilds transform from the saved parts; unlike initMatrix4, original is not applied
		// here.
		tempM.set(cur_translation, cur_rotate, cur_scale);
		transform.set(tempM);
		dir.set(originalDir).rot(transform).nor();
	}
	
	
	/**
	 * Matrix4 operations post-multiply, so a point p maps to T·R·S·(p + original). For example,
	 * scale 2 with original (0,1,0) moves the model 2 units along its rotated up axis.
	 */
	public void initMatrix4(){
		 q.idt();		 
		 tempM.idt();	
		tempM.translate(translation);	
		q.setEulerAngles(rotate.y, rotate.x, rotate.z);
		tempM.rotate(q);
		tempM.scale(scale.x, scale.y, scale.z);
		tempM.translate(original);
		
		transform.set(tempM);	
		
		// rot applies transform's upper 3x3, scale included, hence nor; with no rotation and
		// originalDir (0,0,1), dir stays (0,0,1).
		dir.set(originalDir).rot(transform).nor();
	}

	 public boolean isBreakDown() {
			return breakDown;
		}
	 
	 public void onBreakDown(World3d world,Army army,CollisionRecord collisionRecord ,float delta){
	    // Hands the collision record and delta to the world's default break-down handling.
	    world.defalutOnBreakDown(collisionRecord,delta);	
		 
	}
	 
	 public void printCurTransInf(){
		System.out.println("cur_t="+cur_translation+" cur_r="+cur_rotate+ " cur_s="+cur_scale);
	 }

	 /** Debug print of each node's id and local transform. */
	 public void printNodeInf(){
		for (int i = 0; i < nodes.size; i++) {
			Node node = nodes.get(i);
			System.out.println(node.id+": t="+node.translation+" r="+node.rotation+" s="+node.scale);
		}
	 }
	
	 public void removeAction () {
			action3d=null;
		}
	 
	 @Override
	  public void reset(){
		 clearActions();
		initMatrix4();
		if(shadow!=null){
			shadow.reset();
		}
		 
	 }

	public void setBreakDown(boolean breakDown) {
		this.breakDown = breakDown;
	}


	public void setMatrix4(Vector3 translation,Vector3 rotate,Vector3 scale,Vector3 originalDir){
		 this.scale.set(scale);
		 this.rotate.set(rotate);
		 this.translation.set(translation);	
		 this.originalDir.set(originalDir);
		 initMatrix4();
	}
	
	public void setShadow(Shadow shadow) {
		this.shadow = shadow;
	}

	public void update(float delta) {
		// The single action runs before the list each frame.
		if(action3d!=null){
			action3d.update(delta);
		}
		
		act(delta);
		
	}
	
	public void update_renderObb() {
		for (int i = 0; i < renderObbs.size(); i++) {
			
		
		renderObbs.get(i).update();
		}
		
	}

	/** Nodes hidden by setNodeVisible. Set here, as Enemy's constructor already hides its gear. */
	private final Array<Node> hiddenNodes = new Array<Node>();

	public void setNodeVisible(String nodeId, boolean visible) {
		Node node = getNode(nodeId);
		// Removing first keeps at most one entry per node; an id with no node adds nothing.
		hiddenNodes.removeValue(node, true);
		if(!visible && node != null) hiddenNodes.add(node);
	}

	@Override
	protected void getRenderables(Node node, Array<Renderable> renderables, Pool<Renderable> pool) {
		// A hidden node's parts are skipped, and since the base method is what descends into
		// children, its children are skipped too.
		if(!hiddenNodes.contains(node, true)) super.getRenderables(node, renderables, pool);
	}

	/**
	 * A copy of the skinning matrix of bone boneId in the skinned node (identity if the node has
	 * no such bone): it takes bind pose model points to the posed ones.
	 */
	public static Matrix4 getBoneTransforms(Node node, String boneId, Matrix4 out) {
		for (NodePart part : node.parts) {
			if(part.invBoneBindTransforms == null) continue;
			for (int i = 0; i < part.invBoneBindTransforms.size; i++) {
				// Key i of invBoneBindTransforms matches part.bones[i], so the same index picks
				// the posed matrix; the first part holding the bone wins.
				if(part.invBoneBindTransforms.keys[i].id.equals(boneId)) return out.set(part.bones[i]);
			}
		}
		return out.idt();
	}

	/** A mesh copy posed on the CPU, with its bind pose vertices. */
	static class CopyMesh {
		/**
		 * source is the model's mesh and mesh the private copy; bind keeps the unposed vertices,
		 * and posed the working ones uploaded to mesh.
		 */
		Mesh source, mesh;
		float[] bind, posed;
		short[] indices;
		/**
		 * Per vertex, the skin pass that last posed it.
		 */
		int[] posedPass;
		/**
		 * Counted in floats, not bytes.
		 */
		int vertexSize, positionOffset;
		/**
		 * One offset per BoneWeight attribute, each holding a bone index and then a weight.
		 */
		int[] weightOffsets;
		boolean changed;
	}

	/** This instance's mesh copies, by copy. */
	final ObjectMap<Mesh, CopyMesh> copyMeshes = new ObjectMap<Mesh, CopyMesh>();
	/**
	 * posedPass starts at 0, and updateVertex bumps this before the first skinning, so no vertex
	 * counts as posed at the start.
	 */
	int skinPass;

	private void copyMesh(Array<Node> nodes) {
		for (Node node : nodes) {
			for (NodePart part : node.parts) {
				if(part.bones == null) continue;
				CopyMesh copy = null;
				// Parts sharing one source mesh share one copy, so its vertices are posed and
				// uploaded once.
				for (CopyMesh c : copyMeshes.values()) if(c.source == part.meshPart.mesh) copy = c;
				if(copy == null) {
					copy = new CopyMesh();
					copy.source = part.meshPart.mesh;
					// A non-static mesh, as setVertices rewrites it on every pass.
					copy.mesh = copy.source.copy(false);
					// getVertexSize is in bytes: position 3, normal 3, uv 2 and two bone weights
					// of 2 floats each make 48 bytes, or 12 floats.
					copy.vertexSize = copy.mesh.getVertexSize() / 4;
					copy.bind = new float[copy.mesh.getNumVertices() * copy.vertexSize];
					copy.mesh.getVertices(copy.bind);
					copy.posed = copy.bind.clone();
					copy.posedPass = new int[copy.mesh.getNumVertices()];
					// Left null for a non-indexed mesh, which skinVertices then walks by vertex
					// number.
					if(copy.mesh.getNumIndices() > 0) copy.mesh.getIndices(copy.indices = new short[copy.mesh.getNumIndices()]);
					copy.positionOffset = copy.mesh.getVertexAttribute(Usage.Position).offset / 4;
					VertexAttributes attributes = copy.mesh.getVertexAttributes();
					int weights = 0;
					copy.weightOffsets = new int[attributes.size()];
					for (int i = 0; i < attributes.size(); i++) {
						if(attributes.get(i).usage == Usage.BoneWeight) copy.weightOffsets[weights++] = attributes.get(i).offset / 4;
					}
					// Trimmed to the count found, e.g. 2 for a mesh with two BoneWeight
					// attributes.
					copy.weightOffsets = Arrays.copyOf(copy.weightOffsets, weights);
					// Keyed by the copy, because after this the renderables carry the copy as
					// their mesh.
					copyMeshes.put(copy.mesh, copy);
				}
				part.meshPart.mesh = copy.mesh;
			}
			// Recursion reaches skinned parts in child nodes too.
			copyMesh(node.children);
		}
	}

	/**
	 * Poses the vertices of one skinned renderable into its mesh copy. isFirst starts a pass;
	 * isLast uploads the posed copies once, as all parts share their mesh's vertex buffer.
	 */
	public void updateVertex(Renderable renderable, boolean isFirst, boolean isLast) {
		if(isFirst) skinPass++;
		// A renderable whose mesh has no copy is skipped, but isLast still uploads the others.
		CopyMesh copy = copyMeshes.get(renderable.mesh);
		if(copy != null) {
			skinVertices(copy.bind, copy.posed, copy.vertexSize, copy.positionOffset, copy.weightOffsets, renderable.bones,
					copy.indices, renderable.meshPartOffset, renderable.meshPartSize, copy.posedPass, skinPass);
			copy.changed = true;
		}
		if(isLast) {
			for (CopyMesh c : copyMeshes.values()) {
				// changed is cleared on every copy so the next pass starts with nothing pending.
				if(c.changed) c.mesh.setVertices(c.posed);
				c.changed = false;
			}
		}
	}

	/**
	 * Poses the vertices used by indices [offset, offset+count) (or vertices from offset when
	 * indices is null): each position becomes the sum of weight times bones[index] applied to its
	 * bind position, over the (bone index, weight) pairs at weightOffsets. A vertex already marked
	 * with pass in posedPass is skipped, so a shared vertex is posed once.
	 */
	static void skinVertices(float[] bind, float[] posed, int vertexSize, int positionOffset, int[] weightOffsets, Matrix4[] bones,
			short[] indices, int offset, int count, int[] posedPass, int pass) {
		for (int i = offset; i < offset + count; i++) {
			// & 0xFFFF reads the short as unsigned, so indices 32768 to 65535 reach the right
			// vertex.
			int vertex = indices != null ? indices[i] & 0xFFFF : i;
			if(posedPass[vertex] == pass) continue;
			posedPass[vertex] = pass;
			int p = vertex * vertexSize + positionOffset;
			float x = bind[p], y = bind[p + 1], z = bind[p + 2];
			float px = 0, py = 0, pz = 0;
			for (int w : weightOffsets) {
				// The bone index sits at w and its weight at w+1; a zero weight skips the matrix
				// lookup.
				float weight = bind[vertex * vertexSize + w + 1];
				if(weight == 0) continue;
				float[] m = bones[(int) bind[vertex * vertexSize + w]].val;
				// Applies the bone's affine part to the bind point with w = 1. For example,
				// weights 0.75 on bone 2 and 0.25 on bone 5 give 0.75·B2·p + 0.25·B5·p. Only
				// positions change; other attributes keep their bind values in posed.
				px += weight * (m[Matrix4.M00] * x + m[Matrix4.M01] * y + m[Matrix4.M02] * z + m[Matrix4.M03]);
				py += weight * (m[Matrix4.M10] * x + m[Matrix4.M11] * y + m[Matrix4.M12] * z + m[Matrix4.M13]);
				pz += weight * (m[Matrix4.M20] * x + m[Matrix4.M21] * y + m[Matrix4.M22] * z + m[Matrix4.M23]);
			}
			posed[p] = px;
			posed[p + 1] = py;
			posed[p + 2] = pz;
		}
	}

	/** Frees this instance's mesh copies; a second call finds none. */
	public void disposeCopyMesh() {
		for (CopyMesh copy : copyMeshes.values()) copy.mesh.dispose();
		copyMeshes.clear();
	}

}
