package json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** JSON through Gson: the saved icon list and other lists of plain objects. */
public class JsonUtils {
    public static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> List<T> parseList(String json, Class<T> type) {
        // Builds the type List<T>, so the elements come back as T instead of Gson's default maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }
}
