/*
 * Album record that Gson fills from a reply's AlbumList or Album field, matching JSON keys to
 * field names.
 */
package com.quamevan.fifa.online3.guide.fo3.layouts.models;

public class Album {
    public int id;
    public String name;
    public String picture;
    public String thumb;
    public int categoryId;
    public String des;
    public int starId;
    public int photoCount;
    public int viewCount;
    public int voteCount;
    public int nextId;
    public int prevId;
}
