/*
 * Sorts a city list and splits it into letter sections for the side navigator. Each city goes in
 * the section for the first letter of its spelled name, upper-cased. Anything else, including
 * blank names, goes in "#" at index 0 of SECTION_LETTERS. Sections are SectionInfo entries holding
 * that index, the run length and the run's start position in the sorted list.
 */
package com.valvifen.paycentre.main.lifeservice.citylist;

import com.zentero.framework.QLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CityIndexer {
    private static final String TAG = CityIndexer.class.getSimpleName();
    private static String SECTION_HEADER = "#";
    private final static String[] SECTION_LETTERS = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private static int defaultSectionIndex = 0;//默认为#号
    private List cities;
    private List sections = new ArrayList();

    public CityIndexer(List cities) {
        if (cities == null || cities.size() == 0) {
            QLog.debug(TAG, "data null.");
            return;
        }

        // Sorts the caller's list in place; a null or empty list leaves cities null and sections
        // empty.
        Collections.sort(cities, new CityComparator(this, (byte) 0));
        this.cities = cities;
        buildSections();
    }

    public static String[] getSectionLetters() {
        return SECTION_LETTERS;
    }

    private void buildSections() {
        sections.clear();

        int currentSectionIndex = 0;//初始化为#号
        int currentSectionStart = 0;//初始化第一个item的次序位置
        int currentSectionCount = 0;//初始化的个数

        // Consecutive cities with the same index extend one section. For example, the sorted names
        // anshan, beijing, benxi, chengdu give the sections (1, count 1, start 0), (2, 2, 1) and
        // (3, 1, 3).
        for (int pos = 0; pos < cities.size(); pos++) {
            String cityName = (String) ((CityNameProvider) cities.get(pos)).getPair().first;

            int next_section = defaultSectionIndex;
            if ((cityName != null) && (cityName.trim().length() != 0)) {
                String nextSectionName = String.valueOf(cityName.trim().charAt(0)).toUpperCase(Locale.US);//city name is full en
                for (int i = 0; i < SECTION_LETTERS.length; i++) {
                    if (SECTION_LETTERS[i].equals(nextSectionName)) {
                        next_section = i;
                        break;//再查找到组号时就可以退出for循环了
                    }
                }
            }

            if (next_section != currentSectionIndex) {
                //add section
                if (currentSectionCount != 0) {
                    sections.add(new SectionInfo(currentSectionIndex, currentSectionCount, currentSectionStart));
                }
                currentSectionStart = pos;
                currentSectionIndex = next_section;
                currentSectionCount = 1;
            } else {
                currentSectionCount++;
            }
            //list中的最后一个进行最终的tag add
            if (pos == cities.size() - 1) {
                sections.add(new SectionInfo(currentSectionIndex, currentSectionCount, currentSectionStart));
            }

        }
    }

    /**
     * Returns an index into sections, not a list position: the section with a matching id, else
     * the one before the first larger id (-1 if the first section is already larger), else the
     * last one. With ids 1, 2, 3, a request for 2 gives 1, for 0 gives -1 and for 5 gives 2.
     */
    public final int findSectionPosition(int sectionId) {
        int pos = Math.max(0, sections.size() - 1);
        for (int i = 0; i < sections.size(); i++) {
            int id = ((SectionIndexer) sections.get(i)).getSectionId();
            QLog.debug(TAG, "id : " + id);
            if (id == sectionId) {
                pos = i;
                break;
            } else if (id > sectionId) {
                pos = i - 1;
                break;
            }
        }

        QLog.debug(TAG, "findValidSectionID position : " + sectionId + " result : " + pos);
        return pos;
    }

    public final List getSections() {
        return this.sections;
    }

    public final List getCities() {
        return this.cities;
    }
}
