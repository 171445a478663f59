/*
 * Main menu: it shows the stored best score and four items, NEW, CONTINUE, MORE and QUIT, laid out
 * on a MenuScene child. NEW and CONTINUE both load the game scene and differ only in the load flag
 * written first, which GameScene reads to decide whether to rebuild the saved board. When no save
 * existed at build time, CONTINUE is drawn in the blurred font and its tap does nothing. The menu
 * is rebuilt each time the scene is created, so the best score and the save check reflect the
 * stored values at that moment.
 */
package hnam.fruits.scene;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import hnam.fruits.GameActivity;
import hnam.fruits.manager.BaseScene;
import hnam.fruits.manager.GameSavedManager;
import hnam.fruits.manager.SceneManager;
import hnam.fruits.manager.ScoreManager;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.TextMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class MainMenuScene extends BaseScene implements MenuScene.IOnMenuItemClickListener {

	private MenuScene menuChildScene;
	private int scoreMax;
	private IMenuItem playMenuItem;
	private IMenuItem continueMenuItem;
	private IMenuItem exitMenuItem;
	private IMenuItem moreMenuItem;	
	/**
	 * Read once when the menu is built; both the CONTINUE font and its click handling use this
	 * value, so they always agree.
	 */
	private boolean issetSaved;

	/**
	 * Item ids matched against getID in onMenuItemClicked; the order the items are added and shown
	 * is NEW, CONTINUE, MORE, QUIT, not id order.
	 */
	private final int MENU_PLAY = 0;
	private final int MENU_EXIT = 1;
	private final int MENU_MORE = 2;
	private final int MENU_CONTINUE = 3;

	@Override
	public void createScene() {
		createBackground();
		createMenuChildScene();
	}

	@Override
	public void onBackKeyPressed() {
		// Back on the menu ends the whole process rather than returning to an earlier scene.
		System.exit(0);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {
		this.dispose();
		this.detachSelf();
	}

	private void createBackground() {		
		Sprite bg = new Sprite(0,0,
				resourcesManager.menu_bg_region, vbom);
		bg.setSize(GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT);
		this.attachChild(bg);		
		Sprite bt = new Sprite(0,0,
				resourcesManager.bt_region, vbom);		
		bt.setPosition((GameActivity.CAMERA_WIDTH - bt.getWidth()) / 2, 0);
		this.attachChild(bt);
		
		scoreMax = ScoreManager.getScoreMax(activity);
		Text tvBest = new Text(0, 0, resourcesManager.menuSmallFont, "BEST", vbom);
		tvBest.setPosition((GameActivity.CAMERA_WIDTH - tvBest.getWidth()) / 2, 30);
		this.attachChild(tvBest);
		
		Text tvScore = new Text(0, 0, resourcesManager.menuBigFont, String.valueOf(scoreMax), vbom);
		// Places the large score just under the label: y = label height + 30, the same 30 used for
		// the label's own y.
		tvScore.setPosition((GameActivity.CAMERA_WIDTH - tvScore.getWidth()) / 2, tvBest.getHeight() + 30);
		this.attachChild(tvScore);
	}

	private void createMenuChildScene() {
		issetSaved = GameSavedManager.issetSaved(activity);
		
		menuChildScene = new MenuScene(this.camera);
		menuChildScene.setPosition(0, 0);
		// The decorator draws the item at scale 1.2 while selected and 1 otherwise.
		playMenuItem = new ScaleMenuItemDecorator(new TextMenuItem(MENU_PLAY,
				resourcesManager.menuFont, "NEW", vbom), 1.2f, 1);
		if(issetSaved){
			continueMenuItem = new ScaleMenuItemDecorator(new TextMenuItem(MENU_CONTINUE,
					resourcesManager.menuFont, "CONTINUE", vbom), 1.2f, 1);
		}else{
			continueMenuItem = new ScaleMenuItemDecorator(new TextMenuItem(MENU_CONTINUE,
				resourcesManager.menuBlurFont, "CONTINUE", vbom), 1.2f, 1);
		}
		
		exitMenuItem = new ScaleMenuItemDecorator(new TextMenuItem(MENU_EXIT,
				resourcesManager.menuFont, "QUIT", vbom), 1.2f, 1);
		moreMenuItem = new ScaleMenuItemDecorator(new TextMenuItem(MENU_MORE,
				resourcesManager.menuFont, "MORE", vbom), 1.2f, 1);
				
		menuChildScene.addMenuItem(playMenuItem);
		menuChildScene.addMenuItem(continueMenuItem);
		menuChildScene.addMenuItem(moreMenuItem);	
		menuChildScene.addMenuItem(exitMenuItem);		

		// The explicit setPosition calls below run after buildAnimations, so they decide the final
		// layout.
		menuChildScene.buildAnimations();
		menuChildScene.setBackgroundEnabled(false);
		menuChildScene.setOnMenuItemClickListener(this);

		// Items are centered and stacked 85 px apart from y 200: 200, 285, 370, 455.
		playMenuItem.setPosition((GameActivity.CAMERA_WIDTH - playMenuItem.getWidth()) / 2, 200);
		continueMenuItem.setPosition((GameActivity.CAMERA_WIDTH - continueMenuItem.getWidth()) / 2,
				playMenuItem.getY() + 85);		
		moreMenuItem.setPosition((GameActivity.CAMERA_WIDTH - moreMenuItem.getWidth()) / 2, continueMenuItem.getY() + 85);	
		exitMenuItem.setPosition((GameActivity.CAMERA_WIDTH - exitMenuItem.getWidth()) / 2, moreMenuItem.getY() + 85);

		// The menu becomes a child scene drawn over this scene's background; its background is
		// disabled so the art shows through.
		setChildScene(menuChildScene);
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene,
			IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		switch (pMenuItem.getID()) {
		case MENU_PLAY:			
			// A false flag makes GameScene reset the save and start a fresh board.
			GameSavedManager.setLoadGame(activity, false);
			SceneManager.getInstance().loadGameScene(engine);
			return true;
		case MENU_CONTINUE:
			// Without a save the tap is consumed but nothing happens.
			if(issetSaved){
				GameSavedManager.setLoadGame(activity, true);
				SceneManager.getInstance().loadGameScene(engine);				
			}
			return true;
		case MENU_EXIT:
			// Ends the process immediately; the return after it is not reached.
			System.exit(0);
			return true;
		case MENU_MORE:
			// With nothing on the device to handle the market: scheme the tap does nothing.
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Studio")));
			} catch (ActivityNotFoundException e) {
			}
			return true;
		default:
			// Unknown ids are reported as unhandled.
			return false;
		}
	}
}
