/*
 * Saves and restores a game in progress through shared preferences: the score as an int, and the
 * board as a string of two characters per cell. A separate flag tells the game scene whether to
 * rebuild from the save or start fresh. addGameSaved writes the score and board, GameScene reads
 * them back when isLoadGame is true, and clearSaved resets them so that issetSaved reports no
 * save.
 */
package hnam.fruits.manager;

import android.content.Context;

import hnam.fruits.common.SharedPreferencesManager;
import hnam.fruits.entity.Ball;
import hnam.fruits.entity.Cell;

import java.util.ArrayList;

public class GameSavedManager {		
	
	/**
	 * Each of the NumCell cells adds two characters: the ball's single-digit color, then 1 for
	 * full size or 0 for small, or ** for an empty cell. For example, a full ball of color 3 gives
	 * 31, so 64 cells give a 128-character string.
	 */
	static public void addGameSaved(Context context, int scoreNow, ArrayList<Cell> arrCell, ArrayList<Ball> arrBall){
		String strBoard = "";		
		for(int i = 0; i < SValue.NumCell; i++){
			// contain holds the ball's index into arrBall; a negative value marks an empty cell.
			if(arrCell.get(i).contain >= 0){
				strBoard += arrBall.get(arrCell.get(i).contain).color;
				if(arrBall.get(arrCell.get(i).contain).fullsize){
					strBoard += "1";
				}else strBoard += "0";
			} else {
				strBoard += "**";
			}

		}		
		SharedPreferencesManager sharedPre = SharedPreferencesManager.getInstance(context);
		sharedPre.putIntValue("gameSavedScore", scoreNow);
		sharedPre.putStringValue("gameSavedBoard", strBoard);		
	}
	
	static public int getGameSavedScore(Context context){
		SharedPreferencesManager sharedPre = SharedPreferencesManager.getInstance(context);
		return sharedPre.getIntValue("gameSavedScore", 0);
	}
	
	static public String getGameSavedBoard(Context context){
		SharedPreferencesManager sharedPre = SharedPreferencesManager.getInstance(context);
		return sharedPre.getStringValue("gameSavedBoard", " ");
	}
	
	static public void setLoadGame(Context context, boolean value){
		SharedPreferencesManager sharedPre = SharedPreferencesManager.getInstance(context);
		sharedPre.putBooleanValue("isLoadGame", value);	
	}
	
	static public boolean isLoadGame(Context context){
		SharedPreferencesManager sharedPre = SharedPreferencesManager.getInstance(context);
		return sharedPre.getBooleanValue("isLoadGame");
	}
	
	static public void clearSaved(Context context){
		SharedPreferencesManager sharedPre = SharedPreferencesManager.getInstance(context);
		sharedPre.putIntValue("gameSavedScore", 0);
		sharedPre.putStringValue("gameSavedBoard", "");		
	}
	
	static public boolean issetSaved(Context context){
		SharedPreferencesManager sharedPre = SharedPreferencesManager.getInstance(context);
		String gameSavedBoard = sharedPre.getStringValue("gameSavedBoard", " ");
		// A real save is two characters per cell, while the cleared and default values are at most
		// one character, so a length above 5 separates a stored board from none.
		return (gameSavedBoard.length() > 5);
	}
}
