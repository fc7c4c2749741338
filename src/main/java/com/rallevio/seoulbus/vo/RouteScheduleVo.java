/*
 * Holds a route's start and end stop names, its term, and its first and last times as plain
 * strings, all set once through the constructor.
 */
package com.rallevio.seoulbus.vo;

public class RouteScheduleVo {

    public String startBusstopNm;
    public String endBusstopNm;
    public String term;
    public String firstTime;
    public String lastTime;

    public RouteScheduleVo(String startBusstopNm, String endBusstopNm, String term, String firstTime, String lastTime) {
        this.startBusstopNm = startBusstopNm;
        this.endBusstopNm = endBusstopNm;
        this.term = term;
        this.firstTime = firstTime;
        this.lastTime = lastTime;
    }
}
