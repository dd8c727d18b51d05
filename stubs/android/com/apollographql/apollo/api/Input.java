/*
 * Stand-in for the AppSync SDK's optional input value (its Apollo runtime is not served): a
 * variable field that is either absent, and left out of the request, or defined with a value,
 * possibly null. AWSAppSyncClient.toJson writes it through its `defined` and `value` fields.
 */
package com.apollographql.apollo.api;

public final class Input<T> {
    public final boolean defined;
    public final T value;

    private Input(boolean defined, T value) {
        this.defined = defined;
        this.value = value;
    }

    public static <T> Input<T> fromNullable(T value) {
        return new Input<>(true, value);
    }

    public static <T> Input<T> absent() {
        return new Input<>(false, null);
    }
}
