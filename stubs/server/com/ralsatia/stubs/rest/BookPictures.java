package com.ralsatia.stubs.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the picture-book server: a catalogue of books by bar code (bookNo), each with
 * its pages; getBookPictureByCode lists the books of a code (empty for an unknown code),
 * addBookShelfByCode puts a known book on a user's shelf, getMyBookPictureInfo gives a book's pages,
 * addBookReadCount counts readings. It also keeps the narration files the record screen uploads
 * (a multipart POST to the server's root). Replies are the lamp envelope.
 */
public class BookPictures {

    /** bookNo → {id, bookName}; id → pages. */
    private final Map<String, String[]> catalogue = new LinkedHashMap<>();
    private final Map<String, List<String>> pages = new LinkedHashMap<>();
    private final Map<String, Set<String>> shelves = new LinkedHashMap<>();
    private final Map<String, Integer> readCounts = new LinkedHashMap<>();
    private final List<byte[]> uploads = new ArrayList<>();
    private RestStub rest;

    public void register(RestStub rest) {
        this.rest = rest;
        addBook("9787533258937", "7", "小熊过生日", "小熊今天过生日。", "朋友们都来了。", "大家一起唱歌。");
        rest.on("getBookPictureByCode", this::byCode);
        rest.on("addBookShelfByCode", this::addToShelf);
        rest.on("getMyBookPictureInfo", this::info);
        rest.on("addBookReadCount", this::readCount);
        rest.on("", this::upload);
    }

    public synchronized void addBook(String bookNo, String id, String name, String... texts) {
        catalogue.put(bookNo, new String[]{id, name});
        pages.put(id, java.util.Arrays.asList(texts));
    }

    /** The book ids on the shelf of a user's device. */
    public synchronized Set<String> shelf(String userId, String deviceId) {
        Set<String> s = shelves.get(userId + "/" + deviceId);
        return s == null ? new LinkedHashSet<>() : new LinkedHashSet<>(s);
    }

    public synchronized int readCount(String bookId) {
        Integer n = readCounts.get(bookId);
        return n == null ? 0 : n;
    }

    /** The bodies of the uploaded narration files, oldest first. */
    public synchronized List<byte[]> uploads() {
        return new ArrayList<>(uploads);
    }

    private synchronized Object byCode(RestStub.Call call) {
        String[] book = catalogue.get(Replies.str(Replies.data(call), "bookNo"));
        JsonArray list = new JsonArray();
        if (book != null) {
            JsonObject b = new JsonObject();
            b.addProperty("id", book[0]);
            b.addProperty("bookName", book[1]);
            list.add(b);
        }
        JsonObject data = new JsonObject();
        data.add("appBookList", list);
        return Replies.ok(data);
    }

    private synchronized Object addToShelf(RestStub.Call call) {
        JsonObject d = Replies.data(call);
        if (rest.module(Accounts.class).byId(Replies.str(d, "userId")) == null) {
            return Replies.fail("102", "用户不存在");
        }
        String[] book = catalogue.get(Replies.str(d, "bookNo"));
        if (book == null) {
            return Replies.fail("1", "未找到该绘本");
        }
        shelves.computeIfAbsent(Replies.str(d, "userId") + "/" + Replies.str(d, "deviceId"), k -> new LinkedHashSet<>()).add(book[0]);
        return Replies.lamp("0", "添加成功", true, null);
    }

    private synchronized Object info(RestStub.Call call) {
        List<String> texts = pages.get(Replies.str(Replies.data(call), "bookId"));
        if (texts == null) {
            return Replies.fail("1", "未找到该绘本");
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < texts.size(); i++) {
            JsonObject p = new JsonObject();
            p.addProperty("pageNo", String.valueOf(i + 1));
            p.addProperty("content", texts.get(i));
            list.add(p);
        }
        JsonObject data = new JsonObject();
        data.add("appBookDetailList", list);
        return Replies.ok(data);
    }

    private synchronized Object readCount(RestStub.Call call) {
        String bookId = Replies.str(Replies.data(call), "bookId");
        if (!pages.containsKey(bookId)) {
            return Replies.fail("1", "未找到该绘本");
        }
        readCounts.put(bookId, readCount(bookId) + 1);
        return Replies.ok(new JsonObject());
    }

    private synchronized Object upload(RestStub.Call call) {
        if (!"POST".equals(call.method) || call.body == null || call.body.length == 0) {
            return null;
        }
        uploads.add(call.body);
        return Replies.lamp("0", "上传成功", true, null);
    }
}
