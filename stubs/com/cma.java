// Stand-in for Gson's TypeToken under its obfuscated name: b() is the Type of T, read from the
// anonymous subclass's generic superclass.
package com;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class cma<T> {
    public Type b() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
