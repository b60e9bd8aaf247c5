/*
 * Checks and requests Android runtime permissions for a BaseCompatFragment, one permission group
 * per method. Each ...WithPermissionCheck method asks PermissionUtils whether the fragment's
 * activity already holds every permission in its group. If it does, the matching
 * onPermissionAllowWith... callback runs at once; if not, the fragment requests the group under
 * that group's request code. When the answer arrives, onRequestPermissionsResult uses the request
 * code to find the group and calls one of three fragment callbacks: allowed, denied, or denied
 * with never-ask. The class holds only constant tables and keeps no per-call state.
 */
package com.dorrotro.common.app;

import android.Manifest;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

/**
 * 已注解 AllowWithCamera {android.Manifest.permission.CAMERA}
 * 已注解 AllowWithReadStorage {android.Manifest.permission.READ_EXTERNAL_STORAGE}
 * 已注解 AllowWithStorage {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}
 * 已注解 AllowWithLocation {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}
 * 已注解 AllowWithAudio {android.Manifest.permission.RECORD_AUDIO}
 * 已注解 AllowWithPhoneState {android.Manifest.permission.READ_PHONE_STATE}
 * 已注解 AllowWithReadContacts {android.Manifest.permission.READ_CONTACTS}
 * 已注解 AllowWithReadImage {android.Manifest.permission.READ_MEDIA_IMAGES}
 */
final class BaseCompatFragmentPermissionsDispatcher {
    /**
     * Request codes, one per group; onRequestPermissionsResult switches on them to tell which
     * group a result belongs to. They must stay distinct, since two equal values would be
     * duplicate case labels and fail to compile. The switch below would also read any other
     * request the fragment makes with one of these codes as that group's result.
     */
    private static final int REQUEST_ONPERMISSIONALLOWWITHAUDIO = 9;
    private static final int REQUEST_ONPERMISSIONALLOWWITHCAMERA = 10;
    private static final int REQUEST_ONPERMISSIONALLOWWITHLOCATION = 11;
    private static final int REQUEST_ONPERMISSIONALLOWWITHPHONESTATE = 12;
    private static final int REQUEST_ONPERMISSIONALLOWWITHREADCONTACTS = 13;
    private static final int REQUEST_ONPERMISSIONALLOWWITHREADIMAGE = 14;
    private static final int REQUEST_ONPERMISSIONALLOWWITHREADSTORAGE = 15;
    private static final int REQUEST_ONPERMISSIONALLOWWITHSTORAGE = 16;

    /**
     * Each group array is used for the initial check, for the request and for the rationale check
     * on the result, so editing one array changes all three steps for that group. Two-entry groups
     * such as location and storage count as held only when both entries are granted.
     */
    private static final String[] PERMISSION_ONPERMISSIONALLOWWITHAUDIO = new String[]{ Manifest.permission.RECORD_AUDIO };
    private static final String[] PERMISSION_ONPERMISSIONALLOWWITHCAMERA = new String[]{ Manifest.permission.CAMERA };
    private static final String[] PERMISSION_ONPERMISSIONALLOWWITHLOCATION = new String[]{ Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    private static final String[] PERMISSION_ONPERMISSIONALLOWWITHPHONESTATE = new String[]{ Manifest.permission.READ_PHONE_STATE };
    private static final String[] PERMISSION_ONPERMISSIONALLOWWITHREADCONTACTS = new String[]{ Manifest.permission.READ_CONTACTS };
    private static final String[] PERMISSION_ONPERMISSIONALLOWWITHREADIMAGE = new String[]{ Manifest.permission.READ_MEDIA_IMAGES };
    private static final String[] PERMISSION_ONPERMISSIONALLOWWITHREADSTORAGE = new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE };
    private static final String[] PERMISSION_ONPERMISSIONALLOWWITHSTORAGE = new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

    /**
     * Only static members are used, and the private constructor keeps the class from being
     * instantiated elsewhere.
     */
    private BaseCompatFragmentPermissionsDispatcher() {
    }

    /**
     * Example: if CAMERA is already granted, onPermissionAllowWithCamera runs synchronously inside
     * this call. If it is not granted, nothing runs now, and the outcome is handled by
     * onRequestPermissionsResult once the answer comes back with the camera request code.
     */
    static void onPermissionAllowWithCameraWithPermissionCheck(@NonNull BaseCompatFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getLifecycleActivity(), PERMISSION_ONPERMISSIONALLOWWITHCAMERA)) {
            target.onPermissionAllowWithCamera();
        } else {
            // The result is delivered to the fragment later and is not returned here, so callers
            // must not assume the permission is held when this call returns.
            target.requestPermissions(PERMISSION_ONPERMISSIONALLOWWITHCAMERA, REQUEST_ONPERMISSIONALLOWWITHCAMERA);
        }
    }

    /**
     * Both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE must already be held for the direct
     * call; if either is missing, both are requested.
     */
    static void onPermissionAllowWithStorageWithPermissionCheck(@NonNull BaseCompatFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getLifecycleActivity(), PERMISSION_ONPERMISSIONALLOWWITHSTORAGE)) {
            target.onPermissionAllowWithStorage();
        } else {
            target.requestPermissions(PERMISSION_ONPERMISSIONALLOWWITHSTORAGE, REQUEST_ONPERMISSIONALLOWWITHSTORAGE);
        }
    }

    /**
     * Shares READ_EXTERNAL_STORAGE with the storage group but uses its own request code, so the
     * two groups' results reach different callbacks.
     */
    static void onPermissionAllowWithReadStorageWithPermissionCheck(@NonNull BaseCompatFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getLifecycleActivity(), PERMISSION_ONPERMISSIONALLOWWITHREADSTORAGE)) {
            target.onPermissionAllowWithReadStorage();
        } else {
            target.requestPermissions(PERMISSION_ONPERMISSIONALLOWWITHREADSTORAGE, REQUEST_ONPERMISSIONALLOWWITHREADSTORAGE);
        }
    }

    static void onPermissionAllowWithPhoneStateWithPermissionCheck(@NonNull BaseCompatFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getLifecycleActivity(), PERMISSION_ONPERMISSIONALLOWWITHPHONESTATE)) {
            target.onPermissionAllowWithPhoneState();
        } else {
            target.requestPermissions(PERMISSION_ONPERMISSIONALLOWWITHPHONESTATE, REQUEST_ONPERMISSIONALLOWWITHPHONESTATE);
        }
    }

    static void onPermissionAllowWithAudioWithPermissionCheck(@NonNull BaseCompatFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getLifecycleActivity(), PERMISSION_ONPERMISSIONALLOWWITHAUDIO)) {
            target.onPermissionAllowWithAudio();
        } else {
            target.requestPermissions(PERMISSION_ONPERMISSIONALLOWWITHAUDIO, REQUEST_ONPERMISSIONALLOWWITHAUDIO);
        }
    }

    /**
     * Fine and coarse location are checked and requested together as one group.
     */
    static void onPermissionAllowWithLocationWithPermissionCheck(@NonNull BaseCompatFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getLifecycleActivity(), PERMISSION_ONPERMISSIONALLOWWITHLOCATION)) {
            target.onPermissionAllowWithLocation();
        } else {
            target.requestPermissions(PERMISSION_ONPERMISSIONALLOWWITHLOCATION, REQUEST_ONPERMISSIONALLOWWITHLOCATION);
        }
    }

    static void onPermissionAllowWithReadContactsWithPermissionCheck(@NonNull BaseCompatFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getLifecycleActivity(), PERMISSION_ONPERMISSIONALLOWWITHREADCONTACTS)) {
            target.onPermissionAllowWithReadContacts();
        } else {
            target.requestPermissions(PERMISSION_ONPERMISSIONALLOWWITHREADCONTACTS, REQUEST_ONPERMISSIONALLOWWITHREADCONTACTS);
        }
    }

    /**
     * READ_MEDIA_IMAGES follows the same check-then-request flow as the other groups.
     */
    static void onPermissionAllowWithReadImageWithPermissionCheck(@NonNull BaseCompatFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getLifecycleActivity(), PERMISSION_ONPERMISSIONALLOWWITHREADIMAGE)) {
            target.onPermissionAllowWithReadImage();
        } else {
            target.requestPermissions(PERMISSION_ONPERMISSIONALLOWWITHREADIMAGE, REQUEST_ONPERMISSIONALLOWWITHREADIMAGE);
        }
    }

    /**
     * Maps a system permission result back to its group by request code and calls exactly one
     * fragment callback for each known code. Only grantResults is read, because each group's
     * permission list is already known from its code.
     */
    static void onRequestPermissionsResult(@NonNull BaseCompatFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONPERMISSIONALLOWWITHAUDIO:
                // There are three outcomes. If all results are granted, the allow callback runs.
                // Otherwise, if no rationale should be shown for the group, the denial is treated
                // as never-ask-again; if a rationale should be shown, it is a plain denial.
                // Example: the user denies RECORD_AUDIO and chooses not to be asked again, so the
                // rationale check returns false and onPermissionDeniedAndNeverAskWithAudio is
                // called.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionAllowWithAudio();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONALLOWWITHAUDIO)) {
                    target.onPermissionDeniedAndNeverAskWithAudio();
                } else {
                    target.onPermissionDeniedWithAudio();
                }
                break;
            case REQUEST_ONPERMISSIONALLOWWITHCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionAllowWithCamera();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONALLOWWITHCAMERA)) {
                    target.onPermissionDeniedAndNeverAskWithCamera();
                } else {
                    target.onPermissionDeniedWithCamera();
                }
                break;
            case REQUEST_ONPERMISSIONALLOWWITHLOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionAllowWithLocation();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONALLOWWITHLOCATION)) {
                    target.onPermissionDeniedAndNeverAskWithLocation();
                } else {
                    target.onPermissionDeniedWithLocation();
                }
                break;
            case REQUEST_ONPERMISSIONALLOWWITHPHONESTATE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionAllowWithPhoneState();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONALLOWWITHPHONESTATE)) {
                    target.onPermissionDeniedAndNeverAskWithPhoneState();
                } else {
                    target.onPermissionDeniedWithPhoneState();
                }
                break;
            case REQUEST_ONPERMISSIONALLOWWITHREADCONTACTS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionAllowWithReadContacts();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONALLOWWITHREADCONTACTS)) {
                    target.onPermissionDeniedAndNeverAskWithReadContacts();
                } else {
                    target.onPermissionDeniedWithReadContacts();
                }
                break;
            case REQUEST_ONPERMISSIONALLOWWITHREADIMAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionAllowWithReadImage();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONALLOWWITHREADIMAGE)) {
                    target.onPermissionDeniedAndNeverAskWithReadImage();
                } else {
                    target.onPermissionDeniedWithReadImage();
                }
                break;
            case REQUEST_ONPERMISSIONALLOWWITHREADSTORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionAllowWithReadStorage();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONALLOWWITHREADSTORAGE)) {
                    target.onPermissionDeniedAndNeverAskWithReadStorage();
                } else {
                    target.onPermissionDeniedWithReadStorage();
                }
                break;
            // A partial grant, such as read allowed but write denied, fails verifyPermissions and
            // goes to one of the two denial callbacks.
            case REQUEST_ONPERMISSIONALLOWWITHSTORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionAllowWithStorage();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONALLOWWITHSTORAGE)) {
                    target.onPermissionDeniedAndNeverAskWithStorage();
                } else {
                    target.onPermissionDeniedWithStorage();
                }
                break;
            // Unknown request codes are ignored, so requests made with other codes pass through
            // with no callback here.
            default:
                break;
        }
    }
}
