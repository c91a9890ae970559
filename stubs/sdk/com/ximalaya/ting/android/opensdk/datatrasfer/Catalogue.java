// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk), which no registry serves:
// the content its cloud would hold, a small catalogue built in code (categories, their attributes,
// albums and their tracks). CommonRequest filters and pages it by the parameters it is given.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.metadata.Attributes;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.List;

final class Catalogue {

    static final class Entry {
        final Album album;
        final int categoryId;
        final String attribute; // "key:value"

        Entry(Album album, int categoryId, String attribute) {
            this.album = album;
            this.categoryId = categoryId;
            this.attribute = attribute;
        }
    }

    /** Attributes of category 6 (children): key, value (= display name). */
    private static final String[][] CHILDREN_ATTRIBUTES = {
            {"1", "故事"}, {"2", "儿歌"}, {"3", "早教"}, {"4", "绘本"}, {"5", "英语"}, {"6", "国学历史"}, {"7", "科普"},
            {"8", "家教"}, // a category with no albums yet
    };

    /** id, category, attribute key, title, intro, tags, play count, track count. */
    private static final Object[][] ALBUMS = {
            {1001L, 6, "1", "小兔子的睡前故事", "每天一个温柔的睡前小故事", "故事,睡前", 1520000L, 12},
            {1002L, 6, "1", "安徒生童话精选", "丑小鸭、海的女儿等经典童话", "故事,童话", 2380000L, 20},
            {1003L, 6, "1", "格林童话", "白雪公主、小红帽等格林童话", "故事,童话", 980000L, 15},
            {1004L, 6, "2", "经典儿歌合集", "小星星、两只老虎等经典儿歌", "儿歌", 3100000L, 25},
            {1005L, 6, "2", "快乐律动儿歌", "边唱边跳的律动儿歌", "儿歌,律动", 450000L, 8},
            {1006L, 6, "3", "宝宝早教启蒙", "认颜色、认形状、认数字", "早教,启蒙", 760000L, 10},
            {1007L, 6, "4", "绘本里的世界", "好听的绘本故事", "绘本,故事", 610000L, 9},
            {1008L, 6, "5", "少儿英语入门", "字母歌和日常英语", "英语,启蒙", 870000L, 14},
            {1009L, 6, "6", "三字经", "国学经典三字经诵读", "国学,三字经", 1240000L, 18},
            {1010L, 6, "6", "唐诗三百首", "小朋友的唐诗诵读", "国学,唐诗", 1990000L, 30},
            {1011L, 6, "7", "神奇的科学", "有趣的科学小实验", "科普", 330000L, 6},
            {2001L, 2, "1", "轻音乐精选", "放松心情的轻音乐", "音乐,轻音乐", 540000L, 11},
    };

    static final List<Entry> entries = new ArrayList<>();

    static {
        for (Object[] a : ALBUMS) {
            long id = (Long) a[0];
            Album album = new Album(id, (String) a[3], (String) a[4], (String) a[5],
                    "ximalaya://cover/" + id + ".jpg", (Long) a[6], (Integer) a[7]);
            entries.add(new Entry(album, (Integer) a[1], a[2] + ":" + attributeValue((String) a[2])));
        }
    }

    private static String attributeValue(String key) {
        for (String[] attribute : CHILDREN_ATTRIBUTES) {
            if (attribute[0].equals(key)) return attribute[1];
        }
        return "";
    }

    /** The attributes of a category; empty when it has none. */
    static List<Attributes> attributes(int categoryId) {
        List<Attributes> list = new ArrayList<>();
        if (categoryId == 6) {
            for (String[] attribute : CHILDREN_ATTRIBUTES) {
                list.add(new Attributes(attribute[0], attribute[1], attribute[1]));
            }
        }
        return list;
    }

    static Entry entry(long albumId) {
        for (Entry entry : entries) {
            if (entry.album.getId() == albumId) return entry;
        }
        return null;
    }

    /** The tracks of an album, in album order. */
    static List<Track> tracks(Album album) {
        List<Track> tracks = new ArrayList<>();
        for (int i = 1; i <= album.getIncludeTrackCount(); i++) {
            long trackId = album.getId() * 1000 + i;
            tracks.add(new Track(album.getAlbumTitle() + " 第" + i + "集", album.getAlbumIntro(), album.getAlbumTags(),
                    album.getCoverUrlSmall(), 120 + (int) (trackId * 37 % 300), album.getPlayCount() / (i + 1),
                    0, "ximalaya://track/" + trackId + ".mp3"));
        }
        return tracks;
    }
}
