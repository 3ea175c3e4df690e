/*
 * Decides whether two grid cells can be joined by at most three straight segments through empty
 * cells, where a cell value of 0 means empty. findPath tries a straight line, then one corner,
 * then walks from the start along its row and column over empty cells and tries a one-corner path
 * from each. When openList is not null, the points of the first path found are written into it;
 * passing null only tests reachability.
 */
package app.util;

import java.util.List;

import game.Path;
import game.Point;

public class PathFinder {

    // 直联
    public static boolean isStraightPathClear(int[][] map, Point p1, Point p2, Path openList){
        // Only the cells strictly between p1 and p2 are checked, so the end cells may hold tiles.
        // For example, (2,1) to (2,5) checks columns 2 to 4 of row 2, and neighbouring or
        // identical cells pass with nothing to check.
        if(p1.row == p2.row || p1.col == p2.col){
            if (p1.row == p2.row) {
                int min = Math.min(p1.col, p2.col);
                int max = Math.max(p1.col, p2.col);
                for(int i= min + 1;i<max;i++){
                    if (map[p1.row][i] != 0) return false;
                }
            } else {
                int min = Math.min(p1.row, p2.row);
                int max = Math.max(p1.row, p2.row);
                for(int i= min + 1;i<max;i++){
                    if (map[i][p1.col] != 0) return false;
                }
            }
            if(openList != null) {
                openList.setPoints(new Path(p1, p2).getPoints());
            }
            return true;
        }
        return false; //not straight
    }

    //single-corner path
    public static boolean hasOneCornerPath(int[][] map, Point p1, Point p2, Path openList){
        //select a candidate no mather it has paths;
        //try to find path for this candidate
        Point candidate = new Point(p1.row,p2.col);
        // Corner (p1.row, p2.col) is tried before (p2.row, p1.col); for example, (1,1) and (3,4)
        // try (1,4) and then (3,1). Unlike the end cells, the corner cell itself must be empty.
        if (map[candidate.row][candidate.col] == 0 && isStraightPathClear(map, p1, candidate, null) && isStraightPathClear(map, candidate, p2, null)) {
            if(openList != null) {
                openList.setPoints(new Path(p1, candidate, p2).getPoints());
            }
            return true;
        }
        candidate = new Point(p2.row, p1.col);
        if (map[candidate.row][candidate.col] == 0 && isStraightPathClear(map, p1, candidate, null) && isStraightPathClear(map, candidate, p2, null)) {
            if(openList != null) {
                openList.setPoints(new Path(p1, candidate, p2).getPoints());
            }
            return true;
        }
        return false;
    }

    // 其他角度行走
    public static boolean findPath(int[][] map, Point startPoint, Point endPoint, Path openList){

          // The first path found wins, in the order straight, one corner, then the right, left,
          // down and up scans, so the returned path need not be the shortest.
          if (isStraightPathClear(map,startPoint,endPoint,openList)) return true;
          if (hasOneCornerPath(map,startPoint,endPoint,openList)) return true;

          // 向右
          for(int i=startPoint.col+1;i<map[startPoint.row].length && map[startPoint.row][i] == 0;i++){
              // Each scan stops at the first non-empty cell or the grid edge, so every candidate
              // is reachable from the start in a straight line and no path leaves the grid.
              Point candidate = new Point(startPoint.row,i);
              Path innerFound = new Path();
              if (hasOneCornerPath(map,candidate,endPoint,innerFound)){
                  if (openList != null) {
                      List<Point> info = innerFound.getPoints();
                      // info.get(1) is taken as the corner of the inner one-corner path, giving
                      // start, turn point, corner and end.
                      openList.setPoints(new Path(startPoint, candidate, info.get(1), endPoint).getPoints());
                  }
                  return true;
              }
          }

          // 向左
        for(int i=startPoint.col-1;i>=0 && map[startPoint.row][i] == 0;i--){
            Point candidate = new Point(startPoint.row,i);
            Path innerFound = new Path();
            if (hasOneCornerPath(map,candidate,endPoint,innerFound)){
                if (openList != null) {
                    List<Point> info = innerFound.getPoints();
                    openList.setPoints(new Path(startPoint, candidate, info.get(1), endPoint).getPoints());
                }
                return true;
            }
        }

        // 向下
        for(int i=startPoint.row+1;i<map.length && map[i][startPoint.col] == 0;i++){
            Point candidate = new Point(i,startPoint.col);
            Path innerFound = new Path();
            if (hasOneCornerPath(map,candidate,endPoint,innerFound)){
                if (openList != null) {
                    List<Point> info = innerFound.getPoints();
                    openList.setPoints(new Path(startPoint, candidate, info.get(1), endPoint).getPoints());
                }
                return true;
            }
        }

        // 向上
        for(int i=startPoint.row - 1;i>=0 && map[i][startPoint.col] == 0;i--){
            Point candidate = new Point(i,startPoint.col);
            Path innerFound = new Path();
            if (hasOneCornerPath(map,candidate,endPoint,innerFound)){
                if (openList != null) {
                    List<Point> info = innerFound.getPoints();
                    openList.setPoints(new Path(startPoint, candidate, info.get(1), endPoint).getPoints());
                }
                return true;
            }
        }
        return false;
    }
}
