/*
 * Maps fast-scroll sections (space, dot, A to Z) to list positions and back, comparing each item's
 * first character with a primary-strength collator. getPositionForSection binary-searches the
 * list, which must be sorted in that order, and caches each answer in mAlphaMap keyed by the
 * letter. Registered as a DataSetObserver, it drops that cache whenever the data changes or is
 * invalidated.
 */
package de.dorrodex.android.easyphotoeditor.helper;

import android.database.DataSetObserver;
import android.util.SparseIntArray;
import android.widget.SectionIndexer;

import java.text.Collator;
import java.util.List;

public class AlphabetArrayIndexer extends DataSetObserver implements
		SectionIndexer {

	protected List<Object> mItems;
	protected CharSequence mAlphabet;
	private String[] mAlphabetArray;
	private SparseIntArray mAlphaMap;
	private int mAlphabetLength;
	private int mCurrentIndex;
	private Collator mCollator;

	public AlphabetArrayIndexer(List<? extends Object> items) {
		mItems = (List<Object>) items;
		// 28 sections: index 0 is space, 1 is dot, and 2 onward are 'A' to 'Z'.
		mAlphabet = " .ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		mCurrentIndex = 0;
		mAlphabetLength = mAlphabet.length();
		mAlphabetArray = new String[mAlphabetLength];
		for (int i = 0; i < mAlphabetLength; i++)
			mAlphabetArray[i] = Character.toString(mAlphabet.charAt(i));
		mAlphaMap = new SparseIntArray(mAlphabetLength);
		mCollator = Collator.getInstance();
		// PRIMARY strength makes "a" and "A" compare equal, so section matching ignores case.
		mCollator.setStrength(Collator.PRIMARY);
	}

	protected int compare(String word, String letter) {
		// An empty name counts as a space, which places it in section 0.
		String firstLetter = word.length() == 0 ? " " : word.substring(0, 1);
		return mCollator.compare(firstLetter, letter);
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		SparseIntArray localMap = mAlphaMap;
		if (sectionIndex <= 0)
			return 0;
		if (sectionIndex >= mAlphabetLength)
			sectionIndex = mAlphabetLength - 1;
		int savedCurrentIndex = mCurrentIndex;
		int count = mItems.size();
		int start = 0;
		int end = count;
		char letter = mAlphabet.charAt(sectionIndex);
		String strLetter = Character.toString(letter);
		// A cached non-negative position is returned without searching.
		int key = localMap.get(letter, Integer.MIN_VALUE);
		if (Integer.MIN_VALUE != key)
			if (key < 0) {
				end = -key;
			} else
				return key;
		// A cached position for the previous letter becomes the lower bound, narrowing the search.
		if (sectionIndex > 0) {
			char prevletter = mAlphabet.charAt(sectionIndex - 1);
			key = localMap.get(prevletter, Integer.MIN_VALUE);
			if (Integer.MIN_VALUE != key) {
				start = Math.abs(key);
			}
		}

		// Items before the letter move start up, and items at or after it pull end down, so pos
		// ends at the first item not before the letter. With [Apple, Bee, Cat] and section 3
		// ('B'), Bee matches at 1, Apple then moves start to 1, and the result is 1.
		int pos = (end + start) / 2;
		while (pos < end) {
			mCurrentIndex = pos;
			Object item = mItems.get(mCurrentIndex);
			String curName = item.toString();
			if (curName != null) {
				int diff = compare(curName, strLetter);
				if (diff != 0) {
					if (diff < 0) {
						pos++;
						// If every item sorts before the letter, the result is the list size.
						if (pos >= count) {
							pos = count;
							break;
						} else
							start = pos;
					} else {
						end = pos;
						pos = start;
					}
				} else {
					if (start == pos)
						break;
					else
						end = pos;
					pos = start;
				}
				pos = (end + start) / 2;
			} else {
				// An item whose toString is null steps one position back, stopping at 0.
				if (pos == 0)
					break;
				else
					pos--;
			}
		}
		localMap.put(letter, pos);
		// mCurrentIndex is restored, so the search leaves no trace in it.
		mCurrentIndex = savedCurrentIndex;
		return pos;
	}

	@Override
	public int getSectionForPosition(int position) {
		// A name matching no section, such as one starting with a digit, falls into section 0.
		int retval = 0;
		int savedCurrentIndex = mCurrentIndex;
		mCurrentIndex = position;
		String curName = mItems.get(mCurrentIndex).toString();
		mCurrentIndex = savedCurrentIndex;
		for (int i = 0; i < mAlphabetLength; i++) {
			String strLetter = Character.toString(mAlphabet.charAt(i));
			int diff = compare(curName, strLetter);
			if (diff == 0) {
				retval = i;
				break;
			}
		}
		return retval;
	}

	@Override
	public Object[] getSections() {
		return mAlphabetArray;
	}

	@Override
	public void onChanged() {
		super.onChanged();
		// Positions may shift with new data, so every cached section is dropped.
		mAlphaMap.clear();
	}

	@Override
	public void onInvalidated() {
		super.onInvalidated();
		mAlphaMap.clear();
	}
}
