/*
 * Collects weather values for one date and time, filled by key through setValue, and turns them
 * into display strings and an icon resource. getWeatherIconRes checks pty first, then sky.
 * Otherwise it falls back to a day or night icon that isDay picks from the month in date and from
 * time. Only the no-argument constructor sets isEmpty.
 */
package com.rallevio.seoulbus.vo;

import android.util.Log;

import com.rallevio.seoulbus.R;

public class WeatherVo {

    public String date;
    public String time;
    public double sky;
    public double pty;
    public double reh;
    public double tmp;
    public double sno;
    public double pcp;

    public double vec;
    public double wsd;

    public boolean isEmpty = false;
    public WeatherVo() { isEmpty = true; }

    public WeatherVo(String date, String time) {
        this.date = date;
        this.time = time;
    }

    /**
     * TMP and T1H both feed tmp, and PCP and RN1 both feed pcp, so whichever key arrives later
     * wins. Unknown keys are ignored, and fields never set stay 0.
     */
    public void setValue(String key, double value) {
        if ("TMP".equals(key) || "T1H".equals(key)) {
            tmp = value;
        } else if ("PCP".equals(key) || "RN1".equals(key)) {
            pcp = value;
        } else if ("SNO".equals(key)) {
            sno = value;
        } else if ("SKY".equals(key)) {
            sky = value;
        } else if ("REH".equals(key)) {
            reh = value;
        } else if ("PTY".equals(key)) {
            pty = value;
        } else if ("VEC".equals(key)) {
            vec = value;
        } else if ("WSD".equals(key)) {
            wsd = value;
        }
    }

    /**
     * Order matters: any pty from 1 to 7 decides the icon before sky is checked, so pty 1 with sky
     * 4 still returns rainny. Only sky values 3 and 4 pick cloud icons, and anything else ends at
     * the sunny pair.
     */
    public int getWeatherIconRes() {

        if (pty == 1 || pty == 5) return R.drawable.rainny;
        if (pty == 2 || pty == 6) return R.drawable.rainny_snowy;
        if (pty == 3 || pty == 7) return R.drawable.snowy;
        if (pty == 4) return R.drawable.rainny2;
        if (sky == 3) return (isDay() ? R.drawable.cloudy_low : R.drawable.cloudy_low_night);
        if (sky == 4) return R.drawable.cloudy_high;

        return (isDay() ? R.drawable.sunny : R.drawable.sunny_night);
    }

    // Daylight window (HHmm) by month; unparsable date or time counts as day
    private boolean isDay() {

        try {
            int iTime = Integer.parseInt(time);
            int tiStart;
            int tiEnd;

            // Reads the month from characters 4 and 5 of date. For example, "07" gives a window of
            // 500 to 2000, so time "1930" is day and "2100" is night. A null date or one shorter
            // than six characters throws and is treated as day.
            String strMonth = date.substring(4, 6);
            Log.d("CAST", time + ", " + strMonth + ", " + iTime);
            if ("01".equals(strMonth)) {
                tiStart = 700;
                tiEnd = 1800;
            } else if ("02".equals(strMonth)) {
                tiStart = 700;
                tiEnd = 1800;
            } else if ("03".equals(strMonth)) {
                tiStart = 700;
                tiEnd = 1900;
            } else if ("04".equals(strMonth)) {
                tiStart = 600;
                tiEnd = 1900;
            } else if ("05".equals(strMonth)) {
                tiStart = 600;
                tiEnd = 2000;
            } else if ("06".equals(strMonth)) {
                tiStart = 500;
                tiEnd = 2000;
            } else if ("07".equals(strMonth)) {
                tiStart = 500;
                tiEnd = 2000;
            } else if ("08".equals(strMonth)) {
                tiStart = 500;
                tiEnd = 2000;
            } else if ("09".equals(strMonth)) {
                tiStart = 600;
                tiEnd = 1900;
            } else if ("10".equals(strMonth)) {
                tiStart = 600;
                tiEnd = 1800;
            } else if ("11".equals(strMonth)) {
                tiStart = 700;
                tiEnd = 1700;
            } else if ("12".equals(strMonth)) {
                tiStart = 800;
                tiEnd = 1700;
            } else {
                // An unrecognized month gives a window of 0 to 0, so only time 0 counts as day.
                tiStart = 0;
                tiEnd = 0;
            }
            return tiStart <= iTime && iTime <= tiEnd;
        } catch (Exception e) {
            return true;
        }
    }

    public String getTmp() {
        return (int) Math.round(tmp) + "℃";
    }
    public int getTmpValue() {
        return (int) Math.round(tmp);
    }

    public String getPcp() {
        int iTmp = (int) Math.round(pcp);
        // With pty 1, 2 or 5 and an amount that rounds to 0, this shows "~1㎜" instead of "0㎜".
        if ((pty == 1 || pty == 2 || pty == 5) && iTmp == 0) {
            return "~1㎜";
        } else {
            return iTmp + "㎜";
        }
    }

    public String getSno() {
        int iTmp = (int) Math.round(sno);
        return iTmp + "㎝";
    }

    public String getReh() {
        return (int) Math.round(reh) + "%";
    }

    public double getVec() {
        return vec;
    }

    /**
     * Appends the raw double rather than rounding it like the other getters, so a value of 3
     * prints as "3.0㎧".
     */
    public String getWsd() {
        return wsd + "㎧";
    }

}
