package unnamed;

final class Point {
	int x;
	int y;
	int width;

	public Point(PlayScreen p, int x, int y, int width) {
		this.x = x;
		this.y = y;
		this.width = width;
	}
}
