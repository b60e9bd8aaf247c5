package com.yanzhenjie.permission;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the AndPermission fork's list of the permissions that {@link PermissionDialog} shows. */
public final class PermissionEntities {
    private PermissionEntities() {
    }

    /** One entry per permission, numbered from 1 in the order asked, with its present grant result. */
    public static ArrayList<PermissionEntity> create(Context context, List<String> permissions) {
        ArrayList<PermissionEntity> entities = new ArrayList<>();
        for (int i = 0; i < permissions.size(); i++) {
            entities.add(new PermissionEntity(i + 1, ContextCompat.checkSelfPermission(context, permissions.get(i))));
        }
        return entities;
    }
}
