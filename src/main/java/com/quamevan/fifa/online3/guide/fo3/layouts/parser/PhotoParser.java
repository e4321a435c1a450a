/*
 * Wraps the photo API's endpoints as static calls. Each one builds name/value parameters, sends
 * them through HttpHelper.makeServiceCall, as GET for reads and POST for the favorite, vote and
 * download updates, and parses the reply into APIResponse with Gson. Methods returning List<Photo>
 * give the reply's PhotoList or an empty list, never null. Methods returning APIResponse pass the
 * whole envelope through and give null when anything throws. Every exception is caught and logged
 * at verbose level, not rethrown. makeServiceCall returns the body directly, so each call blocks
 * until the reply arrives.
 */
package com.quamevan.fifa.online3.guide.fo3.layouts.parser;

import android.util.Log;

import com.google.gson.Gson;
import com.quamevan.fifa.online3.guide.fo3.layouts.models.APIResponse;
import com.quamevan.fifa.online3.guide.fo3.layouts.models.Photo;
import com.quamevan.fifa.online3.guide.helper.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PhotoParser {
    static final String tag = "PhotoParser";
    /**
     * Posts photoId and deviseNumber and returns the parsed envelope unchanged, or null if the
     * request or parsing throws. Values are appended to empty text, so a null deviseNumber goes
     * out as the literal text null.
     */
    public static APIResponse favoritePhoto(int photoId, String deviseNumber){
       APIResponse apiResponse = null;

        try {
            String urlString = "http://api.photo-service.example/PhotoApi/favoritePhoto";
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("photoId", photoId + ""));
            nameValuePairs.add(new BasicNameValuePair("deviseNumber", deviseNumber + ""));
            String jsonStr = HttpHelper.makeServiceCall(urlString, HttpHelper.POST, nameValuePairs);
            Gson gson = new Gson();
            apiResponse = gson.fromJson(jsonStr, APIResponse.class);
        } catch (Exception ex) {
            Log.v(tag, "PhotoParser.favoritePhoto(): " + ex.toString());
        }
        return apiResponse;
    }

    /**
     * Sends catTypeId, categoryId and albumId on every call, zero included, unlike
     * getListPhotoAll, which drops non-positive filters.
     */
    public static List<Photo> getListPhotosAuto(int catTypeId, int categoryId, int albumId) {
        List<Photo> list = new ArrayList<Photo>();
        try {
            String urlString = "http://api.photo-service.example/PhotoApi/getListPhotosAutoComplete";
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("catTypeId", catTypeId + ""));
            nameValuePairs.add(new BasicNameValuePair("categoryId", categoryId + ""));
            nameValuePairs.add(new BasicNameValuePair("albumId",albumId + ""));
            String jsonStr = HttpHelper.makeServiceCall(urlString, HttpHelper.GET, nameValuePairs);
            Gson gson = new Gson();
            APIResponse response = gson.fromJson(jsonStr, APIResponse.class);
            // Gson leaves PhotoList null when the key is missing, and the list made at the top is
            // kept in that case, so the method never returns null.
            if (response.PhotoList != null) {
                list = response.PhotoList;
            }
        } catch (Exception ex) {
            Log.v(tag, "getListPhotosAuto: " + ex.toString());
        }
        return list;
    }

    /**
     * Posts only the photo id; the caller gets the raw envelope, or null when the request or
     * parsing throws, and must check for null before reading Success.
     */
    public static APIResponse updateDownload(int photoId) {
        APIResponse apiResponse = null;
        try {
            String urlString = "http://api.photo-service.example/PhotoApi/updateDownload";
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("photoId", photoId + ""));
            String jsonStr = HttpHelper.makeServiceCall(urlString, HttpHelper.POST, nameValuePairs);
            Gson gson = new Gson();
            apiResponse = gson.fromJson(jsonStr, APIResponse.class);

        } catch (Exception ex) {
            Log.v(tag, "AlbumParser.updateDownload(): " + ex.toString());
        }
        return apiResponse;
    }

    /**
     * Fetches the photos of one album in a single request with no paging parameters; returns an
     * empty list when the reply has none or a step fails.
     */
    public static List<Photo> getListPhotoByAlbum(int albumId) {
        List<Photo> list = new ArrayList<Photo>();
        try {
            String urlString = "http://api.photo-service.example/PhotoApi/getListPhotoByAlbumId";
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("albumId", albumId + ""));
            String jsonStr = HttpHelper.makeServiceCall(urlString, HttpHelper.GET, nameValuePairs);
            Gson gson = new Gson();
            APIResponse response = gson.fromJson(jsonStr, APIResponse.class);
            if (response.PhotoList != null) {
                list = response.PhotoList;
            }
        } catch (Exception ex) {
            Log.v(tag, "PhotoParser.getListPhotoByAlbum: " + ex.toString());
        }
        return list;
    }

    /**
     * Paged list of the photos tied to deviseNumber; catTypeId is added only when it is positive,
     * so 0 or a negative value leaves that filter out of the request.
     */
    public static List<Photo> getListPhotosFavorites(String deviseNumber, int pageIndex, int pageSize, int catTypeId) {
        List<Photo> list = new ArrayList<Photo>();
        try {
            String urlString = "http://api.photo-service.example/PhotoApi/getListPhotosFavorites";
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("deviseNumber", deviseNumber + ""));
            nameValuePairs.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
            nameValuePairs.add(new BasicNameValuePair("pageSize", pageSize + ""));
            if (catTypeId > 0) {
                nameValuePairs.add(new BasicNameValuePair("catTypeId", catTypeId + ""));
            }
            String jsonStr = HttpHelper.makeServiceCall(urlString, HttpHelper.GET, nameValuePairs);
            Gson gson = new Gson();
            APIResponse response = gson.fromJson(jsonStr, APIResponse.class);
            if (response.PhotoList != null) {
                list = response.PhotoList;
            }
        } catch (Exception ex) {
            Log.v(tag, "PhotoParser.getListPhotosFavorites(): " + ex.toString());
        }
        return list;
    }

    /**
     * Paged text search. The text goes in unchanged, and catTypeId is always sent as 1 because the
     * caller cannot choose it.
     */
    public static List<Photo> getListPhotosSearch(String text, int pageIndex, int pageSize) {
        List<Photo> list = new ArrayList<Photo>();
        try {
            String urlString = "http://api.photo-service.example/PhotoApi/getLisPhotosSearch";
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("text", text));
            nameValuePairs.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
            nameValuePairs.add(new BasicNameValuePair("pageSize", pageSize + ""));
            nameValuePairs.add(new BasicNameValuePair("catTypeId", "1" + ""));
            String jsonStr = HttpHelper.makeServiceCall(urlString, HttpHelper.GET, nameValuePairs);
            Gson gson = new Gson();
            APIResponse response = gson.fromJson(jsonStr, APIResponse.class);
            if (response.PhotoList != null) {
                list = response.PhotoList;
            }
        } catch (Exception ex) {
            Log.v(tag, "AlbumParser.getListStarsSearch(): " + ex.toString());
        }
        return list;
    }

    /**
     * Posts a vote for photoId from deviseNumber and returns the parsed envelope, or null on any
     * exception.
     */
    public static APIResponse votePhoto(int photoId, String deviseNumber) {
        APIResponse response = null;
        try {
            String urlString = "http://api.photo-service.example/PhotoApi/votePhoto";
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("photoId", photoId + ""));
            nameValuePairs.add(new BasicNameValuePair("deviseNumber", deviseNumber + ""));
            String jsonStr = HttpHelper.makeServiceCall(urlString, HttpHelper.POST, nameValuePairs);
            Gson gson = new Gson();
            response = gson.fromJson(jsonStr, APIResponse.class);
        } catch (Exception ex) {
            Log.v(tag, "AlbumParser.voteAlbum(): " + ex.toString());
        }
        return response;
    }

    /**
     * Reads one photo with a GET that also carries deviseNumber. The whole envelope is returned,
     * with its Photo, isFavorite, isVote, prevId and nextId fields as the server filled them, or
     * null on failure.
     */
    public static APIResponse getPhotoById(int photoId, String deviseNumber) {
        APIResponse response = null;
        try {
            String urlString = "http://api.photo-service.example/PhotoApi/getPhotoById";
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("photoId", photoId + ""));
            nameValuePairs.add(new BasicNameValuePair("deviseNumber", deviseNumber + ""));
            String jsonStr = HttpHelper.makeServiceCall(urlString, HttpHelper.GET, nameValuePairs);
            Gson gson = new Gson();
            response = gson.fromJson(jsonStr, APIResponse.class);
        } catch (Exception ex) {
            Log.v(tag, "PhotoParser.getPhotoById(): " + ex.toString());
        }
        return response;
    }

    /**
     * Sends photoId, albumId, catId and top every time, zero included, and returns the reply's
     * PhotoList, or an empty list when it is absent or a step throws.
     */
    public static List<Photo> getListPhotoRandom(int photoId, int albumId, int catId, int top) {
        List<Photo> list = new ArrayList<Photo>();
        try {
            String urlString = "http://api.photo-service.example/PhotoApi/getListPhotoRandoms";
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("photoId", photoId + ""));
            nameValuePairs.add(new BasicNameValuePair("albumId", albumId + ""));
            nameValuePairs.add(new BasicNameValuePair("catId", catId + ""));
            nameValuePairs.add(new BasicNameValuePair("top", top + ""));
            String jsonStr = HttpHelper.makeServiceCall(urlString, HttpHelper.GET, nameValuePairs);
            Gson gson = new Gson();
            APIResponse response = gson.fromJson(jsonStr, APIResponse.class);
            if (response.PhotoList != null) {
                list = response.PhotoList;
            }
        } catch (Exception ex) {
            Log.v(tag, "PhotoParser.getListPhotoAll(): " + ex.toString());
        }
        return list;
    }

    /**
     * Paged listing that always sends sortType, pageIndex and pageSize. albumId, categoryId and
     * catTypeId are each added only when positive, so albumId 0, categoryId 5 and catTypeId 0 send
     * categoryId=5 as the only filter.
     */
    public static List<Photo> getListPhotoAll(int sortType, int pageIndex, int pageSize, int albumId, int categoryId, int catTypeId) {
        List<Photo> list = new ArrayList<Photo>();
        try {
            String urlString = "http://api.photo-service.example/PhotoApi/getListPhotoByAll";
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("sortType", sortType + ""));
            nameValuePairs.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
            nameValuePairs.add(new BasicNameValuePair("pageSize", pageSize + ""));
            if (albumId > 0) {
                nameValuePairs.add(new BasicNameValuePair("albumId", albumId + ""));
            }
            if (categoryId > 0) {
                nameValuePairs.add(new BasicNameValuePair("categoryId", categoryId + ""));
            }
            if (catTypeId > 0) {
                nameValuePairs.add(new BasicNameValuePair("catTypeId", catTypeId + ""));
            }
            String jsonStr = HttpHelper.makeServiceCall(urlString, HttpHelper.GET, nameValuePairs);
            Gson gson = new Gson();
            APIResponse response = gson.fromJson(jsonStr, APIResponse.class);
            if (response.PhotoList != null) {
                list = response.PhotoList;
            }
        } catch (Exception ex) {
            Log.v(tag, "PhotoParser.getListPhotoAll(): " + ex.toString());
        }
        return list;
    }

}
