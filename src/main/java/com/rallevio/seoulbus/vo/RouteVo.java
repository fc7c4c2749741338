/*
 * Holds one stop on a bus route: its id, name, number, time text and coordinates, plus the bus
 * number and an int color. It can also render these as labeled multi-line text.
 */
package com.rallevio.seoulbus.vo;

public class RouteVo {

    public String busstopId;
    public String busstopName;
    public String busstopNo;
    public String startEndTime;
    public String lng;
    public String lat;
    public String busNumber;
    public int color;

    public RouteVo(String busstopId, String busstopName, String busstopNo, String startEndTime, String lng, String lat, String busNumber, int color) {
        this.busstopId = busstopId;
        this.busstopName = busstopName;
        this.busstopNo = busstopNo;
        this.startEndTime = startEndTime;
        this.lng = lng;
        this.lat = lat;
        this.busNumber = busNumber;
        this.color = color;
    }

    /**
     * Builds one "name : value" line per field, joined by newlines. color is printed as its int
     * value with no newline after it, and null fields print as "null".
     */
    @Override
    public String toString() {

        String returnVal = "";

        returnVal += "busstopId : " + busstopId + "\n";
        returnVal += "busstopName : " + busstopName + "\n";
        returnVal += "busstopNo : " + busstopNo + "\n";
        returnVal += "startEndTime : " + startEndTime + "\n";
        returnVal += "lng : " + lng + "\n";
        returnVal += "lat : " + lat + "\n";
        returnVal += "busNumber : " + busNumber + "\n";
        returnVal += "color : " + color;

        return returnVal;
    }
}
