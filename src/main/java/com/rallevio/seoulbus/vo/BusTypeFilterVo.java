/*
 * Pairs a bus type string with a flag saying whether it is filtered, and converts both to and from
 * a JSON object for storage.
 */
package com.rallevio.seoulbus.vo;

import org.json.JSONObject;

public class BusTypeFilterVo {
    public boolean isFilter;
    public String busType;

    public BusTypeFilterVo() {
    }

    public BusTypeFilterVo(String busType, boolean isFilter) {
        this.isFilter = isFilter;
        this.busType = busType;
    }

    /**
     * A missing isFilter leaves the flag false and a missing busType leaves it null. A value that
     * cannot be read as a boolean or a string makes the method return null.
     */
    public static BusTypeFilterVo getInstanceForJSON(JSONObject jObject) {

        BusTypeFilterVo busTypeFilterVo = new BusTypeFilterVo();
        try {
            if (jObject.has("isFilter")) busTypeFilterVo.isFilter = jObject.getBoolean("isFilter");
            if (jObject.has("busType")) busTypeFilterVo.busType = jObject.getString("busType");

        } catch (Exception e) {
            return null;
        }
        return busTypeFilterVo;

    }

    public JSONObject toJObject() {

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("isFilter", this.isFilter);
            jObject.put("busType", this.busType);

        } catch (Exception e) {
            return null;
        }
        return jObject;

    }

}
