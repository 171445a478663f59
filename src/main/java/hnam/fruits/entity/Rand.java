/*
 * Picks a random empty cell with equal odds for each: it counts occupied cells, draws a number
 * from 1 to the count of empty cells, and walks the cells to that empty one; with no empty cell it
 * returns -1.
 */
package hnam.fruits.entity;

import hnam.fruits.manager.SValue;
import hnam.fruits.scene.GameScene;

import java.util.Random;

public class Rand {
    public static int randInBoard() {
        Random rd = new Random();
        int numBall = 0;
        for (int i = 0; i < GameScene.arrCell.size(); i++) {
            if (GameScene.arrCell.get(i).contain >= 0) {
                numBall++;
            }
        }
        if (numBall <= SValue.NumCell - 1) {
            int number = rd.nextInt(GameScene.arrCell.size() - numBall) + 1;
            for (int i = 0; i < GameScene.arrCell.size(); i++) {
                if (GameScene.arrCell.get(i).contain < 0) {
                    number--;
                }
                // number only drops on empty cells and starts at 1 or more, so it reaches 0
                // exactly on the chosen empty cell.
                if (number == 0) {
                    return i;
                }
            }
        }
        return -1;
    }
}
