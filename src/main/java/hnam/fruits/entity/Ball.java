/*
 * Sprite for one playing piece on a grid of cells, shared through static lists in GameScene:
 * arrBall holds every ball (index is this ball's slot) and each Cell's contain holds a ball index
 * or -1. A ball is either small or full size; only full balls can be selected, block paths and
 * count toward lines. onClick selects one full ball at a time by attaching the shared selected
 * sprite. moveBall runs a breadth-first search over cells that are empty or hold small balls,
 * starts a step-by-step slide along the shortest route, updates the cells, then checkBoom removes
 * any line of five or more full balls of this color through the new cell and adds the score.
 */
package hnam.fruits.entity;

import hnam.fruits.manager.SValue;
import hnam.fruits.scene.GameScene;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class Ball extends Sprite {

    /**
     * position is a cell index into GameScene.arrCell; index is this ball's slot in
     * GameScene.arrBall and never changes.
     */
    public int position, index, color;
    /**
     * Remembered resting coordinates; removeClicked moves the sprite back to them.
     */
    public float pX, pY;
    public boolean fullsize, isClicked;
    private Sprite board;

    public Ball(int position, boolean fullsize, int color, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, Sprite board) {
        super(0, 0, pTextureRegion, pVertexBufferObjectManager);
        this.position = position;
        this.fullsize = fullsize;
        this.color = color;
        this.isClicked = false;
        this.board = board;
        // Registering before reading the size makes index the slot just added, which is what the
        // cell and selection code store.
        GameScene.arrBall.add(this);
        index = GameScene.arrBall.size() - 1;

        // setFullSize needs position already set, since it centers the sprite in that cell.
        setFullSize(fullsize);
        GameScene.arrCell.get(position).contain = index;

        board.attachChild(this);
    }

    public boolean onClick() {
        // Small balls are not selectable; false tells the caller the click was not handled.
        if (!fullsize) {
            return false;
        }
        if (!isClicked) {
            pX = this.getX();
            pY = this.getY();
            // Only one ball is selected at a time, so a previously selected ball is deselected
            // first.
            if (GameScene.ballClicked >= 0) {
                GameScene.arrBall.get(GameScene.ballClicked).removeClicked();
            }
            GameScene.ballClicked = index;
            // Centers the shared selection sprite inside this ball, then spins it one full turn
            // per second for as long as it is attached.
            GameScene.selected.setPosition((this.getWidth() - GameScene.selected.getWidth()) / 2, (this.getHeight() - GameScene.selected.getHeight()) / 2);

            LoopEntityModifier entityModifier = new LoopEntityModifier(new RotationModifier(1, 0, 360));
            GameScene.selected.registerEntityModifier(entityModifier);
            this.attachChild(GameScene.selected);
            isClicked = true;
        } else {
            removeClicked();
        }
        return true;
    }

    public void removeClicked() {
        isClicked = false;
        GameScene.selected.clearEntityModifiers();
        this.detachChild(GameScene.selected);
        this.setPosition(pX, pY);
        // -1 means no ball is selected.
        GameScene.ballClicked = -1;
    }

    public void setFullSize(boolean full) {
        fullsize = full;
        if (fullsize) {
            // Size is set before the offsets are computed so getWidth and getHeight already return
            // the new size; the sprite is centered by offsetting half the spare space in the cell
            // on each axis.
            this.setSize(55, 55);
            pX = GameScene.arrCell.get(position).x + (SValue.SizeCell - getWidth()) / 2;
            pY = GameScene.arrCell.get(position).y + (SValue.SizeCell - getHeight()) / 2;
            this.setPosition(pX, pY);
        } else {
            this.setSize(25, 25);
            pX = GameScene.arrCell.get(position).x + (SValue.SizeCell - getWidth()) / 2;
            pY = GameScene.arrCell.get(position).y + (SValue.SizeCell - getHeight()) / 2;
            this.setPosition(pX, pY);
        }
    }

    public void setPosition(int position) {
        // The old cell is cleared before the new one is written, so passing the current position
        // still leaves that cell pointing at this ball.
        GameScene.arrCell.get(this.position).contain = -1;
        this.position = position;
        pX = GameScene.arrCell.get(position).x + (SValue.SizeCell - getWidth()) / 2;
        pY = GameScene.arrCell.get(position).y + (SValue.SizeCell - getHeight()) / 2;
        this.setPosition(pX, pY);
        GameScene.arrCell.get(position).contain = index;
    }

    /**
     * @param des
     * @return : -1 : this ball can't move to destination 0 : this ball can move
     *         to destination and doesn't delete a line 1 : this ball can move
     *         to destination and deletes a line
     */
    public int moveBall(int des) {
        // Moving onto its own cell is refused without clearing the selection.
        if (des == position) {
            return -1;
        }
        // Selection is cleared before the search, so it is gone even when no path is found.
        removeClicked();
        ArrayList<Integer> qu = new ArrayList<Integer>();
        // tr maps each cell to the cell it was reached from, -1 meaning not visited yet; the start
        // cell points to itself.
        ArrayList<Integer> tr = new ArrayList<Integer>();
        for (int i = 0; i < SValue.NumCell; i++) {
            tr.add(-1);
        }
        qu.add(position);
        tr.set(qu.get(0), qu.get(0));
        for (int d = 0; d < qu.size(); d++) {
            ArrayList<Integer> dir = new ArrayList<Integer>();
            // Left and right neighbors are added only when they stay in the same row, so the
            // search never wraps from one row's end to the next row.
            if (qu.get(d) % SValue.NumColCell > 0) {
                dir.add(qu.get(d) - 1);
            }
            if (qu.get(d) % SValue.NumColCell < SValue.NumColCell - 1) {
                dir.add(qu.get(d) + 1);
            }
            if (qu.get(d) - SValue.NumColCell >= 0) {
                dir.add(qu.get(d) - SValue.NumColCell);
            }
            if (qu.get(d) + SValue.NumColCell < SValue.NumCell) {
                dir.add(qu.get(d) + SValue.NumColCell);
            }
            for (int i = 0; i < dir.size(); i++) {
                Cell cell = GameScene.arrCell.get(dir.get(i));
                // A cell can be entered when it is empty or holds a small ball; a destination
                // holding a full ball is never reached, so the method ends with -1.
                if (cell.contain < 0 || !GameScene.arrBall.get(cell.contain).fullsize) {
                    if (tr.get(dir.get(i)) == -1) {
                        qu.add(dir.get(i));
                        tr.set(dir.get(i), qu.get(d));
                        if (dir.get(i) == des) {
                            // backtrack must run while position still holds the start cell,
                            // because it walks tr until it reaches position.
                            backtrack(qu, tr, des);
                            // If the destination held a small ball, its cell now points to this
                            // ball instead.
                            GameScene.arrCell.get(des).contain = index;
                            GameScene.arrCell.get(position).contain = -1;
                            position = des;
                            pX = this.getX();
                            pY = this.getY();
                            return checkBoom() ? 1 : 0;
                        }
                    }
                }
            }
        }
        return -1;
    }

    private ArrayList<Integer> route = new ArrayList<>();

    /**
     * route is built from des back to the start, so route[0] is des and the last entry is the
     * start; for a path 10 to 11 to 19, tr gives route [19, 11, 10].
     */
    private void backtrack(ArrayList<Integer> qu, ArrayList<Integer> tr, int des) {
        // reverse route
        route.clear();
        for (int m = des; m != position; m = tr.get(m)) {
            route.add(m);
        }
        route.add(qu.get(0));

        // des differs from position, so route has at least two entries and the first step is
        // valid.
        moveOneStep(route.size() - 1);
    }

    /**
     * Animates one cell step from route[i] to route[i-1] over 0.02 seconds, then chains the next
     * step when it finishes; with route [19, 11, 10], step 2 gives 11-10 = +1 (right) and step 1
     * gives 19-11 = +8 (down), after which the chain stops.
     */
    private void moveOneStep(final int i) {
        MoveModifier move = null;
        // The -8 and +8 cases stand for a step to the row above or below only when
        // SValue.NumColCell is 8.
        int direction = route.get(i - 1) - route.get(i);
        switch (direction) {
            case -8:
                // up
                move = new MoveModifier(0.02f, getX(), getX(), getY(), getY() - SValue.SizeCell);
                break;
            case -1:
                // left
                move = new MoveModifier(0.02f, getX(), getX() - SValue.SizeCell, getY(), getY());
                break;
            case +1:
                // right
                move = new MoveModifier(0.02f, getX(), getX() + SValue.SizeCell, getY(), getY());
                break;
            case +8:
                // down
                move = new MoveModifier(0.02f, getX(), getX(), getY(), getY() + SValue.SizeCell);
                break;
        }
        move.addModifierListener(new IModifier.IModifierListener<IEntity>() {

            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                // Each step is created only after the previous one finishes, so getX and getY
                // already hold the updated coordinates; i == 1 was the step onto des.
                if (i != 1) {
                    moveOneStep(i - 1);
                }
            }
        });
        registerEntityModifier(move);
    }

    /**
     * Checks four lines through this ball in turn (row, column, down-right diagonal, down-left
     * diagonal) and clears only the first line found that holds five or more matching full balls,
     * this ball included. A run of n balls scores n * (n - 4): 5 balls give 5, 6 give 12.
     */
    public boolean checkBoom() {
        int i = position / SValue.NumColCell;
        int j = position % SValue.NumColCell;
        int k = position % SValue.NumColCell;
        // j and k grow outward from this ball's column while neighbors in the same row share its
        // color; k - j > 3 means at least five balls in a row.
        while (j - 1 >= 0 && checkSameColor(i, j - 1, color)) {
            j--;
        }
        while (k + 1 < SValue.NumColCell && checkSameColor(i, k + 1, color)) {
            k++;
        }
        if (k - j > 3) {
            for (int c = j; c <= k; c++) {
                removeBall(SValue.NumColCell * i + c);
            }
            GameScene.addScore((k - j + 1) * (k - j + 1 - 4));
            return true;
        }

        // Same scan down the column: i now holds the column, and j and k are row numbers.
        i = position % SValue.NumColCell;
        j = position / SValue.NumColCell;
        k = position / SValue.NumColCell;
        while (j - 1 >= 0 && checkSameColor(j - 1, i, color)) {
            j--;
        }
        while (k + 1 < SValue.NumColCell && checkSameColor(k + 1, i, color)) {
            k++;
        }
        if (k - j > 3) {
            for (int c = j; c <= k; c++) {
                removeBall(SValue.NumColCell * c + i);
            }
            GameScene.addScore((k - j + 1) * (k - j + 1 - 4));
            return true;
        }

        i = position / SValue.NumColCell;
        j = position % SValue.NumColCell;
        k = 0;
        int l = 0;
        // k counts matching balls up and to the left, l counts those down and to the right.
        while (i - k - 1 >= 0 && j - k - 1 >= 0 && checkSameColor(i - k - 1, j - k - 1, color)) {
            k++;
        }
        while (i + l + 1 < SValue.NumColCell && j + l + 1 < SValue.NumColCell && checkSameColor(i + l + 1, j + l + 1, color)) {
            l++;
        }
        if (l + k > 3) {
            // c runs from -k to l, so removal covers both arms plus this ball.
            for (int c = -k; c <= l; c++) {
                removeBall((i + c) * SValue.NumColCell + (j + c));
            }
            GameScene.addScore((l + k + 1) * (l + k + 1 - 4));
            return true;
        }

        i = position / SValue.NumColCell;
        j = position % SValue.NumColCell;
        k = 0;
        l = 0;
        // k counts matching balls down and to the left, l counts those up and to the right;
        // removal at (i - c, j + c) with c = -k reaches (i + k, j - k).
        while (i + k + 1 < SValue.NumColCell && j - k - 1 >= 0 && checkSameColor(i + k + 1, j - k - 1, color)) {
            k++;
        }
        while (i - l - 1 >= 0 && j + l + 1 < SValue.NumColCell && checkSameColor(i - l - 1, j + l + 1, color)) {
            l++;
        }
        if (l + k > 3) {
            for (int c = -k; c <= l; c++) {
                removeBall((i - c) * SValue.NumColCell + (j + c));
            }
            GameScene.addScore((l + k + 1) * (l + k + 1 - 4));
            return true;
        }

        return false;
    }

    /**
     * True only when cell (i, j) holds a full-size ball of the given color; empty cells and small
     * balls break a line.
     */
    private boolean checkSameColor(int i, int j, int color) {
        int position = SValue.NumColCell * i + j;
        if (GameScene.arrCell.get(position).contain >= 0 && GameScene.arrBall.get(GameScene.arrCell.get(position).contain).color == color && GameScene.arrBall.get(GameScene.arrCell.get(position).contain).fullsize) {
            return true;
        }
        return false;
    }

    /**
     * Detaches the sprite and frees the cell but leaves its arrBall entry, so the indices of other
     * balls stay valid.
     */
    private void removeBall(int position) {
        board.detachChild(GameScene.arrBall.get(GameScene.arrCell.get(position).contain));
        GameScene.arrCell.get(position).contain = -1;
    }
}
