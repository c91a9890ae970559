package com.ralsatia.stubs.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ximalaya.ting.android.opensdk.datatrasfer.CatalogueShelf;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.metadata.Attributes;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

/**
 * Stand-in for the children's audio endpoints, answered from the catalogue the Ximalaya SDK
 * stand-in holds: xmlycate (the children's categories, each with its sub-categories; a
 * sub-category's id is its attribute key), xmlyalbum (the albums of a sub-category, paged) and
 * xmlyalbumdetail (the tracks of an album, paged). Replies are {code: 0, data}; code 1 for an
 * unknown album or a bad parameter.
 */
public class Media {

    static final int PAGE_SIZE = 10;

    public void register(RestStub rest) {
        rest.on("xmlycate", call -> xmlycate());
        rest.on("xmlyalbum", this::xmlyalbum);
        rest.on("xmlyalbumdetail", this::xmlyalbumdetail);
    }

    private static JsonObject reply(int code, String msg, Object data) {
        JsonObject o = Replies.zxs(code, msg, data);
        o.addProperty("message", msg);
        return o;
    }

    private Object xmlycate() {
        JsonArray types = new JsonArray();
        for (Attributes a : CatalogueShelf.attributes(CatalogueShelf.CHILDREN)) {
            JsonObject sub = new JsonObject();
            sub.addProperty("id", Integer.parseInt(a.getAttrKey()));
            sub.addProperty("name", a.getDisplayName());
            sub.addProperty("parentName", a.getDisplayName());
            JsonArray list = new JsonArray();
            list.add(sub);
            JsonObject type = new JsonObject();
            type.addProperty("name", a.getDisplayName());
            type.add("list", list);
            types.add(type);
        }
        return reply(0, "成功", types);
    }

    private Object xmlyalbum(RestStub.Call call) {
        int page = page(call);
        String categoryId = call.param("categoryId");
        if (page < 1 || categoryId == null) {
            return reply(1, "参数错误", null);
        }
        List<Album> albums = CatalogueShelf.albums(CatalogueShelf.CHILDREN, categoryId);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < albums.size() && i < page * PAGE_SIZE; i++) {
            Album a = albums.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("albumId", String.valueOf(a.getId()));
            o.addProperty("name", a.getAlbumTitle());
            o.addProperty("img", a.getCoverUrlMiddle());
            o.addProperty("totalNum", a.getIncludeTrackCount());
            list.add(o);
        }
        return reply(0, "成功", pageOf(albums.size(), list));
    }

    private Object xmlyalbumdetail(RestStub.Call call) {
        int page = page(call);
        String albumId = call.param("albumId");
        Album album;
        try {
            album = albumId == null ? null : CatalogueShelf.album(Long.parseLong(albumId));
        } catch (NumberFormatException e) {
            album = null;
        }
        if (page < 1 || album == null) {
            return reply(1, "专辑不存在", null);
        }
        List<Track> tracks = CatalogueShelf.tracks(album);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < tracks.size() && i < page * PAGE_SIZE; i++) {
            Track t = tracks.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("title", t.getTrackTitle());
            o.addProperty("playUrl", t.getPlayUrl64());
            o.addProperty("albumImage", album.getCoverUrlMiddle());
            list.add(o);
        }
        return reply(0, "成功", pageOf(tracks.size(), list));
    }

    private static JsonObject pageOf(int total, JsonArray list) {
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", total);
        data.addProperty("pageSize", PAGE_SIZE);
        data.addProperty("totalPage", (total + PAGE_SIZE - 1) / PAGE_SIZE);
        data.add("list", list);
        return data;
    }

    private static int page(RestStub.Call call) {
        try {
            return Integer.parseInt(call.param("page"));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
