/*
 * Tracks which scene is current and swaps scenes on the engine. The menu is created once for the
 * activity to show. After that, loadGameScene and loadMenuScene change the engine's scene and
 * currentScene together.
 */
package hnam.fruits.manager;

import hnam.fruits.scene.GameScene;
import hnam.fruits.scene.MainMenuScene;

import org.andengine.engine.Engine;

public class SceneManager {

	private static final SceneManager INSTANCE = new SceneManager();

	/**
	 * The scene shown now; the back key goes to it.
	 */
	private BaseScene currentScene;

	public enum SceneType {
		SCENE_MENU, SCENE_GAME
	}

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	/**
	 * The first scene; the activity hands it to the engine.
	 */
	public BaseScene createMenuScene() {
		// Sets currentScene without touching the engine; the activity's onCreateScene returns this
		// scene to the engine.
		currentScene = new MainMenuScene();
		return currentScene;
	}

	public void loadGameScene(Engine mEngine) {
		// The menu that was showing is not disposed here, unlike the scene passed to
		// loadMenuScene.
		setScene(mEngine, new GameScene());
	}

	/**
	 * A new menu is built each time, so that it reads the best score and the saved game afresh.
	 */
	public void loadMenuScene(Engine mEngine, BaseScene scene) {
		// The old scene is disposed before the new menu is built and shown.
		scene.disposeScene();
		setScene(mEngine, new MainMenuScene());
	}

	private void setScene(Engine mEngine, BaseScene scene) {
		// Both must change together, or the back key would go to a scene that is no longer shown.
		currentScene = scene;
		mEngine.setScene(scene);
	}
}
