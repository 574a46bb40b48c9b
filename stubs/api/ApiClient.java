/*
 * Stand-in for the generative-AI client (not served, no network here): it answers a prompt by
 * translating its words into Xhosa and Sesotho from the translation stand-in's glossary.
 */
package api;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class ApiClient {
    public final String modelName;
    public final String apiKey;

    public ApiClient(String modelName, String apiKey) {
        this.modelName = modelName;
        this.apiKey = apiKey;
    }

    public String generateContent(String prompt) throws IOException {
        if (modelName == null || modelName.isEmpty() || apiKey == null || apiKey.isEmpty()) {
            throw new IOException("No model or key set");
        }
        String xhosa = prompt;
        String sesotho = prompt;
        try (InputStream in = ApiClient.class.getResourceAsStream("/translateserver/glossary.tsv")) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                String[] row = line.trim().split("\t");
                if (row.length == 3) {
                    String word = "(?i)\\b" + java.util.regex.Pattern.quote(row[0]) + "\\b";
                    xhosa = xhosa.replaceAll(word, row[2]);
                    sesotho = sesotho.replaceAll(word, row[1]);
                }
            }
        }
        return "Xhosa: " + xhosa + "\nSesotho: " + sesotho;
    }
}
