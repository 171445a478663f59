/*
 * Keeps one process-wide instance that holds the engine, activity, camera and vertex buffer
 * manager and, in public fields, every texture region, font and sound that the scenes use.
 * GameActivity must call prepareManager and then loadResources before any scene is built, because
 * loading reads the engine's managers and the activity's assets. After that the scenes read the
 * fields directly. Each image is its own texture, loaded whole into one region, except sound.png,
 * which is split into two tiles; each font also gets a texture of its own.
 */
package hnam.fruits.manager;

import android.graphics.Color;
import android.graphics.Typeface;

import hnam.fruits.GameActivity;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ResourcesManager {

	/**
	 * Created with the class, so getInstance never returns null, but every field stays null until
	 * prepareManager and loadResources have run.
	 */
	private static final ResourcesManager INSTANCE = new ResourcesManager();

	/**
	 * Set by prepareManager; loadResources uses engine for its texture, font and sound managers
	 * and activity for its assets.
	 */
	public Engine engine;
	public GameActivity activity;
	public Camera camera;
	public VertexBufferObjectManager vbom;

	public ITextureRegion bg_region, frame_region, selected_region, next_region, cell_region, back_region;
	public ITextureRegion menu_bg_region, bt_region;
	/**
	 * One ball per colour; the colour is its index, 0–5.
	 */
	public ITextureRegion[] circle = new ITextureRegion[6];
	/**
	 * Two tiles: 0 sound off, 1 sound on.
	 */
	public TiledTextureRegion sound_region;

	public Font menuFont, menuBlurFont, menuSmallFont, menuBigFont;
	public Font gameFont, gameBestFont, gameNextLevelFont;

	/**
	 * Any holder can replace these after loading; GameTest swaps them for recording sounds.
	 */
	public Sound boom, move, fail;

	/**
	 * Only stores the references and loads nothing; a second call replaces them for any later
	 * loading.
	 */
	public static void prepareManager(Engine engine, GameActivity activity, Camera camera, VertexBufferObjectManager vbom) {
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
	}

	public static ResourcesManager getInstance() {
		return INSTANCE;
	}

	public void loadResources() throws IOException {
		bg_region = loadRegion("bg.png");
		frame_region = loadRegion("frame.png");
		selected_region = loadRegion("selected.png");
		next_region = loadRegion("next.png");
		cell_region = loadRegion("cell.png");
		back_region = loadRegion("back.png");
		menu_bg_region = loadRegion("menu_bg.png");
		bt_region = loadRegion("bt.png");
		// Loads circle0.png to circle5.png, one per colour index; the count comes from the array
		// length, 6.
		for (int i = 0; i < circle.length; i++) {
			circle[i] = loadRegion("circle" + i + ".png");
		}
		// Cut into 2 columns and 1 row, so tile 0 is the left half of the image and tile 1 the
		// right half.
		sound_region = TextureRegionFactory.extractTiledFromTexture(loadTexture("sound.png"), 2, 1);

		// Each call makes a separate 256 × 256 font texture with its own size and colour.
		menuFont = loadFont(60, Color.WHITE);
		// Continue with nothing saved: the same size, dimmed.
		menuBlurFont = loadFont(60, Color.argb(90, 255, 255, 255));
		menuSmallFont = loadFont(40, Color.WHITE);
		menuBigFont = loadFont(80, Color.YELLOW);
		gameFont = loadFont(30, Color.WHITE);
		gameBestFont = loadFont(40, Color.YELLOW);
		gameNextLevelFont = loadFont(70, Color.RED);

		// These calls need the SoundManager that setNeedsSound(true) in GameActivity gives the
		// engine.
		boom = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "boom.wav");
		move = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "move.wav");
		fail = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "fail.wav");
	}

	private AssetBitmapTexture loadTexture(String file) throws IOException {
		// The file is read from the app's assets; a missing file ends loadResources with the
		// declared IOException.
		AssetBitmapTexture texture = new AssetBitmapTexture(engine.getTextureManager(), activity.getAssets(), file);
		// Loaded through the engine's texture manager at once, so the region is ready before any
		// scene draws it.
		texture.load();
		return texture;
	}

	private ITextureRegion loadRegion(String file) throws IOException {
		// The region covers the whole texture.
		return TextureRegionFactory.extractFromTexture(loadTexture(file));
	}

	private Font loadFont(float size, int color) {
		// Uses the bold default typeface; the true argument turns antialiasing on.
		Font font = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 256, 256,
				Typeface.DEFAULT_BOLD, size, true, color);
		font.load();
		return font;
	}
}
