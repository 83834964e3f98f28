/*
 * Calls the server's action endpoints through RequestClient's requestJson and requestJsonArray to
 * fetch a config item, pages of wallpapers and pages of videos, and to report statistics.
 * Wallpaper paging keeps a MinId/MaxId cursor in static fields shared by every caller in the
 * process, reset on page 1 and updated from each response. With a null Context each method sends
 * nothing, and the fetch methods return null.
 */
package com.dalneno.foregroundpaper.mainbundle.loader;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dalneno.foregroundpaper.util.ScreenUtil;
import com.dalneno.foregroundpaper.mainbundle.model.GlobalConfigItem;
import com.dalneno.foregroundpaper.mainbundle.model.Video;
import com.dalneno.foregroundpaper.mainbundle.model.Wallpaper;
import com.dalneno.foregroundpaper.network.RequestClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataLoader extends RequestClient {

    /**
     * Example: page 1 sends MinId 0 and MaxId 0; if the reply carries MinId 500 and MaxId 900,
     * page 2 sends those values back.
     */
    private static long maxId = 0;
    private static long minId = 0;

	public static GlobalConfigItem fetchConfigItem(Context context, String name, int ver, String def) {
		GlobalConfigItem item = null;

		if (context != null) {
			String url = ServerConstants.commonActionUrl + "6";
			Map<String, Object> params = buildCommonParams(context);
			params.put("ParamName", name);
			params.put("Ver", ver);
			params.put("DefaultValue", def);

			// The result is null when no JSON object comes back; otherwise GlobalConfigItem.init
			// fills a new item from the returned object.
			JSONObject data = requestJson(context, url, params);
            if (data != null) {
                item = new GlobalConfigItem();
                item.init(data);
            }
        }
		return item;
	}

    public static List<Wallpaper> fetchWallpapers(Context context, int pageIndex, int pageSize) {
        if(context != null) {
            // Only pageIndex 1 clears the cursor, so starting over from any other index reuses the
            // values from the last response.
            if(pageIndex == 1) {
                minId = 0;
                maxId = 0;
            }

            String url = ServerConstants.wallpaperActionUrl + "7071";
            Map<String, Object> params = buildCommonParams(context);
            params.put("MaxId", maxId);
            params.put("MinId", minId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);

            JSONObject data = requestJson(context, url, params);
            if(data != null) {
                // A missing or null field keeps the previous cursor value.
                if(!data.isNull("MinId")) {
                    minId = data.optLong("MinId");
                }
                if(!data.isNull("MaxId")) {
                    maxId = data.optLong("MaxId");
                }

                // parseList returns null when the "List" field is missing or fails to parse, so a
                // null result can mean no response, no list or a bad list.
                JSONArray values = data.optJSONArray("List");
                return parseList(values, Wallpaper.class);
            }
        }

        return null;
    }

    public static List<Video> fetchVideos(Context context, int pageIndex, int pageSize) {
        if(context != null) {
            String url = ServerConstants.themeActionUrl + "4107";
            // Unlike the other fetches, this request carries no screen parameters, only paging.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);

            JSONArray data = requestJsonArray(context, url, params, "List");
            if(data != null) {
                // A parse error here is not caught, unlike in parseList, so it propagates to the
                // caller.
                return JSON.parseArray(data.toString(), Video.class);
            }
        }
        return null;
    }

    public static void reportResourceStat(Context context, long resId, long resType, long position,
                                          long statType)
    {
        if (context != null) {
            String url = ServerConstants.themeActionUrl + "4041";
            Map<String, Object> params = new HashMap<>();
            params.put("ResId", resId);
            params.put("ResType", resType);
            params.put("Position", position);
            // The response is only logged.
            params.put("StatType", statType);
            JSONObject response = requestJson(context, url, params);
            Log.d("FPDataLoader","submit_4041_distributeResourceStatistics: " + response);
        }
    }

    public static void reportWallpaperStat(Context context, long resId, long resType, long position,
                                           long postionType, long postionTypeId, long statType,
                                           String downloadUrl, String netInfo)
    {
        if (context != null) {
            // Null strings become "" so the request carries empty values rather than nulls;
            // SourceID is always sent as 0.
            if (downloadUrl == null) {
                downloadUrl = "";
            }
            if (netInfo == null) {
                netInfo = "";
            }

            String url = ServerConstants.wallpaperActionUrl + "7051";
            Map<String, Object> params = new HashMap<>();
            params.put("ResId", resId);
            params.put("ResType", resType);
            params.put("Position", position);
            params.put("PostionType", postionType);
            params.put("PostionTypeID", postionTypeId);
            params.put("StatType", statType);
            params.put("DownloadUrl", downloadUrl);
            params.put("NetInfo", netInfo);
            params.put("SourceID", 0);
            JSONObject response = requestJson(context, url, params);
            Log.d("FPDataLoader","submit_7051_wallpaperStatistic: " + response);
        }
    }

    private static Map<String, Object> buildCommonParams(Context context) {
		Map<String, Object> params = new HashMap<String, Object>();

		// Resolution joins screenSize[0] and screenSize[1] with an x, e.g. 1080 and 1920 give
		// "1080x1920"; density goes as a string, e.g. "3.0".
		float density = context.getResources().getDisplayMetrics().density;
        int [] screenSize = ScreenUtil.getScreenSize(context);
		String resolution = screenSize[0] + "x" + screenSize[1];

		params.put("Density",  (""+ density));
		params.put("Resolution", resolution);
		// PolicyVersion is the constant 1 on every request built from these parameters.
		params.put("PolicyVersion", 1);
		return params;
	}

    private static <T> List<T> parseList(JSONArray array, Class<T> clazz) {
        List<T> list = null;
        if (array != null) {
            try {
                list = JSON.parseArray(array.toString(), clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
