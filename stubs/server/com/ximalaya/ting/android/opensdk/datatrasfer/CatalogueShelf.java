// Part of the REST stand-in (the app's backend cannot be had): lets the stand-in's children's
// audio endpoints read the same small catalogue the Ximalaya SDK stand-in answers from
// (Catalogue, package-private, hence this class in its package).
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.metadata.Attributes;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.List;

public final class CatalogueShelf {

    /** The children's category of the catalogue. */
    public static final int CHILDREN = 6;

    private CatalogueShelf() {
    }

    /** The attributes (sub-categories) of a category. */
    public static List<Attributes> attributes(int categoryId) {
        return Catalogue.attributes(categoryId);
    }

    /** The albums of a category that carry the attribute with this key, in catalogue order. */
    public static List<Album> albums(int categoryId, String attributeKey) {
        List<Album> albums = new ArrayList<>();
        for (Catalogue.Entry entry : Catalogue.entries) {
            if (entry.categoryId == categoryId && entry.attribute.startsWith(attributeKey + ":")) {
                albums.add(entry.album);
            }
        }
        return albums;
    }

    /** The album with this id, or null. */
    public static Album album(long albumId) {
        Catalogue.Entry entry = Catalogue.entry(albumId);
        return entry == null ? null : entry.album;
    }

    public static List<Track> tracks(Album album) {
        return Catalogue.tracks(album);
    }
}
