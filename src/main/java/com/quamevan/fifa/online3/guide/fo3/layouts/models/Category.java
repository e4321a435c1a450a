/*
 * Category record that Gson fills from the CatList of an API reply.
 */
package com.quamevan.fifa.online3.guide.fo3.layouts.models;

public class Category {
    public int id;
    public String name;
    public String picture;
    public String thumb;
    public int albumCount;
    public int parentId;
    public int sortId;
}
