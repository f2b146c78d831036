/*
 * readFromFile must succeed first. It fills the point keys, the lon/lat pairs, the lines as {from,
 * to, 1 if one-way} and, for each point, the links that may be driven from it. calculate then adds
 * the start and end as two extra nodes joined to their nearest lines. It runs Dijkstra over a copy
 * of the links with straight lon/lat distances and cuts the node path into one Road at each change
 * of floor key. Nothing read from the file changes afterwards, so calculate can be called
 * repeatedly.
 */
package com.zalmevex.mapview.cobject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The road network of one car park, across its floors, and the shortest way through it.
 * <p>
 * It is read from dirPath/road.json: {"points":[[dataKeys, lon, lat], ...], "lines":[[i, j],
 * [i, j, action], ...]}. A line of two point indices can be driven both ways; a line with a third
 * element only from i to j, and that element (null or e.g. "上坡道到B1") is what to do there,
 * mostly on a line between two floors.
 */
public class MapGuidRoadGroup {
	public static class Road {
		public double[] points;		// lon, lat pairs on one floor
		public String dataKeys;		// that floor
		public String action;		// what to do at the end of this road to reach the next one
	}

	private static class Link {
		int to;
		String action;

		Link(int to, String action) {
			this.to = to;
			this.action = action;
		}
	}

	/**
	 * Both keys given to calculate must start with it and a comma: with "A", "A,B1" passes and
	 * "AB,B1" does not.
	 */
	private String rootDataKeys;
	private String dirPath;
	private String[] keys;
	private double[] lonlats;
	private int[][] lines;
	private ArrayList<ArrayList<Link>> links;

	public MapGuidRoadGroup(String rootDataKeys, String dirPath) {
		this.rootDataKeys = rootDataKeys;
		this.dirPath = dirPath;
	}

	public boolean readFromFile() {
		try {
			File file = new File(dirPath, "road.json");
			byte[] b = new byte[(int) file.length()];
			FileInputStream fis = new FileInputStream(file);
			int read = 0;
			while (read < b.length)
				read += fis.read(b, read, b.length - read);
			fis.close();
			JSONObject jo = new JSONObject(new String(b, "utf-8"));
			JSONArray ps = jo.getJSONArray("points");
			keys = new String[ps.length()];
			lonlats = new double[ps.length() * 2];
			links = new ArrayList<ArrayList<Link>>();
			for (int i = 0; i < ps.length(); i++) {
				keys[i] = ps.getJSONArray(i).getString(0);
				lonlats[i * 2] = ps.getJSONArray(i).getDouble(1);
				lonlats[i * 2 + 1] = ps.getJSONArray(i).getDouble(2);
				links.add(new ArrayList<Link>());
			}
			JSONArray ls = jo.getJSONArray("lines");
			lines = new int[ls.length()][];
			for (int i = 0; i < ls.length(); i++) {
				JSONArray l = ls.getJSONArray(i);
				// Any third element makes the line one-way, even a null action.
				boolean oneWay = l.length() > 2;
				lines[i] = new int[] { l.getInt(0), l.getInt(1), oneWay ? 1 : 0 };
				// The action rides only on the forward link; the reverse link of a two-way line
				// carries none.
				links.get(l.getInt(0)).add(new Link(l.getInt(1), oneWay && !l.isNull(2) ? l.getString(2) : null));
				if (!oneWay)
					links.get(l.getInt(1)).add(new Link(l.getInt(0), null));
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The shortest way from a point on one floor to a point on another (or the same), as one road
	 * per floor passed, in order; empty when the points are not on this car park's roads or no way
	 * joins them. Each point joins the road at the nearest place on a line of its floor.
	 */
	public ArrayList<Road> calculate(String startKeys, double[] startLonLat, String endKeys, double[] endLonLat) {
		ArrayList<Road> ret = new ArrayList<Road>();
		if (keys == null || !startKeys.startsWith(rootDataKeys + ",") || !endKeys.startsWith(rootDataKeys + ","))
			return ret;
		// The n road points keep their indices; the start and end feet on the lines become nodes n
		// and n+1.
		int n = keys.length, s = n, e = n + 1;
		double[] sp = nearest(startKeys, startLonLat), ep = nearest(endKeys, endLonLat);
		if (sp == null || ep == null)
			return ret;
		double[] pos = new double[(n + 2) * 2];
		System.arraycopy(lonlats, 0, pos, 0, n * 2);
		pos[s * 2] = sp[2];
		pos[s * 2 + 1] = sp[3];
		pos[e * 2] = ep[2];
		pos[e * 2 + 1] = ep[3];
		// the start leaves its line to the ends it may drive to; the end is reached from the ends
		// that may drive to it
		ArrayList<ArrayList<Link>> all = new ArrayList<ArrayList<Link>>();
		// Copied list by list, so the links added for this call do not stay in links.
		for (int i = 0; i < n; i++)
			all.add(new ArrayList<Link>(links.get(i)));
		all.add(new ArrayList<Link>());
		all.add(new ArrayList<Link>());
		int[] sl = lines[(int) sp[0]], el = lines[(int) ep[0]];
		all.get(s).add(new Link(sl[1], null));
		if (sl[2] == 0)
			all.get(s).add(new Link(sl[0], null));
		all.get(el[0]).add(new Link(e, null));
		if (el[2] == 0)
			all.get(el[1]).add(new Link(e, null));
		// On one shared line the start may go straight to the end if the line is two-way or the
		// end lies ahead. On a one-way line, going from share 0.7 to 0.2 must go round via sl[1].
		if (sl == el && (sp[1] <= ep[1] || sl[2] == 0))
			all.get(s).add(new Link(e, null));

		double[] dist = new double[n + 2];
		Link[] via = new Link[n + 2];
		int[] prev = new int[n + 2];
		boolean[] done = new boolean[n + 2];
		Arrays.fill(dist, Double.MAX_VALUE);
		dist[s] = 0;
		while (true) {
			int u = -1;
			// Each round picks the nearest unfinished reachable node by a linear scan.
			for (int i = 0; i < n + 2; i++)
				if (!done[i] && dist[i] < Double.MAX_VALUE && (u == -1 || dist[i] < dist[u]))
					u = i;
			// Stops when nothing reachable is left, or when e is the nearest, since its distance
			// is final then.
			if (u == -1 || u == e)
				break;
			done[u] = true;
			for (Link l : all.get(u)) {
				double d = dist[u] + Math.hypot(pos[l.to * 2] - pos[u * 2], pos[l.to * 2 + 1] - pos[u * 2 + 1]);
				if (d < dist[l.to]) {
					dist[l.to] = d;
					prev[l.to] = u;
					via[l.to] = l;
				}
			}
		}
		if (dist[e] == Double.MAX_VALUE)
			return ret;

		ArrayList<Integer> path = new ArrayList<Integer>();
		// Walks prev back from e, then puts s in front, giving s, ..., e.
		for (int v = e; v != s; v = prev[v])
			path.add(0, v);
		path.add(0, s);
		ArrayList<Double> points = new ArrayList<Double>();
		// The first road begins at the caller's own start point, before its foot on the line; the
		// last ends at the end point.
		points.add(startLonLat[0]);
		points.add(startLonLat[1]);
		String floor = startKeys;
		for (int i = 0; i < path.size(); i++) {
			int v = path.get(i);
			String key = v == s ? startKeys : (v == e ? endKeys : keys[v]);
			// A floor change closes the road so far with the action of the link that led into v.
			// For example, path s(B1), 3(B1), 7(B2), e(B2) gives road {start, s, 3} on B1 with
			// via[7].action, then {7, e, end} on B2.
			if (!key.equalsIgnoreCase(floor)) {
				ret.add(createRoad(points, floor, via[v].action));
				points.clear();
				floor = key;
			}
			points.add(pos[v * 2]);
			points.add(pos[v * 2 + 1]);
		}
		points.add(endLonLat[0]);
		points.add(endLonLat[1]);
		ret.add(createRoad(points, floor, null));
		return ret;
	}

	private Road createRoad(ArrayList<Double> points, String dataKeys, String action) {
		Road road = new Road();
		road.points = new double[points.size()];
		for (int i = 0; i < road.points.length; i++)
			road.points[i] = points.get(i);
		road.dataKeys = dataKeys;
		road.action = action;
		return road;
	}

	/**
	 * The nearest place to p on a line of this floor, as {line index, its share along the line from
	 * its first point, lon, lat}; null when the floor has no line.
	 */
	private double[] nearest(String dataKeys, double[] p) {
		double[] ret = null;
		double min = Double.MAX_VALUE;
		for (int i = 0; i < lines.length; i++) {
			// Only lines with both ends on this floor count, so links between floors are never
			// joined.
			int a = lines[i][0], b = lines[i][1];
			if (!keys[a].equalsIgnoreCase(dataKeys) || !keys[b].equalsIgnoreCase(dataKeys))
				continue;
			double ax = lonlats[a * 2], ay = lonlats[a * 2 + 1];
			double dx = lonlats[b * 2] - ax, dy = lonlats[b * 2 + 1] - ay;
			double len = dx * dx + dy * dy;
			// t is p's projection onto the segment, clamped to 0..1: a=(0,0), b=(2,0), p=(3,1)
			// gives 6/4 = 1.5, so t = 1, the foot is (2,0) and the distance is √2.
			double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((p[0] - ax) * dx + (p[1] - ay) * dy) / len));
			double x = ax + t * dx, y = ay + t * dy;
			double d = Math.hypot(p[0] - x, p[1] - y);
			if (d < min) {
				min = d;
				ret = new double[] { i, t, x, y };
			}
		}
		return ret;
	}
}
