// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk), which no registry serves:
// its requests answer from the built-in Catalogue, filtered and paged by the parameters the callers
// pass ("page", "count", "category_id", "metadata_attributes", "calc_dimension", "q", "album_id",
// "sort"). Answers come back later on the main thread, as from the cloud.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList;
import com.ximalaya.ting.android.opensdk.model.metadata.MetaData;
import com.ximalaya.ting.android.opensdk.model.metadata.MetaDataList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class CommonRequest {

    public static final int ERROR_PARAM = 1001;

    private static final CommonRequest INSTANCE = new CommonRequest();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private Context context;
    private String appSecret;
    private int defaultPageSize = 20;

    public static CommonRequest getInstanse() {
        return INSTANCE;
    }

    public void init(Context context, String appSecret) {
        this.context = context.getApplicationContext();
        this.appSecret = appSecret;
    }

    public void setDefaultPagesize(int size) {
        defaultPageSize = size;
    }

    private interface Answer<T> {
        T compute(Map<String, String> params);
    }

    private static final class ParamException extends RuntimeException {
        ParamException(String message) {
            super(message);
        }
    }

    private static <T> void answer(final Map<String, String> params, final Answer<T> answer, final IDataCallBack<T> callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    result = answer.compute(params);
                } catch (ParamException e) {
                    callBack.onError(ERROR_PARAM, e.getMessage());
                    return;
                }
                callBack.onSuccess(result);
            }
        });
    }

    private static String required(Map<String, String> params, String name) {
        String value = params.get(name);
        if (TextUtils.isEmpty(value)) throw new ParamException("missing parameter " + name);
        return value;
    }

    private static int intParam(Map<String, String> params, String name, int defaultValue) {
        String value = params.get(name);
        if (TextUtils.isEmpty(value)) return defaultValue;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ParamException("bad parameter " + name + ": " + value);
        }
    }

    private static int pageOf(Map<String, String> params) {
        return Math.max(1, intParam(params, "page", 1));
    }

    private static int countOf(Map<String, String> params) {
        return Math.max(1, intParam(params, "count", INSTANCE.defaultPageSize));
    }

    private static <T> List<T> page(List<T> all, int page, int count) {
        int from = (page - 1) * count;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    private static int totalPages(int total, int count) {
        return (total + count - 1) / count;
    }

    /** Albums of a category (all when categoryId is empty or "0"), matching attribute when given. */
    private static List<Album> albums(String categoryId, String attribute, String calcDimension) {
        List<Album> albums = new ArrayList<>();
        for (Catalogue.Entry entry : Catalogue.entries) {
            if (!TextUtils.isEmpty(categoryId) && !"0".equals(categoryId)
                    && !categoryId.equals(String.valueOf(entry.categoryId))) continue;
            if (attribute != null && !attribute.equals(entry.attribute)) continue;
            albums.add(entry.album);
        }
        // calc_dimension 2 is the newest first; otherwise the most played first.
        final boolean newest = "2".equals(calcDimension);
        Collections.sort(albums, new Comparator<Album>() {
            @Override
            public int compare(Album a, Album b) {
                return newest ? Long.compare(b.getId(), a.getId()) : Long.compare(b.getPlayCount(), a.getPlayCount());
            }
        });
        return albums;
    }

    private static AlbumList albumList(Map<String, String> params, String attribute) {
        String categoryId = params.get("category_id");
        List<Album> all = albums(categoryId, attribute, params.get("calc_dimension"));
        int page = pageOf(params);
        int count = countOf(params);
        return new AlbumList(TextUtils.isEmpty(categoryId) ? 0 : intParam(params, "category_id", 0), page,
                all.size(), totalPages(all.size(), count), page(all, page, count));
    }

    public static void getAlbumList(Map<String, String> params, IDataCallBack<AlbumList> callBack) {
        answer(params, new Answer<AlbumList>() {
            @Override
            public AlbumList compute(Map<String, String> params) {
                required(params, "category_id");
                return albumList(params, null);
            }
        }, callBack);
    }

    public static void getMetadataAlbumList(Map<String, String> params, IDataCallBack<AlbumList> callBack) {
        answer(params, new Answer<AlbumList>() {
            @Override
            public AlbumList compute(Map<String, String> params) {
                required(params, "category_id");
                String attribute = params.get("metadata_attributes");
                return albumList(params, TextUtils.isEmpty(attribute) ? null : attribute);
            }
        }, callBack);
    }

    public static void getMetadataList(Map<String, String> params, IDataCallBack<MetaDataList> callBack) {
        answer(params, new Answer<MetaDataList>() {
            @Override
            public MetaDataList compute(Map<String, String> params) {
                int categoryId = intParam(params, "category_id", -1);
                if (categoryId < 0) throw new ParamException("missing parameter category_id");
                List<MetaData> metaDatas = new ArrayList<>();
                if (!Catalogue.attributes(categoryId).isEmpty()) {
                    metaDatas.add(new MetaData(Catalogue.attributes(categoryId)));
                }
                return new MetaDataList(metaDatas);
            }
        }, callBack);
    }

    public static void getSearchedAlbums(Map<String, String> params, IDataCallBack<SearchAlbumList> callBack) {
        answer(params, new Answer<SearchAlbumList>() {
            @Override
            public SearchAlbumList compute(Map<String, String> params) {
                String q = required(params, "q").toLowerCase();
                List<Album> found = new ArrayList<>();
                for (Album album : albums(params.get("category_id"), null, params.get("calc_dimension"))) {
                    String text = (album.getAlbumTitle() + "\n" + album.getAlbumIntro() + "\n" + album.getAlbumTags()).toLowerCase();
                    if (text.contains(q)) found.add(album);
                }
                return new SearchAlbumList(page(found, pageOf(params), countOf(params)));
            }
        }, callBack);
    }

    public static void getTracks(Map<String, String> params, IDataCallBack<TrackList> callBack) {
        answer(params, new Answer<TrackList>() {
            @Override
            public TrackList compute(Map<String, String> params) {
                String albumId = required(params, "album_id");
                Catalogue.Entry entry;
                try {
                    entry = Catalogue.entry(Long.parseLong(albumId.trim()));
                } catch (NumberFormatException e) {
                    throw new ParamException("bad parameter album_id: " + albumId);
                }
                if (entry == null) throw new ParamException("no album " + albumId);
                List<Track> all = Catalogue.tracks(entry.album);
                if ("desc".equals(params.get("sort"))) Collections.reverse(all);
                int page = pageOf(params);
                int count = countOf(params);
                return new TrackList(entry.categoryId, page, all.size(), totalPages(all.size(), count), page(all, page, count));
            }
        }, callBack);
    }
}
