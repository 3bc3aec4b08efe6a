/*
 * Holds one falling egg's kind, step and side as plain fields.
 */
package unnamed;

final class Egg {
	int kind;
	int step;
	int side;

	public Egg(PlayScreen p, int kind, int step, int side) {
		this.kind = kind;
		this.step = step;
		this.side = side;
	}
}
