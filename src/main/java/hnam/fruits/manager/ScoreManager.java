/*
 * Reads and stores the best score in shared preferences under one key. setScoreMax writes only
 * when the new value is higher than the stored one, so the stored best never goes down.
 */
package hnam.fruits.manager;

import android.content.Context;

import hnam.fruits.common.SharedPreferencesManager;

public class ScoreManager {

	static public int getScoreMax(Context context){
		SharedPreferencesManager sharedPre = SharedPreferencesManager.getInstance(context);
		return sharedPre.getIntValue("score_max", 0);
	}
	
	static public void setScoreMax(Context context, int scoreMax){
		SharedPreferencesManager sharedPre = SharedPreferencesManager.getInstance(context);
		int sm = sharedPre.getIntValue("score_max", 0);
		if(scoreMax > sm){
			sharedPre.putIntValue("score_max", scoreMax);
		}
	}
	
}
