/*
 * Abstract base for the game's scenes. The constructor copies the engine, activity, buffer manager
 * and camera from the ResourcesManager singleton into fields and then calls createScene, so each
 * subclass builds its content during construction using those fields.
 */
package hnam.fruits.manager;

import android.app.Activity;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene{

	protected ResourcesManager resourcesManager;
	protected Engine engine;
	public Activity activity;
	protected VertexBufferObjectManager vbom;
	protected Camera camera;
	
	public BaseScene() {
		this.resourcesManager = ResourcesManager.getInstance();
		this.engine = resourcesManager.engine;
		this.activity = resourcesManager.activity;
		this.vbom = resourcesManager.vbom;
		this.camera = resourcesManager.camera;		
		
		// createScene runs inside the base constructor, before any subclass field initializers
		// execute, so it must not depend on instance fields assigned in subclass declarations.
		createScene();
	}
	
	public abstract void createScene();	
	public abstract void onBackKeyPressed();	
	public abstract SceneManager.SceneType getSceneType();	
	public abstract void disposeScene();
}
