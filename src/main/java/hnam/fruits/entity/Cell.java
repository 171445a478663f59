/*
 * Grid square that gets its row, column and top-left pixel position from its index; contain holds
 * a ball index, or -1 when empty.
 */
package hnam.fruits.entity;

import hnam.fruits.manager.SValue;

public class Cell {
	public int index, contain, row, col;
	public float x, y;

	public Cell(int i) {
		index = i;
		contain = -1;
		row = index / SValue.NumColCell;
		col = index % SValue.NumColCell;
		x = col * SValue.SizeCell;
		y = row * SValue.SizeCell;
	}
}
