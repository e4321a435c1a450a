/*
 * Static fields shared across the app: the current album, photo and bitmap, a DetailActivity
 * reference, and the search list that CommonActivity loads once, with null meaning not yet loaded.
 */
package com.quamevan.fifa.online3.guide.fo3.common;

import android.app.Application;
import android.graphics.Bitmap;

import com.quamevan.fifa.online3.guide.fo3.layouts.DetailActivity;
import com.quamevan.fifa.online3.guide.fo3.layouts.models.Album;
import com.quamevan.fifa.online3.guide.fo3.layouts.models.Photo;

import java.util.List;

public class Global  extends Application   {

    public static Album album;
    public static Photo  photo;
    public static  Bitmap bitmapPhoto;

    public static List<Photo>  listSearchStra;

    public static DetailActivity form;

}
