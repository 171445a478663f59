/*
 * Runs the play screen of a color-dots game: an 8 by 8 grid of cells holding small balls, which
 * later grow, and full-size balls, which the player moves. createScene builds the header, the
 * sound and back buttons and the board. It then either rebuilds the balls from the saved board
 * string or starts fresh with three rounds of spawning. Board touches select or move balls. After
 * a plain move, createThreeNextBall grows the last three small balls and spawns three more, ending
 * the game when no free cell is found. Board state, score and selection are static, so each new
 * scene overwrites them.
 */
package hnam.fruits.scene;

import hnam.fruits.GameActivity;
import hnam.fruits.common.SharedPreferencesManager;
import hnam.fruits.entity.Ball;
import hnam.fruits.entity.Cell;
import hnam.fruits.entity.Rand;
import hnam.fruits.manager.BaseScene;
import hnam.fruits.manager.GameSavedManager;
import hnam.fruits.manager.SValue;
import hnam.fruits.manager.SceneManager;
import hnam.fruits.manager.ScoreManager;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class GameScene extends BaseScene {

	/**
	 * arrBall index of the selected ball, or -1 for none; the board handler moves this ball and
	 * then resets the value to -1.
	 */
	public static int ballClicked = -1;
	/**
	 * One Cell per board position, row by row, so a cell's index is row * NumColCell + column.
	 */
	public static ArrayList<Cell> arrCell;
	public static ArrayList<Ball> arrBall;
	private Sprite board;
	public static int scoreNow = 0, scoreMax;
	public static Sprite selected;
	public static Text tvBest, tvScore, tvTvBest, tvTvScore, tvTitle;
	private Sprite nextBlock;
	private Sprite[] nextBall;
	/**
	 * Codes passed to playSound to pick the effect.
	 */
	final public int SOUND_BOOM = 1, SOUND_MOVE = 2, SOUND_FAIL = 3;
	/**
	 * 1 plays sounds and 0 mutes them; it starts from the stored "sound" value and is flipped
	 * together with the toggle's tile index.
	 */
	public int SOUND_MODE;
	public boolean isGameOver;

	@Override
	public void createScene() {
		createBackground();
		createMenuChildScene();
		
		isGameOver = false;
		
		arrCell = new ArrayList<Cell>();
		arrBall = new ArrayList<Ball>();
		// Preview sprites for the three colors spawned most recently, drawn inside nextBlock.
		nextBall = new Sprite[3];
		ballClicked = -1;
		for (int i = 0; i < SValue.NumCell; i++) {
			Cell cell = new Cell(i);
			arrCell.add(cell);
		}
		
		// The board is placed under nextBlock, so createBackground must have run first.
		createBoard();
		
		boolean isLoadGame = GameSavedManager.isLoadGame(activity);
		if(isLoadGame){
			String strBoard = GameSavedManager.getGameSavedBoard(activity);
			// Full-size balls are recreated in this pass and small ones in the next, so every full
			// ball exists before any small one is added.
			for(int i = 0; i < SValue.NumCell; i++){				
				// Cell i occupies characters 2i and 2i+1; for example, cell 5 reads substring(10,
				// 12).
				String atPos = strBoard.substring(i * 2, i * 2 + 2);				
				if(atPos.charAt(0) != '*'){
					// The first character is parsed as a digit and used directly as an index into
					// circle.
					int color = Integer.parseInt(atPos.substring(0, 1));
					if(atPos.charAt(1) == '1'){
						new Ball(i, true, color, resourcesManager.circle[color], vbom, board);
					}
				}
			}
			for(int i = 0; i < SValue.NumCell; i++){				
				String atPos = strBoard.substring(i * 2, i * 2 + 2);				
				if(atPos.charAt(0) != '*'){
					int color = Integer.parseInt(atPos.substring(0, 1));
					if(atPos.charAt(1) == '0'){
						new Ball(i, false, color, resourcesManager.circle[color], vbom, board);
					}
				}
			}
			scoreNow = GameSavedManager.getGameSavedScore(activity);
			tvScore.setText(String.valueOf(scoreNow));
			tvScore.setX(10 + (180 - tvScore.getWidth()) / 2);
			// Returning here skips clearSaved and the spawning below, so a loaded game keeps
			// exactly the saved board.
			return;
		}
		
		// A new game resets the stored board and score before spawning.
		GameSavedManager.clearSaved(activity);
		// Each call grows the last three balls in arrBall before adding three small ones. Three
		// calls therefore leave the earlier rounds full-size and the last three small.
		createThreeNextBall();
		createThreeNextBall();
		createThreeNextBall();
	}

	@Override
	public void onBackKeyPressed() {
		// The interstitial is posted to the UI thread; saving and the switch to the menu continue
		// without waiting for it.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				((GameActivity) activity).showInterstitial();
			}
		});
		// The best score reached in play is persisted here. setScoreMax ignores it when it is not
		// higher than the stored value.
		ScoreManager.setScoreMax(activity, scoreMax);
		// saveGame does nothing after a game over, so a finished board is not offered for
		// continuing.
		saveGame();
		SceneManager.getInstance().loadMenuScene(engine, this);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_GAME;
	}

	@Override
	public void disposeScene() {
		this.dispose();
		this.detachSelf();
	}

	private void createBackground() {		
		// Both the score labels and the game state start from these values; a loaded game
		// overwrites scoreNow later in createScene.
		scoreNow = 0;
		scoreMax = ScoreManager.getScoreMax(activity);		
		
		Sprite bg = new Sprite(0, 0, resourcesManager.bg_region, vbom);
		bg.setSize(GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT);
		this.attachChild(bg);

		Sprite next_bg = new Sprite(0, 0, resourcesManager.frame_region, vbom);
		next_bg.setSize(280, 235);
		// Centers the frame horizontally: x = (screen width - 280) / 2.
		next_bg.setPosition((GameActivity.CAMERA_WIDTH - next_bg.getWidth()) / 2, 0);
		this.attachChild(next_bg);

		Sprite score_bg = new Sprite(0, 0, resourcesManager.frame_region, vbom);
		score_bg.setSize(180, 151);
		// The y of -50 pushes the top of the frame above the screen edge.
		score_bg.setPosition(10, -50);
		this.attachChild(score_bg);

		Sprite best_bg = new Sprite(0, 0, resourcesManager.frame_region, vbom);
		best_bg.setSize(180, 151);
		best_bg.setPosition(300, -50);
		this.attachChild(best_bg);

		selected = new Sprite(0, 0, resourcesManager.selected_region, vbom);

		Text tvNext = new Text(0, 0, resourcesManager.gameBestFont, "Next", vbom);
		tvNext.setPosition((GameActivity.CAMERA_WIDTH - tvNext.getWidth()) / 2, 132);
		this.attachChild(tvNext);

		nextBlock = new Sprite(0, 0, resourcesManager.next_region, vbom);
		nextBlock.setSize(120, 40);
		nextBlock.setAlpha(0.5f);
		nextBlock.setPosition((GameActivity.CAMERA_WIDTH - nextBlock.getWidth()) / 2,
				tvNext.getY() + 50);
		this.attachChild(nextBlock);

		scoreMax = ScoreManager.getScoreMax(activity);
		tvTvBest = new Text(0, 0, resourcesManager.gameFont, "Best", vbom);
		tvTvBest.setPosition(300 + (180 - tvTvBest.getWidth()) / 2, 32);
		this.attachChild(tvTvBest);

		tvTvScore = new Text(0, 0, resourcesManager.gameFont, "Score", vbom);
		tvTvScore.setPosition(10 + (180 - tvTvScore.getWidth()) / 2, 32);
		this.attachChild(tvTvScore);

		tvBest = new Text(0, 0, resourcesManager.gameBestFont,
				String.valueOf(scoreMax), 15, vbom);
		tvBest.setPosition(300 + (180 - tvBest.getWidth()) / 2,
				tvTvBest.getY() + 35);
		this.attachChild(tvBest);

		tvScore = new Text(0, 0, resourcesManager.gameBestFont,
				String.valueOf(scoreNow), 15, vbom);
		tvScore.setPosition(10 + (180 - tvScore.getWidth()) / 2,
				tvTvScore.getY() + 35);
		this.attachChild(tvScore);

	}

	private void createMenuChildScene() {
		tvTitle = new Text(0, 0, resourcesManager.gameBestFont,
				"Color Dots", 15, vbom);
		tvTitle.setPosition((GameActivity.CAMERA_WIDTH - tvTitle.getWidth()) / 2, 10);
		Sprite back = new Sprite(0, 0, resourcesManager.back_region, vbom) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {				
				if (pSceneTouchEvent.isActionUp()) {
					onBackKeyPressed();					
				}
				return true;
			}
		};
		back.setPosition(10, tvTitle.getY() + (tvTitle.getHeight() - back.getHeight()) / 2);
		
		final SharedPreferencesManager sharedPre = SharedPreferencesManager.getInstance(activity);
		TiledSprite sound = new TiledSprite(0, 0, resourcesManager.sound_region, vbom) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {				
				if (pSceneTouchEvent.isActionUp()) {	
					// Tiles 0 and 1 swap on each release, and SOUND_MODE flips with them, so both
					// stay equal to the stored value.
					setCurrentTileIndex(1 - getCurrentTileIndex());
					SOUND_MODE = 1 - SOUND_MODE;
					sharedPre.putIntValue("sound", getCurrentTileIndex());
				}
				return true;
			}
		};
		// A default of 1 means sound is on when nothing has been stored yet.
		SOUND_MODE = sharedPre.getIntValue("sound", 1);
		sound.setCurrentTileIndex(SOUND_MODE);
		sound.setPosition(490 - sound.getWidth(), 10);
		this.attachChild(sound);
		this.registerTouchArea(back);
		this.registerTouchArea(sound);
	}

	public boolean createThreeNextBall() {
		
		// grow the last three added balls to full size
		for(int i = arrBall.size() - 1; i >= arrBall.size() - 3 && i >= 0; i--){
			arrBall.get(i).setFullSize(true);
			// The boom sound plays only for grown balls whose checkBoom returns true.
			if(arrBall.get(i).checkBoom()){
				playSound(SOUND_BOOM);
			}
		}
		for (int i = 0; i < 3; i++) {
			int position = Rand.randInBoard();
			// -1 means no cell was found, so the game ends; the result is true only if at least
			// one ball was placed in this round.
			if (position == -1){
				gameOver();
				return (i > 0);
			}

			// The same color, from 0 to 5, is used for the preview sprite and the new ball, so the
			// preview matches.
			int color = new Random().nextInt(6);
			// On the first call nextBall[i] is still null; afterwards this removes the previous
			// preview before it is replaced.
			nextBlock.detachChild(nextBall[i]);			
			nextBall[i] = new Sprite(0, 0, resourcesManager.circle[color], vbom);
			nextBall[i].setSize(30, 30);
			// Each preview is centered in its third of nextBlock. With width 120 and size 30, x =
			// i * 40 + 5, giving 5, 45 and 85; y = (40 - 30) / 2 = 5, because the balls are
			// square.
			nextBall[i].setPosition(i * nextBlock.getWidth() / 3 + (nextBlock.getWidth() / 3 - nextBall[i].getWidth()) / 2, 
					(nextBlock.getHeight() - nextBall[i].getWidth()) / 2);
			nextBlock.attachChild(nextBall[i]);

			// create ball
			new Ball(position, false, color, 
					resourcesManager.circle[color], vbom, board);
		}
		return true;
	}

	public void playSound(int sound) {
		 // When muted, every sound code is ignored.
		 if (SOUND_MODE == 0) return;
		switch (sound) {
		case SOUND_BOOM:
			this.resourcesManager.boom.play();
			break;
		case SOUND_MOVE:
			this.resourcesManager.move.play();
			break;
		case SOUND_FAIL:
			this.resourcesManager.fail.play();
			break;
		default:
			break;
		}
	}

	private void createBoard() {
		board = new Sprite(0, 0, resourcesManager.cell_region, vbom) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					// Converts the touch to a cell index. row = (y - board y) / 60 and column = (x
					// - board x) / 60, each truncated; for example, 130 px down and 70 px across
					// gives row 2, column 1, index 17.
					int index = (int) ((pSceneTouchEvent.getY() - board
							.getY()) / SValue.SizeCell)
							* SValue.NumColCell
							+ (int) ((pSceneTouchEvent.getX() - board.getX()) / SValue.SizeCell);
					Cell cellClick = arrCell.get(index);
					// A tap on a full-size ball goes to that ball and nothing is moved.
					if (cellClick.contain >= 0
							&& arrBall.get(cellClick.contain).fullsize) {						
						arrBall.get(cellClick.contain).onClick();
						return false;
					}
					// With no selection, a tap on an empty or small-ball cell does nothing.
					if (ballClicked < 0) {						
						return false;
					}
					// fwBall is the small ball, if any, in the target cell; it is moved aside so
					// the selected ball can land there.
					int fwBall = -1;
					if (cellClick.contain >= 0) {
						if (!arrBall.get(cellClick.contain).fullsize) {
							fwBall = cellClick.contain;							
						}
					}

					// se chuyen ball khong ve khong gian
					if (fwBall >= 0) {						
						int newPos = Rand.randInBoard();						
						// With no free cell the game ends on the update thread, and the touch is
						// consumed without moving anything.
						if (newPos == -1) {
							engine.runOnUpdateThread(new Runnable() {
								public void run() {
									gameOver();
								}
							});							
							return true;
						}
						arrBall.get(fwBall).setPosition(newPos);						
					}
					
					// moveBall returns 0, 1 or -1, handled below; the selection is cleared
					// whatever the result.
					int move = arrBall.get(ballClicked).moveBall(index);					
					ballClicked = -1;
					
					// Only a result of 0 spawns new balls; a small ball moved aside stays in the
					// cell it was moved to.
					if (move == 0) {
						playSound(SOUND_MOVE);
						createThreeNextBall();						
					}
					// No new balls are spawned for this result.
					if (move == 1) {
						playSound(SOUND_BOOM);
						// con fw ball=> xep lai vao hw cu
						if (fwBall >= 0) {							
							arrBall.get(fwBall).setPosition(cellClick.index);							
						}						
					}
					// For -1 the fail sound plays, and the small ball moved aside goes back to the
					// touched cell.
					if (move == -1) {						
						playSound(SOUND_FAIL);
						if (fwBall >= 0) {
							arrBall.get(fwBall).setPosition(cellClick.index);
						}
					}
				}
				return true;
			}
		};
		// 480 = 8 columns * 60 px, so the grid of cells exactly covers the board sprite.
		board.setSize(480, 480);
		board.setPosition((GameActivity.CAMERA_WIDTH - board.getWidth()) / 2,
				nextBlock.getY() + nextBlock.getHeight() + 30);
		board.setAlpha(0.8f);
		this.attachChild(board);
		this.registerTouchArea(board);
	}

	/**
	 * Amounts of zero or less still change scoreNow but leave both labels untouched. Each label is
	 * re-centered in its 180-wide frame, at x 10 for the score and x 300 for the best.
	 */
	public static void addScore(int add) {

		scoreNow += add;
		if (add > 0) {
			tvScore.setText(String.valueOf(scoreNow));
			tvScore.setX(10 + (180 - tvScore.getWidth()) / 2);

			// Only the display of scoreMax changes here; it is persisted when leaving through
			// onBackKeyPressed.
			if (scoreNow > scoreMax) {
				scoreMax = scoreNow;
				tvBest.setText(String.valueOf(scoreMax));
				tvBest.setX(300 + (180 - tvBest.getWidth()) / 2);
			}
		}
	}

	public void gameOver() {
		// The flag makes saveGame a no-op, and the label stays attached for the rest of this
		// scene.
		isGameOver = true;		
		Text tvGo = new Text(0, 0, resourcesManager.gameNextLevelFont, "Game Over", vbom);
		tvGo.setPosition((GameActivity.CAMERA_WIDTH - tvGo.getWidth()) / 2, 30);
		this.attachChild(tvGo);				
	}

	public void saveGame() {
		if(isGameOver) return;
		// Writes the current board and score so the menu's CONTINUE can restore them.
		GameSavedManager.addGameSaved(activity, scoreNow, arrCell, arrBall);
	}
}
