/*
 * Stand-in for com.google.android.gms.location.places.GeoDataApi (Google Play services): answers
 * autocomplete and place look-ups from the class-path gazetteer stubs-data/places-gazetteer.csv
 * (lines "id;name;address;latitude;longitude", '#' starts a comment).
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class GeoDataApi {

    private static final String GAZETTEER = "stubs-data/places-gazetteer.csv";
    private static final int MAX_PREDICTIONS = 5;

    private List<Place> gazetteer;

    GeoDataApi() {
    }

    /**
     * Places whose description has a word starting with each word of the query (case and accents
     * ignored), those inside bounds first, at most five. The callers pass no filter.
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
                                                                                  LatLngBounds bounds, Object filter) {
        if (!client.hasConnectedApi(Places.GEO_DATA_API)) {
            return new PendingResult<>(new AutocompletePredictionBuffer(notConnected(),
                    Collections.<AutocompletePrediction>emptyList()));
        }
        // The filter argument is never read, so any place that matches is returned whatever its
        // type; Play services narrows results by the AutocompleteFilter passed.
        List<String> queryWords = words(query);
        List<AutocompletePrediction> inside = new ArrayList<>();
        List<AutocompletePrediction> outside = new ArrayList<>();
        for (Place place : places()) {
            if (!queryWords.isEmpty() && matches(words(place.getDescription()), queryWords)) {
                AutocompletePrediction prediction = new AutocompletePrediction(place.getId(), place.getDescription());
                (bounds != null && bounds.contains(place.getLatLng()) ? inside : outside).add(prediction);
            }
        }
        inside.addAll(outside);
        List<AutocompletePrediction> predictions = inside.subList(0, Math.min(MAX_PREDICTIONS, inside.size()));
        return new PendingResult<>(new AutocompletePredictionBuffer(
                new Status(CommonStatusCodes.SUCCESS, null, null), predictions));
    }

    /**
     * The places with the given ids, in order; any unknown id fails the whole request.
     */
    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        if (!client.hasConnectedApi(Places.GEO_DATA_API)) {
            return new PendingResult<>(new PlaceBuffer(notConnected(), Collections.<Place>emptyList()));
        }
        List<Place> found = new ArrayList<>();
        for (String placeId : placeIds) {
            Place match = null;
            for (Place place : places()) {
                if (place.getId().equals(placeId)) {
                    match = place;
                }
            }
            if (match == null) {
                return new PendingResult<>(new PlaceBuffer(
                        new Status(CommonStatusCodes.ERROR, "NOT_FOUND: " + placeId, null), Collections.<Place>emptyList()));
            }
            found.add(match);
        }
        return new PendingResult<>(new PlaceBuffer(new Status(CommonStatusCodes.SUCCESS, null, null), found));
    }

    private static Status notConnected() {
        return new Status(CommonStatusCodes.ERROR, "Places.GEO_DATA_API is not connected", null);
    }

    private static boolean matches(List<String> placeWords, List<String> queryWords) {
        for (String queryWord : queryWords) {
            boolean found = false;
            for (String placeWord : placeWords) {
                found |= placeWord.startsWith(queryWord);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static List<String> words(String text) {
        String plain = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
        List<String> words = new ArrayList<>(Arrays.asList(plain.split("[^\\p{L}\\p{N}]+")));
        words.remove("");
        return words;
    }

    private synchronized List<Place> places() {
        if (gazetteer == null) {
            List<Place> places = new ArrayList<>();
            try (InputStream in = GeoDataApi.class.getClassLoader().getResourceAsStream(GAZETTEER)) {
                if (in == null) {
                    throw new IllegalStateException("Missing " + GAZETTEER);
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                for (String line; (line = reader.readLine()) != null; ) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        String[] f = line.split(";");
                        places.add(new Place(f[0].trim(), f[1].trim(), f[2].trim(),
                                new LatLng(Double.parseDouble(f[3].trim()), Double.parseDouble(f[4].trim()))));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + GAZETTEER, e);
            }
            gazetteer = places;
        }
        return gazetteer;
    }
}
