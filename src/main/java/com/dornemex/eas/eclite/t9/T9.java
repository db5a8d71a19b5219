/*
 * Builds a map from each cached person's name, spelled as phone-keypad digits, to the ids of the
 * persons with that spelling. There is one shared instance; isInit stays false until init has read
 * Cache.getPersons, and both methods lock on that instance.
 */
package com.dornemex.eas.eclite.t9;

import com.dornemex.eas.eclite.cache.Cache;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The keypad (T9) index of the stored persons' names: each name's key digits lead to its persons.
 */
public class T9 {
    /**
     * Letter i of the alphabet maps to KEYS.charAt(i); for example, 'j' (index 9) gives '5'.
     */
    private static final String KEYS = "22233344455566677778889999";
    private static final T9 INSTANCE = new T9();
    private Map<String, List<String>> index;

    public static T9 get() {
        return INSTANCE;
    }

    public synchronized boolean isInit() {
        return index != null;
    }

    public synchronized void init() {
        Map<String, List<String>> built = new HashMap<String, List<String>>();
        JSONArray persons = Cache.getPersons();
        for (int i = 0; i < persons.length(); i++) {
            JSONObject person = persons.optJSONObject(i);
            String digits = toDigits(person.optString("name"));
            // Names with the same digits share one list; "Ann" and "Con" both give "266".
            if (!built.containsKey(digits)) {
                built.put(digits, new ArrayList<String>());
            }
            built.get(digits).add(person.optString("id"));
        }
        index = built;
    }

    private static String toDigits(String name) {
        StringBuilder digits = new StringBuilder();
        // Letters are lowercased; digits pass through; everything else is dropped, so "Jo 2" gives
        // "562".
        for (char c : name.toLowerCase(Locale.US).toCharArray()) {
            if (c >= 'a' && c <= 'z') {
                digits.append(KEYS.charAt(c - 'a'));
            } else if (Character.isDigit(c)) {
                digits.append(c);
            }
        }
        return digits.toString();
    }
}
