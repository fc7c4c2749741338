/*
 * Holds one bus's arrival data as public strings that callers read and write directly. Two
 * constructors differ in which fields they fill.
 */
package com.rallevio.seoulbus.vo;

public class ArrivalVo {

    public static String SEARCH_TP_BUS = "f_bus";
    public static String SEARCH_TP_BUSSTOP = "f_stop";

    public String busId;
    public String busNo;
    public String busType;
    public String searchType;
    public String dir;
    public String arrivalTime1;
    public String arrivalBusstop1;
    public String arrivalTime2;
    public String arrivalBusstop2;
    /**
     * Neither constructor sets this, so every new instance starts unpinned until a caller sets it.
     */
    public boolean isPin = false;

    public ArrivalVo(String busId, String busNo, String busType, String dir, String arrivalTime1, String arrivalBusstop1, String arrivalTime2, String arrivalBusstop2) {
        this.busId = busId;
        this.busNo = busNo;
        this.dir = dir;
        this.busType = busType;
        this.arrivalTime1 = arrivalTime1;
        this.arrivalBusstop1 = arrivalBusstop1;
        this.arrivalTime2 = arrivalTime2;
        this.arrivalBusstop2 = arrivalBusstop2;
    }

    /**
     * Sets searchType and only the first arrival pair, so arrivalTime2 and arrivalBusstop2 stay
     * null. The other constructor instead leaves searchType null.
     */
    public ArrivalVo(String busId, String busNo, String busType, String dir, String searchType, String arrivalTime1, String arrivalBusstop1) {
        this.busId = busId;
        this.busNo = busNo;
        this.dir = dir;
        this.busType = busType;
        this.searchType = searchType;
        this.arrivalTime1 = arrivalTime1;
        this.arrivalBusstop1 = arrivalBusstop1;
    }
}
