package com.yanzhenjie.permission;

/** Stand-in for the AndPermission fork's settings prompt: {@link a_2} is told when the user retries. */
public final class j {
    private j() {
    }

    public interface a_2 {
        void a();
    }
}
