package com.dortelor.mansnest.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves a list of strings as JSON in a SharedPreferences file of the given name.
 */
public class ListDateSave {
    private final SharedPreferences preferences;

    public ListDateSave(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public void setDataList(String tag, List<String> datalist) {
        preferences.edit().putString(tag, new Gson().toJson(datalist)).apply();
    }

    /** @return the saved list, an empty ArrayList if none */
    public List<String> getDataList(String tag) {
        String json = preferences.getString(tag, null);
        if (json == null) {
            return new ArrayList<>();
        }
        ArrayList<String> list = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
        return list == null ? new ArrayList<String>() : list;
    }
}
