/*
 * Sends a single GET to the translation service. of URL-encodes the text once, and translate
 * appends it with the language tags to a query URL on baseUrl, reads the whole body and joins the
 * translated pieces. A non-200 answer, unreadable JSON or a network error surfaces as IOException,
 * and the connection is always disconnected.
 */
package runtime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One request to the translation service's plain HTTP format. text holds the URL-encoded query.
 */
public final class TranslateRequest {
    /** Where the translation service answers; the start command and the tests point it elsewhere. */
    public static String baseUrl = "https://translate.googleapis.com";

    public String text;

    public static TranslateRequest of(String plainText) {
        TranslateRequest request = new TranslateRequest();
        // Form encoding turns "a b&c" into "a+b%26c", so the text cannot break the query.
        request.text = URLEncoder.encode(plainText, StandardCharsets.UTF_8);
        return request;
    }

    /** Sends the query from sourceTag to targetTag and returns the translation. */
    public String translate(String sourceTag, String targetTag) throws IOException {
        URL url = new URL(baseUrl + "/translate_a/single?client=gtx&dt=t&sl=" + sourceTag + "&tl=" + targetTag + "&q=" + text);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Ten seconds each for connecting and reading, so a stalled server ends in a timeout
        // IOException.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Translation service answered " + connection.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(out);
            }
            // Takes the first element, then the first string of each entry: [[["Hi.
            // ",..],["Bye",..]]] gives "Hi. Bye".
            JSONArray sentences = new JSONArray(out.toString(StandardCharsets.UTF_8)).getJSONArray(0);
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < sentences.length(); i++) {
                result.append(sentences.getJSONArray(i).getString(0));
            }
            return result.toString();
        } catch (JSONException e) {
            throw new IOException("Unreadable translation", e);
        } finally {
            connection.disconnect();
        }
    }
}
