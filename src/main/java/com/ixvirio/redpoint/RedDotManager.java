/*
 * Keeps one RedDot per integer id in a static SparseArray shared by every caller. Nodes are
 * created on first lookup, so lookups and listener calls for the same id always reach the same
 * object. Bindings are built and released here but never enter that cache.
 */
package com.ixvirio.redpoint;

import android.util.SparseArray;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 红点管理器
 */
public class RedDotManager {
    /**
     * 缓存所有红点对象
     */
    private static SparseArray<RedDot> nodes = new SparseArray<>();

    /**
     * 根据红点ID获取红点对象，不存在时创建并缓存
     */
    public static RedDot getRedDot(int id) {
        // A missing id creates and stores a node, so removeListener on an unknown id still leaves
        // a new empty node behind.
        RedDot node = nodes.get(id);
        if (node == null) {
            node = new RedDot();
            node.setId(id);
            nodes.append(id, node);
        }
        return node;
    }

    public static RedDot addListener(RedDotListener listener, int id) {
        RedDot node = getRedDot(id);
        node.addListener(listener);
        return node;
    }

    public static void removeListener(RedDotListener listener, int id) {
        RedDot node = getRedDot(id);
        node.removeListener(listener);
    }

    public static RedDotBinding createBinding(RedDotCallback callback, int[] ids) {
        RedDotBinding binding = new RedDotBinding();
        binding.setIds(ids);
        binding.setCallback(callback);
        return binding;
    }

    public static void releaseBinding(RedDotBinding binding) {
        binding.unbind();
        binding.setCallback(null);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RedDotType {
    }

}
