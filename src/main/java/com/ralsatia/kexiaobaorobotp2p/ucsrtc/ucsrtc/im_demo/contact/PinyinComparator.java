/*
 * Orders SortModel entries by sort letter: equal letters tie, "@" sorts first, "#" sorts last, and
 * all other letters compare with String.compareTo. For example "A" against "#" gives -1, so "#"
 * entries follow all letters.
 */
package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo.contact;

import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.model.SortModel;

import java.util.Comparator;

/**
 * 首字母A-Z排序
 */

public class PinyinComparator implements Comparator<SortModel> {


        public int compare(SortModel o1, SortModel o2) {
            if (o1.getSortLetters().equals(o2.getSortLetters())) {
                return 0;
            } else if (o1.getSortLetters().equals("@")
                    || o2.getSortLetters().equals("#")) {
                // This branch is tested before the opposite one, so comparing "@" with "#" gives
                // -1 and "@" stays ahead.
                return -1;
            } else if (o1.getSortLetters().equals("#")
                    || o2.getSortLetters().equals("@")) {
                return 1;
            } else {
                // compareTo compares UTF-16 code units, so "B" against "C" gives a negative value,
                // and lowercase letters sort after all uppercase ones.
                return o1.getSortLetters().compareTo(o2.getSortLetters());
            }
        }


}
