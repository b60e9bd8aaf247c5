package com.dorrotro.feature.account.repository.entity;

/**
 * Reply of the app version checks: whether a newer version exists, its download url, release
 * notes, version name and version code.
 */
public class VersionUpgradeEntity {
    public boolean is_update;
    public String url;
    public String content;
    public String new_ver;
    public int code;
}
