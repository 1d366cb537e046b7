package com.zero.dsa.stack.visual;

import com.zero.dsa.base.AlgorithmBase;
import com.zero.dsa.async.task.Task;
import com.zero.dsa.async.task.TaskExecutor;
import com.zero.dsa.stack.widget.GridCell;

import java.util.Stack;

/**
 * This class implements an example of a stack based
 * Depth-first search algorithm to get from the maze entrance to
 * exit.
 *
 * The top left corner of the maze is assumed to be index 1, 1
 * (second from top and second from left) where the path always starts, and the bottom
 * right corner, second from bottom, second from right.
 * This is why the maze is used with a border of squares
 * that can be used as obstacles around a core maze area
 * that can be thought of as squares with size starting
 * at 1. Note that if the maze has size n, the maze border
 * is supposed from 0 to n-1 for both index coordinates.
 *
 */
public class MazeSolver extends AlgorithmBase {
	/**
	 * An interface to be implemented by any object who wants to
	 * "observe" the progress of the Depth-first maze solving algorithm.
	 * The algorithm will submit progress through this interface.
	 *
	 */
	public interface MazeListener {
		/**
		 * The maze search algorithm has marked a
		 * cell at the row and col coordinates.
		 * @param row The row of the cell
		 * @param col The column of the cell
		 */
		public void markCell(int row, int col);
		
		/**
		 * THe maze search algorithm has unmarked a
		 * cell at the row and col coordinates previously marked.
		 * @param row The row of the cell
		 * @param col The column of the cell
		 */
		public void unmarkCell(int row, int col);
		
		/**
		 * The maze search algorithm tries a direction
		 * from one cell to another.
		 * @param currentRow
		 * @param currentCol
		 * @param direction
		 */
		public void tryDirection(int currentRow, int currentCol, int direction);
		
		/**
		 * The maze search algorithm retraces a step one cell back.
		 */
		public void stepBack();
		public void onSolved();
		public void onUnsolvable();
	}
	
	/**
	 * dir is the direction currently tried from this cell. It starts at 0 (right) and is raised
	 * one step on each backtrack, up to 3.
	 */
	public class Cell {
		public boolean open;
		public int col;
		public int row;
		public int dir;
		public boolean visited = false;
	}
	
	private Cell[][] grid;
	
	//0 is right, 1 is down, 2 is left, 3 is up
	private Cell neighbor(int row, int col, int direction){
		switch (direction) {
			case 0: col++;
					break;
			case 1: row++;
					break;
			case 2: col--;
					break;
			case 3: row--;
					break;
		}
		return grid[row][col];
	}
	
	private void notifyStepBack(final MazeListener listener) {
		TaskExecutor.post(new Task() {

			@Override
			public void run() {
				listener.stepBack();
			}
		});
	}
	
	private void notifyMark(final MazeListener listener, final int row, final int col) {
		TaskExecutor.post(new Task() {
			@Override
			public void run() {
				listener.markCell(row, col);
			}
		});
	}
	
	private void notifyTry(final MazeListener listener, final int row, final int col, final int dir) {
		TaskExecutor.post(new Task() {
			@Override
			public void run() {
				listener.tryDirection(row, col, dir);
			}
		});
	}
	
	/**
	 * The grid is sized from maze[0].length and assumed square. Only cells of type 5, 3 or 6 are
	 * open; every other type is a wall.
	 */
	private void loadGrid(GridCell[][] maze) {
		int size = maze[0].length;
		grid = new Cell[size][size];
		for (int r = 0; r < size; r++) {
			for (int c = 0; c < size; c++) {
				grid[r][c] = new Cell();
				grid[r][c].row = maze[r][c].row;
				grid[r][c].col = maze[r][c].col;
				if (maze[r][c].type == 5 || maze[r][c].type == 3 || maze[r][c].type == 6) {
					grid[r][c].open = true;
				} else {
					grid[r][c].open = false;
				}
			}
		}
	}
	
	/**
	 * A visited cell counts as closed. visited is never cleared, so no cell is entered twice.
	 */
	private boolean isOpen(int row, int col) {
		Cell cell = grid[row][col];
		return (cell.open && !cell.visited);
	}
	
	private void notifyFound(final MazeListener listener) {
		TaskExecutor.post(new Task() {
			@Override
			public void run() {
				listener.onSolved();
			}
		});
	}
	
	private void notifyUnmark(final MazeListener listener, final int row, final int col) {
		TaskExecutor.post(new Task() {
			@Override
			public void run() {
				listener.unmarkCell(row, col);
			}
		});
	}
	
	private void notifyUnsolvable(final MazeListener listener) {
		TaskExecutor.post(new Task() {
			@Override
			public void run() {
				listener.onUnsolvable();
			}
		});
	}
	
	/**
	 * This method will attempt to solve a maze using a stack based
	 * Depth-first algorithm.
	 * @param maze
	 */
	public  void solve(GridCell[][] maze, MazeListener listener) {
		// length of the current path; only counted
		int pathLength = 0;
		synchronized (this) {
			workerThread = Thread.currentThread();
			
			loadGrid(maze);
			int size = maze[0].length;
			
			Stack<Cell> stack = new Stack<>();
			
			//The last direction tried from a cell; after it the cell is given up
			final int UP = 3;
			
			// If (1, 1) is not open, nothing is pushed and the first pass reports unsolvable.
			Cell c = grid[1][1];  //Start the search at the top left cell (1, 1)
			Cell cell = c;
			
			// Keep running until interrupted, the exit is found or the stack is empty
			while(!Thread.currentThread().isInterrupted()) {				
				if (isOpen(cell.row, cell.col)) {
					grid[cell.row][cell.col].visited = true;
					stack.push(cell);			
					
					//Marking the cell "visiting" in the maze
					notifyTry(listener, cell.row, cell.col, c.dir);
					//delay to let the maze visualization catch up
					delay();
					
					notifyMark(listener, cell.row, cell.col);
					delay();
					pathLength++;
		
					//Exit reached at the bottom right
					if (cell.row == size-2 && cell.col == size-2) {
						notifyFound(listener);
						return;
					}
					//Step forward
					c = cell;
					cell = neighbor(cell.row, cell.col, cell.dir);
				}
				else  
					// cell is not open or already visited, so go back to the
					// last cell on the stack and try its next direction
				{
					if (!stack.empty()) {
						c = stack.pop();
						pathLength--;
						// A cell that has already tried all four directions is dropped and stays
						// visited, so the search never returns to it.
						while (c.dir == UP && !stack.empty()) {
							grid[c.row][c.col].visited = true;
							//Officially going back from this square
							//unmark the maze if this square was marked
							notifyUnmark(listener, c.row, c.col);
							delay();
							
							c = stack.pop();
							notifyStepBack(listener);
							delay();
							pathLength--;
						}
						// The cell goes back on the path with its next direction; its neighbour is
						// tested on the next loop pass.
						if (c.dir < UP) {
							c.dir++;
							stack.push(c);
							pathLength++;
							cell = neighbor(c.row, c.col, c.dir);

						}
					}
				}
				// An empty stack means every reachable cell has been used up without reaching the
				// exit.
				if (stack.empty()) {
					notifyUnsolvable(listener);
					break;
				}
			}
		}
		
	}
}
