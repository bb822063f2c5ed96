/*
 * Static helpers. One adds window flags so an activity keeps the screen on and shows over the lock
 * screen. Another wraps a value's string form in a single-entry map. A third parses JSON bytes
 * stored under a key into an object with Gson. The last two concatenate or copy arrays.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.tools;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

public class Utility {

    public static void changeActivityWindowConfig(Activity activity) {
        int flags = (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        Window window = activity.getWindow();
        window.addFlags(flags);
    }

    public static Map<String, String> attrsAsMap(Object obj, String attrName) {
        // obj must be non-null, and the returned map holds exactly one entry, attrName mapped to
        // obj.toString().
        String strVal = obj.toString();
        Map<String, String> mapVal = new HashMap<>();
        mapVal.put(attrName, strVal);
        return mapVal;
    }

    public static <T> T mapAsObject(Map<String, byte[]> xmap, Class<T> type, String keyName) {
        // new String decodes with the platform default charset; a missing key makes xmap.get
        // return null, and the String constructor then throws NullPointerException.
        String byteAsString = new String(xmap.get(keyName));
        return new Gson().fromJson(byteAsString, type);
    }

    public static <T> T[] merge(T[] arr1, T[] arr2) {
        int lengthArr1 = arr1.length;
        int lengthArr2 = arr2.length;
        // The element type comes from arr1's runtime class, so an arr2 element not assignable to
        // it throws ArrayStoreException; for example, lengths 2 and 3 give a 5-element result.
        T[] result = (T[]) Array.newInstance(arr1.getClass().getComponentType(), lengthArr1 + lengthArr2);
        System.arraycopy(arr1, 0, result, 0, lengthArr1);
        System.arraycopy(arr2, 0, result, lengthArr1, lengthArr2);
        return result;
    }

    public static short[] copy(short[] pcmData) {
        short[] result = new short[pcmData.length];
        // The result is a new array, so later writes to either buffer leave the other unchanged.
        System.arraycopy(pcmData, 0, result, 0, pcmData.length);
        return result;
    }
}
