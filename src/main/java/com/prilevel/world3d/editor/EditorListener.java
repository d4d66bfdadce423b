/*
 * Declares callbacks for adding model and scene instances by path and for passing on transform
 * matrices.
 */
package com.prilevel.world3d.editor;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public interface EditorListener {

    void addModelInstance(String path);

    void uploadMatrix4();

    void handlePickMatrix4(Matrix4 m, Vector3 rotate);

	void addSceneInstance(String path);
}
