/*
 * Keeps up to five high scores in a record store named "record", in descending order maintained by
 * addScore. Each entry takes two records, the UTF-8 name followed by the score as decimal text.
 * saveRecords rebuilds the store from scratch each time. addScore loads the list, inserts the new
 * score and saves.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

public final class ScoreStore {
	/**
	 * Position of the score last added by addScore, or -1 when it did not make the list.
	 */
	private static int insertIndex = -1;

	protected ScoreStore() {
		insertIndex = -1;
	}

	/**
	 * True when fewer than five scores are stored or the score beats the lowest one; with a lowest
	 * of 80, a score of 80 fails and 81 passes.
	 */
	public static boolean qualifies (int score) {
		ScoreRecord[] recs = loadRecords();
		if ((recs == null) || (recs.length < 5)) {
			return true;
		}
		if (score > recs[recs.length - 1].score) {
			return true;
		}
		return false;
	}
	
	/**
	 * Deleting first makes record ids restart at 1, which loadRecords relies on when it reads the
	 * pairs (1,2), (3,4) and so on. Entries past the fifth are not written.
	 */
	public static void saveRecords(ScoreRecord[] recs) {
		try {
			RecordStore.deleteRecordStore("record");
		} catch (Exception ex) {}

		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore("record", true);
			int total = recs.length;
			if (total > 5)
				total = 5;

			byte[] data;
			for (int i = 0; i < total; i ++) {
				data = recs[i].name.getBytes("UTF-8");
				store.addRecord(data, 0, data.length);
				data = String.valueOf(recs[i].score).getBytes();
				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
			
		} catch (Exception ex) {
			ex.printStackTrace();
			try { store.closeRecordStore(); } catch (Exception e) {}
		}
	}

	public static ScoreRecord[] loadRecords() {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore("record", false);
			
			System.out.println("Num of record: " + store.getNumRecords());
			// Entry i reads its name from record 2i+1 and its score from record 2i+2; with an odd
			// record count, the last record is ignored.
			ScoreRecord[] recs = new ScoreRecord[store.getNumRecords() / 2];
			
			for (int i = 0; i < recs.length; i++) {
				recs[i] = new ScoreRecord();
				String str = new String(store.getRecord((i << 1) + 1), "UTF-8");
				// Any name longer than two characters whose first and third characters are 'B' and
				// 'n' has its first three characters replaced with "Bạn".
				if (str.length() > 2 && str.charAt(0) == 'B' && str.charAt(2) == 'n') {
					str = "Bạn" + str.substring(3, str.length());
				}
				recs[i].name = str;
				str = new String(store.getRecord((i << 1) + 2));
				recs[i].score = Integer.parseInt(str);
			}
			store.closeRecordStore();

			return recs;
		} catch (Exception ex) {
			try { store.closeRecordStore(); } catch (Exception e) {}
			return null;
		} 
	}

	/**
	 * Returns the list as kept after the insert, at most five entries. An empty store gets a
	 * single entry, and a score no higher than the lowest of a full list is rejected. Otherwise
	 * the score goes before the first lower score, so ties land after existing entries: 90,70,70
	 * plus 70 gives 90,70,70,70.
	 */
	public static ScoreRecord[] addScore(ScoreRecord rec) {
		ScoreRecord[] recs = loadRecords();
		if ((recs == null) || (recs.length == 0)) {
			ScoreRecord[] newrecs = new ScoreRecord[1];
			newrecs[0] = rec;
			saveRecords(newrecs);
			insertIndex = 0;
			return newrecs;
		}

		if (rec.score <= recs[recs.length - 1].score && recs.length >= 5) {
			insertIndex = -1;
			return recs;
		}
		
		insertIndex = 0;
		while ((insertIndex < recs.length) && (rec.score <= recs[insertIndex].score)) {
			insertIndex++;
		}
		
		ScoreRecord[] newrecs = new ScoreRecord[recs.length + 1];
		for (int i = 0; i < insertIndex; i++) {
			newrecs[i] = recs[i];
		}
		newrecs[insertIndex] = rec;
		for (int i = insertIndex + 1; i < newrecs.length; i++) {
			newrecs[i] = recs[i - 1];
		}

		// All entries are passed here, but saveRecords writes only the first five, which matches
		// the pruned list returned below.
		saveRecords(newrecs);

		if (newrecs.length > 5) {
			ScoreRecord[] prunedList = new ScoreRecord[5];
			for (int i = 0; i < prunedList.length; i++) {
				prunedList[i] = newrecs[i];
			}
			return prunedList;
		}
		return newrecs;
	}
}
