/*
 * Plain data holder for an id, name, des text and image resource id.
 */
package com.quamevan.fifa.online3.guide.fo3.models;

public class HomeItem {
    public int id;
    public String name;
    public String des;
    public int imgResId;
}
