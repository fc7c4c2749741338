/*
 * Keeps the user's bookmarks as one JSON array string under the BOOKMARK key of the default shared
 * preferences. Readers parse that string into BookmarkVo objects and filter them by type. Writers
 * rebuild the whole array and replace the stored value, so addBookmark reads the list, prepends
 * the new entry and rewrites everything.
 */
package com.rallevio.seoulbus.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.rallevio.seoulbus.vo.BookmarkVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookmarkHelper {

	/**
	 * Returns an empty list when nothing is stored; a parse error is logged, and the entries read
	 * before it are still returned.
	 */
	public static ArrayList<BookmarkVo> getBookmarkList(Context context){
		ArrayList<BookmarkVo> retList = new ArrayList<BookmarkVo>();
		
		try{
			SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
			
			String bookmarkStr = sharedPref.getString("BOOKMARK", null);
			if(bookmarkStr!=null){
				JSONArray jarr = new JSONArray(bookmarkStr);
				BookmarkVo bookmarkVo = null;
				for(int i=0;i<jarr.length();i++){
					bookmarkVo = BookmarkVo.getInstanceForJSON(jarr.getJSONObject(i));
					retList.add(bookmarkVo);
				}
			}
			
		}catch(Exception e){
			Log.e("ERR", Log.getStackTraceString(e));
		}
		
		return retList;
	}
	
	/**
	 * Ids of bookmarks whose type equals TP_BUS, in stored order.
	 */
	public static ArrayList<String> getBookmarkBusIdList(Context context){
		ArrayList<BookmarkVo> bookList = getBookmarkList(context);
		
		ArrayList<String> busIdList = new ArrayList<String>();
		
		for (BookmarkVo bookmarkVo : bookList) {
			if(BookmarkVo.TP_BUS.equals(bookmarkVo.type)){
				busIdList.add(bookmarkVo.id);
			}
		}
		
		return busIdList;
	}

	@Deprecated
	public static ArrayList<String> getBookmarkBusstopIdList(Context context){
		ArrayList<BookmarkVo> bookList = getBookmarkList(context);
		
		ArrayList<String> busstopIdList = new ArrayList<String>();
		
		for (BookmarkVo bookmarkVo : bookList) {
			if(BookmarkVo.TP_BUSSTOP.equals(bookmarkVo.type)){
				busstopIdList.add(bookmarkVo.id);
			}
		}
		
		return busstopIdList;
	}
	
	public static void addBookmark(Context context,BookmarkVo bookmark){
		
		ArrayList<BookmarkVo> bookmarkList = getBookmarkList(context);
		// Inserted at index 0 so the newest bookmark comes first; a bookmark already in the list
		// is added again, since nothing checks for it.
		bookmarkList.add(0, bookmark);
		
		saveBookmarkList(context, bookmarkList);
	}
	
	/**
	 * Bookmarks whose toJObject returns null are left out of the saved array. commit writes
	 * synchronously and replaces the previous value.
	 */
	public static void saveBookmarkList(Context context,List<BookmarkVo> bookmarkList){
		JSONArray jarr = new JSONArray();
		for (BookmarkVo bookmarkVo : bookmarkList) {
			JSONObject jobj = bookmarkVo.toJObject();
			if(jobj!=null){
				jarr.put(jobj);
			}
		}
		
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("BOOKMARK", jarr.toString());
		editor.commit();
	}
}
