/*
 * Boots a portrait AndEngine game on a 500 × 800 camera with sound, then hands control to the
 * managers. AndEngine calls onCreateEngineOptions, onCreateResources and onCreateScene in that
 * order, so the camera made in the first already exists when ResourcesManager is prepared and
 * loaded, and the menu from SceneManager becomes the first scene. The back key always goes to
 * SceneManager's current scene. An interstitial ad is requested in onCreate and shown by
 * showInterstitial, which requests the next one after each show.
 */
package hnam.fruits;

import android.os.Bundle;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import hnam.fruits.manager.ResourcesManager;
import hnam.fruits.manager.SceneManager;

import java.io.IOException;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class GameActivity extends SimpleBaseGameActivity {

	/**
	 * Every scene lays itself out on a width of 500; the board ends at y = 732.
	 */
	public static final int CAMERA_WIDTH = 500;
	/**
	 * With the width this fixes the 5:8 ratio that RatioResolutionPolicy keeps on any screen.
	 */
	public static final int CAMERA_HEIGHT = 800;
	/**
	 * The Mobile Ads SDK's sample interstitial unit.
	 */
	private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

	private Camera camera;
	/**
	 * Created in onCreate, so showInterstitial must not be called before the activity is created.
	 */
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(AD_UNIT_ID);
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Kept in a field because onCreateResources, which runs after this, passes it on to
		// ResourcesManager.
		camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
		// Without this the engine has no sound manager, and creating the sounds in
		// ResourcesManager.loadResources would fail.
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	@Override
	protected void onCreateResources() throws IOException {
		// prepareManager must come first, because loadResources reads the engine and the activity
		// from the singleton.
		ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
		ResourcesManager.getInstance().loadResources();
	}

	@Override
	protected Scene onCreateScene() {
		// createMenuScene also records the menu as current, so the back key reaches it from the
		// first frame.
		return SceneManager.getInstance().createMenuScene();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
			// Returning true keeps the system from finishing the activity; the scene decides what
			// back does.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows the loaded ad, then asks for the next one.
	 */
	public void showInterstitial() {
		// If no ad has finished loading, nothing is shown and no new request is made, so the
		// request already made stands.
		if (interstitial.isLoaded()) {
			interstitial.show();
			// Requests the next ad at once so that one can be ready for the following call.
			interstitial.loadAd(new AdRequest.Builder().build());
		}
	}
}
