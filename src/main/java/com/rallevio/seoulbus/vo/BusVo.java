/*
 * Holds one bus's id, number, type, route and time as strings, and round-trips them through a JSON
 * object whose keys match the field names.
 */
package com.rallevio.seoulbus.vo;

import org.json.JSONObject;

public class BusVo {

    public String id;
    public String no;
    public String type;
    public String route;
    public String time;

    public BusVo() {
    }

    public BusVo(String id, String no, String type, String route, String time) {
        this.id = id;
        this.no = no;
        this.type = type;
        this.route = route;
        this.time = time;
    }

    /**
     * Reads each key only when it is present and leaves absent fields null. If any read throws,
     * the method returns null instead of a partial BusVo.
     */
    public static BusVo getInstanceForJSON(JSONObject jObject) {

        BusVo busVo = new BusVo();
        try {
            if (jObject.has("id")) busVo.id = jObject.getString("id");
            if (jObject.has("no")) busVo.no = jObject.getString("no");
            if (jObject.has("type")) busVo.type = jObject.getString("type");
            if (jObject.has("route")) busVo.route = jObject.getString("route");
            if (jObject.has("time")) busVo.time = jObject.getString("time");


        } catch (Exception e) {
            return null;
        }
        return busVo;

    }

    /**
     * Null fields produce no key at all, because org.json's put removes the mapping for a null
     * value. getInstanceForJSON then leaves those fields null again, so the round trip keeps them
     * null.
     */
    public JSONObject toJObject() {

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("id", this.id);
            jObject.put("no", this.no);
            jObject.put("type", this.type);
            jObject.put("route", this.route);
            jObject.put("time", this.time);

        } catch (Exception e) {
            return null;
        }
        return jObject;

    }

}
