package com.tormetra.insurance.mini.services;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.json.JSONObject;

/**
 * Talks to the policy server that agents send their submissions to. The server's address comes
 * from the system property insurance.server.url.
 */
public class RestClient {

    public static final String DEFAULT_URL = "http://localhost:8085";
    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    private static String policiesUrl() {
        return System.getProperty("insurance.server.url", DEFAULT_URL) + "/policies";
    }

    /**
     * All submissions as the server's JSON text: one object, a record under each key. When the
     * server cannot be reached the error is printed and an empty object is returned.
     */
    public static String download_polices(String user, String password) {
        String credentials = Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        HttpRequest request = HttpRequest.newBuilder(URI.create(policiesUrl()))
                .header("Authorization", "Basic " + credentials).GET().build();
        try {
            HttpResponse<String> response = CLIENT.send(request, HttpResponse.BodyHandlers.ofString());
            if (response.statusCode() == 200) {
                return response.body();
            }
            System.err.println("Policy server answered " + response.statusCode());
        } catch (IOException | InterruptedException ex) {
            ex.printStackTrace();
        }
        return "{}";
    }

    /**
     * Sets the status of the record with that id; false, with the error printed, when the server
     * did not take it.
     */
    public static boolean update_upload_status(String status, String id) {
        return update(id, new JSONObject().put("status", status));
    }

    public static boolean update_policy_number(String policynumber, String status, String id) {
        return update(id, new JSONObject().put("status", status).put("policynumber", policynumber));
    }

    public static boolean update_receipt_number(String receiptnumber, String status, String id) {
        return update(id, new JSONObject().put("status", status).put("receiptnumber", receiptnumber));
    }

    private static boolean update(String id, JSONObject changes) {
        HttpRequest request = HttpRequest.newBuilder(URI.create(policiesUrl() + "/" + id))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(changes.toString())).build();
        try {
            HttpResponse<String> response = CLIENT.send(request, HttpResponse.BodyHandlers.ofString());
            if (response.statusCode() == 200) {
                return true;
            }
            System.err.println("Policy server answered " + response.statusCode() + " for record " + id);
        } catch (IOException | InterruptedException ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
