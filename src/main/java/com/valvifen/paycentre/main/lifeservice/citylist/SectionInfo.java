/*
 * One run of consecutive cities that share a section, as CityIndexer builds it: the
 * SECTION_LETTERS index, the number of cities in the run, and the position of the run's first city
 * in the sorted list.
 */
package com.valvifen.paycentre.main.lifeservice.citylist;

public class SectionInfo implements SectionIndexer {
    public static final String TAG = SectionInfo.class.getSimpleName();
    private int sectionId;
    private int itemCount;
    private int startPosition;

    public SectionInfo(int letter, int count, int pos) {
        this.sectionId = letter;
        this.itemCount = count;
        this.startPosition = pos;
    }

    public final int getSectionId() {
        return sectionId;
    }

    public final int getItemCount() {
        return itemCount;
    }

    public final int getStartPosition() {
        return startPosition;
    }
}
