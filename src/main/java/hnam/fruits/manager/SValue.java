/*
 * Board geometry shared by the scenes: cell size in pixels, total cell count and columns per row.
 */
package hnam.fruits.manager;

public class SValue {


	public static int SizeCell = 60;
	public static int NumCell = 64;
	public static int NumColCell = 8;
}
