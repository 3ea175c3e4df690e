package game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The points of a link, endpoints and corners in order. */
public class Path {
    private List<Point> points = new ArrayList<>();

    public Path() {
    }

    public Path(Point... points) {
        // Copied into an ArrayList because Arrays.asList has a fixed size, so the list from
        // getPoints can grow.
        this.points = new ArrayList<>(Arrays.asList(points));
    }

    public List<Point> getPoints() {
        return points;
    }

    public void setPoints(List<Point> points) {
        // The list is stored as given, not copied.
        this.points = points;
    }
}
