package com.ixvirio.app.chat.ui.view.input.contract;

import androidx.annotation.NonNull;

import com.dorrotro.common.executor.net.http.HttpExecutor;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.data.entity.mapper.WebStickerMapper;
import com.ixvirio.app.data.entity.sticker.WebStickerEntity;
import com.ixvirio.app.domain.model.sticker.WebSticker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The chat input's web stickers: the stickers whose word the user has typed (matching), and the
 * sticker search of the GIF icon, page by page from the server.
 */
public interface InputContract {

    interface InputView {
        /**
         * @param refresh the first page: it replaces what shows
         */
        void showStickers(@NonNull List<WebSticker> list, boolean refresh);

        /**
         * The words that bring up their stickers when typed.
         */
        void setMatchKeywords(List<String> keywords);

        Observable<CharSequence> searchInputChanges();

        void showEmptyState(boolean show);

        /**
         * Hides the matched stickers after the delay in milliseconds.
         */
        void scheduleSearchHide(int delay);
    }

    /**
     * Loads the stickers for the input view from the server's sticker search.
     */
    class Presenter {
        private static final int PAGE_SIZE = 20;
        /**
         * The loadMoreStickers mode of the search (the other, 1024, is matching).
         */
        private static final int MODE_SEARCH = 2048;
        private static final int HIDE_DELAY_MS = 5000;

        private final CompositeSubscription subscriptions = new CompositeSubscription();
        private InputView view;
        private Subscription request;
        private Subscription inputChanges;
        private String keyword = "";

        @Inject
        public Presenter() {
        }

        public void attachView(InputView view) {
            this.view = view;
        }

        public void detachView() {
            subscriptions.clear();
            inputChanges = null;
            view = null;
        }

        /**
         * Loads the key words.
         */
        public void start() {
            subscriptions.add(call("/ant/v1/sticker/keywords", new HashMap<>(), Keywords.class)
                    .subscribe(answer -> {
                        if (view != null) {
                            view.setMatchKeywords(answer.list);
                        }
                    }, e -> LogUtil.e("sticker keywords failed {}", e.getMessage())));
        }

        /**
         * Opens the search: every sticker, then what the search box holds as the user types.
         */
        public void loadStickers(int offset) {
            search("", offset, true);
            if (inputChanges == null && view != null) {
                inputChanges = view.searchInputChanges().skip(1)
                        .debounce(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(text -> search(text.toString().trim(), 0, true));
                subscriptions.add(inputChanges);
            }
        }

        public void searchStickers(String text, int offset) {
            search(text, offset, true);
        }

        public void matchStickers(String word, int offset) {
            search(word, offset, false);
        }

        public void loadMoreStickers(int offset, int mode) {
            search(keyword, offset, mode == MODE_SEARCH);
        }

        /**
         * Drops the search that runs.
         */
        public void stopSearch() {
            if (request != null) {
                subscriptions.remove(request);
                request = null;
            }
        }

        /**
         * Leaves the search: it stops following the search box.
         */
        public void exitSearch() {
            stopSearch();
            if (inputChanges != null) {
                subscriptions.remove(inputChanges);
                inputChanges = null;
            }
        }

        private void search(String word, int offset, boolean searching) {
            stopSearch();
            keyword = word;
            Map<String, Object> params = new HashMap<>();
            params.put("keyword", word);
            params.put("offset", offset);
            params.put("limit", PAGE_SIZE);
            request = call("/ant/v1/sticker/search", params, Stickers.class).subscribe(answer -> {
                if (view == null) {
                    return;
                }
                List<WebSticker> list = new WebStickerMapper().mapperList(answer.list);
                if (offset == 0) {
                    view.showEmptyState(list.isEmpty());
                }
                if (!list.isEmpty() || offset == 0) {
                    view.showStickers(list, offset == 0);
                }
                if (!searching) {
                    view.scheduleSearchHide(HIDE_DELAY_MS);
                }
            }, e -> LogUtil.e("sticker search failed {}", e.getMessage()));
            subscriptions.add(request);
        }

        private static <T> rx.Observable<T> call(String path, Map<String, Object> params, Class<T> type) {
            HttpExecutor http = AppTools.getNetExecutors().getHttpExecutor();
            return http.postWithObservable(http.getServerAddress() + path, params, type, false, false);
        }

        static class Keywords {
            List<String> list;
        }

        static class Stickers {
            List<WebStickerEntity> list;
        }
    }
}
