/*
 * Stores three incoming messages in conversation 7 that all share one timestamp, then loads a page
 * of two. It pages back from that page's item 0, using its timestamp and id as the cursor, and
 * expects only the one message left, "one".
 */
package com.ixvirio.app.data.repository;

import static org.junit.Assert.assertEquals;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.database.bean.wcchat.MessageDBEntity;
import com.ixvirio.app.domain.model.chat.ChatImageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The old chat pages back through messages that share one second. */
@RunWith(RobolectricTestRunner.class)
public class ChatDataRepositoryTest {

    @Test
    public void pagingBackLoadsTheRestOfASecondThatAPageSplit() {
        Account account = new Account();
        account.setUid(100001);
        AccountManager.login(account);
        for (String text : new String[]{"one", "two", "three"}) {
            // All three rows share timestamp 1700000000, so only the id can tell where the first
            // page stopped within that second.
            BaseApplication.getApplicationComponent().databaseFactory().getUserDaoSession().getMessageDBEntityDao()
                    .insert(new MessageDBEntity(null, 0, "7", text, 1, 100002, 1, 0, 1700000000, null, false));
        }
        ChatDataRepository repository = new ChatDataRepository();
        // Item 0 of the first two-message page supplies both halves of the cursor, its timestamp
        // and its id.
        ChatImageModel oldest = repository.loadMessages(7, 0, 0, 2).toBlocking().single().get(0);
        List<ChatImageModel> older = repository.loadMessages(7, oldest.getTimestamp(), oldest.getId(), 2).toBlocking().single();

        // Three rows minus the two already loaded leaves exactly one for the page back.
        assertEquals(1, older.size());
        assertEquals("one", older.get(0).getText());
    }
}
