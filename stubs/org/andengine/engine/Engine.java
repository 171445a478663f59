// Stand-in for AndEngine (GLES2), not the engine: holds the scene and the managers, runs the update
// loop on the main Looper while started, and hands taps on its view to the scene as TouchEvents.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements Runnable, View.OnTouchListener {
	private static final long UPDATE_INTERVAL_MILLIS = 16;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Camera mCamera;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager;
	private Scene mScene;
	private long mLastUpdate;

	public Engine(EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
		mSoundManager = pEngineOptions.getAudioOptions().needsSound() ? new SoundManager() : null;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	/**
	 * Gives null without sound here; AndEngine's getter throws instead.
	 */
	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public void start() {
		mLastUpdate = SystemClock.uptimeMillis();
		mHandler.post(this);
	}

	public void stop() {
		mHandler.removeCallbacks(this);
	}

	/**
	 * Posts to the main Looper here; AndEngine queues the runnable for its own update thread.
	 */
	public void runOnUpdateThread(Runnable pRunnable) {
		mHandler.post(pRunnable);
	}

	@Override
	public void run() {
		long now = SystemClock.uptimeMillis();
		if (mScene != null) {
			mScene.onUpdate((now - mLastUpdate) / 1000f);
		}
		mLastUpdate = now;
		mHandler.postDelayed(this, UPDATE_INTERVAL_MILLIS);
	}

	@Override
	public boolean onTouch(View pView, MotionEvent pMotionEvent) {
		float x = pMotionEvent.getX() * mCamera.getWidth() / pView.getWidth();
		float y = pMotionEvent.getY() * mCamera.getHeight() / pView.getHeight();
		return mScene != null && mScene.onSceneTouchEvent(TouchEvent.obtain(x, y, pMotionEvent.getActionMasked()));
	}
}
