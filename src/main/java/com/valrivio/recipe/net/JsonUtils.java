/*
 * Wraps Gson behind static helpers that share one builder, configured once in the static block.
 * Each call builds a fresh Gson from that builder. Every helper catches any exception, prints it
 * and returns null instead of throwing, so callers must treat null as a failed conversion.
 */
package com.valrivio.recipe.net;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class JsonUtils<T> {

    private static GsonBuilder gsonBuilder = new GsonBuilder();
    
    static {
    	// Leaves characters such as <, > and = unescaped in the output instead of writing them as
    	// unicode escapes.
    	gsonBuilder.disableHtmlEscaping();
    	gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {  
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)  
                    throws JsonParseException {  
            	// A date must arrive as a JSON number of epoch milliseconds, so 0 becomes the
            	// epoch instant; a non-numeric value throws here, and the calling helper then
            	// returns null.
            	long long1 = json.getAsJsonPrimitive().getAsLong();
        		Date date1 = new Date(long1);
        		return date1;  
            }  
        });  
    }

    public static String toJson(Object obj) {
        String str = null;
        try {
            str = gsonBuilder.create().toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
    
    public static String toJson(List<?> objs) {
        String str = null;
        try {
        	str = gsonBuilder.create().toJson(objs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static List<?> fromJson(String jsonStr, TypeToken<?> type) {
        List<?> data = null;
        try {
            data = gsonBuilder.create().fromJson(jsonStr, type.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static <T> T fromJson(String jsonStr, Class<T> classOfT) {
    	T t = null;
        try {
            t = gsonBuilder.create().fromJson(jsonStr, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
    
    public static Object fromJson(String jsonStr, Type type) {
    	Object t = null;
        try {
            t  = gsonBuilder.create().fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
}
