/*
 * Fetches Seoul bus data over HTTP and turns it into value objects for the app. Route search reads
 * a JSON endpoint; stop search, stop arrivals, route stops, route schedule and live bus positions
 * read XML endpoints. Each public method builds a request URL whose host the system properties
 * seoulbus.topis or seoulbus.bus can override, reads the reply, and copies the child elements of
 * each itemList node (or each JSON row) into a new object. getRouteList first calls
 * getBusLocationOnLine and marks the stops where buses are. Methods differ on failure: some
 * rethrow, while getBusLocationOnLine and getRouteSchedule log the error and return what they
 * have.
 */
package com.rallevio.seoulbus.helper;

import android.graphics.Color;
import android.util.Log;

import com.rallevio.seoulbus.vo.ArrivalVo;
import com.rallevio.seoulbus.vo.BusVo;
import com.rallevio.seoulbus.vo.BusstopVo;
import com.rallevio.seoulbus.vo.RouteScheduleVo;
import com.rallevio.seoulbus.vo.RouteVo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class BimsHelper {

	/**
	 * Service key appended as is to each ws.bus.go.kr request; getRouteList, getRouteSchedule and
	 * getArrivalList replace it with asterisks before logging the URL.
	 */
	private static final String BUSAPIKEY_ENC = "YOUR_SERVICE_KEY";


	/**
	 * Posts the route name as a form field and reads the JSON reply into one string. Each row
	 * becomes a BusVo whose stop text is "first~last" and whose time text is two strToTimeStr
	 * results joined by "~". A missing rows array or field raises a JSON exception, which is
	 * logged and rethrown.
	 */
	public static ArrayList<BusVo> getBusList(String query)
			throws Exception {

		ArrayList<BusVo> listVo = new ArrayList<BusVo>();
		// Route ids already added, so a route repeated in the rows is kept once, in its first
		// position.
		Set<String> set = new HashSet<String>();
		try {
			URL url = new URL(
					System.getProperty("seoulbus.topis", "http://topis.seoul.go.kr") + "/map/busMap/selectBusList.do");
			HttpURLConnection url_con = (HttpURLConnection) url
					.openConnection();
			url_con.setRequestMethod("POST");
			// setDoOutput has to be set before getOutputStream so the form body can be written;
			// getInputStream then sends it and reads the reply.
			url_con.setDoOutput(true);
			// The query is URL-encoded as UTF-8, and recordPerPage asks for up to 1000 rows in one
			// page.
			String requestStr = "pageIndex=1&pageSize=5&recordPerPage=1000&routName="
					+ URLEncoder.encode(query, "UTF-8");
			OutputStream output_stream;

			output_stream = url_con.getOutputStream();
			output_stream.write(requestStr.getBytes("utf-8"));
			output_stream.flush();
			output_stream.close();
			InputStreamReader in = new InputStreamReader(
					url_con.getInputStream(), "UTF-8");
			BufferedReader br = new BufferedReader(in);
			String buff = null;
			String jsonStr = "";
			// readLine strips line breaks, so the lines are joined back into one JSON text without
			// them.
			while ((buff = br.readLine()) != null) {
				jsonStr += buff;
			}
			br.close();

			JSONObject jObjAll = new JSONObject(jsonStr);

			JSONArray jList = jObjAll.getJSONArray("rows");

			for (int i = 0; i < jList.length(); i++) {
				JSONObject obj = jList.getJSONObject(i);

				String sRouteId = obj.getString("routId");
				String sRouteName = obj.getString("routName");
				String sRouteType = obj.getString("routType");

				String sFirstStation = obj.getString("stnFirst");
				String sLastStation = obj.getString("stnLast");
				String sTimeFirst = obj.getString("timeFirst");
				String sTimeLast = obj.getString("timeLast");

				// the same route may be listed more than once; keep the first
				if (!set.contains(sRouteId)) {
					set.add(sRouteId);

					listVo.add(	new BusVo(
							sRouteId,
							sRouteName,
							sRouteType,
							sFirstStation+"~"+sLastStation,
							strToTimeStr(sTimeFirst)+"~"+strToTimeStr(sTimeLast)
							)
						);
				}

			}

		} catch (Exception e) {
			// Logged and then rethrown, so the caller still sees the failure.
			Log.e("ERR", Log.getStackTraceString(e));
			throw e;
		}

		return listVo;

	}

	/**
	 * Searches stops by name; the stId, arsId, stNm, tmX and tmY children of each itemList fill
	 * one BusstopVo, and fields absent from a node stay null. Network and parse errors are not
	 * caught here and reach the caller; the finally block only closes the reader.
	 */
	public static ArrayList<BusstopVo> getBusstopList(String query)
			throws Exception {

		ArrayList<BusstopVo> listVo = new ArrayList<BusstopVo>();

		String url = System.getProperty("seoulbus.bus", "http://ws.bus.go.kr") + "/api/rest/stationinfo/getStationByName?ServiceKey="
				+ BUSAPIKEY_ENC
				+ "&numOfRows=999&pageSize=999&pageNo=1&startPage=1&stSrch="
				+ URLEncoder.encode(query,"UTF-8");


		InputStreamReader in = null;
		
		String stId = null;
		String arsId = null;
		String stNm = null;
		String tmX = null;
		String tmY = null;
		
		try {

			URL xmlUrl=	new URL(url);
			in = new InputStreamReader(xmlUrl.openStream());

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new InputSource(in));

			XPathFactory pathFactory = XPathFactory.newInstance();
			XPath path = pathFactory.newXPath();
			XPathExpression expr = null;
			expr = path.compile("//itemList");
			NodeList nl = (NodeList) expr.evaluate(doc,
					XPathConstants.NODESET);

			for (int idx = 0; idx < nl.getLength(); idx++) {
				Node myNode = nl.item(idx);
				// Reset for each node so a field missing from this itemList is not carried over
				// from the previous one.
				stId=null;
				arsId=null;
				stNm=null;
				tmX=null;
				tmY=null;
				for (int jdx = 0; jdx < myNode.getChildNodes().getLength(); jdx++) {

					Node subNode = myNode.getChildNodes().item(jdx);

					if("stId".equals(subNode.getNodeName())){
						stId=subNode.getTextContent();
					}else if("arsId".equals(subNode.getNodeName())){
						arsId=subNode.getTextContent();
					}else if("stNm".equals(subNode.getNodeName())){
						stNm=subNode.getTextContent();
					}else if("tmX".equals(subNode.getNodeName())){
						tmX=subNode.getTextContent();
					}else if("tmY".equals(subNode.getNodeName())){
						tmY=subNode.getTextContent();
					}
					
				}
				
				// stops without a usable ars id are skipped
				if(arsId==null || "".equals(arsId.trim())||"0".equals(arsId.trim())){
					continue;
				}
				
				listVo.add(
						new BusstopVo(
								stId,
								stNm,
								arsId,
								tmX,
								tmY
								)
						);
				
			}

		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}

		return listVo;

	}

	/**
	 * Builds a map from the id of the last station each bus passed (lastStnId) to the tail of its
	 * plate number (plainNo), for getRouteList. Errors are logged and the entries collected so far
	 * are returned, so a failed call yields an empty or partial map instead of an exception. Two
	 * buses with the same lastStnId share one key and the later one wins.
	 */
	public static HashMap<String, String> getBusLocationOnLine(
			String busRouteId) {

		HashMap<String, String> busLocLineInfo = new HashMap<String, String>();


		String url
		= System.getProperty("seoulbus.bus", "http://ws.bus.go.kr") + "/api/rest/buspos/getBusPosByRtid?ServiceKey="
				+ BUSAPIKEY_ENC
				+"&startOrd=1&endOrd=2&numOfRows=999&pageNo=1&busRouteId="
				+ busRouteId;



		InputStreamReader in = null;
		
		String loc = null;
		String la = null;
		
		try {

			URL xmlUrl=	new URL(url);
			in = new InputStreamReader(xmlUrl.openStream());
 
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new InputSource(in));

			XPathFactory pathFactory = XPathFactory.newInstance();
			XPath path = pathFactory.newXPath();
			XPathExpression expr = null;
			expr = path.compile("//itemList");
			NodeList nl = (NodeList) expr.evaluate(doc, XPathConstants.NODESET);
			
			for (int idx = 0; idx < nl.getLength(); idx++) {
				Node myNode = nl.item(idx);
				loc = null;
				la = null;

				// The check sits inside the loop, so the pair is stored as soon as both fields
				// have been seen, in either order, and the loop stops; a node lacking either field
				// adds nothing.
				for (int jdx = 0; jdx < myNode.getChildNodes().getLength(); jdx++) {

					Node subNode = myNode.getChildNodes().item(jdx);


					if ("lastStnId".equals(subNode.getNodeName())) {
						loc = subNode.getTextContent();
					} else if ("plainNo".equals(subNode.getNodeName())) {
						la = subNode.getTextContent();
					} 
					
					// maps the last passed station id to the last four characters of the plate number
					if(loc != null && la != null){
						// Only plates longer than four characters are cut: a nine-character plate
						// keeps its last four, while a four-character one stays whole.
						if(la.length()-4>0){
							la = la.substring(la.length()-4);
						}
						busLocLineInfo.put(loc, la);
						break;
					}
					

				}



			}

		} catch (Exception e) {
			Log.e("ERR", Log.getStackTraceString(e));
		} finally {

			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}

		}

		return busLocLineInfo;
	}

	/**
	 * Lists the stops of a route in reply order as RouteVo objects, all with the same fixed color.
	 * Bus positions are fetched first, and each stop whose station id is a key of that map carries
	 * the plate tail of the bus last seen there; other stops get null. Errors from the stop
	 * request propagate, but a failed position request only leaves every busLocation null.
	 */
	public static ArrayList<RouteVo> getRouteList(String busRouteId)
			throws Exception {

		HashMap<String, String> busLocOnLine = getBusLocationOnLine(busRouteId);
		
		ArrayList<RouteVo> listVo = new ArrayList<RouteVo>();

		String url = System.getProperty("seoulbus.bus", "http://ws.bus.go.kr") + "/api/rest/busRouteInfo/getStaionByRoute?ServiceKey="
				+ BUSAPIKEY_ENC
				+ "&numOfRows=999&pageSize=999&pageNo=1&startPage=1&busRouteId="
				+ busRouteId;

		Log.d("BUS", url.replace(BUSAPIKEY_ENC, "***"));
		

		InputStreamReader in = null;
		
		String stId = null;
		String stNm = null;
		String stArsId = null;
		String tmX = null;
		String tmY = null;
		String busLocation = null;
		
		String beginTm = null;
		String lastTm = null;
		
		
		try {
			

			URL xmlUrl=	new URL(url);
			in = new InputStreamReader(xmlUrl.openStream());
			
			
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new InputSource(in));

			XPathFactory pathFactory = XPathFactory.newInstance();
			XPath path = pathFactory.newXPath();
			XPathExpression expr = null;
			expr = path.compile("//itemList");
			NodeList nl = (NodeList) expr.evaluate(doc, XPathConstants.NODESET);


			for (int idx = 0; idx < nl.getLength(); idx++) {
				Node myNode = nl.item(idx);

				stId = null;
				stNm = null;
				stArsId = null;
				tmX = null;
				tmY = null;
				busLocation=null;
				beginTm =null;
				lastTm = null;
				
				for (int jdx = 0; jdx < myNode.getChildNodes().getLength(); jdx++) {

					Node subNode = myNode.getChildNodes().item(jdx);


					if ("arsId".equals(subNode.getNodeName())) {
						stArsId = subNode.getTextContent().trim();
						// An arsId of "0" is stored as an empty string instead of dropping the
						// stop, so such stops still appear in the route.
						if("0".equals(stArsId)){
							stArsId="";
						}
					} else if ("stationNm".equals(subNode.getNodeName())) {
						stNm = subNode.getTextContent().trim();
					} else if ("gpsY".equals(subNode.getNodeName())) {
						tmY = subNode.getTextContent();
					}else if ("gpsX".equals(subNode.getNodeName())) {
						tmX = subNode.getTextContent().trim();
					}else if ("station".equals(subNode.getNodeName())) {
						stId = subNode.getTextContent().trim();
						// The station id is looked up among the lastStnId keys returned by
						// getBusLocationOnLine.
						if (busLocOnLine.containsKey(stId)) {
							busLocation = busLocOnLine.get(stId);
						}
					}else if("beginTm".equals(subNode.getNodeName())){
						beginTm = subNode.getTextContent();
						beginTm = beginTm.trim();
						// A bare ":" counts as no time and is cleared, so the schedule below stays
						// null.
						if(":".equals(beginTm)){
							beginTm="";
						}
					}else if("lastTm".equals(subNode.getNodeName())){
						lastTm = subNode.getTextContent();
						lastTm = lastTm.trim();
						if(":".equals(lastTm)){
							lastTm="";
						}
					}

				}


				String schedule = null;
				// schedule is set only when both times are present and non-empty, and is then
				// begin + " ~ " + last; otherwise it stays null.
				if(beginTm!=null && lastTm!=null && !"".equals(beginTm)&& !"".equals(lastTm)){
					schedule = beginTm + " ~ " + lastTm;
				}
				

				
				listVo.add(new RouteVo(stId, stNm, stArsId,  schedule, tmX, tmY,
						busLocation, Color.parseColor("#30b5c8")));

			}

		} finally {
			
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
			
		}

		return listVo;

	}
	
	/**
	 * Reads a route's terminals, interval and first and last bus times into a RouteScheduleVo. A
	 * new object is built for each itemList, so the last node wins. The result is null when there
	 * are no nodes or when an error occurs; the error is logged, not thrown.
	 */
	public static RouteScheduleVo getRouteSchedule(String busRouteId){
		
		String url = System.getProperty("seoulbus.bus", "http://ws.bus.go.kr") + "/api/rest/busRouteInfo/getRouteInfo?serviceKey="
				+ BUSAPIKEY_ENC
				+ "&busRouteId="
				+ busRouteId;
		// Times arrive as fourteen-digit yyyyMMddHHmmss values and are reformatted to yyyy-MM-dd
		// HH:mm, dropping the seconds.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat sdfOut = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		
		Log.d("BUS", url.replace(BUSAPIKEY_ENC, "***")); 

		RouteScheduleVo vo = null;
		InputStreamReader in = null;
		
		String startTerminalStr= null;
		
		String endTerminalStr= null;
		String peekTerm= null;
		String firstBusTm= null;
		String lastBusTm= null;
		
		try {
			
			URL xmlUrl=	new URL(url);
			in = new InputStreamReader(xmlUrl.openStream());
			
			
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new InputSource(in));

			XPathFactory pathFactory = XPathFactory.newInstance();
			XPath path = pathFactory.newXPath();
			XPathExpression expr = null;
			expr = path.compile("//itemList");
			NodeList nl = (NodeList) expr.evaluate(doc, XPathConstants.NODESET);


			for (int idx = 0; idx < nl.getLength(); idx++) {
				Node myNode = nl.item(idx);

				startTerminalStr= null;
				
				endTerminalStr= null;
				peekTerm= null;
				firstBusTm= null;
				lastBusTm= null;
				
				for (int jdx = 0; jdx < myNode.getChildNodes().getLength(); jdx++) {

					Node subNode = myNode.getChildNodes().item(jdx);


					if ("stStationNm".equals(subNode.getNodeName())) {
						startTerminalStr = subNode.getTextContent().trim();
					} else if ("edStationNm".equals(subNode.getNodeName())) {
						endTerminalStr = subNode.getTextContent().trim();
					} else if ("term".equals(subNode.getNodeName())) {
						peekTerm = subNode.getTextContent();
					}else if ("firstBusTm".equals(subNode.getNodeName())) {
						
						String tmpFirstBusTm = subNode.getTextContent().trim();
						try {
							Date d = sdf.parse(tmpFirstBusTm);
							firstBusTm = sdfOut.format(d);
							
						} catch (Exception e) {
							// Any parse failure, including an empty field, puts this fixed text in
							// place of the time instead of failing the whole schedule.
							firstBusTm = "정보없음";
						}
						
					}else if ("lastBusTm".equals(subNode.getNodeName())) {
						String tmpLastBusTm = subNode.getTextContent().trim();
						try {
							Date d = sdf.parse(tmpLastBusTm);
							lastBusTm = sdfOut.format(d);
						} catch (Exception e) {
							
							lastBusTm = "정보없음";
						}
						
					}

				}

				// Fields this node lacked stay null, since they were reset at the start of the
				// node.
				vo = new RouteScheduleVo(startTerminalStr, endTerminalStr, peekTerm, firstBusTm, lastBusTm);
				
			}

		} catch (Exception e) {
			Log.e("ERR", Log.getStackTraceString(e));
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}

		return vo;
	}
	
	/**
	 * Lists the arrivals at the stop with this ars id. Each itemList becomes one ArrivalVo built
	 * from rtNm, busRouteId, routeType, adirection and the two arrival messages, and fields
	 * missing from a node are passed as null. Exceptions reach the caller after the reader is
	 * closed.
	 */
	public static ArrayList<ArrivalVo> getArrivalList(String arsId)
			throws Exception {



		ArrayList<ArrivalVo> listVo = new ArrayList<ArrivalVo>();

		String url = System.getProperty("seoulbus.bus", "http://ws.bus.go.kr") + "/api/rest/stationinfo/getStationByUid?ServiceKey="
				+BUSAPIKEY_ENC
				+ "&numOfRows=999&pageSize=999&pageNo=1&startPage=1&arsId="
				+ arsId;

		Log.d("BUS", url.replace(BUSAPIKEY_ENC, "***"));

		
		String busRouteId = null;
		String adirection = null;
		String rtNm = null;
		String tpNm = null;
		String arrmsg1 = null;
		String arrmsg2 = null;

		 
		InputStreamReader in = null;
		try {
			
			URL xmlUrl=	new URL(url);
			in = new InputStreamReader(xmlUrl.openStream());
			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new InputSource(in));
			
			XPathFactory pathFactory = XPathFactory.newInstance();
			XPath path = pathFactory.newXPath();
			XPathExpression expr = null;
			expr = path.compile("//itemList");
			NodeList nl = (NodeList) expr.evaluate(doc, XPathConstants.NODESET);

			for (int idx = 0; idx < nl.getLength(); idx++) {
				Node myNode = nl.item(idx); 

				rtNm = null;
				arrmsg1 = null;
				arrmsg2 = null;
				busRouteId = null;
				tpNm = null;
				adirection = null;
				
				for (int jdx = 0; jdx < myNode.getChildNodes().getLength(); jdx++) {

					Node subNode = myNode.getChildNodes().item(jdx);


					if ("rtNm".equals(subNode.getNodeName())) {
						rtNm = subNode.getTextContent();
					} else if ("busRouteId".equals(subNode.getNodeName())) {
						busRouteId = subNode.getTextContent();
					} else if ("routeType".equals(subNode.getNodeName())) {
						tpNm = subNode.getTextContent();
					}else if ("adirection".equals(subNode.getNodeName())) {
						adirection = subNode.getTextContent();
					}else if ("arrmsg1".equals(subNode.getNodeName())) {
						arrmsg1 = subNode.getTextContent();
					}else if ("arrmsg2".equals(subNode.getNodeName())) {
						arrmsg2 = subNode.getTextContent();
					}
					
				}

				// The sixth and eighth constructor arguments are always null here.
				listVo.add(new ArrivalVo(busRouteId, rtNm, tpNm, adirection, arrmsg1, null, arrmsg2, null));

			}

		} finally {

			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}

		return listVo;
	}

	// left-pads to four digits and formats as HH:mm
	private static String strToTimeStr(String val){
		
		// A null input is returned as null.
		if(val == null){
			return null;
		}
		
		int lpstr=4-val.length();
		while(lpstr>0){
			val = "0" + val;
			lpstr--;
		}
		
		// For "530" the padding gives "0530" and the result "05:30"; a value longer than four
		// characters is not cut, so "12345" gives "12:345".
		return val.substring(0,2)+":"+val.substring(2);
	}
	
}
