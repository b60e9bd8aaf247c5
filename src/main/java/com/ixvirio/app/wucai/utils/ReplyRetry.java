/*
 * Resends topic replies that failed. It registers on the event bus when built and reacts to failed
 * sends, successful sends and TCP reconnects. A retryable failure puts the reply back in the queue
 * with its retry count raised. A handler on the main looper polls the queue and resends entries
 * whose last report is over 10 s old, and a reconnect backdates every entry so the next poll
 * resends them all. destroy unregisters and stops the polling.
 */
package com.ixvirio.app.wucai.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.util.HttpErrUtil;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.wucai.event.ReplyRetryEvent;
import com.ixvirio.app.wucai.event.TcpConnectionChangeEvent;
import com.ixvirio.app.wucai.presenter.TrendsReplyPresenter;
import com.ixvirio.app.wucai.repository.entity.trends.TopicReplyQueueEntity;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 评论重传类
 */
public class ReplyRetry implements ReplyRetryEvent, TcpConnectionChangeEvent {
    /**
     * Message code for a queue poll; handler messages with any other code do nothing.
     */
    private int REPLY_QUEUE_START = 1;
    /**
     * Replies waiting to be resent; an entry leaves when it comes due, when it succeeds, or just
     * before it is re-added after a failure.
     */
    private List<TopicReplyQueueEntity> replyClientList = new ArrayList<>();
    private TrendsReplyPresenter replyPresenter;

    public ReplyRetry() {
        EventBus.register(this);
        replyPresenter = new TrendsReplyPresenter();
    }

    /**
     * Must be called when done: handleMessage always schedules the next poll, so without clearing
     * the messages the poll keeps repeating on the main looper.
     */
    public void destroy(){
        EventBus.unregister(this);
        replyHandler.removeCallbacksAndMessages(null);
    }

    private Handler replyHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == REPLY_QUEUE_START){
                //查询发言队列
                if (null != replyClientList && replyClientList.size() > 0) {
                    // One timestamp per pass, so every entry is judged against the same time.
                    long currTs = System.currentTimeMillis();
                    int queueSize = replyClientList.size();
                    LogUtil.d("ReplyHandleMessage: queue size {}", replyClientList.size());
                    for (int i = 0;i < queueSize;i++) {
                        LogUtil.d("ReplyHandleMessage: no content-> {}, clientID {}, retryCnt {}, lastTs {}",
                                replyClientList.get(i).getContent(), replyClientList.get(i).getReplyClientId(),
                                replyClientList.get(i).getRetryCnt(), replyClientList.get(i).getLastReportTs());
                        // An entry is due when more than 10 s have passed since its last report;
                        // with lastTs 100000 it is due at 110001 ms but not at 110000.
                        if (currTs - replyClientList.get(i).getLastReportTs() > 10 * 1000) {
                            LogUtil.d("ReplyHandleMessage: yes content-> {}, clientID {}, retryCnt {}, lastTs {}",
                                    replyClientList.get(i).getContent(), replyClientList.get(i).getReplyClientId(),
                                    replyClientList.get(i).getRetryCnt(), replyClientList.get(i).getLastReportTs());
                            // Resent only while its count is 10 or less; past that it is dropped
                            // without sending.
                            if (replyClientList.get(i).getRetryCnt() <= 10) {
                                replyPresenter.trendsTopicReply(replyClientList.get(i).getTopicId(),
                                        replyClientList.get(i).getReplyUid(),
                                        replyClientList.get(i).getContent(), replyClientList.get(i).getReplyClientId(),
                                        replyClientList.get(i).getRetryCnt(),
                                        replyClientList.get(i).isSecret());
                            }
                            // The due entry leaves the list either way; stepping i and queueSize
                            // back keeps the loop on the element that shifted into slot i.
                            replyClientList.remove(i);
                            i--;
                            queueSize--;
                            if (replyClientList.size() == 0) {
                                replyHandler.removeMessages(REPLY_QUEUE_START);
                            }
                        }
                    }
                } else {
                    LogUtil.d("ReplyHandleMessage: queue no data");
                }
                // The next pass is always scheduled 2.5 s later, even when the queue is empty.
                replyHandler.sendEmptyMessageDelayed(REPLY_QUEUE_START, 2500);
            }
        }
    };

    @Override
    public void replyRetryTopicError(Throwable e, TopicReplyQueueEntity topicReplyQueueEntity) {
        RequestError requestError = HttpErrUtil.parseRequestErr(e);
        // Removing first keeps one entry per client id; a banned user gets the dialog and nothing
        // is queued.
        removeReplyByClientQueue(topicReplyQueueEntity.getReplyClientId());
        if (ProfileHelper.checkUserIsForbid(e)) return;
        // Codes below 100000 count as retryable. The count goes up by one before the entry rejoins
        // the queue, and a poll is scheduled in 2 s only if none is pending.
        if (requestError.getCode() < 100000) {
            //可以重试错误
            topicReplyQueueEntity.setRetryCnt(topicReplyQueueEntity.getRetryCnt() + 1);
            replyClientList.add(topicReplyQueueEntity);
            if(!replyHandler.hasMessages(REPLY_QUEUE_START)) {
                replyHandler.sendEmptyMessageDelayed(REPLY_QUEUE_START, 2000);
            }
        }
    }

    @Override
    public void replySuc(TopicReplyQueueEntity topicReplyQueueEntity) {
        removeReplyByClientQueue(topicReplyQueueEntity.getReplyClientId());
    }

    @Override
    public void tcpConnected() {
        replyQueueQuickLogic();
    }

    /**
     * 移除队列中的数据
     */
    private void removeReplyByClientQueue(long clientId) {
        // Removes the first entry with the given client id; no match changes nothing.
        if (null != replyClientList && replyClientList.size() > 0) {
            int currentIndex = -1;
            for (int k = 0; k < replyClientList.size(); k++) {
                if (replyClientList.get(k).getReplyClientId() == clientId) {
                    currentIndex = k;
                    break;
                }
            }
            if (currentIndex >= 0) {
                replyClientList.remove(currentIndex);
            }
        }
    }

    /**
     * 发言队列快速处理逻辑
     */
    private void replyQueueQuickLogic () {
        //tcp重连，立即尝试重试发送数据
        if (null != replyClientList && replyClientList.size() > 0) {
            for (int i = 0; i < replyClientList.size(); i++) {
                // Backdating by 20 s puts every entry past the 10 s check: set at T, the poll at
                // T+2000 sees an age of 22000 ms and resends at once.
                replyClientList.get(i).setLastReportTs(System.currentTimeMillis() - 20 * 1000);
            }
            if (!replyHandler.hasMessages(REPLY_QUEUE_START)) {
                replyHandler.sendEmptyMessageDelayed(REPLY_QUEUE_START, 2000);
            }
        }
    }
}
