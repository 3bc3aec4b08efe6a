/*
 * Plain holder for one high-score entry: a display label and its score.
 */
package unnamed;

public final class ScoreRecord {
	public String name;
	public int score;

	public ScoreRecord(String name, int score) {
		this.name = name;
		this.score = score;
	}

	public ScoreRecord() {
	}
}
