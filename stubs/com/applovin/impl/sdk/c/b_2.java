// Stand-in for an AppLovin SDK internal class: a named value, here a duration in milliseconds.
package com.applovin.impl.sdk.c;

public class b_2 {
    public final String name;
    public final Long value;

    private b_2(String name, Long value) {
        this.name = name;
        this.value = value;
    }

    public static b_2 a(String name, Long value) {
        return new b_2(name, value);
    }
}
