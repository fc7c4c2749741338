/*
 * Holds a bus stop's id, name, number and coordinates as strings, and converts them to and from a
 * JSON object keyed by the field names.
 */
package com.rallevio.seoulbus.vo;

import org.json.JSONObject;

public class BusstopVo {

    public String id;
    public String name;
    public String no;
    /**
     * Longitude and latitude are kept as text, so callers must parse them before using them as
     * numbers.
     */
    public String lng;
    public String lat;

    public BusstopVo() { }

    public BusstopVo(String id, String name, String no, String lng, String lat) {
        this.id = id;
        this.name = name;
        this.no = no;
        this.lng = lng;
        this.lat = lat;
    }

    /**
     * Copies only the keys that exist. A failure while reading any of them returns null, so a
     * caller gets either a full read or nothing.
     */
    public static BusstopVo getInstanceForJSON(JSONObject jObject) {

        BusstopVo busstopVo = new BusstopVo();
        try {
            if (jObject.has("id")) busstopVo.id = jObject.getString("id");
            if (jObject.has("name")) busstopVo.name = jObject.getString("name");
            if (jObject.has("no")) busstopVo.no = jObject.getString("no");
            if (jObject.has("lng")) busstopVo.lng = jObject.getString("lng");
            if (jObject.has("lat")) busstopVo.lat = jObject.getString("lat");


        } catch (Exception e) {
            return null;
        }
        return busstopVo;

    }

    /**
     * Null fields are left out of the result, since org.json drops a key whose value is null on
     * put.
     */
    public JSONObject toJObject() {

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("id", this.id);
            jObject.put("name", this.name);
            jObject.put("no", this.no);
            jObject.put("lng", this.lng);
            jObject.put("lat", this.lat);

        } catch (Exception e) {
            return null;
        }
        return jObject;

    }

}
