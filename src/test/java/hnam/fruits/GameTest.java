/*
 * Plays the game end to end under Robolectric. Each test seeds the preferences, starts
 * GameActivity through start(), which swaps the three sounds for recorders, and then taps menu
 * items, board cells and the speaker as TouchEvents in scene coordinates, advancing the main
 * looper to run animation frames. The assertions read the engine's current scene, GameScene's
 * static board, balls and texts, and the stored preferences. continueWith writes a saved board
 * string and presses CONTINUE, so a test can start from any layout. Before each test,
 * forgetEarlierTests clears the preferences singleton.
 */
package hnam.fruits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;

import hnam.fruits.common.SharedPreferencesManager;
import hnam.fruits.entity.Ball;
import hnam.fruits.manager.ResourcesManager;
import hnam.fruits.manager.SceneManager;
import hnam.fruits.scene.GameScene;
import hnam.fruits.scene.MainMenuScene;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.TextMenuItem;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The jobs of the game, played from GameActivity: taps are TouchEvents at scene points, and the
 * main looper is advanced for the engine's update loop.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Top-left corner of the 8 × 8 board in scene units. With 60 units per cell the board spans
	 * 480 × 480 and ends at y = 732.
	 */
	private static final float BOARD_X = 10, BOARD_Y = 252;

	/**
	 * The same preferences file the game uses; tests seed it before start() and read it
	 * afterwards.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("fruit_lines_preferences", Context.MODE_PRIVATE);
	/**
	 * The names of the sounds played, in order, as the recorders from start() add them.
	 */
	private final List<String> played = new ArrayList<>();
	private GameActivity activity;

	@Before
	public void forgetEarlierTests() throws Exception {
		// The singleton keeps the first context it is given, which is an earlier test's.
		Field instance = SharedPreferencesManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private void start() {
		// setup() takes the activity through create, start and resume, so its engine and menu
		// scene can be read as soon as it returns.
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		ResourcesManager resources = ResourcesManager.getInstance();
		// Replaced only after loadResources has run, so every later play() is recorded instead of
		// reaching a SoundPool.
		resources.boom = recorder("boom");
		resources.move = recorder("move");
		resources.fail = recorder("fail");
	}

	private Sound recorder(final String name) {
		// The null manager is never read, since play() is overridden.
		return new Sound(null, 0) {
			@Override
			public void play() {
				played.add(name);
			}
		};
	}

	/** Starts the game on a saved board given as cells and their codes, e.g. 12, "31". */
	private void continueWith(int score, Object... cells) {
		// 64 cells of two characters, with "**" for an empty cell. As the tests use it, the first
		// digit is the colour and the second is 1 for a full ball or 0 for a small one.
		StringBuilder board = new StringBuilder("**".repeat(64));
		for (int i = 0; i < cells.length; i += 2) {
			int cell = (Integer) cells[i];
			// Cell n takes characters 2n and 2n + 1; for example, cell 12 replaces positions 24
			// and 25.
			board.replace(2 * cell, 2 * cell + 2, (String) cells[i + 1]);
		}
		// commit() writes synchronously, so the save is on disk before the activity reads it.
		prefs.edit().putString("gameSavedBoard", board.toString()).putInt("gameSavedScore", score).commit();
		start();
		// Going through CONTINUE makes the game load the board just written.
		tapMenu("CONTINUE");
	}

	private Scene scene() {
		return activity.getEngine().getScene();
	}

	private void tap(float x, float y) {
		// A tap is a single ACTION_UP at scene coordinates, with no ACTION_DOWN before it.
		scene().onSceneTouchEvent(TouchEvent.obtain(x, y, TouchEvent.ACTION_UP));
	}

	private void tap(IEntity entity) {
		// origin holds minus the entity's scene position, so subtracting it adds that position
		// back and the tap lands on the centre. For example, an entity at (100, 50) of size 40 ×
		// 20 is tapped at (120, 60).
		float[] origin = ((Entity) entity).convertSceneToLocalCoordinates(0, 0);
		tap(entity.getWidth() / 2 - origin[0], entity.getHeight() / 2 - origin[1]);
	}

	private void tapCell(int cell) {
		// Centre of the cell at column cell % 8 and row cell / 8. For example, cell 12 is column
		// 4, row 1, and is tapped at (280, 342).
		tap(BOARD_X + 60 * (cell % 8) + 30, BOARD_Y + 60 * (cell / 8) + 30);
	}

	private void tapMenu(String text) {
		// The tap goes to the item's parent, the decorator in which menuItem found it.
		tap(menuItem(text).getParent());
	}

	/** The back key on a game; on the menu it would end the test JVM. */
	private void pressBack() {
		assertTrue(scene() instanceof GameScene);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private void runFrames(int frames) {
		for (int i = 0; i < frames; i++) {
			// 16 ms matches the engine's update interval, so each step runs about one update.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	private TextMenuItem menuItem(String text) {
		// Each decorator in the menu's child scene holds its TextMenuItem at index 0.
		for (IEntity decorator : children(scene().getChildScene())) {
			TextMenuItem item = (TextMenuItem) ((Entity) decorator).getChildByIndex(0);
			if (item.getText().equals(text)) {
				return item;
			}
		}
		throw new AssertionError("No menu item " + text);
	}

	private static List<IEntity> children(IEntity entity) {
		List<IEntity> children = new ArrayList<>();
		for (int i = 0; i < ((Entity) entity).getChildCount(); i++) {
			children.add(((Entity) entity).getChildByIndex(i));
		}
		return children;
	}

	private List<String> texts() {
		List<String> texts = new ArrayList<>();
		for (IEntity child : children(scene())) {
			// Only direct Text children of the scene are listed, in attach order.
			if (child instanceof Text) {
				texts.add(((Text) child).getText().toString());
			}
		}
		return texts;
	}

	private TiledSprite speaker() {
		for (IEntity child : children(scene())) {
			// The first TiledSprite among the scene's children is taken to be the sound switch.
			if (child instanceof TiledSprite) {
				return (TiledSprite) child;
			}
		}
		throw new AssertionError("No speaker");
	}

	/** The balls of the "Next" block, which is 120 × 40. */
	private List<IEntity> preview() {
		for (IEntity child : children(scene())) {
			// Found by size alone, so the first 120 × 40 child is the one used.
			if (child.getWidth() == 120 && child.getHeight() == 40) {
				return children(child);
			}
		}
		throw new AssertionError("No preview");
	}

	private Ball ball(int cell) {
		// contain is an index into arrBall, or negative for an empty cell.
		int index = GameScene.arrCell.get(cell).contain;
		return index < 0 ? null : GameScene.arrBall.get(index);
	}

	/** The cell whose centre the ball stands on, or -1 between cells. */
	private static int cellOf(Ball ball) {
		// A ball at a cell centre has x = 2.5 + 60 × column exactly. For example, x = 122.5 gives
		// column 2, while x = 130 gives 2.125 and so -1.
		float col = (ball.getX() - 2.5f) / 60, row = (ball.getY() - 2.5f) / 60;
		return col == (int) col && row == (int) row ? (int) row * 8 + (int) col : -1;
	}

	private int countBalls(boolean fullsize) {
		int count = 0;
		for (int cell = 0; cell < 64; cell++) {
			count += ball(cell) != null && ball(cell).fullsize == fullsize ? 1 : 0;
		}
		return count;
	}

	@Test
	public void startShowsTheMenuWithTheBestScore() {
		prefs.edit().putInt("score_max", 42).commit();
		start();

		assertTrue(scene() instanceof MainMenuScene);
		assertSame(scene(), SceneManager.getInstance().getCurrentScene());
		// The menu texts are the label "BEST" followed by the stored best score.
		assertEquals(List.of("BEST", "42"), texts());
		ResourcesManager resources = ResourcesManager.getInstance();
		for (String item : new String[] { "NEW", "MORE", "QUIT" }) {
			assertSame(resources.menuFont, menuItem(item).getFont());
		}
		// With nothing saved, CONTINUE is drawn in the dimmed font.
		assertSame(resources.menuBlurFont, menuItem("CONTINUE").getFont());
	}

	@Test
	public void newGameClearsTheSaveAndDealsSixBallsAndThreeSmall() {
		prefs.edit().putInt("score_max", 7).putString("gameSavedBoard", "01".repeat(64)).commit();
		start();
		tapMenu("NEW");

		assertTrue(scene() instanceof GameScene);
		// NEW stores an empty string under gameSavedBoard rather than removing the key.
		assertEquals("", prefs.getString("gameSavedBoard", null));
		assertEquals("0", GameScene.tvScore.getText());
		assertEquals("7", GameScene.tvBest.getText());
		assertTrue(texts().contains("Next"));
		assertEquals(64, GameScene.arrCell.size());
		// Six full balls and three small ones, matching the three balls in the preview.
		assertEquals(6, countBalls(true));
		assertEquals(3, countBalls(false));
		assertEquals(3, preview().size());
	}

	@Test
	public void tapsSelectDeselectAndMoveTheSelection() {
		// Cells 0 and 9 hold full balls, and cell 20 holds a small one.
		continueWith(0, 0, "01", 9, "11", 20, "20");
		Ball first = ball(0), second = ball(9);

		// With nothing selected, tapping a small ball or an empty cell selects nothing and adds no
		// ball.
		tapCell(20);
		tapCell(30);
		assertEquals(-1, GameScene.ballClicked);
		assertEquals(3, GameScene.arrBall.size());

		tapCell(0);
		assertSame(first, GameScene.selected.getParent());
		tapCell(0);
		assertNull(GameScene.selected.getParent());
		assertEquals(-1, GameScene.ballClicked);

		// Tapping a second ball while one is selected moves the highlight to it, not the first
		// ball.
		tapCell(0);
		tapCell(9);
		assertSame(second, GameScene.selected.getParent());
		assertFalse(first.isClicked);
		assertEquals(second.index, GameScene.ballClicked);
	}

	@Test
	public void moveGoesStepByStepAlongTheShortestFreePathThenSpawns() {
		// The full ball at 1 blocks the straight way; the small one at 9 does not.
		continueWith(0, 0, "01", 1, "11", 9, "20");
		Ball moving = ball(0), small = ball(9);
		// The preview is empty in a continued game until the first move deals new balls.
		assertEquals(0, preview().size());

		tapCell(0);
		tapCell(2);
		List<Integer> path = new ArrayList<>(List.of(0));
		// The test samples twenty frames and records a cell only when the ball stands exactly on a
		// centre that differs from the last recorded cell, so each cell is listed once.
		for (int frame = 0; frame < 20; frame++) {
			runFrames(1);
			int cell = cellOf(moving);
			if (cell >= 0 && cell != path.get(path.size() - 1)) {
				path.add(cell);
			}
		}

		// Down to 8, across 9 and 10 over the small ball, then up to 2: four steps around the
		// blocked cell 1.
		assertEquals(List.of(0, 8, 9, 10, 2), path);
		assertSame(moving, ball(2));
		assertEquals(List.of("move"), played);
		// After the move the small ball at 9 has grown, and three new small balls have been dealt.
		assertTrue(small.fullsize);
		assertEquals(3, countBalls(false));
		assertEquals(3, preview().size());
	}

	@Test
	public void unreachableCellFailsAndPutsTheSmallBallBack() {
		// The ball at 7 is walled in by 6 and 15; 8 follows 7 in the array but not on the board.
		continueWith(0, 6, "01", 7, "11", 15, "21", 8, "30");
		Ball walledIn = ball(7), small = ball(8);

		tapCell(7);
		tapCell(8);
		runFrames(10);

		// The failed move plays "fail", leaves both balls where they were, deals nothing and
		// clears the selection.
		assertEquals(List.of("fail"), played);
		assertSame(walledIn, ball(7));
		assertSame(small, ball(8));
		assertEquals(1, countBalls(false));
		assertEquals(4, GameScene.arrBall.size());
		assertEquals(-1, GameScene.ballClicked);
	}

	@Test
	public void fiveInARowClearAndScoreAndTheBestFollows() {
		prefs.edit().putInt("score_max", 3).commit();
		// Colour 2 fills cells 0 to 3 and 12, so moving 12 to 4 completes five in row 0. Cell 4
		// holds a small ball of colour 5.
		continueWith(0, 0, "21", 1, "21", 2, "21", 3, "21", 12, "21", 4, "50", 40, "11");
		Ball small = ball(4);

		tapCell(12);
		tapCell(4);

		// The line clears without any frame being run and scores one point per ball. The small
		// ball at 4 is still there, and the best follows the score from 3 to 5.
		assertEquals(List.of("boom"), played);
		for (int cell = 0; cell < 4; cell++) {
			assertNull(ball(cell));
		}
		assertSame(small, ball(4));
		assertEquals(7, GameScene.arrBall.size());
		assertEquals("5", GameScene.tvScore.getText());
		assertEquals("5", GameScene.tvBest.getText());
	}

	@Test
	public void linesClearInColumnsAndBothDiagonalsButNotThroughSmallBalls() {
		// Six in a column score 6 × 2.
		continueWith(0, 3, "11", 11, "11", 19, "11", 27, "11", 35, "11", 43, "11");
		// checkBoom is called directly on one ball of the line, here the middle of the column.
		assertTrue(ball(19).checkBoom());
		assertEquals(12, GameScene.scoreNow);
		assertEquals(0, countBalls(true));

		// Main diagonal, step 9: cells 0, 9, 18, 27 and 36.
		continueWith(0, 0, "11", 9, "11", 18, "11", 27, "11", 36, "11");
		assertTrue(ball(18).checkBoom());
		// The score starts again from the saved 0 on each continue, so five balls give 5.
		assertEquals(5, GameScene.scoreNow);

		// Anti-diagonal, step 7: cells 4, 11, 18, 25 and 32.
		continueWith(0, 4, "11", 11, "11", 18, "11", 25, "11", 32, "11");
		assertTrue(ball(18).checkBoom());
		assertEquals(0, countBalls(true));

		// The same diagonal with a small ball at 32 leaves four full balls, so nothing clears.
		continueWith(0, 4, "11", 11, "11", 18, "11", 25, "11", 32, "10");
		assertFalse(ball(18).checkBoom());
		assertEquals(4, countBalls(true));
	}

	@Test
	public void noFreeCellEndsTheGameAndLeavingSavesNothing() {
		prefs.edit().putInt("score_max", 50).commit();
		// No two neighbours share a colour; only 62 and 63 are free.
		Object[] cells = new Object[2 * 62];
		for (int cell = 0; cell < 62; cell++) {
			cells[2 * cell] = cell;
			// The colour is (2 × row + column) mod 6. Neighbours differ by 1 across a row, by 2
			// down a column and by 3 or 1 on the diagonals, so no two neighbours match.
			cells[2 * cell + 1] = (cell / 8 * 2 + cell % 8) % 6 + "1";
		}
		continueWith(0, cells);
		String saved = prefs.getString("gameSavedBoard", null);

		tapCell(61);
		tapCell(62);
		assertTrue(texts().contains("Game Over"));

		pressBack();
		// After game over, back keeps the save from before the move and the best at 50.
		assertEquals(saved, prefs.getString("gameSavedBoard", null));
		assertEquals(50, prefs.getInt("score_max", 0));
	}

	@Test
	public void soundSwitchSilencesAndIsRestored() {
		continueWith(0, 0, "01");
		TiledSprite speaker = speaker();
		// Tile 1, sound on, while nothing is stored under "sound".
		assertEquals(1, speaker.getCurrentTileIndex());

		tap(speaker);
		// Switching off stores 0, and the move that follows plays nothing.
		assertEquals(0, prefs.getInt("sound", -1));
		tapCell(0);
		tapCell(1);
		assertEquals(List.of(), played);

		pressBack();
		// Back saves the game, so CONTINUE works on the new menu and the speaker comes back
		// switched off.
		tapMenu("CONTINUE");
		speaker = speaker();
		assertEquals(0, speaker.getCurrentTileIndex());
		tap(speaker);
		assertEquals(1, prefs.getInt("sound", -1));
		tapCell(1);
		tapCell(2);
		assertEquals(List.of("move"), played);
	}

	@Test
	public void backKeyLeavesTheGameThroughTheAdAndSavesForTheNewMenu() {
		continueWith(0, 0, "21", 1, "21", 2, "21", 3, "21", 12, "21", 40, "10");
		Scene game = scene();
		tapCell(12);
		tapCell(4);

		pressBack();

		// InterstitialAd logs one line under its tag per show(), so one log line means exactly one
		// ad was shown on leaving.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		assertEquals(5, prefs.getInt("score_max", 0));
		assertEquals(5, prefs.getInt("gameSavedScore", 0));
		// Only the small ball at 40 remains after the line cleared: 40 empty cells, then "10",
		// then 23 empty cells.
		assertEquals("**".repeat(40) + "10" + "**".repeat(23), prefs.getString("gameSavedBoard", null));
		assertTrue(game.isDisposed());
		assertTrue(scene() instanceof MainMenuScene);
		assertSame(scene(), SceneManager.getInstance().getCurrentScene());
		assertEquals(List.of("BEST", "5"), texts());
		// With a save present, CONTINUE uses the bright menu font.
		assertSame(ResourcesManager.getInstance().menuFont, menuItem("CONTINUE").getFont());
	}

	@Test
	public void continueRestoresEachBallAndTheScoreAndIsDeadWithoutASave() {
		start();
		Scene menu = scene();
		tapMenu("CONTINUE");
		// Without a save, CONTINUE does nothing and the same menu scene stays.
		assertSame(menu, scene());

		continueWith(12, 5, "31", 40, "20");
		assertEquals(3, ball(5).color);
		assertTrue(ball(5).fullsize);
		assertEquals(2, ball(40).color);
		assertFalse(ball(40).fullsize);
		assertEquals(2, countBalls(true) + countBalls(false));
		assertEquals("12", GameScene.tvScore.getText());
	}

	@Test
	public void moreOpensTheMarketSearch() {
		start();
		tapMenu("MORE");

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:Sample+Studio", intent.getDataString());

		// With no app for market: the tap must not crash the game.
		shadowOf(activity.getApplication()).checkActivities(true);
		tapMenu("MORE");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void quitAndTheBackKeyOnTheMenuEndTheProcess() {
		start();
		SecurityManager before = System.getSecurityManager();
		// checkPermission is left empty so that only exit is refused; System.exit then throws with
		// its status, as in "exit 0".
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			assertEquals("exit 0", assertThrows(SecurityException.class, () -> tapMenu("QUIT")).getMessage());
			assertEquals("exit 0", assertThrows(SecurityException.class,
					() -> activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))).getMessage());
		} finally {
			// Restored in finally so that a failed assertion does not leave exits blocked for
			// other tests.
			System.setSecurityManager(before);
		}
	}
}
