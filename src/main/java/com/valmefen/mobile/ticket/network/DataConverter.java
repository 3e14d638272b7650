/*
 * Static helpers that turn loosely typed values from parsed responses into Java types, returning a
 * default instead of throwing for most bad input. Maps and lists are recognised by exact class
 * through getType. getArrayList uses that check both on a single value and when walking a path of
 * keys through nested maps, while the scalar getters fall back to an empty string or zero.
 * removeWhitespaceNodes separately strips blank text nodes from a DOM tree in place.
 */
package com.valmefen.mobile.ticket.network;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class DataConverter {

    /**
     * Shared by every getDateData call, so changing it changes the output format for all callers;
     * it uses the default style and locale.
     */
    public static DateFormat dateFormat = DateFormat.getDateInstance();

    /**
     * An ArrayList is returned as is and a lone HashMap is wrapped in a one-element list, so
     * callers can iterate either shape the same way; null, strings and other classes give null.
     */
    public static ArrayList<HashMap<String, Object>> getArrayList(Object value) {
        ArrayList<HashMap<String, Object>> arrayItem = null;
        if (value != null) {
            if (getType(value).equals("ArrayList")) {
                arrayItem = (ArrayList<HashMap<String, Object>>) value;
            } else if (getType(value).equals("HashMap")) {
                arrayItem = new ArrayList<HashMap<String, Object>>();
                arrayItem.add((HashMap<String, Object>) value);
            }
        }
        return arrayItem;
    }

    public static String getData(Object value) {
        if (value != null) {
            return value.toString();
        } else {
            return "";
        }
    }

    /**
     * Parses eight-digit year-month-day text and reformats it with dateFormat; null or unparseable
     * input gives an empty string.
     */
    public static String getDateData(Object value) {
        String returnDate = "";
        if (value != null) {
            try {
                String sValue = value.toString();
                Date d = new SimpleDateFormat("yyyyMMdd").parse(sValue);
                return dateFormat.format(d);
            } catch (Exception e) {

            }
        }
        return returnDate;
    }

    public static double getDoubleData(Object value) {
        double returnDouble = 0;
        if (value != null) {
            String sValue = value.toString();
            if (!TextUtils.isEmpty(sValue)) {
                try {
                    returnDouble = new Double(sValue);
                } catch (NumberFormatException e) {

                }
            }
        }
        return returnDouble;
    }

    public static float getFloatData(Object value) {
        float returnFloat = 0f;
        if (value != null) {
            String sValue = value.toString();
            if (!TextUtils.isEmpty(sValue)) {
                try {
                    returnFloat = new Float(sValue);
                } catch (NumberFormatException e) {

                }
            }
        }
        return returnFloat;
    }

    /**
     * isDigitsOnly rejects signs and decimal points, so "-5" and "3.0" both give 0; a digit string
     * beyond int range, such as 9999999999, still reaches the Integer constructor and throws
     * NumberFormatException, which is not caught here.
     */
    public static int getIntData(Object value) {
        int returnInt = 0;
        if (value != null) {
            String sValue = value.toString();
            if (!TextUtils.isEmpty(sValue) && android.text.TextUtils.isDigitsOnly(sValue)) {
                returnInt = new Integer(sValue);
            }
        }
        return returnInt;
    }

    /**
     * @param value
     * @return "HashMap", "ArrayList", "String", 그 외 "unknown"
     */
    public static String getType(Object value) {
        // Compares exact classes, so a LinkedHashMap or other subclass reports "unknown"; a null
        // value throws NullPointerException.
        if (value.getClass().equals(HashMap.class)) {
            return "HashMap";
        } else if (value.getClass().equals(ArrayList.class)) {
            return "ArrayList";
        } else if (value.getClass().equals(String.class)) {
            return "String";
        } else {
            return "unknown";
        }
    }

    public static void removeWhitespaceNodes(Element e) {
        NodeList children = e.getChildNodes();
        // Walks backwards because the child list is live and removing a node shifts the indices of
        // later siblings.
        for (int i = children.getLength() - 1; i >= 0; i--) {
            Node child = children.item(i);
            if (child instanceof Text && ((Text) child).getData().trim().length() == 0) {
                e.removeChild(child);
            } else if (child instanceof Element) {
                removeWhitespaceNodes((Element) child);
            }
        }
    }

    /**
     * Follows keys through nested maps, then converts the last value. For keys ("a", "b"),
     * target.get("a") must be a HashMap, and the call recurses with ("b") on it. A missing key or
     * a non-map in the middle gives null.
     */
    public static ArrayList<HashMap<String, Object>> getArrayList(HashMap<String, Object> target, String... keys) {
        if (target != null && keys != null && keys.length > 0) {

            if (target.get(keys[0]) == null) {
                return null;
            }
            switch (keys.length - 1) {
                case 0:
                    return DataConverter.getArrayList(target.get(keys[0]));
                default:
                    if (DataConverter.getType(target.get(keys[0])).equals("HashMap")) {
                        // Drops the first key so the recursive call starts one level deeper.
                        String[] tempString = new String[keys.length - 1];
                        System.arraycopy(keys, 1, tempString, 0, keys.length - 1);
                        return getArrayList((HashMap<String, Object>) target.get(keys[0]), tempString);
                    }
            }
        }
        return null;
    }
}
