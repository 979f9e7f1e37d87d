/*
 * Holds one Gson instance, built once in the static initializer with serializeNulls so null fields
 * appear as "field": null, and uses it to turn any object into a JSON string.
 */
package network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtils {

	private static Gson gson = null;

    static {

        if (gson == null) {

        	gson =new GsonBuilder().serializeNulls().create();
        }

    }

    /**

     * 
     * 
     * @param src

     *            src object

     * @return json encoded string

     */

    public static String toJson(Object src) {

        return gson != null ? gson.toJson(src) : null;

    }
}
