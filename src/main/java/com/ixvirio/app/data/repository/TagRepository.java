package com.ixvirio.app.data.repository;

import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.account.R;

import java.util.Arrays;
import java.util.List;

import rx.Observable;

/**
 * The skill tags that a user may choose from, by tag category: the sex of the user (1 male, else
 * female).
 */
public class TagRepository {

    public Observable<List<String>> getTags(int category) {
        return Observable.just(Arrays.asList(Utils.getApp().getResources().getStringArray(
                category == 1 ? R.array.old_account_skill_tags_male : R.array.old_account_skill_tags_female)));
    }
}
