/*
 * Holds a value together with a list of string tags, with getters and setters for both.
 */
package app.common;

import java.util.Arrays;
import java.util.List;

public class TaggedValue<T> {
    public List<String> tags;
    public T value;

    public TaggedValue() {
    }

    public TaggedValue(T value, String... tags) {
        this.value = value;
        // Arrays.asList gives a fixed-size list backed by the array, so adding or removing tags
        // throws UnsupportedOperationException.
        this.tags = Arrays.asList(tags);
    }

    public TaggedValue(T value, List<String> tags) {
        this.value = value;
        this.tags = tags;
    }

    public List<String> getTags() {
        return tags;
    }

    public T getValue() {
        return value;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
