/*
 * Star record that Gson fills from a reply's StarList or Star field.
 */
package com.quamevan.fifa.online3.guide.fo3.layouts.models;

public class Star {
    public int id;
    public String name;
    public String picture;
    public String thumb;
    public String des;
    public int viewCount;
    public int voteCount;
    public int albumCount;
}
