/*
 * Holds one maze grid cell's row, column and type code.
 */
package com.zero.dsa.stack.widget;

/**
 * One cell of a maze grid. MazeSolver treats types 3, 5 and 6 as open and every other type as a
 * wall.
 */
public class GridCell {
    public int row;
    public int col;
    public int type;
}
