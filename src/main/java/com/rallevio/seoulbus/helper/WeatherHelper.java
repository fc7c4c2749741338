/*
 * Converts a longitude/latitude pair into forecast grid indices with a Lambert conformal conic
 * projection. Those indices are then used to request the ultra-short-term forecast as JSON. The
 * request's base date and hour come from the clock shifted back 40 minutes. getShortWeatherList
 * reads the response, merges the items of each forecast date and time into one WeatherVo, and
 * returns at most six of them in key order. getEmptyWeatherList supplies seven blank entries
 * without any network access.
 */
package com.rallevio.seoulbus.helper;

import android.util.Log;

import com.rallevio.seoulbus.vo.WeatherVo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherHelper {

    /**
     * LCC DFS 좌표변환을 위한 기초자료
     */

    // 기준점 X좌표
    static double xo = 210 / 5;

    // 기준점 Y좌표
    static double yo = 675 / 5;
    /**
     * Grid bounds: calLonLatToGrid returns null outside 1..NX and 1..NY. The integer divisions
     * above are exact (210 / 5 = 42, 675 / 5 = 135), so the origin sits at 42, 135 before the
     * 1-based shift.
     */
    static int NX = 149;
    static int NY = 253;
    static double Re = 6371.00877;    ///< 지도반경
    static double grid = 5.0;        ///< 격자간격 (km)
    static double slat1 = 30.0;        ///< 표준위도 1
    static double slat2 = 60.0;        ///< 표준위도 2
    static double olon = 126.0;        ///< 기준점 경도
    static double olat = 38.0;        ///< 기준점 위도
    static double first = 0;
    /**
     * Sent as the authKey parameter without URL encoding; the debug log line replaces it with
     * "***".
     */
    static String serviceKey = "YOUR_SERVICE_KEY";
    static SimpleDateFormat yyyMMdd = new SimpleDateFormat("yyyyMMdd");
    static SimpleDateFormat hh = new SimpleDateFormat("HH");


    /**
     * Two-standard-parallel projection. sn is the cone constant, sf the scale factor, and ro and
     * ra the projected radii of the origin latitude and the input latitude. All are in grid units
     * because re divides the earth radius by the 5 km spacing (6371.00877 / 5 ≈ 1274.2). Points
     * off the grid give null.
     */
    public static Grid calLonLatToGrid(double lon, double lat) {
        int x = 0;
        int y = 0;
        double PI = Math.asin(1.0) * 2.0;
        double DEGRAD = PI / 180.0;

        double re = Re / grid;
        double slat1rad = slat1 * DEGRAD;
        double slat2rad = slat2 * DEGRAD;
        double olonrad = olon * DEGRAD;
        double olatrad = olat * DEGRAD;

        double sn = Math.tan(PI * 0.25 + slat2rad * 0.5) / Math.tan(PI * 0.25 + slat1rad * 0.5);
        sn = Math.log(Math.cos(slat1rad) / Math.cos(slat2rad)) / Math.log(sn);
        double sf = Math.tan(PI * 0.25 + slat1rad * 0.5);
        sf = Math.pow(sf, sn) * Math.cos(slat1rad) / sn;
        double ro = Math.tan(PI * 0.25 + olatrad * 0.5);
        ro = re * sf / Math.pow(ro, sn);
        double ra = Math.tan(PI * 0.25 + (lat) * DEGRAD * 0.5);
        ra = re * sf / Math.pow(ra, sn);
        double theta = (lon) * DEGRAD - olonrad;

        // Wraps the longitude difference into -PI..PI before it is scaled by sn.
        if (theta > PI) theta -= 2.0 * PI;
        if (theta < -PI) theta += 2.0 * PI;
        theta *= sn;

        // The cast truncates, so 0.5 of the 1.5 rounds non-negative values, and the remaining 1
        // makes the indices 1-based. The origin itself gives ra = ro and theta = 0, so x =
        // (int)(42 + 1.5) = 43 and y = (int)(135 + 1.5) = 136.
        x = (int) (ra * Math.sin(theta) + xo + 1.5);
        y = (int) (ro - ra * Math.cos(theta) + yo + 1.5);


        if (x < 1 || x > NX || y < 1 || y > NY) {
            return null;
        } else {
            return new Grid(x, y);
        }


    }

    /**
     * Grid class
     */
    public static class Grid {
        public int x;
        public int y;

        public Grid(int x, int y) {
            this.x = x;
            this.y = y;
        }

        /**
         * Each call also writes the text to the debug log.
         */
        public String toString() {
            String result = "x = " + x + ", y = " + y;
            Log.d("CAST", result);
            return result;
        }
    }


    /**
     * 현재 시각에서 40분을 뺀 시각을 발표 기준으로 한다
     */
    public static String getShortBaseDate() {
        // The 40-minute shift can cross midnight: at 00:20 the date is the previous day,
        // consistent with getShortBaseTime returning "2300".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, -40);
        return sdf.format(calendar.getTime());
    }

    public static String getShortBaseTime() {
        // Minutes are dropped and "00" is appended, so 14:55 gives "1400" and 14:30 gives "1300".
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, -40);
        return sdf.format(calendar.getTime()) + "00";
    }

    /**
     * Seven default-constructed WeatherVo entries, built with no network access.
     */
    public static ArrayList<WeatherVo> getEmptyWeatherList() {
        ArrayList<WeatherVo> result = new ArrayList<WeatherVo>();
        result.add(new WeatherVo());
        result.add(new WeatherVo());
        result.add(new WeatherVo());
        result.add(new WeatherVo());
        result.add(new WeatherVo());
        result.add(new WeatherVo());
        result.add(new WeatherVo());
        return result;
    }


    /**
     * x and y are grid indices such as those from calLonLatToGrid. The whole response body is read
     * before parsing. A resultCode other than "00" yields an empty list. Network and parse errors
     * are logged and rethrown.
     */
    public static ArrayList<WeatherVo> getShortWeatherList(int x, int y) throws Exception {
        ArrayList<WeatherVo> result = new ArrayList<WeatherVo>();

        String base_date = getShortBaseDate();
        String base_time = getShortBaseTime();

        // The system property "seoulbus.weather", when set, replaces the default host; the path
        // stays fixed.
        StringBuilder urlBuilder = new StringBuilder(System.getProperty("seoulbus.weather", "https://apihub.kma.go.kr") + "/api/typ02/openApi/VilageFcstInfoService_2.0/getUltraSrtFcst"); /*URL*/

        urlBuilder.append("?" + URLEncoder.encode("authKey", "UTF-8") + "=" + serviceKey + /*Service Key*/
                "&" + URLEncoder.encode("pageNo", "UTF-8") + "=" + URLEncoder.encode("1", "UTF-8")); /*페이지번호*/
        // pageNo 1 with numOfRows 1000 asks for everything on one page; no further pages are
        // requested.
        urlBuilder.append("&" + URLEncoder.encode("numOfRows", "UTF-8") + "=" + URLEncoder.encode("1000", "UTF-8")); /*한 페이지 결과 수*/
        urlBuilder.append("&" + URLEncoder.encode("dataType", "UTF-8") + "=" + URLEncoder.encode("JSON", "UTF-8")); /*요청자료형식*/
        urlBuilder.append("&" + URLEncoder.encode("base_date", "UTF-8") + "=" + base_date); /*발표일자*/
        urlBuilder.append("&" + URLEncoder.encode("base_time", "UTF-8") + "=" + base_time); /*발표시각*/
        urlBuilder.append("&" + URLEncoder.encode("nx", "UTF-8") + "=" + x); /*예보지점의 X 좌표값*/
        urlBuilder.append("&" + URLEncoder.encode("ny", "UTF-8") + "=" + y); /*예보지점의 Y 좌표값*/
        URL url = null;
        HttpURLConnection urlConnection = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;

        try {
            Log.d("CAST", urlBuilder.toString().replace(serviceKey, "***"));
            url = new URL(urlBuilder.toString());
            urlConnection = (HttpURLConnection) url.openConnection();
            // Connect and read are each limited to 1000 ms. A timeout throws out of the method
            // after the finally block has run.
            urlConnection.setConnectTimeout(1000);
            urlConnection.setReadTimeout(1000);


            inputStreamReader = new InputStreamReader(urlConnection.getInputStream(), "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            String response = "";


            while ((line = bufferedReader.readLine()) != null) {
                response = response + line;
            }

            TreeMap<String, WeatherVo> map = new TreeMap<String, WeatherVo>();
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getJSONObject("response").getJSONObject("header").getString("resultCode");
            if ("00".equals(resultCode)) {
                JSONArray jsonArray = jsonObject.getJSONObject("response").getJSONObject("body").getJSONObject("items").getJSONArray("item");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    String fcstDate = item.getString("fcstDate");
                    String fcstTime = item.getString("fcstTime");
                    String category = item.getString("category");
                    // A numeric value is read directly. Otherwise "1mm 미만" maps to 0, and other
                    // strings keep only digits and dots, so "2.5mm" becomes 2.5. Anything still
                    // unparseable, including a string with no digits, becomes 0.
                    double fcstValue = 0.0;
                    try {
                        fcstValue = item.getDouble("fcstValue");
                    } catch (Exception e) {
                        try {
                            String tmpValue = item.getString("fcstValue");
                            if ("1mm 미만".equals(tmpValue)) {
                                fcstValue = 0;
                            } else {
                                fcstValue = Double.parseDouble(tmpValue.replaceAll("[^0-9.]", ""));
                            }
                        } catch (Exception ex) {
                            fcstValue = 0;
                        }
                    }

                    WeatherVo weatherVo = null;
                    // Items of different categories with the same date and time share one
                    // WeatherVo through this key. TreeMap orders keys as strings, which is
                    // chronological for equal-width digit strings.
                    String key = fcstDate + fcstTime;
                    if (map.containsKey(key)) {
                        weatherVo = map.get(key);
                    } else {
                        weatherVo = new WeatherVo(fcstDate, fcstTime);
                        map.put(key, weatherVo);
                    }

                    weatherVo.setValue(category, fcstValue);
                }

                Iterator<String> iterator = map.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    WeatherVo weatherVo = map.get(key);
                    result.add(weatherVo);

                    // Stops after the six lowest keys.
                    if (result.size() >= 6) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Error", Log.getStackTraceString(e));
            // Rethrown so callers see the failure; the finally block still releases the connection
            // and readers.
            throw e;
        } finally {
            // Each release is guarded on its own and its exception is ignored, so one failure does
            // not skip the others.
            if(urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch(Exception e) {}
            }
            if(inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch(Exception e) {}
            }
            if(bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch(Exception e) {}
            }
        }

        return result;
    }

}
