/*
 * Gates nine permission-dependent actions of a BaseCompatActivity behind Android runtime
 * permissions, using PermissionsDispatcher's PermissionUtils. Each check method tests whether the
 * activity already holds one fixed permission set. If it does, the matching allow callback runs at
 * once; otherwise ActivityCompat.requestPermissions asks the user, tagged with that set's request
 * code. The answer comes back through onRequestPermissionsResult, which the activity must forward
 * here. That method maps the code back to the same set and calls the allow, denied or
 * denied-and-never-ask callback. The only shared state is the constant table of codes and
 * permission arrays.
 */
package com.dorrotro.common.app;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Final, with only static members and a private constructor, so it is never instantiated; every
 * method receives the activity it acts on as an argument.
 */
final class BaseCompatActivityPermissionsDispatcher {

  /**
   * Each request code from 0 to 8 is paired with the permission array declared after it. The codes
   * must stay distinct, because onRequestPermissionsResult has only the code to tell which set was
   * asked for.
   */
  private static final int REQUEST_ONPERMISSIONALLOWWITHAUDIO = 0;

  private static final String[] PERMISSION_ONPERMISSIONALLOWWITHAUDIO = new String[] {"android.permission.RECORD_AUDIO"};

  private static final int REQUEST_ONPERMISSIONALLOWWITHCAMERA = 1;

  private static final String[] PERMISSION_ONPERMISSIONALLOWWITHCAMERA = new String[] {"android.permission.CAMERA"};

  private static final int REQUEST_ONPERMISSIONALLOWWITHCONTACTS = 2;

  private static final String[] PERMISSION_ONPERMISSIONALLOWWITHCONTACTS = new String[] {"android.permission.READ_CONTACTS"};

  private static final int REQUEST_ONPERMISSIONALLOWWITHLOCATION = 3;

  /**
   * Two permissions share one request, and both the check and the result handling need every entry
   * granted, so granting coarse but refusing fine location counts as denied.
   */
  private static final String[] PERMISSION_ONPERMISSIONALLOWWITHLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private static final int REQUEST_ONPERMISSIONALLOWWITHNOTIFICATION = 4;

  private static final String[] PERMISSION_ONPERMISSIONALLOWWITHNOTIFICATION = new String[] {"android.permission.POST_NOTIFICATIONS"};

  private static final int REQUEST_ONPERMISSIONALLOWWITHPHONESTATE = 5;

  private static final String[] PERMISSION_ONPERMISSIONALLOWWITHPHONESTATE = new String[] {"android.permission.READ_PHONE_STATE"};

  private static final int REQUEST_ONPERMISSIONALLOWWITHREADIMAGE = 6;

  private static final String[] PERMISSION_ONPERMISSIONALLOWWITHREADIMAGE = new String[] {"android.permission.READ_MEDIA_IMAGES"};

  private static final int REQUEST_ONPERMISSIONALLOWWITHREADSTORAGE = 7;

  private static final String[] PERMISSION_ONPERMISSIONALLOWWITHREADSTORAGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private static final int REQUEST_ONPERMISSIONALLOWWITHSTORAGE = 8;

  /**
   * Overlaps the read-storage set: READ_EXTERNAL_STORAGE appears in both, but this code 8 request
   * also needs WRITE_EXTERNAL_STORAGE, so a user who granted only the code 7 set earlier is still
   * prompted here.
   */
  private static final String[] PERMISSION_ONPERMISSIONALLOWWITHSTORAGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private BaseCompatActivityPermissionsDispatcher() {
  }

  /**
   * Example: with CAMERA already granted, onPermissionAllowWithCamera runs synchronously; without
   * it, nothing runs now and the callback arrives later through onRequestPermissionsResult with
   * code 1.
   */
  static void onPermissionAllowWithCameraWithPermissionCheck(BaseCompatActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONALLOWWITHCAMERA)) {
      target.onPermissionAllowWithCamera();
    } else {
      // The request is asynchronous: its outcome is delivered to the activity's own
      // onRequestPermissionsResult, which has to pass it on to the static method below.
      ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONALLOWWITHCAMERA, REQUEST_ONPERMISSIONALLOWWITHCAMERA);
    }
  }

  static void onPermissionAllowWithStorageWithPermissionCheck(BaseCompatActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONALLOWWITHSTORAGE)) {
      target.onPermissionAllowWithStorage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONALLOWWITHSTORAGE, REQUEST_ONPERMISSIONALLOWWITHSTORAGE);
    }
  }

  static void onPermissionAllowWithReadStorageWithPermissionCheck(BaseCompatActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONALLOWWITHREADSTORAGE)) {
      target.onPermissionAllowWithReadStorage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONALLOWWITHREADSTORAGE, REQUEST_ONPERMISSIONALLOWWITHREADSTORAGE);
    }
  }

  static void onPermissionAllowWithPhoneStateWithPermissionCheck(BaseCompatActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONALLOWWITHPHONESTATE)) {
      target.onPermissionAllowWithPhoneState();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONALLOWWITHPHONESTATE, REQUEST_ONPERMISSIONALLOWWITHPHONESTATE);
    }
  }

  static void onPermissionAllowWithAudioWithPermissionCheck(BaseCompatActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONALLOWWITHAUDIO)) {
      target.onPermissionAllowWithAudio();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONALLOWWITHAUDIO, REQUEST_ONPERMISSIONALLOWWITHAUDIO);
    }
  }

  /**
   * The direct call needs both location permissions already held; if either is missing, both are
   * requested together under code 3.
   */
  static void onPermissionAllowWithLocationWithPermissionCheck(BaseCompatActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONALLOWWITHLOCATION)) {
      target.onPermissionAllowWithLocation();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONALLOWWITHLOCATION, REQUEST_ONPERMISSIONALLOWWITHLOCATION);
    }
  }

  static void onPermissionAllowWithContactsWithPermissionCheck(BaseCompatActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONALLOWWITHCONTACTS)) {
      target.onPermissionAllowWithContacts();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONALLOWWITHCONTACTS, REQUEST_ONPERMISSIONALLOWWITHCONTACTS);
    }
  }

  static void onPermissionAllowWithNotificationWithPermissionCheck(BaseCompatActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONALLOWWITHNOTIFICATION)) {
      target.onPermissionAllowWithNotification();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONALLOWWITHNOTIFICATION, REQUEST_ONPERMISSIONALLOWWITHNOTIFICATION);
    }
  }

  static void onPermissionAllowWithReadImageWithPermissionCheck(BaseCompatActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONALLOWWITHREADIMAGE)) {
      target.onPermissionAllowWithReadImage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONALLOWWITHREADIMAGE, REQUEST_ONPERMISSIONALLOWWITHREADIMAGE);
    }
  }

  /**
   * Takes no permissions array; the request code alone selects which constant array to re-check
   * for rationale, so the code passed in must be the one sent with the matching request.
   */
  static void onRequestPermissionsResult(BaseCompatActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONPERMISSIONALLOWWITHAUDIO:
      // verifyPermissions passes only if each entry in grantResults is granted, so location
      // results of granted then denied fall through to the denied branches below.
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onPermissionAllowWithAudio();
        } else {
          // After a refusal, a false rationale flag is read as the user having chosen not to be
          // asked again, so the never-ask callback runs. A true flag means a later request may
          // still show the dialog, so the plain denied callback runs instead.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONALLOWWITHAUDIO)) {
            target.onPermissionDeniedAndNeverAskWithAudio();
          } else {
            target.onPermissionDeniedWithAudio();
          }
        }
      break;

      case REQUEST_ONPERMISSIONALLOWWITHCAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onPermissionAllowWithCamera();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONALLOWWITHCAMERA)) {
            target.onPermissionDeniedAndNeverAskWithCamera();
          } else {
            target.onPermissionDeniedWithCamera();
          }
        }
      break;

      case REQUEST_ONPERMISSIONALLOWWITHCONTACTS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onPermissionAllowWithContacts();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONALLOWWITHCONTACTS)) {
            target.onPermissionDeniedAndNeverAskWithContacts();
          } else {
            target.onPermissionDeniedWithContacts();
          }
        }
      break;

      case REQUEST_ONPERMISSIONALLOWWITHLOCATION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onPermissionAllowWithLocation();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONALLOWWITHLOCATION)) {
            target.onPermissionDeniedAndNeverAskWithLocation();
          } else {
            target.onPermissionDeniedWithLocation();
          }
        }
      break;

      case REQUEST_ONPERMISSIONALLOWWITHNOTIFICATION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onPermissionAllowWithNotification();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONALLOWWITHNOTIFICATION)) {
            target.onPermissionDeniedAndNeverAskWithNotification();
          } else {
            target.onPermissionDeniedWithNotification();
          }
        }
      break;

      case REQUEST_ONPERMISSIONALLOWWITHPHONESTATE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onPermissionAllowWithPhoneState();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONALLOWWITHPHONESTATE)) {
            target.onPermissionDeniedAndNeverAskWithPhoneState();
          } else {
            target.onPermissionDeniedWithPhoneState();
          }
        }
      break;

      case REQUEST_ONPERMISSIONALLOWWITHREADIMAGE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onPermissionAllowWithReadImage();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONALLOWWITHREADIMAGE)) {
            target.onPermissionDeniedAndNeverAskWithReadImage();
          } else {
            target.onPermissionDeniedWithReadImage();
          }
        }
      break;

      case REQUEST_ONPERMISSIONALLOWWITHREADSTORAGE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onPermissionAllowWithReadStorage();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONALLOWWITHREADSTORAGE)) {
            target.onPermissionDeniedAndNeverAskWithReadStorage();
          } else {
            target.onPermissionDeniedWithReadStorage();
          }
        }
      break;

      // Adding a permission set means adding a code and array pair, a check method, and a case
      // here that calls the same three kinds of callback.
      case REQUEST_ONPERMISSIONALLOWWITHSTORAGE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onPermissionAllowWithStorage();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONALLOWWITHSTORAGE)) {
            target.onPermissionDeniedAndNeverAskWithStorage();
          } else {
            target.onPermissionDeniedWithStorage();
          }
        }
      break;

      // Codes from requests not made by this class land here and are ignored, so the activity can
      // use other request codes alongside these nine as long as they avoid 0 through 8.
      default:
      break;
    }
  }
}
