/*
 * Fetches the category list from the photo API with one GET request and turns the JSON reply into
 * Category objects through APIResponse.
 */
package com.quamevan.fifa.online3.guide.fo3.layouts.parser;

import android.util.Log;

import com.google.gson.Gson;
import com.quamevan.fifa.online3.guide.fo3.layouts.models.APIResponse;
import com.quamevan.fifa.online3.guide.fo3.layouts.models.Category;
import com.quamevan.fifa.online3.guide.helper.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CategoryPaser {
    static final String tag = "CategoryPaser";
    /**
     * Always returns a list: the empty one when the reply carries no CatList, or when any step
     * throws, in which case the exception is only logged.
     */
    public static List<Category> getListCategories(){
        List<Category> list = new ArrayList<>();
        try{
            String urlString = "http://api.photo-service.example/PhotoApi/getListCategories";
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("parentId","6"));
            String jsonStr = HttpHelper.makeServiceCall(urlString, HttpHelper.GET, nameValuePairs);
            Gson gson = new Gson();
            // If jsonStr is null, Gson returns a null response and reading CatList throws, which
            // the catch below turns into the empty result.
            APIResponse response = gson.fromJson(jsonStr, APIResponse.class);
            if (response.CatList != null){
                list = response.CatList;
            }
        }catch (Exception ex){
            Log.v(tag, "AlbumParser.getListAlbumSearch(): " + ex.toString());
        }
        return list;

    }
}
