/*
 * Photo record that Gson fills from API replies, with room for a nested PhotoList.
 */
package com.quamevan.fifa.online3.guide.fo3.layouts.models;

import com.quamevan.fifa.online3.guide.helper.Helper;

import java.util.List;

public class Photo {
    public int id;
    public String name;
    public String picture;
    public String picDes;
    public String des;
    public String desLong;
    public int albumId;
    public int categoryId;
    public int viewCount;
    public int voteCount;
    public int downCount;
    public int parentId;
    public int nextId;
    public int prevId;
    public List<Photo> PhotoList;

    /**
     * Falls back to "Map #" plus the id when Helper.isNullOrEmpty(name) holds, so id 7 gives Map
     * #7, and leaves the stored name unchanged.
     */
    public String getName() {
        if (Helper.isNullOrEmpty(name)){
            return "Map #"+id;
        }else{
            return name;
        }
    }
}
