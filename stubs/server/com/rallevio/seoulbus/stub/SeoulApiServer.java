// Stand-in for the Seoul bus web APIs (topis bus list, ws.bus.go.kr) and the weather forecast API,
// which can't be reached here. Plain Java on the JDK's http server: every answer is computed from
// the request and a small data file of routes, stops and buses (seoulbus-api-data.txt).
// Alone: java stubs/server/com/rallevio/seoulbus/stub/SeoulApiServer.java PORT [DATA_FILE]
package com.rallevio.seoulbus.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SeoulApiServer {

    static class Stop {
        String id, name, arsId, lng, lat;
    }

    static class Route {
        String id, name, type, first, last, term;
        List<Stop> stops = new ArrayList<>();
        List<String[]> buses = new ArrayList<>(); // plate number, station id passed last
    }

    private final Map<String, Stop> stops = new LinkedHashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();

    public SeoulApiServer(InputStream data) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(data, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|");
            if ("stop".equals(f[0])) {
                Stop stop = new Stop();
                stop.id = f[1];
                stop.name = f[2];
                stop.arsId = f[3];
                stop.lng = f[4];
                stop.lat = f[5];
                stops.put(stop.id, stop);
            } else if ("route".equals(f[0])) {
                Route route = new Route();
                route.id = f[1];
                route.name = f[2];
                route.type = f[3];
                route.first = f[4];
                route.last = f[5];
                route.term = f[6];
                for (String stopId : f[7].split(",")) route.stops.add(stops.get(stopId));
                routes.put(route.id, route);
            } else if ("bus".equals(f[0])) {
                routes.get(f[1]).buses.add(new String[]{f[2], f[3]});
            }
        }
    }

    /** Starts on a loopback port (0: any free one) and returns the base address, e.g. http://127.0.0.1:8080. */
    public String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/server/seoulbus-api-data.txt");
        String base = new SeoulApiServer(Files.newInputStream(data)).start(Integer.parseInt(args[0]));
        System.out.println("Seoul bus API stand-in on " + base);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            q.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        String body;
        String type = "application/xml";
        try {
            if (path.equals("/map/busMap/selectBusList.do")) {
                body = busList(q.getOrDefault("routName", ""));
                type = "application/json";
            } else if (path.equals("/api/rest/stationinfo/getStationByName")) {
                body = stationByName(q.getOrDefault("stSrch", ""));
            } else if (path.equals("/api/rest/buspos/getBusPosByRtid")) {
                body = busPos(routes.get(q.get("busRouteId")));
            } else if (path.equals("/api/rest/busRouteInfo/getStaionByRoute")) {
                body = stationsByRoute(routes.get(q.get("busRouteId")));
            } else if (path.equals("/api/rest/busRouteInfo/getRouteInfo")) {
                body = routeInfo(routes.get(q.get("busRouteId")));
            } else if (path.equals("/api/rest/stationinfo/getStationByUid")) {
                body = arrivals(q.getOrDefault("arsId", ""));
            } else if (path.equals("/api/typ02/openApi/VilageFcstInfoService_2.0/getUltraSrtFcst")) {
                body = forecast(q.get("base_date"), q.get("base_time"), Integer.parseInt(q.get("nx")), Integer.parseInt(q.get("ny")));
                type = "application/json";
            } else {
                send(exchange, 404, "text/plain", "not found");
                return;
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", "bad request: " + e);
            return;
        }
        send(exchange, 200, type, body);
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    // topis: routes whose name contains the text, as JSON rows.
    private String busList(String name) {
        StringBuilder rows = new StringBuilder();
        for (Route r : routes.values()) {
            if (name.isEmpty() || !r.name.contains(name)) continue;
            if (rows.length() > 0) rows.append(',');
            rows.append(String.format("{\"routId\":\"%s\",\"routName\":\"%s\",\"routType\":\"%s\",\"stnFirst\":\"%s\","
                            + "\"stnLast\":\"%s\",\"timeFirst\":\"%s\",\"timeLast\":\"%s\"}",
                    r.id, r.name, r.type, r.stops.get(0).name, r.stops.get(r.stops.size() - 1).name, r.first, r.last));
        }
        return "{\"rows\":[" + rows + "]}";
    }

    private String stationByName(String name) {
        List<Map<String, String>> items = new ArrayList<>();
        for (Stop s : stops.values()) {
            if (name.isEmpty() || !s.name.contains(name)) continue;
            items.add(item("stId", s.id, "stNm", s.name, "arsId", s.arsId, "tmX", s.lng, "tmY", s.lat));
        }
        return xml(items);
    }

    private String busPos(Route r) {
        List<Map<String, String>> items = new ArrayList<>();
        if (r != null) {
            // Unlike the live position service, buses here never move: each stays at the station
            // the data file gives it, so every call returns the same positions.
            for (String[] bus : r.buses) items.add(item("lastStnId", bus[1], "plainNo", bus[0]));
        }
        return xml(items);
    }

    private String stationsByRoute(Route r) {
        List<Map<String, String>> items = new ArrayList<>();
        if (r != null) {
            for (Stop s : r.stops) {
                items.add(item("station", s.id, "stationNm", s.name, "arsId", s.arsId, "gpsX", s.lng, "gpsY", s.lat,
                        "beginTm", clock(r.first), "lastTm", clock(r.last)));
            }
        }
        return xml(items);
    }

    private String routeInfo(Route r) {
        List<Map<String, String>> items = new ArrayList<>();
        if (r != null) {
            String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
            items.add(item("stStationNm", r.stops.get(0).name, "edStationNm", r.stops.get(r.stops.size() - 1).name,
                    "term", r.term, "firstBusTm", today + r.first + "00", "lastBusTm", today + r.last + "00"));
        }
        return xml(items);
    }

    /**
     * One item per route through the stop. A bus that passed the stop n stations back comes in
     * about 2n minutes; the nearest two make arrmsg1 and arrmsg2.
     */
    private String arrivals(String arsId) {
        List<Map<String, String>> items = new ArrayList<>();
        for (Route r : routes.values()) {
            for (int idx = 0; idx < r.stops.size(); idx++) {
                if (!r.stops.get(idx).arsId.equals(arsId)) continue;
                List<Integer> away = new ArrayList<>();
                for (String[] bus : r.buses) {
                    for (int b = 0; b < idx; b++) {
                        if (r.stops.get(b).id.equals(bus[1])) away.add(idx - b);
                    }
                }
                away.sort(null);
                items.add(item("rtNm", r.name, "busRouteId", r.id, "routeType", r.type,
                        "adirection", r.stops.get(r.stops.size() - 1).name,
                        "arrmsg1", arrivalMessage(away, 0), "arrmsg2", arrivalMessage(away, 1)));
            }
        }
        return xml(items);
    }

    private static String arrivalMessage(List<Integer> away, int nth) {
        if (away.size() <= nth) return "운행종료";
        int n = away.get(nth);
        // The live service predicts arrivals from real bus positions, but here the time is only
        // two minutes per station: a bus 3 stations back gives "6분후[3번째 전]", and one station back
        // gives "곧 도착".
        return n == 1 ? "곧 도착" : (2 * n) + "분후[" + n + "번째 전]";
    }

    /** Six hourly slots after the base time, worked out from the grid cell and the hour. */
    private static String forecast(String baseDate, String baseTime, int nx, int ny) {
        LocalDateTime base = LocalDateTime.parse(baseDate + baseTime.substring(0, 2), DateTimeFormatter.ofPattern("yyyyMMddHH"));
        StringBuilder items = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            LocalDateTime t = base.plusHours(i);
            int h = t.getHour();
            // The weather service sends real forecasts, while these values are only arithmetic on
            // nx, ny and the hour. For example, with nx 60, ny 127 and hour 15, T1H is 5 + 75 % 20
            // = 20, and PTY is 0 because 202 is not a multiple of 5.
            int pty = (nx + ny + h) % 5 == 0 ? 1 : 0;
            String[][] values = {
                    {"T1H", String.valueOf(5 + (nx + h) % 20)},
                    {"RN1", pty == 0 ? "강수없음" : "1mm 미만"},
                    {"SKY", String.valueOf(new int[]{1, 3, 4}[(ny + h) % 3])},
                    {"PTY", String.valueOf(pty)},
                    {"REH", String.valueOf(40 + (nx * ny + h) % 50)},
                    {"VEC", String.valueOf((nx * 7 + h * 30) % 360)},
                    {"WSD", String.valueOf((ny + h) % 7 + 0.5)},
            };
            for (String[] v : values) {
                if (items.length() > 0) items.append(',');
                items.append(String.format("{\"baseDate\":\"%s\",\"baseTime\":\"%s\",\"category\":\"%s\",\"fcstDate\":\"%s\","
                                + "\"fcstTime\":\"%02d00\",\"fcstValue\":\"%s\",\"nx\":%d,\"ny\":%d}",
                        baseDate, baseTime, v[0], t.format(DateTimeFormatter.BASIC_ISO_DATE), h, v[1], nx, ny));
            }
        }
        return "{\"response\":{\"header\":{\"resultCode\":\"00\",\"resultMsg\":\"NORMAL_SERVICE\"},"
                + "\"body\":{\"dataType\":\"JSON\",\"items\":{\"item\":[" + items + "]}}}}";
    }

    private static String clock(String hhmm) {
        return hhmm.substring(0, 2) + ":" + hhmm.substring(2);
    }

    private static Map<String, String> item(String... kv) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    private static String xml(List<Map<String, String>> items) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ServiceResult>"
                + "<msgHeader><headerCd>0</headerCd><headerMsg>정상적으로 처리되었습니다.</headerMsg></msgHeader><msgBody>");
        for (Map<String, String> item : items) {
            sb.append("<itemList>");
            item.forEach((k, v) -> sb.append('<').append(k).append('>').append(escape(v)).append("</").append(k).append('>'));
            sb.append("</itemList>");
        }
        return sb.append("</msgBody></ServiceResult>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
