package com.ixvirio.recycleradapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a list item by item.
 */
public class ConvertFunctional {

    private ConvertFunctional() {
    }

    /**
     * A new list of the processed items, in order; the processor gets each item's index.
     */
    public static <A, B> List<B> convert(List<A> origin, Processor<A, B> processor) {
        List<B> result = new ArrayList<>();
        if (origin == null) {
            return result;
        }
        for (int i = 0; i < origin.size(); i++) {
            result.add(processor.process(origin.get(i), i));
        }
        return result;
    }

    public interface Processor<A, B> {
        B process(A origin, int external);
    }
}
