/*
 * Represents a saved bookmark for either a bus or a bus stop in one flat class, with the type
 * field telling which set of fields is meaningful. Each factory method fills only its own set and
 * leaves the other null. toJObject and getInstanceForJSON convert to and from org.json so
 * bookmarks can be stored as JSON and read back.
 */
package com.rallevio.seoulbus.vo;

import org.json.JSONObject;

public class BookmarkVo {

    public static String TP_BUS = "BUS";
    public static String TP_BUSSTOP = "BUSSTOP";

    public String type;
    public String id;
    public String name;
    public String busNo;
    /**
     * Defaults to an empty string rather than null, so a bookmark read from JSON that lacks
     * busType still holds a non-null value.
     */
    public String busType = "";
    public String busRoute;
    public String busTime;
    public String busstopName;
    public String busstopNo;
    public String busstopLng;
    public String busstopLat;

    public static BookmarkVo getInstanceForBus(String name, String id, String busNo, String busType, String busRoute, String busTime) {
        BookmarkVo bookmarkVo = new BookmarkVo();
        bookmarkVo.type = TP_BUS;

        bookmarkVo.name = name;
        bookmarkVo.id = id;
        bookmarkVo.busNo = busNo;
        bookmarkVo.busType = busType;
        bookmarkVo.busRoute = busRoute;
        bookmarkVo.busTime = busTime;
        return bookmarkVo;
    }

    /**
     * Fills only the stop fields, so busNo, busRoute and busTime stay null and busType keeps its
     * empty default.
     */
    public static BookmarkVo getInstanceForBusstop(String name, String id, String busstopName, String busstopNo, String busstopLng, String busstopLat) {
        BookmarkVo bookmarkVo = new BookmarkVo();
        bookmarkVo.type = TP_BUSSTOP;

        bookmarkVo.name = name;
        bookmarkVo.id = id;
        bookmarkVo.busstopName = busstopName;
        bookmarkVo.busstopNo = busstopNo;
        bookmarkVo.busstopLng = busstopLng;
        bookmarkVo.busstopLat = busstopLat;
        return bookmarkVo;
    }

    /**
     * Copies each key only if it is present, so absent keys leave their fields null, or empty for
     * busType. Any exception while reading makes the whole call return null rather than a partly
     * filled object, so callers must check for null.
     */
    public static BookmarkVo getInstanceForJSON(JSONObject jObject) {

        BookmarkVo bookmarkVo = new BookmarkVo();

        try {
            if (jObject.has("name"))
                bookmarkVo.name = jObject.getString("name");
            if (jObject.has("type"))
                bookmarkVo.type = jObject.getString("type");

            if (jObject.has("id"))
                bookmarkVo.id = jObject.getString("id");
            if (jObject.has("busNo"))
                bookmarkVo.busNo = jObject.getString("busNo");
            if (jObject.has("busType"))
                bookmarkVo.busType = jObject.getString("busType");
            if (jObject.has("busRoute"))
                bookmarkVo.busRoute = jObject.getString("busRoute");
            if (jObject.has("busTime"))
                bookmarkVo.busTime = jObject.getString("busTime");
            if (jObject.has("busstopName"))
                bookmarkVo.busstopName = jObject.getString("busstopName");
            if (jObject.has("busstopNo"))
                bookmarkVo.busstopNo = jObject.getString("busstopNo");
            if (jObject.has("busstopLng"))
                bookmarkVo.busstopLng = jObject.getString("busstopLng");
            if (jObject.has("busstopLat"))
                bookmarkVo.busstopLat = jObject.getString("busstopLat");


        } catch (Exception e) {
            return null;
        }
        return bookmarkVo;

    }

    /**
     * Writes all eleven fields, but org.json's put removes the key when the value is null, so a
     * bus bookmark's null stop fields are absent from the output. For example, a bus created with
     * busType null has no busType key, and reading it back through getInstanceForJSON yields the
     * empty default.
     */
    public JSONObject toJObject() {

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("name", this.name);
            jObject.put("type", this.type);
            jObject.put("id", this.id);
            jObject.put("busNo", this.busNo);
            jObject.put("busType", this.busType);
            jObject.put("busRoute", this.busRoute);
            jObject.put("busTime", this.busTime);
            jObject.put("busstopName", this.busstopName);
            jObject.put("busstopNo", this.busstopNo);
            jObject.put("busstopLng", this.busstopLng);
            jObject.put("busstopLat", this.busstopLat);

        } catch (Exception e) {
            return null;
        }
        return jObject;

    }

}
