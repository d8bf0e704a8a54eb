/*
 * Reads and writes string values in one private preferences file, and keeps a search-history list
 * there under its own key. addHistory reads the whole list through getHistory, moves the keyword
 * to the front and writes the list back as a JSON array string. Writes use apply, so they reach
 * disk asynchronously, while later reads in the process see them at once.
 */
package com.zenletro.ddf.dkpt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * SharedPreferences helper. The user's fields and the search history share one file; the history
 * is kept as one JSON array string, most recent first.
 */
public class SPUtils {
    private static final String FILE_NAME = "dkpt_sp";
    private static final String KEY_HISTORY = "search_history";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    /*添加搜索记录：最新的排在最前，重复的只留一条*/
    public static void addHistory(Context context, String keyword) {
        List<String> history = getHistory(context);
        // Removes an equal existing entry first, e.g. [b, a] plus a becomes [a, b]; the list has
        // no size limit.
        history.remove(keyword);
        history.add(0, keyword);
        JSONArray array = new JSONArray();
        for (String s : history) {
            array.put(s);
        }
        getSp(context).edit().putString(KEY_HISTORY, array.toString()).apply();
    }

    /*搜索记录，没有时返回空列表*/
    public static List<String> getHistory(Context context) {
        List<String> history = new ArrayList<>();
        String json = getSp(context).getString(KEY_HISTORY, "");
        // A missing key reads as empty and yields an empty list, and stored text that is not a
        // JSON array is logged and also yields an empty list.
        if (json.length() > 0) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    history.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return history;
    }

    /*清空搜索记录*/
    public static void closeHistory(Context context) {
        // Removes the key itself, after which getHistory returns an empty list.
        getSp(context).edit().remove(KEY_HISTORY).apply();
    }
}
