/*
 * Declares the input panel presenter contract: loading, paging and searching stickers, with start
 * and destory for its lifecycle and a View attached through HasView.
 */
package com.ixvirio.app.wucai.chat.presenter;

import android.view.View;

import com.ixvirio.app.common.presenter.HasView;

public interface InputPanelContact {
    interface Presenter extends HasView<View> {

        void getStickers(String groupId, int pageSize);

        void start();

        void loadMoreStickers(int currentStickerId, int pageSize);

        void searchSticker(String searchKw, int pageSize);

        void destory();
    }
}
