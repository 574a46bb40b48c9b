/*
 * Stand-in for Firebase Remote Config (no server here): the values are the defaults shipped in
 * res/xml/remote_config_defaults.xml; an unknown key gives "".
 */
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import all.language.translator.hub.sesothotoxhosatranslator.R;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public final class FirebaseRemoteConfig {
    private final Map<String, String> values = new HashMap<>();

    /** The instance, read from the defaults of the application FirebaseApp started. */
    public static FirebaseRemoteConfig getInstance() {
        // Each call builds a new instance and loads the shipped defaults at once, whereas Firebase
        // returns one shared instance and uses defaults only after setDefaultsAsync.
        FirebaseRemoteConfig config = new FirebaseRemoteConfig();
        try (XmlResourceParser parser = FirebaseApp.app.getResources().getXml(R.xml.remote_config_defaults)) {
            String key = null;
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    config.values.put(key, parser.getText());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Remote config defaults unreadable", e);
        }
        return config;
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
