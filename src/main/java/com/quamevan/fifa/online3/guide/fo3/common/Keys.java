/*
 * Holds app-wide constants (server paths, feature flags, and sort, action, category and screen
 * codes) plus static helpers. The helpers count grid columns from screen width, map a localized
 * sort label to its code, read a device id, and share a bitmap or set it as wallpaper. They keep
 * no state, and share and setWallpaper catch and log failures rather than throw.
 */
package com.quamevan.fifa.online3.guide.fo3.common;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.quamevan.fifa.online3.guide.fo3.R;
import com.quamevan.fifa.online3.guide.fo3.layouts.utils.DeviceUuidFactory;
import com.quamevan.fifa.online3.guide.helper.Function;

public class Keys {

    public static final String DevName = "SampleStudio";

    public static final String Domain= "http://api.photos.example";

    public static final String Folder_Name_ImgAlbum   =  Domain + "/Resource/FileUploads/Photos/Albums/";
    public static final String Debug_Thumb            =  Domain + "/Resource/FileUploads/Photos/debug/lion_thumb_w200.jpg";

    public static final Boolean isDebug = false;

    /**
     * The path is the album folder plus the id and a slash: album 12 gives Folder_Name_ImgAlbum +
     * "12/".
     */
    public static String getFolderPhoto(int albumId) {

        return  Folder_Name_ImgAlbum + albumId + "/";
    }



    public static final Boolean isADS  = true;
    public static final Boolean isADSInGrid = false;


    /**
     * Codes returned by getSortId, 1 through 6.
     */
    public final  static int SortNew    = 1;
    public final  static int SortOld    = 2;
    public final  static int SortVote   = 3;
    public final  static int SortView   = 4;
    public final  static int SortDown   = 5;
    public final  static int SortRandom = 6;


    public final static int ActionDownload = 1;
    public final static int ActionSetWP    = 2;
    public final static int ActionView     = 3;

    public final static int CatTypeId  = 14;
    public final static int CatGuideId = 81;
    public static final int CatStraId  = 88;

    public final static int GoActivityTax = 1;
    public final static int GoActivityWiki= 2;
    public final static int GoActivityGuide = 3;
    public final static int GoActivityGemFree = 4;
    public final static int GoActivityGemCalc = 5;
    public final static int GoActivityVideo = 6;
    public static final int GoActivityXPCalc = 7;
    public static final int GoActivityArmy = 8;
    public static final int GoActivityStra = 9;


    public static int getColumnForGrid(Context context) {
        int widthScr    =   Function.getScreenW(context);
        // Integer division drops the remainder: a 1080-pixel screen gives 1080 / 300 = 3 columns,
        // and a screen under 300 pixels gives 0.
        int column      =   widthScr / 300;
        column          =  Math.round(column);
        return column;
    }

    public static int getColumnForGrid(Context context, int sizeCal) {
        int widthScr    =   Function.getScreenW(context);
        // Same as above with a caller-chosen cell width, and sizeCal must be non-zero or the
        // division throws ArithmeticException.
        int column      =   widthScr / sizeCal;
        column          =  Math.round(column);
        return  column;
    }

    public final static int Max_Page_Scroll = 100;



    /**
     * Compares key with each localized sort label and returns the first match's code. Any
     * unmatched label falls back to SortNew, and a null key throws on equals.
     */
    public static int getSortId(String key, Context context)   {
        if(key.equals( context.getString( R.string.sort_new  ) ))  { return SortNew;  }
        if(key.equals( context.getString( R.string.sort_view ) ))  { return SortView; }
        if(key.equals( context.getString( R.string.sort_vote ) ))  { return SortVote; }
        if(key.equals( context.getString( R.string.sort_down ) ))  { return SortDown; }
        if(key.equals( context.getString( R.string.sort_random ) )){ return SortRandom; }
        if(key.equals( context.getString( R.string.sort_old ) ))   { return SortOld;  }

        return SortNew;
    }


    public static String getDeviceNumber(Context context) {
        // Returns the UUID from DeviceUuidFactory as text.
        return new DeviceUuidFactory(context).getDeviceUuid().toString();

    }



    public static void share(Context mContext, Bitmap bitmap, String name) {


        if (bitmap == null) {
            return;
        }

        // Any exception ends the share and is logged; the caller gets no signal.
        try {

            // Writes the bitmap into MediaStore, which returns a content URI string, or null when
            // the insert fails, in which case nothing is shared.
            String pathofBmp = MediaStore.Images.Media.insertImage(
                    mContext.getContentResolver(),
                    bitmap,
                    "Nur",
                    null);


            if(pathofBmp == null) return;

            Uri bmpUri = Uri.parse(pathofBmp);
            if (bmpUri == null) {
                return;
            }

            // The chooser lets the user pick the target app. The image goes in EXTRA_STREAM and
            // the name in both the subject and the text.
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            String titleShare = "Here is the Fo3 Guide : " + name;

            titleShare += "\n\nFrom app " +
                    "https://play.google.com/store/apps/details?id="
                    + mContext.getPackageName();

            titleShare += "\n\nFrom develper " +
                    "https://play.google.com/store/apps/developer?id="
                    + DevName;


            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                    "Fo3 Guide " + name);
            shareIntent.putExtra(Intent.EXTRA_TEXT, titleShare);

            mContext.startActivity(Intent.createChooser(shareIntent, "Share via"));

        } catch (Exception ex) {
            Log.e("share", ex.toString());
        }




    }

    public static boolean setWallpaper(Bitmap bmp, Context context){
        try {
            WallpaperManager manager = WallpaperManager.getInstance(context.getApplicationContext());
            manager.setBitmap(bmp);
            // Returns true only when setBitmap completes without throwing, and any exception is
            // logged and yields false.
            return true;
        } catch (Exception e) {
            Log.e("setWallpaper", e.toString());
        }

        return false;
    }
}
