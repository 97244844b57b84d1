package com.valrivio.recipe.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of one API request. mType is the response class named by the subclass's type argument
 * (new ResultCallback<LoginResponse>() {...}); OkHttpRequestor parses the reply into it.
 */
public abstract class ResultCallback<T> {

    public Type mType;

    public ResultCallback() {
        mType = getSuperclassTypeParameter(getClass());
    }

    private static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        while (!(superclass instanceof ParameterizedType) && superclass instanceof Class
                && superclass != ResultCallback.class) {
            superclass = ((Class<?>) superclass).getGenericSuperclass();
        }
        if (!(superclass instanceof ParameterizedType)) {
            throw new RuntimeException("Missing type parameter.");
        }
        return ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    /**
     * Key of the disk cache of this request's response; null keeps the response out of the cache.
     */
    public String getCacheKey() {
        return null;
    }

    public abstract void onSuccess(T response);

    public abstract void onFailure(String msg);
}
