/*
 * Stand-in for com.cartodb.impl.CartoDBClient (CartoDB Java client): answers the two hotspot
 * queries of the SQL API from the class-path POI file stubs-data/cartodb-pois.csv (lines
 * "latitude;longitude;status;category", '#' starts a comment), as the API's {"rows":[...]} JSON.
 * The pois query gives the points inside the ST_MakeEnvelope bounds whose status is true and whose
 * category is not the excluded one. An ov_N_pois query (N from 1 to 13) groups those points per
 * 64-dp cell of the Web-Mercator map at zoom N, each group as its mean position with its count c,
 * and gives the groups inside the bounds. Any other query fails.
 */
package com.cartodb.impl;

import com.cartodb.CartoDBException;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CartoDBClient {

    private static final String POIS_FILE = "stubs-data/cartodb-pois.csv";
    private static final String NUMBER = "([-+0-9.eE]+)";
    private static final String ENVELOPE = "ST_MakeEnvelope\\(" + NUMBER + ", " + NUMBER + ", " + NUMBER + ", " + NUMBER + ", 4326\\)";
    private static final Pattern POIS_QUERY = Pattern.compile(
            "SELECT ST_Y\\(the_geom\\) AS lat, ST_X\\(the_geom\\) AS lon FROM pois WHERE the_geom && " + ENVELOPE
                    + " AND status = true AND category_name <> '([^']*)'");
    private static final Pattern CLUSTER_QUERY = Pattern.compile(
            "SELECT ST_X\\(ST_Transform\\(the_geom_webmercator, 4326\\)\\) as lon, ST_Y\\(ST_Transform\\(the_geom_webmercator, 4326\\)\\) as lat, c"
                    + " FROM ov_(\\d+)_pois WHERE ST_Transform\\(the_geom_webmercator, 4326\\) && " + ENVELOPE);
    private static final int MIN_CLUSTER_LEVEL = 1;
    private static final int MAX_CLUSTER_LEVEL = 13;
    private static final double CLUSTER_CELL_DP = 64d;

    private final String user;
    private final String version;

    public CartoDBClient(String user, String version) {
        this.user = user;
        this.version = version;
    }

    /**
     * The SQL API client sends any SQL to the account's server over HTTP and returns the server's
     * answer; this stub contacts no server, answers only the two query shapes matched by the
     * patterns above from the class-path POI file, and uses user and version only in its error
     * messages.
     */
    public String executeQuery(String sql) throws CartoDBException {
        Matcher pois = POIS_QUERY.matcher(sql);
        Matcher clusters = CLUSTER_QUERY.matcher(sql);
        JsonArray rows = new JsonArray();
        if (pois.matches()) {
            double[] envelope = envelope(pois, 1);
            for (Poi poi : readPois(pois.group(5))) {
                if (inside(envelope, poi.lat, poi.lon)) {
                    rows.add(row(poi.lat, poi.lon, 0));
                }
            }
        } else if (clusters.matches()) {
            int level = Integer.parseInt(clusters.group(1));
            if (level < MIN_CLUSTER_LEVEL || level > MAX_CLUSTER_LEVEL) {
                throw new CartoDBException("relation \"ov_" + level + "_pois\" does not exist (user " + user + ")");
            }
            double[] envelope = envelope(clusters, 2);
            double cellsPerWorld = 256d * Math.pow(2d, level) / CLUSTER_CELL_DP;
            Map<String, double[]> groups = new LinkedHashMap<>();
            for (Poi poi : readPois(null)) {
                double sin = Math.max(-0.9999d, Math.min(0.9999d, Math.sin(Math.toRadians(poi.lat))));
                long cellX = (long) Math.floor((poi.lon + 180d) / 360d * cellsPerWorld);
                long cellY = (long) Math.floor((0.5d - Math.log((1d + sin) / (1d - sin)) / (4d * Math.PI)) * cellsPerWorld);
                double[] sum = groups.computeIfAbsent(cellX + "/" + cellY, k -> new double[3]);
                sum[0] += poi.lat;
                sum[1] += poi.lon;
                sum[2]++;
            }
            for (double[] sum : groups.values()) {
                double lat = sum[0] / sum[2];
                double lon = sum[1] / sum[2];
                if (inside(envelope, lat, lon)) {
                    rows.add(row(lat, lon, (int) sum[2]));
                }
            }
        } else {
            throw new CartoDBException("SQL API v" + version + " (user " + user + "): unsupported query: " + sql);
        }
        JsonObject response = new JsonObject();
        response.add("rows", rows);
        response.addProperty("total_rows", rows.size());
        return response.toString();
    }

    private static JsonObject row(double lat, double lon, int count) {
        JsonObject row = new JsonObject();
        row.addProperty("lat", lat);
        row.addProperty("lon", lon);
        if (count > 0) {
            row.addProperty("c", count);
        }
        return row;
    }

    /**
     * minLon, minLat, maxLon, maxLat from the envelope's four numbers.
     */
    private static double[] envelope(Matcher matcher, int firstGroup) throws CartoDBException {
        double[] envelope = new double[4];
        try {
            for (int i = 0; i < 4; i++) {
                envelope[i] = Double.parseDouble(matcher.group(firstGroup + i));
            }
        } catch (NumberFormatException e) {
            throw new CartoDBException("invalid ST_MakeEnvelope argument: " + e.getMessage());
        }
        return envelope;
    }

    private static boolean inside(double[] envelope, double lat, double lon) {
        return envelope[0] <= lon && lon <= envelope[2] && envelope[1] <= lat && lat <= envelope[3];
    }

    /**
     * The POIs with status true, without those of the excluded category (null: none excluded).
     */
    private static List<Poi> readPois(String excludedCategory) throws CartoDBException {
        List<Poi> pois = new ArrayList<>();
        try (InputStream in = CartoDBClient.class.getClassLoader().getResourceAsStream(POIS_FILE)) {
            if (in == null) {
                throw new CartoDBException("relation \"pois\" does not exist");
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split(";");
                String category = f[3].trim();
                if (Boolean.parseBoolean(f[2].trim()) && !category.equals(excludedCategory)) {
                    pois.add(new Poi(Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim())));
                }
            }
        } catch (IOException e) {
            throw new CartoDBException("cannot read " + POIS_FILE + ": " + e.getMessage());
        }
        return pois;
    }

    private static final class Poi {
        final double lat;
        final double lon;

        Poi(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
        }
    }
}
