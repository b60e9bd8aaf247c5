/*
 * Signs in an account with an empty profile and opens the profile editor. It fills three photo
 * slots with one remote URL and two local paths, then checks removeLocalAvatar across two calls.
 */
package com.ixvirio.app.singleton.home.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.internal.di.GsonProvider;
import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Saving the profile leaves out every photo that has not reached the server. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    @Test
    public void everyPhotoNotUploadedIsLeftOutOfTheSave() {
        // The account store is initialised with the app's Gson before any login.
        AccountManager.init(RuntimeEnvironment.getApplication(), GsonProvider.getGson(), null, null);
        Account account = new Account();
        account.setPersonInfoEntity(new PersonInfoEntity());
        AccountManager.login(0, account);
        EditProfileActivity page = Robolectric.setupActivity(EditProfileActivity.class);
        page.mDsvPhotos.setImage(0, "https://files.example/a.jpg", false);
        page.mDsvPhotos.setImage(1, "/sdcard/b.jpg", false);
        page.mDsvPhotos.setImage(2, "/sdcard/c.jpg", false);
        // onPhotosChanged lets the page take in the three slots set directly on the widget.
        page.onPhotosChanged();

        // True and then false means one call took out both local paths, b and c. Had it removed
        // only one, the second call would still find the other and return true.
        assertTrue(page.removeLocalAvatar());
        assertFalse(page.removeLocalAvatar());
    }
}
